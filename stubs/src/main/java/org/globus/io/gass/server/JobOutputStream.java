/*
 * Stand-in for the GASS server's job output stream (part of the GRAM stand-in): hands whatever is
 * written to it to a JobOutputListener.
 */
package org.globus.io.gass.server;

import java.io.OutputStream;

public class JobOutputStream extends OutputStream {

	private final JobOutputListener listener;

	public JobOutputStream(JobOutputListener listener) {
		this.listener = listener;
	}

	@Override
	public void write(int b) {
		write(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public void write(byte[] b, int off, int len) {
		if (len > 0) {
			listener.outputChanged(new String(b, off, len));
		}
	}

	@Override
	public void close() {
		listener.outputClosed();
	}
}
