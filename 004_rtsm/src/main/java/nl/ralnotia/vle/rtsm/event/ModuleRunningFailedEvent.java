/*
 * Reports RUNNING_FAILURE for one module with the exception that caused it; the text is type,
 * creation time, module name, id, then the stack trace.
 */
package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ModuleRunningFailedEvent extends EventA {

	public final String moduleName;
	public final String moduleID;
	public final Exception e;

	public ModuleRunningFailedEvent(String rtsmUuid, String moduleName, String moduleID, Exception e) {
		super(rtsmUuid, EventType.RUNNING_FAILURE);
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
		// printStackTrace writes several lines, so the line count depends on the exception; a null
		// e throws NullPointerException.
		this.e.printStackTrace(pw);

		pw.flush();

		return sw.toString();
	}
}
