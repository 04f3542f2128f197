// Stand-in for WS-Addressing for Axis 1 (org.apache.axis.message.addressing), which is not served:
// the request handler of both sides. On a client it adds the stub's shared addressing headers to
// the request (wsa:To and each reference property as a SOAP header); in the container it reads
// them back from the request into the MessageContext under AddressingHeaders.REQUEST_HEADERS.
package org.apache.axis.message.addressing;

import java.util.Iterator;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;
import org.apache.axis.message.MessageElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.message.SOAPHeaderElement;

public class AddressingHandler extends BasicHandler {

	private static final long serialVersionUID = 1L;

	public void invoke(MessageContext mc) throws AxisFault {
		if (mc.getPastPivot() || mc.getRequestMessage() == null) {
			return;
		}
		try {
			SOAPEnvelope env = mc.getRequestMessage().getSOAPEnvelope();
			if (mc.isClient()) {
				AddressingHeaders headers = (AddressingHeaders) mc.getProperty(AddressingHeaders.SHARED_HEADERS);
				if (headers == null) {
					return;
				}
				if (headers.getTo() != null) {
					env.addHeader(new SOAPHeaderElement(AttributedURI.NS, "To", headers.getTo().toString()));
				}
				if (headers.getReferenceProperties() != null) {
					for (MessageElement e : headers.getReferenceProperties().get_any()) {
						env.addHeader(new SOAPHeaderElement(e.getAsDOM()));
					}
				}
			} else {
				AddressingHeaders headers = new AddressingHeaders();
				ReferencePropertiesType props = new ReferencePropertiesType();
				for (Iterator it = env.getHeaders().iterator(); it.hasNext();) {
					SOAPHeaderElement h = (SOAPHeaderElement) it.next();
					if (AttributedURI.NS.equals(h.getNamespaceURI())) {
						if ("To".equals(h.getLocalName())) {
							headers.setTo(new AttributedURI(h.getValue()));
						}
					} else {
						props.add(new MessageElement(h.getAsDOM()));
					}
					h.setProcessed(true);
				}
				headers.setReferenceProperties(props);
				mc.setProperty(AddressingHeaders.REQUEST_HEADERS, headers);
			}
		} catch (AxisFault f) {
			throw f;
		} catch (Exception e) {
			throw AxisFault.makeFault(e);
		}
	}
}
