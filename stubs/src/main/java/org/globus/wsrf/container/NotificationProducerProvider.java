// Stand-in for the grid container (the Globus WSRF host), which cannot be had: the provider of a
// hosted service (WSDD: provider="Handler", handlerClass naming this class). It calls the service
// class's operations as Axis's RPC provider does and adds WS-BaseNotification's Subscribe for the
// resource a request names: the consumer is added to the resource's topic of that name, with the
// resource's own endpoint reference as producer, and a resource that stores itself is stored, so
// the subscription stays with it.
package org.globus.wsrf.container;

import java.util.Iterator;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.providers.java.RPCProvider;
import org.globus.wsrf.PersistenceCallback;
import org.globus.wsrf.Resource;
import org.globus.wsrf.ResourceContext;
import org.globus.wsrf.Topic;
import org.globus.wsrf.TopicListAccessor;
import org.globus.wsrf.utils.AddressingUtils;
import org.oasis.wsn.Subscribe;

public class NotificationProducerProvider extends RPCProvider {

	private static final long serialVersionUID = 1L;

	public void processMessage(MessageContext mc, SOAPEnvelope reqEnv, SOAPEnvelope resEnv, Object obj) throws Exception {
		SOAPBodyElement body = reqEnv.getFirstBody();
		if (body == null || !Subscribe.QNAME.equals(new QName(body.getNamespaceURI(), body.getLocalName()))) {
			super.processMessage(mc, reqEnv, resEnv, obj);
			return;
		}
		Subscribe request = Subscribe.fromElement(body.getAsDOM());
		ResourceContext ctx = ResourceContext.getResourceContext();
		Resource resource = ctx.getResource();
		QName name = (QName) request.getTopicExpression().getValue();
		Topic topic = null;
		if (resource instanceof TopicListAccessor) {
			for (Iterator it = ((TopicListAccessor) resource).getTopicList().topicIterator(); it.hasNext();) {
				Topic t = (Topic) it.next();
				topic = name.equals(t.getName()) ? t : topic;
			}
		}
		if (topic == null) {
			throw new AxisFault("The resource has no topic " + name);
		}
		EndpointReferenceType producer = AddressingUtils.createEndpointReference(
				ServiceHost.getBaseURL() + mc.getService().getName(), ctx.getResourceKey());
		topic.addSubscription(request.getConsumerReference(), producer);
		if (resource instanceof PersistenceCallback) {
			((PersistenceCallback) resource).store();
		}
		resEnv.addBodyElement(new SOAPBodyElement(Subscribe.NS, "SubscribeResponse"));
	}
}
