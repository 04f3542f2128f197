/*
 * Stand-in for the grid container's (Globus WSRF) encoding utilities: reads one XML element back
 * into an object of a given class through Axis's own DeserializationContext, using the
 * deserializer the type mapping or the (generated) class provides.
 */
package org.globus.wsrf.encoding;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;

import org.apache.axis.MessageContext;
import org.apache.axis.client.AxisClient;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.message.EnvelopeHandler;
import org.apache.axis.message.SOAPHandler;
import org.apache.axis.utils.XMLUtils;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class ObjectDeserializer {

	/**
	 * Reads the document's root element as an object of class cls.
	 */
	public static Object deserialize(InputSource source, Class cls) throws DeserializationException {
		Element root;
		try {
			root = XMLUtils.newDocument(source).getDocumentElement();
		} catch (Exception e) {
			throw new DeserializationException("cannot parse the XML", e);
		}
		return toObject(root, cls);
	}

	/**
	 * Reads element (whatever its name) as an object of class cls.
	 */
	public static Object toObject(Element element, Class cls) throws DeserializationException {
		try {
			MessageContext messageContext = new MessageContext(new AxisClient(new SimpleProvider()));
			messageContext.setEncodingStyle(Use.LITERAL.getEncoding());
			DeserializationContext context = new DeserializationContext(messageContext, new SOAPHandler());
			Deserializer deserializer = context.getDeserializerForClass(cls);
			if (deserializer == null) {
				throw new IllegalArgumentException("no deserializer for " + cls.getName());
			}
			// The element itself is handed to the class's deserializer.
			context.pushElementHandler(new EnvelopeHandler((SOAPHandler) deserializer));
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(element), new SAXResult(context));
			return deserializer.getValue();
		} catch (Exception e) {
			throw new DeserializationException("cannot read " + cls.getName() + " from the XML", e);
		}
	}
}
