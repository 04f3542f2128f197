// Stand-in for WS-Addressing for Axis 1 (org.apache.axis.message.addressing), which is not served:
// an endpoint reference (address plus reference properties). Axis serializes it with
// EndpointReferenceSerializer/-Deserializer, also when a bean factory is registered for it.
package org.apache.axis.message.addressing;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;

public class EndpointReferenceType implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final QName TYPE = new QName(AttributedURI.NS, "EndpointReferenceType");

	private AttributedURI address;
	private ReferencePropertiesType properties;

	public EndpointReferenceType() {
	}

	public EndpointReferenceType(AttributedURI address) {
		this.address = address;
	}

	public AttributedURI getAddress() {
		return address;
	}

	public void setAddress(AttributedURI address) {
		this.address = address;
	}

	public ReferencePropertiesType getProperties() {
		return properties;
	}

	public void setProperties(ReferencePropertiesType properties) {
		this.properties = properties;
	}

	public String toString() {
		return "EPR " + address + " " + (properties == null ? "" : EndpointReferenceSerializer.propertiesAsString(properties));
	}

	/** Used by Axis's bean serializer factory in place of its own. */
	public static Serializer getSerializer(String mechType, Class javaType, QName xmlType) {
		return new EndpointReferenceSerializer();
	}

	/** Used by Axis's bean deserializer factory in place of its own. */
	public static Deserializer getDeserializer(String mechType, Class javaType, QName xmlType) {
		return new EndpointReferenceDeserializer();
	}
}
