/*
 * Acts as a range that is its own XML bean; setXMLObject copies begin, end and interval, and a
 * null argument leaves every field unchanged.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.Range;
import nl.ralnotia.vle.wfd.RangeI;

public class RangeAxis extends Range implements RangeI {

	@Override
	public Object getXMLObject() {
		return this;
	}

	@Override
	public void setXMLObject(Object object) {
		Range r = (Range) object;
		if(r!=null) {
			setBegin(r.getBegin());
			setEnd(r.getEnd());
			setInterval(r.getInterval());
		}
	}

}
