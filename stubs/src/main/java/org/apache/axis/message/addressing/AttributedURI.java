// Stand-in for WS-Addressing for Axis 1 (org.apache.axis.message.addressing), which is not served:
// a URI value as carried in an endpoint reference or in the To header.
package org.apache.axis.message.addressing;

import java.io.Serializable;

public class AttributedURI implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String NS = "http://schemas.xmlsoap.org/ws/2004/03/addressing";

	private String value;

	public AttributedURI(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
