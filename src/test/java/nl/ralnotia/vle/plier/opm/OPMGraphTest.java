/*
 * Checks OPM graph copying and list accessors without a database. The copy test builds a graph
 * with engine Test, sets inverse relations, and requires every account, agent, artifact, process,
 * event and dependency of the copy to point back at the copy while the source keeps its own links.
 * The other tests cover removing related accounts by id and by index, and setters handed the very
 * vector their getter returned.
 */
package nl.ralnotia.vle.plier.opm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import nl.ralnotia.vle.plier.event.Event;
import nl.ralnotia.vle.plier.event.Events;

import org.junit.Test;

public class OPMGraphTest {

	@Test
	public void newCopyPointsAtTheCopy() throws Exception {
		OPMGraph source = new nl.ralnotia.vle.plier.engine.Test(null, null).createOPMGraph("copy");
		// Sets the links checked below, such as a process pointing at its graph; the source must
		// keep them after copying.
		source.SetInverseRelations();
		OPMGraph copy = source.newCopy();

		assertEquals("copy", copy.getId());
		assertEquals(source.getProcessList().size(), copy.getProcessList().size());
		assertEquals(source.getCausalDependencyList().size(), copy.getCausalDependencyList().size());
		for (Account a : copy.getAccountList()) {
			assertSame(copy, a.getGraph());
		}
		for (Agent a : copy.getAgentList()) {
			assertSame(copy, a.getGraph());
		}
		for (Artifact a : copy.getArtifactList()) {
			assertSame(copy, a.getGraph());
		}
		// Process resolves to this package's class, not java.lang.Process, since types of the same
		// package shadow java.lang.
		for (Process p : copy.getProcessList()) {
			assertSame(copy, p.getGraph());
		}
		for (Event e : copy.getEventList()) {
			assertSame(copy, e.getGraph());
		}
		for (CausalDependency d : copy.getCausalDependencyList()) {
			assertSame(copy, d.getGraph());
		}
		Process first = source.getProcessList().get(0);
		Process copied = copy.getProcessList().get(0);
		assertNotSame(first, copied);
		assertSame(source, first.getGraph());
		assertEquals(first.getRelatedEvent().size(), copied.getRelatedEvent().size());
		// The first dependency's used end must be a new object in the copy, not shared with the
		// source.
		assertNotSame(source.getCausalDependencyList().get(0).getUsed(), copy.getCausalDependencyList().get(0).getUsed());
		// A new Event with no description copies to one whose description is still null.
		assertNull(new Event().getNewCopy().getDescription());
	}

	@Test
	public void relatedAccountsAreRemovedByIdAndByIndex() {
		Agent agent = new Agent();
		Artifact artifact = new Artifact();
		WasGeneratedBy generated = new WasGeneratedBy();
		WasTriggeredBy triggered = new WasTriggeredBy();
		for (String id : new String[] {"orange", "green"}) {
			agent.addRelatedAccount(id);
			artifact.addRelatedAccount(id);
			generated.addRelatedAccount(id);
			triggered.addRelatedAccount(id);
		}
		// Each of the four types holds orange then green; removing orange by id leaves green at
		// index 0, which removeRelatedAccountAt returns, so every count ends at 0.
		assertTrue(agent.removeRelatedAccount("orange"));
		assertTrue(artifact.removeRelatedAccount("orange"));
		assertTrue(generated.removeRelatedAccount("orange"));
		assertTrue(triggered.removeRelatedAccount("orange"));
		assertEquals("green", agent.removeRelatedAccountAt(0));
		assertEquals("green", artifact.removeRelatedAccountAt(0));
		assertEquals("green", generated.removeRelatedAccountAt(0));
		assertEquals("green", triggered.removeRelatedAccountAt(0));
		assertEquals(0, agent.getRelatedAccountCount() + artifact.getRelatedAccountCount()
				+ generated.getRelatedAccountCount() + triggered.getRelatedAccountCount());
	}

	@Test
	public void vectorFromTheGetterPassedBackKeepsItsEntries() throws Exception {
		Events events = new Events();
		events.addEvent(new Event());
		events.setEvent(events.getEventVector());
		assertEquals(1, events.getEventCount());
		OPMGraphs graphs = new OPMGraphs();
		graphs.addOPMGraph(new OPMGraph());
		graphs.setOPMGraph(graphs.getOPMGraphVector());
		assertEquals(1, graphs.getOPMGraphCount());
		WasGeneratedBy generated = new WasGeneratedBy();
		generated.addRelatedAccount("orange");
		generated.setRelatedAccount(generated.getRelatedAccountVector());
		assertEquals(1, generated.getRelatedAccountCount());
		WasTriggeredBy triggered = new WasTriggeredBy();
		triggered.addRelatedAccount("orange");
		triggered.setRelatedAccount(triggered.getRelatedAccountVector());
		assertEquals(1, triggered.getRelatedAccountCount());
	}
}
