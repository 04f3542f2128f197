// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// a key of the wrong kind.
package org.globus.wsrf;

public class InvalidResourceKeyException extends ResourceException {

	private static final long serialVersionUID = 1L;

	public InvalidResourceKeyException() {
	}

	public InvalidResourceKeyException(String message) {
		super(message);
	}
}
