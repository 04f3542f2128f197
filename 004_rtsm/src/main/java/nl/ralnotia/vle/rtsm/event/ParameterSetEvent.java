/*
 * Describes a request to set a parameter on a module, tagged PARAMETER_SET; its text matches
 * ParameterSetDoneEvent line for line apart from the type.
 */
package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ParameterSetEvent extends EventA {

	public final String moduleName;
	public final String moduleId;
	public final String parameterNS;
	public final String parameterName;
	public final String parameterValue;
	/**
	 * The cookie is kept on the event but not rendered.
	 */
	public final String cookie;

	public ParameterSetEvent(String rtsmUuid, String moduleName, String moduleId, String parameterNS, String parameterName, String parameterValue, String cookie) {
		super(rtsmUuid, EventType.PARAMETER_SET);

		this.moduleName = moduleName;
		this.moduleId = moduleId;
		this.parameterNS = parameterNS;
		this.parameterName = parameterName;
		this.parameterValue = parameterValue;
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
		// Fields are printed even when null, showing "null", so single-line values always give
		// seven lines of text.
		pw.println(this.parameterValue);
		
		pw.flush();

		return sw.toString();
	}
}
