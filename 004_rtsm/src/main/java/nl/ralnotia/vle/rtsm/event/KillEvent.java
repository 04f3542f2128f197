/*
 * Signals KILL for the RTSM with the given uuid; its text is just the type and the creation time.
 */
package nl.ralnotia.vle.rtsm.event;

import java.io.PrintWriter;
import java.io.StringWriter;

public class KillEvent extends EventA {


	public KillEvent(String rtsmUuid) {
		super(rtsmUuid, EventType.KILL);
	}

	@Override
	public String getEventAsString() {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);

		pw.println(this.type.toString());
		pw.println(this.dateStamp.toString());

		pw.flush();

		return sw.toString();
	}
}
