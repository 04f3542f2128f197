// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// no resource has the key.
package org.globus.wsrf;

public class NoSuchResourceException extends ResourceException {

	private static final long serialVersionUID = 1L;

	public NoSuchResourceException() {
	}

	public NoSuchResourceException(String message) {
		super(message);
	}
}
