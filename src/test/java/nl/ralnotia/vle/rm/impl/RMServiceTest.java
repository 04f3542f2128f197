/*
 * Tests the Resource Manager three ways: over SOAP against the container RTSMServiceTest starts
 * once for the class, directly through RMService.farmTopologies with an RMResource holding the
 * host pool, and through instantiateNetworkStreams against a TouchtableServer on a free port.
 * Topologies are built with the Axis factory and LocalGrid.atomic, converted to VLETopology beans,
 * and given per-module hosts by position; an empty host is left for the RM to fill from the pool.
 */
package nl.ralnotia.vle.rm.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Set;

import nl.ralnotia.vle.htopology.RM.GetTopologiesRequestElement;
import nl.ralnotia.vle.htopology.RM.RMPortType;
import nl.ralnotia.vle.htopology.RM.RMServiceLocator;
import nl.ralnotia.vle.htopology.RM.ScheduleTopologyRequestElement;
import nl.ralnotia.vle.htopology.RM.ScheduleTopologyResponseElement;
import nl.ralnotia.vle.htopology.RM.SetRTSMFactoryRequestElement;
import nl.ralnotia.vle.htopology.RM.SetResourcesRequestElement;
import nl.ralnotia.vle.htopology.Range;
import nl.ralnotia.vle.htopology.TaskFarming;
import nl.ralnotia.vle.htopology.TaskFarmingList;
import nl.ralnotia.vle.htopology.VLEAtomicModule;
import nl.ralnotia.vle.htopology.VLEParameterDescr;
import nl.ralnotia.vle.htopology.VLETopology;
import nl.ralnotia.vle.rtsm.impl.local.LocalGrid;
import nl.ralnotia.vle.rtsm.impl.ws.RTSMServiceTest;
import nl.ralnotia.vle.rtsm.impl.ws.Tool;
import nl.ralnotia.vle.stubs.TouchtableServer;
import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.GetXMLFactory;
import nl.ralnotia.vle.wfd.PortDescrI;
import nl.ralnotia.vle.wfd.TopologyI;
import nl.ralnotia.vle.wfd.VLEXMLFactory;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Resource Manager: over SOAP in the container stand-in (started as RTSMServiceTest starts it),
 * its farming rules, and its network streams through the touchtable stand-in.
 */
public class RMServiceTest {

	@BeforeClass
	public static void startContainer() throws Exception {
		RTSMServiceTest.startContainer();
	}

	@AfterClass
	public static void stopContainer() throws Exception {
		RTSMServiceTest.stopContainer();
	}

	/**
	 * J6: scheduleTopology over SOAP launches every farmed topology and each reaches DONE; a launch
	 * that fails is answered with a fault.
	 */
	@Test
	public void scheduleTopologyLaunchesEveryFarmedTopologyToDone() throws Exception {
		String base = RTSMServiceTest.base;
		// Points the RM at the container's RTSM factory and gives it a pool of two names for this
		// machine, so every farmed topology runs locally.
		RMPortType rm = new RMServiceLocator().getRMPortTypePort(new URL(base + "RMService"));
		SetRTSMFactoryRequestElement factory = new SetRTSMFactoryRequestElement();
		factory.setRtsmFactory(base + "RTSMService");
		rm.setRTSMFactory(factory);
		SetResourcesRequestElement pool = new SetResourcesRequestElement();
		pool.setResources(new String[] { "localhost", InetAddress.getLocalHost().getHostName() });
		rm.setResources(pool);
		// Two empty hosts give only source and sink, no relay; farming greeting over hello and
		// goodbye yields two topologies.
		VLETopology top = topology(base + "RTSMService", "", "");
		top.setTaskFarming(new TaskFarming[] { list("source", "greeting", "hello", "goodbye") });

		// The request carries a delegated credential endpoint made from LocalGrid's credential;
		// each of the two returned endpoints must reach DONE, and getTopologies then lists both.
		ScheduleTopologyResponseElement res = rm.scheduleTopology(new ScheduleTopologyRequestElement(top,
				Tool.getEprByCredential(base + "DelegationFactoryService", LocalGrid.credential())));
		assertEquals(2, res.getTopologies().length);
		assertEquals(2, res.getEndpointReference().length);
		for (EndpointReferenceType epr : res.getEndpointReference()) {
			assertEquals("DONE", RTSMServiceTest.awaitEnd(epr));
		}
		assertEquals(2, rm.getTopologies(new GetTopologiesRequestElement()).getEndpointReference().length);

		// With the factory address moved to port 1 on the loopback the launch fails, and the RM
		// must answer with a RemoteException rather than a result.
		factory.setRtsmFactory("http://127.0.0.1:1/wsrf/services/RTSMService");
		rm.setRTSMFactory(factory);
		try {
			rm.scheduleTopology(new ScheduleTopologyRequestElement(top, null));
			fail("a failed launch was answered as scheduled");
		} catch (RemoteException e) {
			// reported
		}
	}

