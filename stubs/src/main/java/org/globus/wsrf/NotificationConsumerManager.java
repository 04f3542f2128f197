// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had: the
// notification consumer in a client's process. startListening serves SOAP over HTTP on the port
// of the system property notification.port (default 0: a free port); each consumer made gets an
// endpoint reference at http://<notification.host, default localhost>:<port>/ with its own key.
// A wsnt:Notify sent there is handed, message by message and in the order received, to the
// consumer's callback with the first element inside wsnt:Message.
package org.globus.wsrf;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;

import org.apache.axis.message.MessageElement;
import org.apache.axis.message.addressing.EndpointReferenceDeserializer;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.utils.XMLUtils;
import org.globus.wsrf.impl.SimpleResourceKey;
import org.globus.wsrf.utils.AddressingUtils;
import org.oasis.wsn.Subscribe;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class NotificationConsumerManager {

	public static final QName KEY_NAME = new QName("http://wsrf.globus.org/core/notification", "ConsumerKey");
	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	private static NotificationConsumerManager instance;

	private final Map<String, NotifyCallback> consumers = new ConcurrentHashMap<String, NotifyCallback>();
	private HttpServer server;

	public static synchronized NotificationConsumerManager getInstance() {
		if (instance == null) {
			instance = new NotificationConsumerManager();
		}
		return instance;
	}

	public synchronized void startListening() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(Integer.getInteger("notification.port", 0)), 0);
			server.createContext("/", this::handle);
			server.start();
		}
	}

	public synchronized void stopListening() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public synchronized EndpointReferenceType createNotificationConsumer(NotifyCallback callback) throws Exception {
		if (server == null) {
			throw new IllegalStateException("Not listening");
		}
		String key = UUID.randomUUID().toString();
		consumers.put(key, callback);
		String address = "http://" + System.getProperty("notification.host", "localhost") + ":" + server.getAddress().getPort() + "/wsrf/services/NotificationConsumerService";
		return AddressingUtils.createEndpointReference(address, new SimpleResourceKey(KEY_NAME, key));
	}

	private void handle(HttpExchange exchange) throws IOException {
		String fault = null;
		try {
			Element env = XMLUtils.newDocument(exchange.getRequestBody()).getDocumentElement();
			NotifyCallback callback = null;
			Element notify = null;
			for (Element part : children(env)) {
				for (Element e : children(part)) {
					if ("Header".equals(part.getLocalName()) && KEY_NAME.equals(new QName(e.getNamespaceURI(), e.getLocalName()))) {
						callback = consumers.get(e.getTextContent().trim());
					} else if ("Body".equals(part.getLocalName()) && "Notify".equals(e.getLocalName())) {
						notify = e;
					}
				}
			}
			if (callback == null || notify == null) {
				throw new Exception("not a notification for a consumer of this process");
			}
			for (Element nm : children(notify)) {
				List<QName> topic = new ArrayList<QName>();
				EndpointReferenceType producer = null;
				Element message = null;
				for (Element e : children(nm)) {
					if ("Topic".equals(e.getLocalName())) {
						topic.add(Subscribe.topicName(e));
					} else if ("ProducerReference".equals(e.getLocalName())) {
						producer = EndpointReferenceDeserializer.fromElement(new MessageElement(e));
					} else if ("Message".equals(e.getLocalName()) && !children(e).isEmpty()) {
						message = children(e).get(0);
					}
				}
				callback.deliver(topic, producer, message);
			}
		} catch (Exception e) {
			fault = e.toString();
		}
		String body = fault == null ? "" : "<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>"
				+ XMLUtils.xmlEncodeString(fault) + "</faultstring></soapenv:Fault>";
		byte[] response = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP_NS
				+ "\"><soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(fault == null ? 200 : 500, response.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(response);
		}
	}

	private static List<Element> children(Element e) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				list.add((Element) n);
			}
		}
		return list;
	}
}
