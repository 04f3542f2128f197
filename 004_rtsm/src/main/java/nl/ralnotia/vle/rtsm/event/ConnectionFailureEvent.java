/*
 * Reports a failed connection of a module's port to a host and port, rendering the seven lines of
 * a connection event followed by the failure's stack trace.
 */
package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;

import nl.ralnotia.vle.rtsm.ConnectorModuleI;

public class ConnectionFailureEvent extends EventA {

	public final String moduleName;
	public final String moduleID;
	public final String portName;
	public final ConnectorModuleI.URL toUrl;
	public final Exception failure;
	/**
	 * Not part of the rendered text.
	 */
	public final String cookie;

	public ConnectionFailureEvent(String rtsmUuid, String moduleName, String moduleID, String portName, ConnectorModuleI.URL toUrl, Exception failure, String cookie) {
		super(rtsmUuid, EventType.CONNECTION_FAILURE);
		this.moduleName = moduleName;
		this.moduleID = moduleID;
		this.portName = portName;
		this.toUrl = toUrl;
		this.failure = failure;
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
		// Both toUrl and failure must be non-null here, or NullPointerException is thrown; string
		// fields may be null and print as "null".
		pw.println(this.toUrl.hostname);
		pw.println(this.toUrl.port);
		this.failure.printStackTrace(pw);
		
		pw.flush();
		
		return sw.toString();
	}
}
