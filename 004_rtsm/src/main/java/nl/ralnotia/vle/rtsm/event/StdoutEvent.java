package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Event indicating output on the stdout of a module
 * 
 *
 */
public class StdoutEvent extends EventA {

	/**
	 * The message that was in the stdout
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
	 * Construct a new stdout event
	 * @param rtsmUuid The rtsm this event originates from
	 * @param moduleName The name of the module  
	 * @param moduleID The moduleId 
	 * @param message The message in the Stdout
	 * 
	 */
	public StdoutEvent(final String rtsmUuid, final String moduleName, final String moduleID, final String message) {
		super (rtsmUuid,
				EventType.STDOUT_READY);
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
