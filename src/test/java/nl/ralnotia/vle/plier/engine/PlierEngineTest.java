/*
 * Stores generated OPM graphs through a PlierEngine opened before each test and closed after it,
 * finds them with an OQL query on the graph id, and checks XML conversion, update and removal.
 * Each test gives its graph an id ending in System.nanoTime() so earlier runs on the same database
 * never match, and removes what it stored.
 */
package nl.ralnotia.vle.plier.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import nl.ralnotia.vle.plier.exception.JDOPlierException;
import nl.ralnotia.vle.plier.opm.OPMGraph;

import org.junit.After;
import org.junit.Before;

/**
 * J8 on the database that 002_plier/db/setup.sh prepares, through the strategy plier.properties names.
 */
public class PlierEngineTest {

	private PlierEngine engine;

	@Before
	public void open() throws Exception {
		engine = new PlierEngine();
	}

	@After
	public void close() throws Exception {
		engine.close();
	}

	/**
	 * Every graph whose id equals the argument; the id is placed between double quotes inside the
	 * query text.
	 */
	private Vector graphs(String id) throws Exception {
		return engine.runOQLQuery("SELECT o FROM nl.ralnotia.vle.plier.opm.OPMGraph o WHERE o.id = \"" + id + "\"");
	}

	@org.junit.Test
	public void storedGraphIsFoundByIdAndTurnsIntoXmlAndBack() throws Exception {
		String id = "J8 " + System.nanoTime();
		engine.storeObject(new Test(engine, null).createOPMGraph(id));

		Vector found = graphs(id);
		assertEquals(1, found.size());
		OPMGraph graph = (OPMGraph) found.get(0);
		String xml = engine.toXML(graph);
		assertTrue(xml, xml.contains("<process id=\"p5\">"));
		assertTrue(xml, xml.contains("<value>http://process.org/cons</value>"));
		assertTrue(xml, xml.contains("<artifact id=\"a6\">"));
		assertTrue(xml, xml.contains("<used cause=\"a6\" effect=\"p5\">"));
		assertTrue(xml, xml.contains("<wasGeneratedBy cause=\"p5\" effect=\"a2\">"));
		assertTrue(xml, xml.contains("<role>pair</role>"));

		// Parsing the XML back must give the same id and the full graph: 5 processes, 6 artifacts,
		// 12 causal dependencies and 10 events.
		OPMGraph back = (OPMGraph) engine.toObject(xml);
		assertEquals(id, back.getId());
		assertEquals(5, back.getProcessList().size());
		assertEquals(6, back.getArtifactList().size());
		assertEquals(12, back.getCausalDependencyList().size());
		assertEquals(10, back.getEventList().size());

		engine.removeObject(OPMGraph.class, graph.getDbid());
	}

	@org.junit.Test
	public void updateLeavesOneGraphAndRemoveDeletesIt() throws Exception {
		String id = "J8 update " + System.nanoTime();
		OPMGraph graph = new Test(engine, null).createOPMGraph(id);
		engine.storeObject(graph);
		engine.updateObject(graph);

		Vector found = graphs(id);
		assertEquals(1, found.size());
		int dbid = ((OPMGraph) found.get(0)).getDbid();
		// After store then update, the query still finds one graph, but its dbid differs from the
		// one held by the stored object.
		assertNotEquals(graph.getDbid(), dbid);

		engine.removeObject(OPMGraph.class, dbid);
		assertEquals(0, graphs(id).size());
		// Reading a removed dbid must fail with a JDOPlierException whose message names
		// ObjectNotFoundException.
		try {
			engine.readObject(OPMGraph.class, dbid);
			fail("read a removed graph");
		} catch (JDOPlierException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("ObjectNotFoundException"));
		}
	}
}
