// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// a notification topic; notify sends a message to its subscribers.
package org.globus.wsrf;

import java.util.List;

import javax.xml.namespace.QName;

import org.apache.axis.message.addressing.EndpointReferenceType;

public interface Topic {

	public QName getName();

	public void notify(Object message) throws Exception;

	/** Adds a subscriber: the consumer to notify and the producer (resource) it subscribed at. */
	public void addSubscription(EndpointReferenceType consumer, EndpointReferenceType producer);

	/** The subscriptions, each as {consumer, producer}. */
	public List<EndpointReferenceType[]> getSubscriptions();
}
