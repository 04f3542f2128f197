/*
 * Marks that a module finished executing, tagged EXECUTION_FINISHED; the text lists type, creation
 * time, module name, module id and, last, the finish time given by the caller.
 */
package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class ExecutionFinishedEvent extends EventA {

    public final String moduleName;
    public final String moduleId;
    /**
     * The given time is kept separately from dateStamp, which records when this object was made.
     */
    public final Date executionFinishedEventDateStamp;

    /**
     * The parameter shares its name with the inherited field, so the inherited creation time is
     * left untouched.
     */
    public ExecutionFinishedEvent(String rtsmUuid, String moduleName, String moduleId, Date dateStamp) {
        super(rtsmUuid, EventType.EXECUTION_FINISHED);
        this.moduleName = moduleName;
        this.moduleId = moduleId;
        this.executionFinishedEventDateStamp = dateStamp;
    }

    @Override
    public String getEventAsString() {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        pw.println(this.type.toString());
        pw.println(this.dateStamp.toString());

        pw.println(this.moduleName);
        pw.println(this.moduleId);
        // A null finish time throws NullPointerException here.
        pw.println(this.executionFinishedEventDateStamp.toString());

        pw.flush();
        
        return sw.toString();
    }
}
