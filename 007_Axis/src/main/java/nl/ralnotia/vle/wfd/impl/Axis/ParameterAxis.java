/*
 * Acts as a parameter that is its own XML bean: getXMLObject returns this, and setXMLObject copies
 * the name, type and value from the VLEParameter passed in.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.VLEParameter;
import nl.ralnotia.vle.wfd.ParameterI;

public class ParameterAxis extends VLEParameter implements ParameterI {

	private static final long serialVersionUID = -8015593634902862059L;

	@Override
	public Object getXMLObject() {
		return this;
	}

	@Override
	public void setXMLObject(Object object) {
		VLEParameter parameter = (VLEParameter) object;
		setName( parameter.getName() );
		setType( parameter.getType() );
		setValue( parameter.getValue() );
	}

}
