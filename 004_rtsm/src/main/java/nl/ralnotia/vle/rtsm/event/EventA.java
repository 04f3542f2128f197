package nl.ralnotia.vle.rtsm.event;

import java.util.Date;
import java.util.UUID;

public abstract class EventA {

	/**
	 * The toString() name of each constant is the first line of every event string, so renaming a
	 * constant changes that output.
	 */
	public enum EventType {

		COMMUNICATION_EXCEPTION,
		
		MODULE_IS_REGISTERED,
		SUBMISSION_FAILED,

		MODULE_IS_FINISHED,

		PARAMETER_SET_DONE,
		PARAMETER_SET_FAILURE,
		PARAMETER_SET,

		PORT_RESOLVED,
		PORT_RESOLVE_FAILURE,
		PORT_RESOLVE,

		CONNECTION,
		CONNECTION_DONE,
		CONNECTION_FAILURE,

		RUN,
		RUNNING_DONE,
		RUNNING_FAILURE,
		
		PARAMETER_CHANGED,
		
		STDOUT_READY,
		STDOUT_CLOSED,
		STDERR_READY,
		STDERR_CLOSED,
		
		INFO,
		
		SUBMISSION_SYSTEM_FAILURE,

		KILL,
		VNC,
		
		EXECUTION_FINISHED,
	}
	/**
	 * Each event receives a random ID and its creation time when constructed. Every subclass
	 * prints dateStamp as the second line.
	 */
	public final String eventId = UUID.randomUUID().toString();
	public final Date dateStamp = new Date();
	public final String rtsmUuid;
	public final EventType type;

	public EventA(String rtsmUuid, EventType type) {
		this.rtsmUuid = rtsmUuid;
		this.type = type;
	}

	/**
	 * this method converts the event and includes all members that could be converted
	 * @return a string that represents the event-object
	 */
	public abstract String getEventAsString();

}
