/*
 * Starts a Globus WSRF container in a child JVM once for the class and drives the RTSM service in
 * it over SOAP: create an RTSM, submit it with a delegated credential, then poll getStatus until
 * DONE or FAILED. Other tests kill a run, reject a credential key that was never delegated, and
 * run ws Main as its own process. Two tests build an RTSMResourceHome in this JVM over a
 * persistence folder. One uses its own folder to check cache eviction and reload. The other reads
 * the container's folder to check that a stored subscription still gets notified. The base URL is
 * shared static state, set before any test and used by create, topology and the child processes.
 */
package nl.ralnotia.vle.rtsm.impl.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.beans.XMLDecoder;
import java.io.File;
import java.io.FileInputStream;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.xml.namespace.QName;

import nl.ralnotia.vle.htopology.RTSM.CreateTopologyRTSMRequestElement;
import nl.ralnotia.vle.htopology.RTSM.EventType;
import nl.ralnotia.vle.htopology.RTSM.GetCMRTSMRequestElement;
import nl.ralnotia.vle.htopology.RTSM.KillModuleRequestElement;
import nl.ralnotia.vle.htopology.RTSM.StatusRequestElement;
import nl.ralnotia.vle.htopology.RTSM.SubmitRequestElement;
import nl.ralnotia.vle.htopology.RTSM.service.RTSMServiceAddressingLocator;
import nl.ralnotia.vle.htopology.VLETopology;
import nl.ralnotia.vle.rtsm.event.KillEvent;
import nl.ralnotia.vle.rtsm.impl.local.LocalGrid;
import nl.ralnotia.vle.rtsm.service.RTSMQNames;
import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.GetXMLFactory;
import nl.ralnotia.vle.wfd.PortDescrI;
import nl.ralnotia.vle.wfd.TopologyI;
import nl.ralnotia.vle.wfd.VLEXMLFactory;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.delegation.service.DelegationFactoryService;
import org.globus.wsrf.NotificationConsumerManager;
import org.globus.wsrf.ResourceKey;
import org.globus.wsrf.ResourceProperty;
import org.globus.wsrf.encoding.ObjectDeserializer;
import org.globus.wsrf.impl.SimpleResourceKey;
import org.globus.wsrf.utils.AddressingUtils;
import org.oasis.wsn.Subscribe;
import org.oasis.wsn.TopicExpressionType;
import org.oasis.wsn.WSBaseNotificationServiceAddressingLocator;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The RTSM web service in the container stand-in, reached over SOAP through 001's locator; the
 * container runs in its own JVM as README starts it.
 */
public class RTSMServiceTest {

	private static Process container;
	public static String base;

	@BeforeClass
	public static void startContainer() throws Exception {
		// Two free ports are taken: one for the container's HTTP endpoint and one passed as
		// vlerpcport.
		int port = LocalGrid.freePort();
		base = "http://localhost:" + port + "/wsrf/services/";
		container = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", "target/classes" + File.pathSeparator + "target/lib/*",
				"-Dvlerpcport=" + LocalGrid.freePort(), "-Dgram.repository=examples/repository",
				"-Dwsrf.persistence.dir=" + new File(LocalGrid.DIR, "container"),
				"-DX509_CERT_DIR=" + System.getProperty("X509_CERT_DIR"),
				"org.globus.wsrf.container.ServiceContainer", Integer.toString(port))
				.redirectErrorStream(true).redirectOutput(new File(LocalGrid.DIR, "container.log")).start();
		// The container counts as up once a TCP connection to its port succeeds. The last connect
		// error is rethrown after 20 s, or at once if the container process has died.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			try (Socket s = new Socket("localhost", port)) {
				return;
			} catch (Exception e) {
				if (System.currentTimeMillis() > end || !container.isAlive()) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	@AfterClass
	public static void stopContainer() throws Exception {
		// This stops the notification listener started by
		// resourceLoadedBackStillNotifiesItsSubscriber before the container is destroyed and
		// awaited.
		NotificationConsumerManager.getInstance().stopListening();
		container.destroy();
		container.waitFor();
	}

	/**
	 * J5 part 1: create, delegate, submit over SOAP; the status reaches DONE.
	 */
	@Test
	public void createDelegateSubmitReachesDone() throws Exception {
		EndpointReferenceType epr = create();
		// Tool delegates the test credential to the container's DelegationFactoryService, and the
		// EPR it returns is what submit hands to the RTSM.
		submit(epr, Tool.getEprByCredential(base + "DelegationFactoryService", LocalGrid.credential()));
		assertEquals("DONE", awaitEnd(epr));
	}

	@Test
	public void killEndsInFailedAndSubmitWithoutDelegatedCredentialIsRefused() throws Exception {
		EndpointReferenceType epr = create();
		submit(epr, Tool.getEprByCredential(base + "DelegationFactoryService", LocalGrid.credential()));
		// An empty kill request is sent to the running RTSM, and the test expects it to end in
		// FAILED instead of DONE.
		new RTSMServiceAddressingLocator().getServiceConnectorPortTypePort(epr).killModule(new KillModuleRequestElement());
		assertEquals("FAILED", awaitEnd(epr));

		EndpointReferenceType other = create();
		try {
			// This EPR carries a key under which no credential was delegated, so the service must
			// refuse the submit with a RemoteException whose message names submit().
			submit(other, AddressingUtils.createEndpointReference(base + "DelegationFactoryService",
					new SimpleResourceKey(DelegationFactoryService.KEY_NAME, "no-such-credential")));
			fail("submit without a delegated credential was accepted");
		} catch (RemoteException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("submit() exception"));
		}
	}

