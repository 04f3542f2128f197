// Stand-in for WS-Addressing for Axis 1 (org.apache.axis.message.addressing), which is not served:
// writes an endpoint reference as wsa:Address and wsa:ReferenceProperties inside the given element.
package org.apache.axis.message.addressing;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.Constants;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.message.MessageElement;
import org.apache.axis.utils.XMLUtils;
import org.apache.axis.wsdl.fromJava.Types;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

/**
 * Writes only wsa:Address and wsa:ReferenceProperties, each only when set, so PortType and
 * ServiceName, which the 2004/03 WS-Addressing schema also defines, are never written.
 */
public class EndpointReferenceSerializer implements Serializer {

	private static final long serialVersionUID = 1L;

	static final QName ADDRESS = new QName(AttributedURI.NS, "Address");
	static final QName REFERENCE_PROPERTIES = new QName(AttributedURI.NS, "ReferenceProperties");

	public void serialize(QName name, Attributes attributes, Object value, SerializationContext context) throws IOException {
		EndpointReferenceType epr = (EndpointReferenceType) value;
		context.startElement(name, attributes);
		if (epr.getAddress() != null) {
			context.startElement(ADDRESS, null);
			context.writeSafeString(epr.getAddress().toString());
			context.endElement();
		}
		if (epr.getProperties() != null) {
			context.startElement(REFERENCE_PROPERTIES, null);
			for (MessageElement e : epr.getProperties().get_any()) {
				try {
					context.writeDOMElement(e.getAsDOM());
				} catch (Exception ex) {
					throw new IOException(ex);
				}
			}
			context.endElement();
		}
		context.endElement();
	}

	static String propertiesAsString(ReferencePropertiesType properties) {
		StringBuilder sb = new StringBuilder();
		for (MessageElement e : properties.get_any()) {
			try {
				sb.append(XMLUtils.ElementToString(e.getAsDOM()));
			} catch (Exception ex) {
				sb.append(e.getLocalName());
			}
		}
		return sb.toString();
	}

	public Element writeSchema(Class javaType, Types types) throws Exception {
		return null;
	}

	public String getMechanismType() {
		return Constants.AXIS_SAX;
	}
}
