// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// the resource of a call cannot be had.
package org.globus.wsrf;

import java.rmi.RemoteException;

public class ResourceContextException extends RemoteException {

	private static final long serialVersionUID = 1L;

	public ResourceContextException(String message) {
		super(message);
	}

	public ResourceContextException(String message, Throwable cause) {
		super(message, cause);
	}
}
