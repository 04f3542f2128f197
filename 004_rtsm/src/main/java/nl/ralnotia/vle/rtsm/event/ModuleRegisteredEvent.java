/*
 * Reports that a module registered, tagged MODULE_IS_REGISTERED, together with a ConnectorModuleI
 * reference; the text gives type, creation time, module name and id.
 */
package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;

import nl.ralnotia.vle.rtsm.ConnectorModuleI;

public class ModuleRegisteredEvent extends EventA {

	public final String moduleName;
	public final String moduleID;
	/**
	 * Kept on the event but not rendered by getEventAsString.
	 */
	public final ConnectorModuleI connector;

	public ModuleRegisteredEvent(String rtsmUuid, String moduleName, String moduleID, ConnectorModuleI connector) {
		super(rtsmUuid, EventType.MODULE_IS_REGISTERED);
		this.moduleName = moduleName;
		this.moduleID = moduleID;
		this.connector = connector;
	}

	@Override
	public String getEventAsString() {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);

		pw.println(this.type.toString());
		pw.println(this.dateStamp.toString());

		pw.println(this.moduleName);
		pw.println(this.moduleID);

		pw.flush();

		return sw.toString();
	}
}
