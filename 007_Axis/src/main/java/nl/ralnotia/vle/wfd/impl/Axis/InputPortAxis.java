/*
 * Serves as its own XML form by extending VLEInputPort, so getXMLObject returns this and
 * setXMLObject copies only the name and type.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.VLEInputPort;
import nl.ralnotia.vle.wfd.InputPortI;

public class InputPortAxis extends VLEInputPort implements InputPortI{

	private static final long serialVersionUID = -8295973995161637212L;

	@Override
	public Object getXMLObject(){
	  return this;
	}

	@Override
	public void setXMLObject(Object aPort) {
		//InputPort
		VLEInputPort inputPort = (VLEInputPort) aPort;
		
		setName(inputPort.getName());
		setType(inputPort.getType());
	}
}
