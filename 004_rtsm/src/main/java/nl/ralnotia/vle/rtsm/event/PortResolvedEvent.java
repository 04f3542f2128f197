package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;

import nl.ralnotia.vle.rtsm.ConnectorModuleI;

/**
 * Event indicating that a portresolve has succeeded
 * 
 *
 */
public class PortResolvedEvent extends EventA {
	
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
	 * The resolve url results
	 */
	public final ConnectorModuleI.URL url;
	
	/**
	 * Cookie that was given in the portresolve method
	 */
	public final String cookie;
	
	/**
	 * Constructs a new PortResolvedEvent
	 * 
	 * @param rtsmUuid The rtsm this event originates from
	 * @param moduleName The name of the module which invoked the portresolve
	 * @param moduleID The moduleId
	 * @param portName The name of the port to be resolved
	 * @param url The resolved port url
	 * @param cookie A cookie
	 */
	public PortResolvedEvent(final String rtsmUuid, final String moduleName, final String moduleID, final String portName, final ConnectorModuleI.URL url, final String cookie) {
				 
		super(rtsmUuid,
				EventType.PORT_RESOLVED);
		this.moduleName = moduleName;
		this.moduleID = moduleID;
		this.portName = portName;
		this.url = url;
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
		pw.println(url.hostname);
		pw.println(url.port);
		pw.flush();
		return sw.toString();
	}

}