	/**
	 * A range and a list combine into their product, each value set once; in farmed topology j a
	 * module with an empty host gets host j mod n of the pool; a range with interval 0 is refused; a
	 * range with a decimal step keeps its last value; farming with no pool is refused.
	 */
	@Test
	public void farmTopologiesRules() throws Exception {
		RMResource resource = new RMResource();
		String[] pool = { "h0", "h1", "h2", "h3" };
		resource.setResources(pool);
		// Hosts "", "fixed.example", "" give source, relay1 and sink at amodule indexes 0, 1 and
		// 2; only relay1 has a host set.
		VLETopology top = topology("http://localhost/wsrf/services/RTSMService", "", "fixed.example", "");
		top.setTaskFarming(new TaskFarming[] {
				new TaskFarming(new VLEParameterDescr("source", "count", null, null), new Range(1.0, 3.0, 1.0), null),
				list("sink", "label", "left", "right") });

		// Range 1.0 to 3.0 step 1.0 gives three counts and the list two labels, so 3 × 2 = 6
		// topologies, with one farming description each.
		VLETopology[] farmed = new RMService().farmTopologies(top, resource);
		assertEquals(6, farmed.length);
		assertEquals(6, resource.getFarmingDesc().length);
		Set<String> combinations = new HashSet<String>();
		// count is the source's second parameter after greeting, label the sink's only one. Empty
		// hosts cycle through the pool: j = 5 gets pool[5 % 4] = h1, while relay1 keeps
		// fixed.example.
		for (int j = 0; j < farmed.length; j++) {
			assertNull(farmed[j].getTaskFarming());
			VLEAtomicModule source = farmed[j].getAmodule()[0];
			VLEAtomicModule sink = farmed[j].getAmodule()[2];
			combinations.add(source.getVLEParameter()[1].getValue() + "/" + sink.getVLEParameter()[0].getValue());
			assertEquals(pool[j % pool.length], source.getHost());
			assertEquals("fixed.example", farmed[j].getAmodule()[1].getHost());
			assertEquals(pool[j % pool.length], sink.getHost());
		}
		Set<String> product = new HashSet<String>();
		for (String count : new String[] { "1.0", "2.0", "3.0" }) {
			for (String label : new String[] { "left", "right" }) {
				product.add(count + "/" + label);
			}
		}
		// Six topologies yielding a set equal to the six pairs means each pair appears exactly
		// once.
		assertEquals(product, combinations);

		top.setTaskFarming(new TaskFarming[] {
				new TaskFarming(new VLEParameterDescr("source", "count", null, null), new Range(1.0, 3.0, 0.0), null) });
		try {
			new RMService().farmTopologies(top, resource);
			fail("a range with interval 0 was farmed");
		} catch (IllegalArgumentException e) {
			// refused
		}

		top.setTaskFarming(new TaskFarming[] {
				new TaskFarming(new VLEParameterDescr("source", "count", null, null), new Range(0.1, 0.3, 0.1), null) });
		// Expects 0.1, 0.2 and 0.3 even though adding 0.1 three times in double arithmetic comes
		// out slightly above 0.3.
		assertEquals(3, new RMService().farmTopologies(top, resource).length);
		// A resource with no pool must be refused with a RemoteException.
		resource.setResources(null);
		try {
			new RMService().farmTopologies(top, resource);
			fail("farmed with no pool of hosts");
		} catch (RemoteException e) {
			// refused
		}
	}

