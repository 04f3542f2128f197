/*
 * Runs a TouchtableServer on a free port over the example network and drives it through
 * TouchtableCln: reading the network, adding a stream, and removing it.
 */
package nl.ralnotia.vle.rm.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import nl.ralnotia.vle.stubs.TouchtableServer;

import org.junit.Test;

public class TouchtableClnTest {

	@Test
	public void instantiateStreamAddsExistingPathOnly() throws Exception {
		TouchtableServer server = new TouchtableServer(0, TouchtableServer.readNetwork("examples/touchtable-network.txt"));
		server.start();
		TouchtableCln cln = new TouchtableCln("127.0.0.1", server.getPort());
		try {
			cln.ttGetCurrentNetwork();
			int id = cln.instantiateStream("192.168.1.31", "192.168.1.28");
			assertEquals(1001, id);
			assertTrue(cln.ttListStreams().startsWith("streams 1: 1001 "));
			// A host pair with no path in the network file gets -1 and adds no stream.
			assertEquals(-1, cln.instantiateStream("192.168.1.28", "203.0.113.30"));
			cln.ttRemoveStream(id);
			assertTrue(cln.ttListStreams().startsWith("streams 0:"));
		} finally {
			cln.disconnect();
			server.close();
		}
	}
}
