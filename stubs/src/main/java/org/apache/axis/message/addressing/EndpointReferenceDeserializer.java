// Stand-in for WS-Addressing for Axis 1 (org.apache.axis.message.addressing), which is not served:
// reads an endpoint reference back from the element Axis has recorded for it.
package org.apache.axis.message.addressing;

import java.util.Iterator;

import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.encoding.DeserializerImpl;
import org.apache.axis.message.MessageElement;
import org.xml.sax.SAXException;

/**
 * Reads only children whose local name is Address or ReferenceProperties, with any namespace, and
 * skips the rest, so PortType and ServiceName from the 2004/03 WS-Addressing schema are lost.
 */
public class EndpointReferenceDeserializer extends DeserializerImpl {

	private static final long serialVersionUID = 1L;

	public void onEndElement(String namespace, String localName, DeserializationContext context) throws SAXException {
		try {
			value = fromElement(context.getCurElement());
		} catch (Exception e) {
			throw new SAXException(e);
		}
	}

	public static EndpointReferenceType fromElement(MessageElement element) throws Exception {
		EndpointReferenceType epr = new EndpointReferenceType();
		for (Iterator it = element.getChildElements(); it.hasNext();) {
			Object o = it.next();
			if (!(o instanceof MessageElement)) {
				continue;
			}
			MessageElement child = (MessageElement) o;
			if (EndpointReferenceSerializer.ADDRESS.getLocalPart().equals(child.getLocalName())) {
				epr.setAddress(new Address(child.getValue().trim()));
			} else if (EndpointReferenceSerializer.REFERENCE_PROPERTIES.getLocalPart().equals(child.getLocalName())) {
				ReferencePropertiesType props = new ReferencePropertiesType();
				for (Iterator pit = child.getChildElements(); pit.hasNext();) {
					Object p = pit.next();
					if (p instanceof MessageElement) {
						props.add(new MessageElement(((MessageElement) p).getAsDOM()));
					}
				}
				epr.setProperties(props);
			}
		}
		return epr;
	}
}
