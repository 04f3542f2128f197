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
		// the queue stores on its own thread; a second connection waits for the graph to land
		EngineOnecon watcher = new EngineOnecon(new PlierConf());
		String id = "EngineQueue " + System.nanoTime();
		queue.storeObject(graph(id));
		long end = System.currentTimeMillis() + 30000;
		while (watcher.runOQLQuery(query(id)).isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		watcher.close();

		Vector found = queue.runOQLQuery(query(id));
		assertEquals(1, found.size());
		queue.removeObject(OPMGraph.class, ((OPMGraph) found.get(0)).getDbid());
		queue.close();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().startsWith("JDOStop") || t.getName().startsWith("JDOProcessor")) {
				t.join(10000);
				assertTrue(t.getName(), !t.isAlive());
			}
		}
	}
}
