/*
 * Records an exception met while talking to a module and renders it as lines: type, creation time,
 * module name, module id, then the stack trace.
 */
package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CommunicationExceptionEvent extends EventA {

	public final Exception e;
	public final String moduleName;
	public final String moduleID;

	public CommunicationExceptionEvent(String rtsmUuid, String moduleName, String moduleID, Exception e) {
		super(rtsmUuid, EventType.COMMUNICATION_EXCEPTION);
		this.e = e;
		this.moduleName = moduleName;
		this.moduleID = moduleID;
	}

	@Override
	public String getEventAsString() {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);

		pw.println(this.type.toString());
		pw.println(this.dateStamp.toString());

		pw.println(this.moduleName);
		pw.println(this.moduleID);
		// A null exception throws NullPointerException here, unlike null strings, which print as
		// "null".
		this.e.printStackTrace(pw);

		pw.flush();

		return sw.toString();
	}
}
