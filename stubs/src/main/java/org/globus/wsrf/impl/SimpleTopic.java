// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// a notification topic. notify sends the message over SOAP to every subscriber's consumer, in a
// wsnt:Notify naming the topic and the producer; the message's fields become the children of
// wsnt:Message. A consumer that cannot be reached is reported and skipped.
package org.globus.wsrf.impl;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.utils.XMLUtils;
import org.globus.wsrf.Topic;
import org.globus.wsrf.encoding.ObjectSerializer;
import org.globus.wsrf.utils.AddressingUtils;
import org.oasis.wsn.Subscribe;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class SimpleTopic implements Topic {

	public static final String SIMPLE_DIALECT = "http://docs.oasis-open.org/wsn/2004/06/TopicExpression/Simple";

	private final QName name;
	private final List<EndpointReferenceType[]> subscriptions = new ArrayList<EndpointReferenceType[]>();

	public SimpleTopic(QName name) {
		this.name = name;
	}

	public QName getName() {
		return name;
	}

	public synchronized void addSubscription(EndpointReferenceType consumer, EndpointReferenceType producer) {
		subscriptions.add(new EndpointReferenceType[] { consumer, producer });
	}

	public synchronized List<EndpointReferenceType[]> getSubscriptions() {
		return new ArrayList<EndpointReferenceType[]>(subscriptions);
	}

	public void notify(Object message) throws Exception {
		List<EndpointReferenceType[]> subs = getSubscriptions();
		if (subs.isEmpty()) {
			return;
		}
		StringWriter w = new StringWriter();
		ObjectSerializer.serialize(w, message, new QName(Subscribe.NS, "Message"));
		String xml = w.toString();
		for (EndpointReferenceType[] sub : subs) {
			Document doc = XMLUtils.newDocument();
			Element notify = doc.createElementNS(Subscribe.NS, "wsnt:Notify");
			doc.appendChild(notify);
			Element nm = doc.createElementNS(Subscribe.NS, "wsnt:NotificationMessage");
			notify.appendChild(nm);
			nm.appendChild(Subscribe.topicElement(doc, "Topic", SIMPLE_DIALECT, name));
			nm.appendChild(doc.importNode(AddressingUtils.toElement(sub[1], new QName(Subscribe.NS, "ProducerReference")), true));
			nm.appendChild(doc.importNode(XMLUtils.newDocument(new InputSource(new StringReader(xml))).getDocumentElement(), true));
			try {
				AddressingUtils.send(sub[0], notify);
			} catch (Exception e) {
				System.err.println("Notification to " + sub[0].getAddress() + " failed: " + e);
			}
		}
	}
}
