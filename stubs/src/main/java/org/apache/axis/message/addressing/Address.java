// Stand-in for WS-Addressing for Axis 1 (org.apache.axis.message.addressing), which is not served:
// the address of an endpoint reference.
package org.apache.axis.message.addressing;

public class Address extends AttributedURI {

	private static final long serialVersionUID = 1L;

	public Address(String value) {
		super(value);
	}
}
