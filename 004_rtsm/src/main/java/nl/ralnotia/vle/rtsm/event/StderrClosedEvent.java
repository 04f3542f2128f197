package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Event indicating the stderr of module closed 
 * 
 *
 */
public class StderrClosedEvent extends EventA {

	/**
	 * Name of the module whose stderr is closed
	 */
	public final String moduleName;
	/**
	 * Id of the module whose stderr is closed
	 */
	public final String moduleID;

	/**
	 * Constructs a new Stderr closed event
	 * @param rtsmUuid The rtsm this event originates from
	 * @param moduleName The name of the module which had his out put closed
	 * @param moduleId The moduleId
	 */
	public StderrClosedEvent(final String rtsmUuid, final String moduleName, final String moduleId) {
		super (rtsmUuid,
				EventType.STDERR_CLOSED);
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
