// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// a failure about a resource.
package org.globus.wsrf;

public class ResourceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ResourceException() {
	}

	public ResourceException(String message) {
		super(message);
	}

	public ResourceException(String message, Throwable cause) {
		super(message, cause);
	}
}
