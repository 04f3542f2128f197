package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Event indicating that a portresolve has failed.
 * 
 *
 */
public class PortResolveFailureEvent extends EventA {
	
	/**
	 * Name of the module which initiated the resolve
	 */
	public final String moduleName;
	/**
	 * Id of the module which initiated the resolve
	 */
	public final String moduleID;
	
	/**
	 * Name of the port to be resolved
	 */
	public final String portName;
	
	/**
	 * The reason of the failure
	 */
	public final Exception failure;
	
	/**
	 * Cookie that was given in the portresolve method
	 */
	public final String cookie;
	/**
	 * Constructs a new PortResolveFailureEvent
	 * 
	 * @param rtsmUuid The rtsm this event originates from
	 * @param moduleName The name of the module which invoked the portresolve
	 * @param moduleID The moduleId
	 * @param portName The name of the port to be resolved
	 * @param failure The exception that is triggering this failure
	 * @param cookie A cookie
	 */
	public PortResolveFailureEvent(final String rtsmUuid, final String moduleName, final String moduleID, final String portName, final Exception failure,final String cookie) {
		super(rtsmUuid,
				EventType.PORT_RESOLVE_FAILURE);
		this.moduleName = moduleName;
		this.moduleID = moduleID;
		this.portName = portName;
		this.failure = failure;
		this.cookie = cookie;
	}
	
	@Override
	public String getEventAsString() {
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw);
		pw.println(type.toString());
		pw.println(dateStamp.toString());
		pw.println(moduleName);
		pw.println(moduleID);
		pw.println(portName);
		failure.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}
	
}
