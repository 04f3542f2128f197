// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// makes endpoint references, writes them as XML and sends a SOAP body to one.
package org.globus.wsrf.utils;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.message.MessageElement;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.AddressingHeaders;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.message.addressing.ReferencePropertiesType;
import org.apache.axis.utils.XMLUtils;
import org.globus.wsrf.ResourceKey;
import org.globus.wsrf.encoding.ObjectSerializer;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class AddressingUtils {

	/** The address, and the key (if any) as the one reference property. */
	public static EndpointReferenceType createEndpointReference(String address, ResourceKey key) throws Exception {
		EndpointReferenceType epr = new EndpointReferenceType(new Address(address));
		if (key != null) {
			MessageElement property = new MessageElement(key.getName().getNamespaceURI(), key.getName().getLocalPart());
			property.addTextNode(String.valueOf(key.getValue()));
			epr.setProperties(new ReferencePropertiesType(new MessageElement[] { property }));
		}
		return epr;
	}

	/** The reference as an XML element of the given name. */
	public static Element toElement(EndpointReferenceType epr, QName name) throws Exception {
		StringWriter w = new StringWriter();
		ObjectSerializer.serialize(w, epr, name);
		return XMLUtils.newDocument(new InputSource(new StringReader(w.toString()))).getDocumentElement();
	}

	/** Sends body in a SOAP message to the reference's address, its reference properties as headers. */
	public static SOAPEnvelope send(EndpointReferenceType epr, Element body) throws Exception {
		Call call = (Call) new Service().createCall();
		call.setTargetEndpointAddress(epr.getAddress().toString());
		AddressingHeaders headers = new AddressingHeaders();
		headers.setTo(epr.getAddress());
		headers.setReferenceProperties(epr.getProperties());
		call.setProperty(AddressingHeaders.SHARED_HEADERS, headers);
		SOAPEnvelope env = new SOAPEnvelope();
		env.addBodyElement(new SOAPBodyElement(body));
		return call.invoke(env);
	}
}
