package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Event indicating that a portresolve has been initiated
 * 
 *
 */
public class PortResolveEvent extends EventA  {
	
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
	 * Cookie that was given in the portresolve method
	 */
	public final String cookie;
	
	/**
	 * Constructs a new Portresolve  event
	 * 
	 * @param rtsmUuid The rtsm this event originates from
	 * @param moduleName The name of the module which invoked the portresolve
	 * @param moduleID The moduleId
	 * @param portName The name of the port to be resolved
	 * @param cookie A cookie
	 */
	public PortResolveEvent(final String rtsmUuid, final String moduleName, final String moduleID, final String portName,final String cookie) {
		super (rtsmUuid,
				EventType.PORT_RESOLVE);
		this.moduleName = moduleName;
		this.moduleID = moduleID;
		this.portName = portName;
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
		pw.flush();
		return sw.toString();
	}

}
