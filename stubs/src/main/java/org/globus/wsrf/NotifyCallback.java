// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// what a client does with each notification it receives: the topic (a list holding the topic's
// QName), the producer's endpoint reference and the message element.
package org.globus.wsrf;

import java.util.List;

import org.apache.axis.message.addressing.EndpointReferenceType;

public interface NotifyCallback {

	public void deliver(List topicPath, EndpointReferenceType producer, Object message);
}
