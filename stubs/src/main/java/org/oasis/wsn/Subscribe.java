// Stand-in for the WS-BaseNotification client types (org.oasis.wsn), which cannot be had:
// a subscription request (where to send the notifications, on which topic) and its XML form,
// the wsnt:Subscribe element that travels in the SOAP body.
package org.oasis.wsn;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.apache.axis.message.MessageElement;
import org.apache.axis.message.addressing.EndpointReferenceDeserializer;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.utils.XMLUtils;
import org.globus.wsrf.utils.AddressingUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds a subscription request and converts it to and from the wsnt:Subscribe element with
 * hand-built DOM code, where the real Axis-generated class is written and read by Axis's bean
 * serializers. On writing, a null useNotify is written as true, and the topic prefix is always
 * tns. On reading, unknown child elements are ignored.
 */
public class Subscribe {

	public static final String NS = "http://docs.oasis-open.org/wsn/2004/06/wsn-WS-BaseNotification-1.2-draft-01.xsd";
	public static final QName QNAME = new QName(NS, "Subscribe");

	private EndpointReferenceType consumerReference;
	private TopicExpressionType topicExpression;
	private Boolean useNotify;

	public EndpointReferenceType getConsumerReference() {
		return consumerReference;
	}

	public void setConsumerReference(EndpointReferenceType consumerReference) {
		this.consumerReference = consumerReference;
	}

	public TopicExpressionType getTopicExpression() {
		return topicExpression;
	}

	public void setTopicExpression(TopicExpressionType topicExpression) {
		this.topicExpression = topicExpression;
	}

	public Boolean getUseNotify() {
		return useNotify;
	}

	public void setUseNotify(Boolean useNotify) {
		this.useNotify = useNotify;
	}

	/** The wsnt:Subscribe element of this request. */
	public Element toElement() throws Exception {
		Document doc = XMLUtils.newDocument();
		Element e = doc.createElementNS(NS, "wsnt:Subscribe");
		doc.appendChild(e);
		e.appendChild(doc.importNode(AddressingUtils.toElement(consumerReference, new QName(NS, "ConsumerReference", "wsnt")), true));
		e.appendChild(topicElement(doc, "TopicExpression", topicExpression.getDialect(), (QName) topicExpression.getValue()));
		Element use = doc.createElementNS(NS, "wsnt:UseNotify");
		use.setTextContent(String.valueOf(useNotify == null || useNotify.booleanValue()));
		e.appendChild(use);
		return e;
	}

	/** Reads a wsnt:Subscribe element back. */
	public static Subscribe fromElement(Element e) throws Exception {
		Subscribe s = new Subscribe();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element c = (Element) n;
			if ("ConsumerReference".equals(c.getLocalName())) {
				s.setConsumerReference(EndpointReferenceDeserializer.fromElement(new MessageElement(c)));
			} else if ("TopicExpression".equals(c.getLocalName())) {
				TopicExpressionType t = new TopicExpressionType();
				t.setDialect(c.getAttribute("Dialect"));
				t.setValue(topicName(c));
				s.setTopicExpression(t);
			} else if ("UseNotify".equals(c.getLocalName())) {
				s.setUseNotify(Boolean.valueOf(c.getTextContent().trim()));
			}
		}
		return s;
	}

	/** A wsnt element naming a topic in the Simple dialect: prefix:local, the prefix declared on it. */
	public static Element topicElement(Document doc, String localName, String dialect, QName topic) {
		Element e = doc.createElementNS(NS, "wsnt:" + localName);
		e.setAttribute("Dialect", dialect);
		e.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:tns", topic.getNamespaceURI());
		e.setTextContent("tns:" + topic.getLocalPart());
		return e;
	}

	/** The topic a topicElement names. */
	public static QName topicName(Element e) {
		String text = e.getTextContent().trim();
		int colon = text.indexOf(':');
		String prefix = colon < 0 ? null : text.substring(0, colon);
		return new QName(e.lookupNamespaceURI(prefix), text.substring(colon + 1));
	}
}
