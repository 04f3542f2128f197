// Stand-in for WS-Addressing for Axis 1 (org.apache.axis.message.addressing), which is not served:
// the factory a type mapping names for endpoint references.
package org.apache.axis.message.addressing;

import java.util.Collections;
import java.util.Iterator;

import org.apache.axis.Constants;
import org.apache.axis.encoding.SerializerFactory;

public class EndpointReferenceSerializerFactory implements SerializerFactory {

	private static final long serialVersionUID = 1L;

	public javax.xml.rpc.encoding.Serializer getSerializerAs(String mechanismType) {
		return new EndpointReferenceSerializer();
	}

	public Iterator getSupportedMechanismTypes() {
		return Collections.singletonList(Constants.AXIS_SAX).iterator();
	}
}
