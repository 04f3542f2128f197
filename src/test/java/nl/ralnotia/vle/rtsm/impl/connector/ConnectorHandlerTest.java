/*
 * Drives the connector with its line protocol over a socket on GlobalConstant.CONNECTOR_PORT and
 * checks the events an RTSMSM over one probe module hands to its callback. Each message is a
 * request id, a command and its arguments, one per line, ended by a blank line; a module registers
 * with the RTSM's uuid before posting. Events are collected in a queue and read back by type.
 */
package nl.ralnotia.vle.rtsm.impl.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import nl.ralnotia.vle.rtsm.ConnectorModuleI;
import nl.ralnotia.vle.rtsm.EventCallback;
import nl.ralnotia.vle.rtsm.GlobalConstant;
import nl.ralnotia.vle.rtsm.RTSMSM;
import nl.ralnotia.vle.rtsm.event.EventA;
import nl.ralnotia.vle.rtsm.event.ExecutionFinishedEvent;
import nl.ralnotia.vle.rtsm.event.ParameterChangedEvent;
import nl.ralnotia.vle.rtsm.event.VncConnectEvent;
import nl.ralnotia.vle.rtsm.impl.local.LocalGrid;
import nl.ralnotia.vle.rtsm.state.StateA;
import nl.ralnotia.vle.wfd.GetXMLFactory;
import nl.ralnotia.vle.wfd.TopologyI;
import nl.ralnotia.vle.wfd.VLEXMLFactory;

import org.junit.Test;

public class ConnectorHandlerTest {

	static {
		// Touching LocalGrid runs its static setup first, which sets the connector port property
		// before GlobalConstant is loaded.
		LocalGrid.OUT.length();
	}

	@Test
	public void parameterChangedAndFinishedExecutionArePostedAndAcknowledged() throws Exception {
		BlockingQueue<EventA> events = new LinkedBlockingQueue<EventA>();
		String uuid = probeRtsm(events, "p=1");
		try (Socket s = new Socket("localhost", GlobalConstant.CONNECTOR_PORT)) {
			s.setSoTimeout(10000);
			OutputStream out = s.getOutputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
			// Registers instance probe under the RTSM's uuid; the later commands on this socket
			// act for that module.
			out.write(("r1\nREGISTER_MODULE\n" + uuid + "\nprobe\n\n").getBytes());
			assertResult(in, "r1");
			// Namespace DEFAULT, parameter p, value 7 and time stamp 1000 ms; the event must carry
			// these plus the module's instance ID and name.
			out.write("c1\nPARAMETER_CHANGED\nDEFAULT\np\n7\n1000\n\n".getBytes());
			assertResult(in, "c1");
			out.write("f1\nFINISHED_EXECUTION\n2000\n\n".getBytes());
			assertResult(in, "f1");
		}
		ParameterChangedEvent pc = (ParameterChangedEvent) next(events, EventA.EventType.PARAMETER_CHANGED);
		assertEquals("probe 7 p DEFAULT Probe", pc.moduleId + " " + pc.parameterValue + " " + pc.parameterName + " "
				+ pc.parameterNS + " " + pc.moduleName);
		assertEquals(new Date(1000), pc.parameterChangedDateStamp);
		ExecutionFinishedEvent ef = (ExecutionFinishedEvent) next(events, EventA.EventType.EXECUTION_FINISHED);
		assertEquals("probe", ef.moduleId);
		assertEquals(new Date(2000), ef.executionFinishedEventDateStamp);
	}

	/**
	 * A VNC event for a module not (or no longer) in the connector map fails in its handling; the
	 * shared event thread goes on with the next event.
	 */
	@Test
	public void eventThreadGoesOnAfterAVncEventForAnUnknownModule() throws Exception {
		BlockingQueue<EventA> events = new LinkedBlockingQueue<EventA>();
		String uuid = probeRtsm(events);
		// Neither gone nor gone2 is a registered module, so the first event's handling fails; the
		// second still reaching the callback shows the event thread survived.
		StateA.postEvent(new VncConnectEvent(uuid, "Gone", "gone", new ConnectorModuleI.URL()));
		StateA.postEvent(new VncConnectEvent(uuid, "Gone", "gone2", new ConnectorModuleI.URL()));
		assertEquals("gone", ((VncConnectEvent) next(events, EventA.EventType.VNC)).moduleID);
		assertNotNull(next(events, EventA.EventType.VNC));
	}

	/**
	 * Makes an RTSM over one module, probe, with the given parameters, whose events go to events;
	 * answers the RTSM's uuid.
	 */
	private static String probeRtsm(final BlockingQueue<EventA> events, String... parameters) throws Exception {
		VLEXMLFactory f = GetXMLFactory.get("Axis");
		TopologyI top = f.createTopology();
		top.getModules().add(LocalGrid.atomic(f, "Probe", "probe", null, null, parameters));
		// The callback queues every event and ignores state changes.
		RTSMSM rtsm = new RTSMSM(top, new EventCallback() {
			public void eventReceived(EventA event) {
				events.add(event);
			}

			public void stateChanged(StateA state) {
			}
		});
		String uuid = UUID.randomUUID().toString();
		rtsm.setRtsmUUID(uuid);
		return uuid;
	}

	/**
	 * Reads messages, passing over the RTSM's own requests, until the reply to uuid.
	 */
	private static void assertResult(BufferedReader in, String uuid) throws Exception {
		List<String> msg = new ArrayList<String>();
		// Messages are read whole up to a blank line, and any whose first line is not uuid, such
		// as a request from the RTSM, is skipped.
		while (msg.isEmpty() || !msg.get(0).equals(uuid)) {
			msg.clear();
			String l;
			// Blank lines before a message's first line are passed over; the first blank after it
			// ends the message.
			while (!(l = in.readLine()).isEmpty() || msg.isEmpty()) {
				if (!l.isEmpty()) {
					msg.add(l);
				}
			}
		}
		// A success reply is the three lines uuid, RESULT and SUCCESS.
		assertEquals(uuid + " RESULT SUCCESS", String.join(" ", msg));
	}

	private static EventA next(BlockingQueue<EventA> events, EventA.EventType type) throws InterruptedException {
		EventA e;
		do {
			// Events of other types are dropped; the result is null once 10 s pass with no event
			// at all.
			e = events.poll(10, TimeUnit.SECONDS);
		} while (e != null && e.type != type);
		return e;
	}
}
