// Stand-in for the WS-BaseNotification client (org.oasis.wsn), which cannot be had: gives the
// notification producer port of the resource an endpoint reference names.
package org.oasis.wsn;

import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.EndpointReferenceType;

public class WSBaseNotificationServiceAddressingLocator {

	public NotificationProducer getNotificationProducerPort(EndpointReferenceType epr) throws ServiceException {
		if (epr.getAddress() == null) {
			throw new ServiceException("No address in EndpointReference");
		}
		return new NotificationProducer(epr);
	}
}
