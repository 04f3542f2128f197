/*
 * Stand-in for the grid container's (Globus WSRF) encoding utilities: writes an object as one
 * document/literal XML element through Axis's own SerializationContext, using the serializer the
 * type mapping or the object's (generated) class provides.
 */
package org.globus.wsrf.encoding;

import java.io.Writer;

import javax.xml.namespace.QName;

import org.apache.axis.MessageContext;
import org.apache.axis.client.AxisClient;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.SerializationContext;

public class ObjectSerializer {

	/**
	 * Writes object as the element qname (no XML declaration) and flushes the writer.
	 */
	public static void serialize(Writer writer, Object object, QName qname)
			throws SerializationException {
		try {
			MessageContext messageContext = new MessageContext(new AxisClient(new SimpleProvider()));
			messageContext.setEncodingStyle(Use.LITERAL.getEncoding());
			SerializationContext context = new SerializationContext(writer, messageContext);
			context.setSendDecl(false);
			context.setPretty(true);
			context.serialize(qname, null, object, null, Boolean.FALSE, Boolean.FALSE);
			writer.flush();
		} catch (Exception e) {
			throw new SerializationException("cannot serialize " + (object == null ? null : object.getClass().getName()), e);
		}
	}
}
