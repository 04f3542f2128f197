/*
 * Stand-in for the GASS server that receives a GRAM job's output (part of the GRAM stand-in, grid
 * job submission, which can't be had here). It listens on a port of this machine; the GRAM
 * stand-in connects to the URL named as a job's stdout or stderr, sends one line with the path
 * (/dev/<label>) and then the output. The bytes go to the stream registered under that label,
 * which is closed when the job's side closes.
 */
package org.globus.io.gass.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GassServer {

	private final ServerSocket server;
	private final Map<String, OutputStream> streams = Collections.synchronizedMap(new HashMap<String, OutputStream>());

	/**
	 * @param port the port to listen on, 0 for any free one
	 */
	public GassServer(int port) throws IOException {
		server = new ServerSocket(port);
		Thread acceptor = new Thread(new Runnable() {
			public void run() {
				accept();
			}
		}, "GASS server " + server.getLocalPort());
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public String getURL() throws IOException {
		return "http://" + InetAddress.getLocalHost().getHostName() + ":" + server.getLocalPort();
	}

	public void registerJobOutputStream(String label, OutputStream out) {
		streams.put(label, out);
	}

	public void unregisterJobOutputStream(String label) {
		streams.remove(label);
	}

	/**
	 * Stops listening; output connections already open are served to their end.
	 */
	public void shutdown() {
		try {
			server.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				final Socket s = server.accept();
				Thread t = new Thread(new Runnable() {
					public void run() {
						receive(s);
					}
				}, "GASS output");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed by shutdown
			}
		}
	}

	private void receive(Socket s) {
		try (Socket socket = s; InputStream in = socket.getInputStream()) {
			ByteArrayOutputStream path = new ByteArrayOutputStream();
			int c;
			while ((c = in.read()) != -1 && c != '\n') {
				path.write(c);
			}
			String p = path.toString().trim();
			OutputStream out = streams.get(p.substring(p.indexOf("/dev/") + 5));
			if (out == null) {
				return;
			}
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
