/*
 * Stand-in for the GASS server's job output listener (part of the GRAM stand-in): receives the
 * output a job writes to its stdout or stderr URL.
 */
package org.globus.io.gass.server;

public interface JobOutputListener {

	/**
	 * Text as it arrives, in pieces that need not end at line ends.
	 */
	public void outputChanged(String output);

	public void outputClosed();
}
