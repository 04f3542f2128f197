/*
 * Runs each storage strategy, EngineOnecon, EngineMaxcon and EngineQueue, against the database:
 * each test stores a generated graph, finds it by id with an OQL query, removes it and closes the
 * engine. The queue tests also wait for the queue's threads, found by name prefix, to end after
 * close.
 */
package nl.ralnotia.vle.plier.engine.jdo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import nl.ralnotia.vle.plier.engine.PlierConf;
import nl.ralnotia.vle.plier.opm.OPMGraph;

import org.junit.Test;

/**
 * Each strategy stores a graph and finds it again, whichever strategy plier.properties names.
 */
public class StrategyTest {

	private static String query(String id) {
		return "SELECT o FROM nl.ralnotia.vle.plier.opm.OPMGraph o WHERE o.id = \"" + id + "\"";
	}

	private static OPMGraph graph(String id) throws Exception {
		return new nl.ralnotia.vle.plier.engine.Test(null, null).createOPMGraph(id);
	}

	private static void storeAndQuery(Engine engine) throws Exception {
		// Prefixing the id with the engine class name and a nanosecond clock keeps strategies and
		// runs from matching each other's graphs.
		String id = engine.getClass().getSimpleName() + " " + System.nanoTime();
		engine.storeObject(graph(id));
		Vector found = engine.runOQLQuery(query(id));
		assertEquals(1, found.size());
		engine.removeObject(OPMGraph.class, ((OPMGraph) found.get(0)).getDbid());
		engine.close();
	}

	@Test
	public void oneconStoresAndQueries() throws Exception {
		storeAndQuery(new EngineOnecon(new PlierConf()));
	}

	@Test
	public void maxconStoresAndQueries() throws Exception {
		storeAndQuery(new EngineMaxcon(new PlierConf()));
	}

	@Test
	public void queueStoresAndQueries() throws Exception {
		EngineQueue queue = new EngineQueue(new PlierConf());
		// the queue stores on its own thread while this one queries through the same connection
		String id = "EngineQueue " + System.nanoTime();
		queue.storeObject(graph(id));
		// Polls every 10 ms for up to 30 s; after that the assertion below fails if the graph
		// never appeared.
		long end = System.currentTimeMillis() + 30000;
		while (queue.runOQLQuery(query(id)).isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}

		Vector found = queue.runOQLQuery(query(id));
		assertEquals(1, found.size());
		queue.removeObject(OPMGraph.class, ((OPMGraph) found.get(0)).getDbid());
		queue.close();
		awaitEnd("JDOStop", "JDOProcessor");
	}

	private static void awaitEnd(String... names) throws Exception {
		// Joins each live thread whose name starts with a given prefix for up to 10 s and requires
		// it to be dead; with no such thread it passes at once.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			for (String name : names) {
				if (t.getName().startsWith(name)) {
					t.join(10000);
					assertTrue(t.getName(), !t.isAlive());
				}
			}
		}
	}

	@Test
	public void queueGoesOnAfterAFailedStoreAndClosesAfterTheLastStore() throws Exception {
		EngineQueue queue = new EngineQueue(new PlierConf());
		queue.storeObject("not a graph");
		// the failing store has reached the processor once its planner has ended
		awaitEnd("JDOPlanner");
		String id = "EngineQueue after a failure " + System.nanoTime();
		queue.storeObject(graph(id));
		queue.close();
		awaitEnd("JDOStop", "JDOProcessor");

		// A separate EngineOnecon checks the database directly, so finding the graph shows the
		// queue went on after the failed store and that close waited for the last one.
		EngineOnecon watcher = new EngineOnecon(new PlierConf());
		Vector found = watcher.runOQLQuery(query(id));
		assertEquals(1, found.size());
		watcher.removeObject(OPMGraph.class, ((OPMGraph) found.get(0)).getDbid());
		watcher.close();
	}
}
