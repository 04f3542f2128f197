/*
 * Runs topologies through the local RTSM and checks how they end. One test starts local Main in a
 * child JVM and reads its console. The other tests build topologies with the Axis factory, submit
 * them in this JVM through ServiceLocal, and wait on the state machine found by the resource's
 * uuid. Module output is checked in the printed text, in LocalGrid.OUT, or in a log file written
 * by shell scripts that start module.AtomicModule. The gram.repository system property is set and
 * cleared by submit around each in-process run.
 */
package nl.ralnotia.vle.rtsm.impl.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.file.Files;

import nl.ralnotia.vle.rtsm.RTSMSM;
import nl.ralnotia.vle.rtsm.state.StateA;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.CompositeModuleI;
import nl.ralnotia.vle.wfd.CompositeModuleInputPortI;
import nl.ralnotia.vle.wfd.CompositeModuleParameterI;
import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.GetXMLFactory;
import nl.ralnotia.vle.wfd.ParameterDescrI;
import nl.ralnotia.vle.wfd.PortDescrI;
import nl.ralnotia.vle.wfd.TopologyI;
import nl.ralnotia.vle.wfd.VLEXMLFactory;

import org.junit.Test;

public class LocalRTSMTest {

	/**
	 * Every topology submitted here carries this repository URI, but submit takes the module
	 * executables from the folder it puts in gram.repository.
	 */
	static final URI REPOSITORY = URI.create("gsiftp://storage.example/home/user/repository");

	static {
		// Reading a static member makes LocalGrid initialize when this class loads, before any
		// test uses it.
		LocalGrid.OUT.length();
	}

