/*
 * Stand-in for the grid container's (Globus WSRF) encoding utilities: the failure of
 * ObjectSerializer.
 */
package org.globus.wsrf.encoding;

public class SerializationException extends Exception {

	private static final long serialVersionUID = 1L;

	public SerializationException(String message, Throwable cause) {
		super(message, cause);
	}
}
