/*
 * Runs a ConnectorReactor on a daemon thread and checks that a message split across writes is
 * still read whole up to its blank line, and that an unknown command gets a FAILURE reply naming
 * it.
 */
package nl.ralnotia.vle.rtsm.impl.connector;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class ConnectorReactorTest {

	private static void send(OutputStream out, String part) throws Exception {
		out.write(part.getBytes());
		out.flush();
		Thread.sleep(150);
	}

	@Test
	public void splitMessageEndsAtBlankLineAndUnknownCommandGetsFailure() throws Exception {
		int port;
		// Opens and closes a socket on port 0 to pick a port for the reactor.
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		ConnectorReactor reactor = new ConnectorReactor(port);
		Thread t = new Thread(reactor);
		t.setDaemon(true);
		t.start();
		try (Socket s = new Socket("127.0.0.1", port)) {
			s.setSoTimeout(10000);
			OutputStream out = s.getOutputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
			// The 150 ms pause after each write makes the parts arrive apart: the command is split
			// mid-word and the first line ends in a carriage return and line feed, yet the reply
			// echoes uuid-1 and names BOGUS.
			send(out, "uuid-1\r\nBOG");
			send(out, "US\n");
			send(out, "\n");
			assertEquals("uuid-1", in.readLine());
			assertEquals("FAILURE", in.readLine());
			assertEquals("Command 'BOGUS' is not recognized", in.readLine());
			assertEquals("", in.readLine());

			send(out, "uuid-2\nNOPE\n\n");
			assertEquals("uuid-2", in.readLine());
			assertEquals("FAILURE", in.readLine());
			assertEquals("Command 'NOPE' is not recognized", in.readLine());
		} finally {
			reactor.serverSocket.close();
			reactor.selector.close();
		}
	}
}
