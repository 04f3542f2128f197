// Stand-in for WS-Addressing for Axis 1 (org.apache.axis.message.addressing), which is not served:
// the addressing headers of one call. A client stub holding them under SHARED_HEADERS sends them
// (AddressingHandler); on the server the handler puts the received ones under REQUEST_HEADERS.
package org.apache.axis.message.addressing;

public class AddressingHeaders {

	public static final String SHARED_HEADERS = "org.apache.axis.message.addressing.SHARED_HEADERS";
	public static final String REQUEST_HEADERS = "org.apache.axis.message.addressing.REQUEST_HEADERS";

	private AttributedURI to;
	private ReferencePropertiesType referenceProperties;

	public AttributedURI getTo() {
		return to;
	}

	public void setTo(AttributedURI to) {
		this.to = to;
	}

	public ReferencePropertiesType getReferenceProperties() {
		return referenceProperties;
	}

	public void setReferenceProperties(ReferencePropertiesType referenceProperties) {
		this.referenceProperties = referenceProperties;
	}
}
