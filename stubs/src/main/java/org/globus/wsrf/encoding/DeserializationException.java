/*
 * Stand-in for the grid container's (Globus WSRF) encoding utilities: the failure of
 * ObjectDeserializer.
 */
package org.globus.wsrf.encoding;

public class DeserializationException extends Exception {

	private static final long serialVersionUID = 1L;

	public DeserializationException(String message, Throwable cause) {
		super(message, cause);
	}
}
