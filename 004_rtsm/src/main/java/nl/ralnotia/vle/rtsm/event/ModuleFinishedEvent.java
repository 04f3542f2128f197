/*
 * Reports that a module finished, tagged MODULE_IS_FINISHED, and renders type, creation time,
 * module name and id as four lines, each ending in the platform line separator.
 */
package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ModuleFinishedEvent extends EventA {

    public final String moduleName;
    public final String moduleID;

    public ModuleFinishedEvent(String rtsmUuid, String moduleName, String moduleID) {
        super(rtsmUuid, EventType.MODULE_IS_FINISHED);
        this.moduleName = moduleName;
        this.moduleID = moduleID;
    }

    @Override
    public String getEventAsString() {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        pw.println(this.type.toString());
        pw.println(this.dateStamp.toString());

        // A null name or id prints as "null" rather than failing.
        pw.println(this.moduleName);
        pw.println(this.moduleID);

        pw.flush();

        return sw.toString();
    }
}
