/*
 * Stand-in for the GRAM client library's exception (grid job submission, which can't be had here):
 * thrown when a job cannot be submitted or cancelled.
 */
package org.globus.gram;

public class GramException extends Exception {

	public GramException(String message) {
		super(message);
	}

	public GramException(String message, Throwable cause) {
		super(message, cause);
	}
}
