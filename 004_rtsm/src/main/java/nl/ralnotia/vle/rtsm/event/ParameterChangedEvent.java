/*
 * Records that a module's parameter took a new value, tagged PARAMETER_CHANGED, keeping namespace,
 * name and value plus the change time given by the caller. The text has eight lines: type,
 * creation time, module name, module id, namespace, name, value and change time.
 */
package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class ParameterChangedEvent extends EventA {

    public final String moduleName;
    public final String moduleId;
    public final String parameterNS;
    public final String parameterName;
    public final String parameterValue;
    /**
     * This is the time passed in by the caller. It is kept apart from dateStamp, which is when the
     * event object was created.
     */
    public final Date parameterChangedDateStamp;

    /**
     * The dateStamp parameter hides the inherited field inside this constructor, so only
     * parameterChangedDateStamp receives it.
     */
    public ParameterChangedEvent(String rtsmUuid, String moduleName, String moduleId, String parameterNS, String parameterName, String parameterValue, Date dateStamp) {
        super(rtsmUuid, EventType.PARAMETER_CHANGED);

        this.moduleName = moduleName;
        this.moduleId = moduleId;
        this.parameterNS = parameterNS;
        this.parameterName = parameterName;
        this.parameterValue = parameterValue;
        this.parameterChangedDateStamp = dateStamp;
    }

    @Override
    public String getEventAsString() {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        pw.println(this.type.toString());
        pw.println(this.dateStamp.toString());

        pw.println(this.moduleName);
        pw.println(this.moduleId);
        pw.println(this.parameterNS);
        pw.println(this.parameterName);
        pw.println(this.parameterValue);
        // A null change time throws NullPointerException; the string fields above print "null"
        // when missing.
        pw.println(this.parameterChangedDateStamp.toString());
        
        pw.flush();

        return sw.toString();
    }
}
