// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// stores the subscriptions of a resource's topics with the resource and loads them back (nothing subscribes yet, so the stored list stays empty).
package org.globus.wsrf.utils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.globus.wsrf.TopicList;

public class SubscriptionPersistenceUtils {

	public static void storeSubscriptionListeners(TopicList topicList, ObjectOutputStream out) throws IOException {
		out.writeObject(new ArrayList<Object>());
	}

	public static void loadSubscriptionListeners(TopicList topicList, ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.readObject();
	}
}
