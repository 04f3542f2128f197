// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// makes endpoint references.
package org.globus.wsrf.utils;

import org.apache.axis.message.MessageElement;
import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.message.addressing.ReferencePropertiesType;
import org.globus.wsrf.ResourceKey;

public class AddressingUtils {

	/** The address, and the key (if any) as the one reference property. */
	public static EndpointReferenceType createEndpointReference(String address, ResourceKey key) throws Exception {
		EndpointReferenceType epr = new EndpointReferenceType(new Address(address));
		if (key != null) {
			MessageElement property = new MessageElement(key.getName().getNamespaceURI(), key.getName().getLocalPart());
			property.addTextNode(String.valueOf(key.getValue()));
			epr.setProperties(new ReferencePropertiesType(new MessageElement[] { property }));
		}
		return epr;
	}
}
