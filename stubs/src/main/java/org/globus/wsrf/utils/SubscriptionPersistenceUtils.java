// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// stores the subscriptions of a resource's topics with the resource and loads them back into the
// topics of the same names, so a resource loaded back keeps notifying its subscribers.
package org.globus.wsrf.utils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.wsrf.Topic;
import org.globus.wsrf.TopicList;

public class SubscriptionPersistenceUtils {

	public static void storeSubscriptionListeners(TopicList topicList, ObjectOutputStream out) throws IOException {
		LinkedHashMap<QName, ArrayList<EndpointReferenceType[]>> stored = new LinkedHashMap<QName, ArrayList<EndpointReferenceType[]>>();
		for (Iterator it = topicList.topicIterator(); it.hasNext();) {
			Topic topic = (Topic) it.next();
			stored.put(topic.getName(), new ArrayList<EndpointReferenceType[]>(topic.getSubscriptions()));
		}
		out.writeObject(stored);
	}

	public static void loadSubscriptionListeners(TopicList topicList, ObjectInputStream in) throws IOException, ClassNotFoundException {
		Map<QName, List<EndpointReferenceType[]>> stored = (Map<QName, List<EndpointReferenceType[]>>) in.readObject();
		for (Iterator it = topicList.topicIterator(); it.hasNext();) {
			Topic topic = (Topic) it.next();
			if (stored.containsKey(topic.getName())) {
				for (EndpointReferenceType[] sub : stored.get(topic.getName())) {
					topic.addSubscription(sub[0], sub[1]);
				}
			}
		}
	}
}
