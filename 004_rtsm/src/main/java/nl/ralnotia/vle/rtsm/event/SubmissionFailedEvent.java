package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Event indicating that submission of a module to the
 * execution component has failed.
 * 
 *
 */
public class SubmissionFailedEvent extends EventA {

	/**
	 * The exception that is triggering this event
	 */
	public final Exception e;
	/**
	 * Name of the module that was submitted to the execution component.
	 */
	public final String moduleName;
	/**
	 * Id of the module that was submitted to the execution component.
	 */
	public final String moduleID;
	/**
	 * Creates a new Submission failed event
	 * 
	 * @param rtsmUuid The rtsm this event originates from
	 * @param moduleName The name of the module that was submitted
	 * @param moduleID The moduleId of the module
	 * @param e The exception that is triggering this event
	 */
	public SubmissionFailedEvent(final String rtsmUuid, final String moduleName, final String moduleID, final Exception e) {
		super (rtsmUuid,
				EventType.SUBMISSION_FAILED);
		this.e = e;
		this.moduleName = moduleName;
		this.moduleID = moduleID;
	}

	@Override
	public String getEventAsString() {
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw);
		pw.println(type.toString());
		pw.println(dateStamp.toString());
		pw.println(moduleName);
		pw.println(moduleID);
		e.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}
}