	/**
	 * A finished resource dropped from the cache (MyCache keeps only running ones) is loaded back
	 * from its file by its home, with its events and status.
	 */
	@Test
	public void storedResourceIsLoadedBackWithEventsAndStatus() throws Exception {
		// This test uses its own persistence folder, not the container's, and runs the RTSM in
		// this JVM with the example repository.
		System.setProperty("wsrf.persistence.dir", new File(LocalGrid.DIR, "inprocess").getPath());
		System.setProperty("gram.repository", new File("examples/repository").getAbsolutePath());
		RTSMResourceHome home = new RTSMResourceHome();
		Map<String, String> options = new HashMap<String, String>();
		options.put("resourceKeyName", "{" + RTSMQNames.NS + "}RTSMKey");
		options.put("resourceClass", RTSMResource.class.getName());
		options.put("cacheClass", MyCache.class.getName());
		// With a cache of size 1, creating a second RTSM after the first has finished evicts the
		// first. The later find must then rebuild it from its file.
		options.put("cacheMaximumSize", "1");
		home.configure(options);
		ResourceKey key = home.createRTSM(topology());
		RTSMResource res = (RTSMResource) home.find(key);
		res.submit(LocalGrid.credential(), "test", null, key);
		long end = System.currentTimeMillis() + 30000;
		// This polls the resource's done flag every 100 ms for at most 30 s.
		while (!res.done && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		assertEquals("DONE", res.getRtsmStatus());
		// The second RTSM is created only to push the finished one out of the cache.
		home.createRTSM(topology());

		RTSMResource loaded = (RTSMResource) home.find(key);
		// A different object proves the resource was read back from storage, not returned from the
		// cache.
		assertTrue("not loaded back", loaded != res);
		assertEquals("DONE", loaded.getRtsmStatus());
		ResourceProperty events = loaded.getResourcePropertySet().get(RTSMQNames.EVENT_RESOURCE_PROPERTY);
		boolean received = false;
		// The loaded events must include a STDOUT event carrying the sink's line about the
		// greeting it received.
		for (int i = 0; i < events.size(); i++) {
			EventType e = (EventType) events.get(i);
			received |= e.getName().equals("STDOUT") && e.getValue().contains("sink: received on input port in: greeting=hello");
		}
		assertTrue("no output event of the sink among " + events.size(), received);
		EventType last = null;
		// Only the last STATUS event counts, so an earlier status cannot satisfy the check.
		for (int i = 0; i < events.size(); i++) {
			EventType e = (EventType) events.get(i);
			last = e.getName().equals("STATUS") ? e : last;
		}
		assertEquals("DONE", last.getValue());
	}

	/**
	 * J5 part 2 as README runs it: ws/Main on the example topology, in its own JVM, prints the
	 * notifications of the run in order and exits at DONE, leaving the RTSM's EPR in epr.file.
	 */
	@Test
	public void wsMainPrintsTheRunsEventsInOrderAndExitsAtDone() throws Exception {
		File dir = new File(LocalGrid.DIR, "wsmain");
		dir.mkdir();
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", new File("target/classes").getAbsolutePath() + File.pathSeparator + new File("target/lib").getAbsolutePath() + "/*",
				"-DX509_USER_PROXY=" + System.getProperty("X509_USER_PROXY"),
				"-DX509_CERT_DIR=" + System.getProperty("X509_CERT_DIR"),
				"nl.ralnotia.vle.rtsm.impl.ws.Main", new File("examples/topology.xml").getAbsolutePath(),
				base.substring(0, base.indexOf("/wsrf/"))).directory(dir).redirectErrorStream(true)
				.redirectOutput(new File(dir, "out.txt")).start();
		// The process gets 60 s. A timeout leaves ended false, and the assertion then fails with
		// the output so far.
		boolean ended = p.waitFor(60, TimeUnit.SECONDS);
		p.destroy();
		String out = new String(Files.readAllBytes(new File(dir, "out.txt").toPath()));
		assertTrue(out, ended && p.exitValue() == 0);
		int running = out.indexOf("Running");
		int received = out.indexOf("Name:         STDOUT\n----------------Value------------------------\nsink: received on input port in: greeting=hello");
		int done = out.indexOf("\nDONE\n");
		// Positions in the output must rise in this order: Set Parameters, Running, the sink's
		// STDOUT value, DONE.
		assertTrue(out, out.indexOf("Set Parameters") < running && running < received && received < done);
		// The output must end with DONE followed by the separator line, which shows Main stopped
		// at DONE and printed nothing after it.
		assertTrue(out, out.endsWith("\nDONE\n=============================================\n"));
		String epr = new String(Files.readAllBytes(new File(dir, "epr.file").toPath()));
		assertTrue(epr, epr.contains("EventRef") && epr.contains(base + "RTSMService") && epr.contains("RTSMKey"));
	}

	@Test
	public void compositeTopologyReachesDone() throws Exception {
		CreateTopologyRTSMRequestElement req = new CreateTopologyRTSMRequestElement();
		// The example composite topology file was written by XMLEncoder. Its decoded TopologyI is
		// turned into the SOAP bean for the request.
		req.setTopology((VLETopology) ((TopologyI) new XMLDecoder(new FileInputStream("examples/composite.xml")).readObject()).getXMLObject());
		EndpointReferenceType epr = new RTSMServiceAddressingLocator().getRTSMFactoryPortTypePort(new URL(base + "RTSMService"))
				.createTopologyRTSM(req).getEndpointReference();
		submit(epr, Tool.getEprByCredential(base + "DelegationFactoryService", LocalGrid.credential()));
		assertEquals("DONE", awaitEnd(epr));
		GetCMRTSMRequestElement cmReq = new GetCMRTSMRequestElement();
		cmReq.setModuleId("comp");
		// The child RTSM of the composite module comp is fetched by module id. It must have its
		// own key and have reached DONE on its own.
		EndpointReferenceType child = new RTSMServiceAddressingLocator().getRTSMPortTypePort(epr).getCMRTSM(cmReq).getEndpointReference();
		assertTrue(child.toString(), !key(child).equals(key(epr)));
		assertEquals("DONE", awaitEnd(child));
	}

	/**
	 * A subscription made over SOAP is stored with the resource; the resource loaded back from its
	 * file in another process notifies the subscriber of the next event its state machine reports.
	 */
	@Test
	public void resourceLoadedBackStillNotifiesItsSubscriber() throws Exception {
		// Notifications arrive on the consumer's listener threads, so the list is synchronized.
		List<EventType> received = Collections.synchronizedList(new ArrayList<EventType>());
		NotificationConsumerManager consumer = NotificationConsumerManager.getInstance();
		consumer.startListening();
		Subscribe request = new Subscribe();
		request.setUseNotify(Boolean.TRUE);
		// Each notification message is deserialized into an EventType. A failure is rethrown
		// unchecked, because the callback cannot throw checked exceptions.
		request.setConsumerReference(consumer.createNotificationConsumer((topic, producer, message) -> {
			try {
				received.add((EventType) ObjectDeserializer.toObject((org.w3c.dom.Element) message, EventType.class));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}));
		TopicExpressionType topic = new TopicExpressionType();
		topic.setDialect("http://docs.oasis-open.org/wsn/2004/06/TopicExpression/Simple");
		topic.setValue(RTSMQNames.EVENT_TOPIC);
		request.setTopicExpression(topic);
		EndpointReferenceType epr = create();
		// The subscription is made over SOAP, so the container process stores it with the
		// resource.
		new WSBaseNotificationServiceAddressingLocator().getNotificationProducerPort(epr).subscribe(request);

		// The home here reads the container's persistence folder and loads the resource the other
		// JVM created, together with its subscription.
		System.setProperty("wsrf.persistence.dir", new File(LocalGrid.DIR, "container").getPath());
		RTSMResourceHome home = new RTSMResourceHome();
		Map<String, String> options = new HashMap<String, String>();
		options.put("resourceKeyName", "{" + RTSMQNames.NS + "}RTSMKey");
		options.put("resourceClass", RTSMResource.class.getName());
		home.configure(options);
		RTSMResource loaded = (RTSMResource) home.find(new SimpleResourceKey(home.getKeyTypeName(), key(epr)));
		// A kill event is fed to the loaded resource directly. The received list is checked right
		// after, with no waiting, for exactly one KILL event whose source is the RTSM key.
		loaded.eventReceived(new KillEvent(key(epr)));
		assertEquals(1, received.size());
		assertEquals("KILL", received.get(0).getName());
		assertEquals(key(epr), received.get(0).getSource());
	}

	private static String key(EndpointReferenceType epr) {
		// The RTSMKey reference property is trimmed because its text may carry surrounding
		// whitespace.
		return epr.getProperties().get(new QName(RTSMQNames.NS, "RTSMKey")).getValue().trim();
	}

	private EndpointReferenceType create() throws Exception {
		CreateTopologyRTSMRequestElement req = new CreateTopologyRTSMRequestElement();
		req.setTopology(topology());
		return new RTSMServiceAddressingLocator().getRTSMFactoryPortTypePort(new URL(base + "RTSMService"))
				.createTopologyRTSM(req).getEndpointReference();
	}

	private static void submit(EndpointReferenceType epr, EndpointReferenceType delegated) throws Exception {
		SubmitRequestElement sub = new SubmitRequestElement();
		sub.setEndpointReference(delegated);
		new RTSMServiceAddressingLocator().getServiceConnectorPortTypePort(epr).submit(sub);
	}

	/**
	 * This sleeps before each poll, so it never queries the status at once. After 30 s it returns
	 * whatever the last status was, and the caller's assertion then shows that value.
	 */
	public static String awaitEnd(EndpointReferenceType epr) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		String s;
		do {
			Thread.sleep(100);
			s = new RTSMServiceAddressingLocator().getRTSMPortTypePort(epr).getStatus(new StatusRequestElement()).getStatus();
		} while (!s.equals("DONE") && !s.equals("FAILED") && System.currentTimeMillis() < end);
		return s;
	}

	/**
	 * Module Source sends its parameter over its output port to module Sink.
	 */
	private VLETopology topology() throws Exception {
		VLEXMLFactory f = GetXMLFactory.get("Axis");
		TopologyI top = f.createTopology();
		top.setRepositoryURI(URI.create("gsiftp://storage.example/home/user/repository"));
		// The fallback URL is used only if base has not yet been set by startContainer.
		top.setRtsmURI(URI.create(base == null ? "http://localhost/wsrf/services/RTSMService" : base + "RTSMService"));
		// The source's only parameter, greeting=hello, is what the sink is expected to print as
		// received on port in.
		top.getModules().add(LocalGrid.atomic(f, "Source", "source", null, "out", "greeting=hello"));
		top.getModules().add(LocalGrid.atomic(f, "Sink", "sink", "in", null));
		ConnectionI c = f.createConnection();
		c.setFrom(port(f, "source", "out"));
		c.setTo(port(f, "sink", "in"));
		top.getConnections().add(c);
		return (VLETopology) top.getXMLObject();
	}

	private static PortDescrI port(VLEXMLFactory f, String id, String name) {
		PortDescrI p = f.createPortDescr();
		p.setInstanceID(id);
		p.setName(name);
		return p;
	}
}