	/**
	 * instantiateNetworkStreams adds one stream per connection between the hosts of its modules.
	 */
	@Test
	public void instantiateNetworkStreamsAddsOneStreamPerConnection() throws Exception {
		// Port 0 lets the server take any free port; the touchtable.host and touchtable.port
		// properties name it and are cleared in finally so later tests start without them.
		TouchtableServer server = new TouchtableServer(0, TouchtableServer.readNetwork("examples/touchtable-network.txt"));
		server.start();
		System.setProperty("touchtable.host", "127.0.0.1");
		System.setProperty("touchtable.port", Integer.toString(server.getPort()));
		TouchtableCln cln = null;
		try {
			// Three hosts give source, relay1 and sink joined by two connections, hence two
			// streams: 1001 from .31 to .28 and 1002 from .28, on its next port 5001, to .29.
			new RMService().instantiateNetworkStreams(topology("http://localhost/wsrf/services/RTSMService",
					"192.168.1.31", "192.168.1.28", "192.168.1.29"));
			cln = new TouchtableCln("127.0.0.1", server.getPort());
			assertEquals("streams 2: 1001 colour 1 /192.168.1.31:5000 -> /192.168.1.28:5000;"
					+ " 1002 colour 2 /192.168.1.28:5001 -> /192.168.1.29:5000;", cln.ttListStreams().trim());
		} finally {
			System.clearProperty("touchtable.host");
			System.clearProperty("touchtable.port");
			if (cln != null) {
				cln.disconnect();
			}
			server.close();
		}
	}

	/**
	 * A chain of modules on the given hosts, source -> relay... -> sink; source has parameters
	 * greeting and count, sink has label.
	 */
	private static VLETopology topology(String rtsm, String... hosts) throws Exception {
		// Every module uses port names out and in so connection can join them; relays reuse the
		// Source name with ids relay1, relay2 and so on.
		VLEXMLFactory f = GetXMLFactory.get("Axis");
		TopologyI top = f.createTopology();
		top.setRepositoryURI(URI.create("gsiftp://storage.example/home/user/repository"));
		top.setRtsmURI(URI.create(rtsm));
		top.getModules().add(LocalGrid.atomic(f, "Source", "source", null, "out", "greeting=hello", "count=0"));
		String from = "source";
		for (int i = 1; i < hosts.length - 1; i++) {
			top.getModules().add(LocalGrid.atomic(f, "Source", "relay" + i, "in", "out"));
			top.getConnections().add(connection(f, from, "relay" + i));
			from = "relay" + i;
		}
		top.getModules().add(LocalGrid.atomic(f, "Sink", "sink", "in", null, "label=none"));
		top.getConnections().add(connection(f, from, "sink"));
		// The bean's amodule array is indexed in the order the modules were added, so hosts[i]
		// goes to source, then each relay, then sink; with two hosts there is no relay.
		VLETopology t = (VLETopology) top.getXMLObject();
		for (int i = 0; i < hosts.length; i++) {
			t.getAmodule()[i].setHost(hosts[i]);
		}
		return t;
	}

	/**
	 * Always joins port out of from to port in of to, using a fresh PortDescrI for each end.
	 */
	private static ConnectionI connection(VLEXMLFactory f, String from, String to) {
		ConnectionI c = f.createConnection();
		PortDescrI p = f.createPortDescr();
		p.setInstanceID(from);
		p.setName("out");
		c.setFrom(p);
		p = f.createPortDescr();
		p.setInstanceID(to);
		p.setName("in");
		c.setTo(p);
		return c;
	}

	/**
	 * A farming entry over instance.parameter with the given values and no range.
	 */
	private static TaskFarming list(String instance, String parameter, String... values) {
		TaskFarmingList list = new TaskFarmingList();
		list.setElement(values);
		return new TaskFarming(new VLEParameterDescr(instance, parameter, null, null), null, list);
	}
}
