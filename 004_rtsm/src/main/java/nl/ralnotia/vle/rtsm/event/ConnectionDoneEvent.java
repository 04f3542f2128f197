/*
 * Reports that a module's port was connected to a host and port, rendering type, creation time,
 * module name, module id, port name, host and port on separate lines.
 */
package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;

import nl.ralnotia.vle.rtsm.ConnectorModuleI;

public class ConnectionDoneEvent extends EventA {

	public final String moduleName;
	public final String moduleID;
	public final String portName;
	public final ConnectorModuleI.URL toUrl;
	/**
	 * Kept on the event but left out of getEventAsString.
	 */
	public final String cookie;

	public ConnectionDoneEvent(String rtsmUuid, String moduleName, String moduleID, String portName, ConnectorModuleI.URL toUrl, String cookie) {
		super(rtsmUuid, EventType.CONNECTION_DONE);
		this.moduleName = moduleName;
		this.moduleID = moduleID;
		this.portName = portName;
		this.toUrl = toUrl;
		this.cookie = cookie;
	}

	@Override
	public String getEventAsString() {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);

		pw.println(this.type.toString());
		pw.println(this.dateStamp.toString());

		pw.println(this.moduleName);
		pw.println(this.moduleID);
		pw.println(this.portName);
		pw.println(this.toUrl.hostname);
		pw.println(this.toUrl.port);

		pw.flush();
		
		return sw.toString();
	}
}
