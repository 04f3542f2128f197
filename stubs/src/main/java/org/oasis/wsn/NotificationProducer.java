// Stand-in for the WS-BaseNotification client (org.oasis.wsn), which cannot be had: the
// notification producer port of a resource, reached over SOAP through the resource's endpoint
// reference (its reference properties go as SOAP headers, so the container finds the resource).
package org.oasis.wsn;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.wsrf.utils.AddressingUtils;

public class NotificationProducer {

	private final EndpointReferenceType epr;

	NotificationProducer(EndpointReferenceType epr) {
		this.epr = epr;
	}

	/** Subscribes the request's consumer to the request's topic of the resource. */
	public void subscribe(Subscribe request) throws Exception {
		AddressingUtils.send(epr, request.toElement());
	}
}