	/**
	 * J4 as README runs it: local/Main on the example topology, in its own JVM.
	 */
	@Test
	public void twoConnectedModulesReachDoneAndDataCrosses() throws Exception {
		// The classpath is relative to the working directory, so the test must run from the
		// project root. The X509 settings are copied from this JVM's system properties.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", "target/classes" + File.pathSeparator + "target/lib/*",
				"-Dvlerpcport=" + LocalGrid.freePort(), "-Dgram.repository=examples/repository",
				"-DX509_USER_PROXY=" + System.getProperty("X509_USER_PROXY"),
				"-DX509_CERT_DIR=" + System.getProperty("X509_CERT_DIR"),
				"nl.ralnotia.vle.rtsm.impl.local.Main", "examples/topology.xml").redirectErrorStream(true).start();
		StringBuilder out = new StringBuilder();
		String end = null;
		// After 60 s the child is destroyed, so its output stream closes and the blocking readLine
		// below returns null instead of hanging the test.
		Thread watchdog = new Thread(() -> {
			try {
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				return;
			}
			p.destroy();
		});
		watchdog.start();
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			// Reading stops at the first line that is exactly DONE or FAILED. If the stream ends
			// first, end stays null and the assertion below fails with the whole output.
			while (end == null && (line = r.readLine()) != null) {
				out.append(line).append('\n');
				end = line.equals("DONE") || line.equals("FAILED") ? line : null;
			}
		} finally {
			// Interrupting the watchdog ends its sleep, so it returns without calling destroy a
			// second time.
			watchdog.interrupt();
			p.destroy();
		}
		assertEquals(out.toString(), "DONE", end);
		assertTrue(out.toString(), out.toString().contains("sink: received on input port in: greeting=hello"));
		assertTrue(out.toString(), out.toString().contains("sink: parameter DEFAULT:label = printer"));
	}

	@Test
	public void compositeTopologyReachesDoneThroughChildRtsm() throws Exception {
		VLEXMLFactory f = GetXMLFactory.get("Axis");
		TopologyI inner = f.createTopology();
		inner.setRepositoryURI(REPOSITORY);
		// The inner sink starts with label=inner; the composite parameter below must override this
		// to outer, as the assertion after the run expects.
		inner.getModules().add(LocalGrid.atomic(f, "Sink", "csink", "in", null, "label=inner"));
		CompositeModuleI cm = f.createCompositeModule();
		cm.setName("Composite");
		cm.setInstanceID("comp");
		cm.setTopology(inner);
		CompositeModuleInputPortI cin = f.createCompositeModuleInputPort();
		cin.setName("cin");
		// The composite's port cin forwards to port in of csink inside the inner topology.
		cin.setRealPort(port(f, "csink", "in"));
		cm.getInputPorts().add(cin);
		CompositeModuleParameterI cp = f.createCompositeModuleParameter();
		cp.setName("clabel");
		cp.setValue("outer");
		ParameterDescrI real = f.createParameterDescr();
		real.setInstanceID("csink");
		real.setName("label");
		cp.setRealParameter(real);
		cm.getParameters().add(cp);

		TopologyI top = f.createTopology();
		top.getModules().add(LocalGrid.atomic(f, "Source", "csource", null, "out", "greeting=composite"));
		top.getModules().add(cm);
		// The outer connection targets the composite's own port name cin and instance comp, not
		// csink directly.
		top.getConnections().add(connection(f, "csource", "out", "comp", "cin"));

		assertEquals(StateA.State.DONE, submit(top, new File("examples/repository")));
		assertTrue(LocalGrid.OUT.toString().contains("csink: parameter DEFAULT:label = outer"));
		assertTrue(LocalGrid.OUT.toString().contains("csink: received on input port in: greeting=composite"));
	}

	@Test
	public void failingModuleEndsInFailedAndOthersGetKill() throws Exception {
		File repo = new File(LocalGrid.DIR, "failing");
		repo.mkdir();
		File log = new File(repo, "good.log");
		// exec replaces the shell with the java process. The "$@" forwards the arguments the RTSM
		// passes, which end with connector host, port, rtsm id and module id.
		String java = "exec java -cp '" + new File("target/classes").getAbsolutePath() + "' module.AtomicModule ";
		script(new File(repo, "Good"), java + "\"$@\" >> '" + log.getPath() + "'");
		// The Fail module exits with status 1 on its first SET_PARAMETER instead of answering,
		// which should drive the whole run to FAILED.
		script(new File(repo, "Fail"), java + "--fail-at SET_PARAMETER \"$@\"");
		VLEXMLFactory f = GetXMLFactory.get("Axis");
		TopologyI top = f.createTopology();
		top.getModules().add(LocalGrid.atomic(f, "Good", "good1", null, "out", "x=1"));
		top.getModules().add(LocalGrid.atomic(f, "Good", "good2", "in", null, "y=2"));
		top.getModules().add(LocalGrid.atomic(f, "Fail", "fail", null, null, "z=3"));
		top.getConnections().add(connection(f, "good1", "out", "good2", "in"));

		assertEquals(StateA.State.FAILED, submit(top, repo));
		long end = System.currentTimeMillis() + 10000;
		String killed = "";
		// The good modules print their kill lines only after the run has already ended, so the log
		// is polled every 100 ms for up to 10 s until both appear.
		while (System.currentTimeMillis() < end && !(killed.contains("good1: killed") && killed.contains("good2: killed"))) {
			Thread.sleep(100);
			killed = new String(Files.readAllBytes(log.toPath()));
		}
		assertTrue(killed, killed.contains("good1: killed") && killed.contains("good2: killed"));
	}

	/**
	 * Submits as local/Main does, with the module executables taken from the folder repo.
	 */
	private static StateA.State submit(TopologyI top, File repo) throws Exception {
		System.setProperty("gram.repository", repo.getAbsolutePath());
		top.setRepositoryURI(REPOSITORY);
		ResourceLocal res = (ResourceLocal) ServiceLocal.getFactoryPortType().createTopologyRTSM(top);
		// The state machine is looked up before submitting, so awaitEnd watches the same instance
		// the submit drives.
		RTSMSM rtsm = StateA.getRtsmByUuid(res.uuid);
		ServiceLocal.getRTSMChildIPortType().submit(res, LocalGrid.credential());
		// This waits up to 30 s for the run to end.
		StateA.State s = LocalGrid.awaitEnd(rtsm, 30000);
		System.clearProperty("gram.repository");
		return s;
	}

	private static void script(File f, String command) throws Exception {
		Files.write(f.toPath(), ("#!/bin/sh\n" + command + "\n").getBytes());
		f.setExecutable(true);
	}

	private static PortDescrI port(VLEXMLFactory f, String id, String name) {
		PortDescrI p = f.createPortDescr();
		p.setInstanceID(id);
		p.setName(name);
		return p;
	}

	private static ConnectionI connection(VLEXMLFactory f, String fromId, String from, String toId, String to) {
		ConnectionI c = f.createConnection();
		c.setFrom(port(f, fromId, from));
		c.setTo(port(f, toId, to));
		return c;
	}
}
