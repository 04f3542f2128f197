package nl.ralnotia.vle.plier.opm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import nl.ralnotia.vle.plier.event.Event;

import org.junit.Test;

public class OPMGraphTest {

	@Test
	public void newCopyPointsAtTheCopy() throws Exception {
		OPMGraph source = new nl.ralnotia.vle.plier.engine.Test(null, null).createOPMGraph("copy");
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
		assertNotSame(source.getCausalDependencyList().get(0).getUsed(), copy.getCausalDependencyList().get(0).getUsed());
	}
}
