/*
 * Acts as a parameter descriptor that is its own XML bean: getXMLObject returns this, and
 * setXMLObject copies the instance ID, name, type and value from a VLEParameterDescr.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.VLEParameterDescr;
import nl.ralnotia.vle.wfd.ParameterDescrI;

public class ParameterDescrAxis extends VLEParameterDescr implements ParameterDescrI {
	private static final long serialVersionUID = 4222905370123442223L;

	@Override
	public Object getXMLObject() {
		return this;
	}

	@Override
	public void setXMLObject(Object object) {
		VLEParameterDescr parameter = (VLEParameterDescr) object;
		setInstanceID( parameter.getInstanceID() );
		setName( parameter.getName() );
		setType( parameter.getType() );
		setValue( parameter.getValue() );
	}
}
