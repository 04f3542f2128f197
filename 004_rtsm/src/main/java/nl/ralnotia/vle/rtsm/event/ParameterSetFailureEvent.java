/*
 * Reports PARAMETER_SET_FAILURE with the exception that caused it; the text has the seven lines of
 * a parameter-set event followed by the failure's stack trace.
 */
package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ParameterSetFailureEvent extends EventA {

	public final String moduleName;
	public final String moduleId;
	public final String parameterNS;
	public final String parameterName;
	public final String parameterValue;
	public final Exception failure;
	/**
	 * Not included in getEventAsString.
	 */
	public final String cookie;

	public ParameterSetFailureEvent(String rtsmUuid, String moduleName, String moduleId, String parameterNS, String parameterName, String parameterValue, Exception failure, String cookie) {
		super(rtsmUuid, EventType.PARAMETER_SET_FAILURE);

		this.moduleName = moduleName;
		this.moduleId = moduleId;
		this.parameterNS = parameterNS;
		this.parameterName = parameterName;
		this.parameterValue = parameterValue;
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
		pw.println(this.moduleId);
		pw.println(this.parameterNS);
		pw.println(this.parameterName);
		pw.println(this.parameterValue);
		// Only failure needs to be non-null; a null one throws NullPointerException, while null
		// strings above print as "null".
		this.failure.printStackTrace(pw);

		pw.flush();

		return sw.toString();
	}
}
