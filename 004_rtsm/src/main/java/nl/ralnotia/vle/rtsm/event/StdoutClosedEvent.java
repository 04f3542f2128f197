package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Event indicating the stdout of module closed 
 * 
 *
 */
public class StdoutClosedEvent extends EventA {

	/**
	 * Name of the module whose stdout is closed
	 */
	public final String moduleName;
	/**
	 * Id of the module whose stdout is closed
	 */
	public final String moduleID;

	/**
	 * Constructs a new Stdout closed event
	 * @param rtsmUuid The rtsm this event originates from
	 * @param moduleName The name of the module which had his out put closed
	 * @param moduleId The moduleId
	 */
	public StdoutClosedEvent(final String rtsmUuid, final String moduleName, final String moduleId) {
		super (rtsmUuid,
				EventType.STDOUT_CLOSED);
		this.moduleName = moduleName;
		this.moduleID = moduleId;
	}

	@Override
	public String getEventAsString() {
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw);
		pw.println(type.toString());
		pw.println(dateStamp.toString());
		pw.println(moduleName);
		pw.println(moduleID);
		pw.flush();
		return sw.toString();
	}
}
