package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Event indicating output on the stderr of a module
 * 
 *
 */
public class StderrEvent extends EventA {

	/**
	 * The message that was in the stderr
	 */
	public final String message;
	/**
	 * Name of the module that was submitted to the execution component.
	 */
	public final String moduleName;
	/**
	 * Id of module that was submitted to the execution component.
	 */
	public final String moduleID;

	/**
	 * Construct a new stderr event
	 * @param rtsmUuid The rtsm this event originates from
	 * @param moduleName The name of the module  
	 * @param moduleID The moduleId 
	 * @param message The message in the Stderr
	 * 
	 */
	public StderrEvent(final String rtsmUuid, final String moduleName, final String moduleID, final String message) {
		super (rtsmUuid,
				EventType.STDERR_READY);
		this.message = message;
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
		pw.println(message);
		pw.flush();
		return sw.toString();
	}

}
