/*
 * Acts as a port descriptor that is its own XML bean: getXMLObject returns this, and setXMLObject
 * copies the instance ID, name and type from a VLEPortDescr.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.VLEPortDescr;
import nl.ralnotia.vle.wfd.PortDescrI;

public class PortDescrAxis extends VLEPortDescr implements PortDescrI {

	private static final long serialVersionUID = -3720592229313762054L;

	@Override
	public Object getXMLObject() {
		return this;
	}

	@Override
	public void setXMLObject(Object object) {
		VLEPortDescr port = (VLEPortDescr) object;
		setInstanceID( port.getInstanceID() );
		setName( port.getName() );
		setType( port.getType() );
	}

}
