/*
 * Acts as an output port that is its own XML bean: getXMLObject returns this, and setXMLObject
 * copies the name and type from any VLEOutputPort passed in.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.VLEOutputPort;
import nl.ralnotia.vle.wfd.OutputPortI;

public class OutputPortAxis extends VLEOutputPort implements OutputPortI {

	private static final long serialVersionUID = 4315653012230064460L;

	@Override
	public Object getXMLObject() {
		return this;
	}

	@Override
	public void setXMLObject(Object object) {
		VLEOutputPort port = (VLEOutputPort) object;
		setName( port.getName() );
		setType( port.getType() );
	}

}
