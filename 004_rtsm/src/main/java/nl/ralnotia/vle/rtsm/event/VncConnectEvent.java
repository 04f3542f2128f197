package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;

import nl.ralnotia.vle.rtsm.ConnectorModuleI;

/**
 * Event carrying the vnc connection details of a module
 * 
 *
 */
public class VncConnectEvent extends EventA {

	/**
	 * Name of the module which initiated the vncconnect
	 */
	public final String moduleName;
	/**
	 * Id of the module which initiated the vncconnect
	 */
	public final String moduleID;

	/**
	 * The url of the vnc connection details
	 */
	public final ConnectorModuleI.URL url;

	/**
	 * Creates a new vncconnect event
	 * 
	 * @param rtsmUuid The rtsm this event originates from
	 * @param moduleName The name of the module which invoked the vncconnect
	 * @param moduleID The moduleId
	 * @param url The url to connect to
	 */
	public VncConnectEvent(final String rtsmUuid, final String moduleName, final String moduleID, final ConnectorModuleI.URL url) {
		super(rtsmUuid,
				EventType.VNC);
		this.moduleName = moduleName;
		this.moduleID = moduleID;
		this.url = url;
	}

	@Override
	public String getEventAsString() {
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw);
		pw.println(type.toString());
		pw.println(dateStamp.toString());
		pw.println(moduleName);
		pw.println(moduleID);
		pw.println(url.hostname + ":" + url.port);
		pw.flush();
		return sw.toString();
	}

}
