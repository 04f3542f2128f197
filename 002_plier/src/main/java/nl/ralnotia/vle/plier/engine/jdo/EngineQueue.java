package nl.ralnotia.vle.plier.engine.jdo;

import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import nl.ralnotia.vle.plier.engine.PlierConf;
import nl.ralnotia.vle.plier.exception.JDOPlierException;
import nl.ralnotia.vle.plier.opm.OPMGraph;
import nl.ralnotia.vle.plier.opm.OPMGraphs;

import org.apache.log4j.Logger;

/**
 * Serialized access to the JDO class
 * 
 * This version uses a SynchronousQueue
 * to provide external threads a synchronous
 * access point to a thread that takes care
 * of all JDO operations. Because receiving
 * threads are waiting and a producer component
 * must match its insertions to take operations,
 * only one component must handle the JDO operations
 * to avoid conflicts between JDO operations.
 * 
 */
public class EngineQueue extends Engine {

	// Logger class
	private Logger logger = Logger.getLogger(EngineQueue.class);

	// queue used across different threads to handle JDO operations in an    
	// exclusive fashion
	private final SynchronousQueue<MessageItem> _syncQueue = new SynchronousQueue<MessageItem>();

	// engine that performs the actual JDO operations
	private EngineOnecon _engine;

	// wraps an Engine object to execute the transactions 
	// received in the queue and keeps reading messages
	private JDOProcessor _jdoProcessor;

	// counter used to know if we can shutdown
	private AtomicInteger _clients;

	// used to know if the engine is shutting down
	private AtomicBoolean _shutdown;
	private String _name = "EngineQueue";

	/**
	 * Construct the object and loads the JDO descriptors
	 * 
	 * @throws JDOPlierException
	 */

	public EngineQueue(PlierConf cfg) throws JDOPlierException {
		super(cfg);
		try {
			logger.debug(_name
					+ "(): [loading JDO descriptor (onecon strategy)]");
			// All work goes through this single EngineOnecon. The processor thread starts here and
			// blocks in take() until a planner hands over an item.
			_engine = new EngineOnecon(_config);
			logger.debug(_name + "(): [Creating JDOProcessor]");
			_jdoProcessor = new JDOProcessor(_syncQueue, _engine);
			_jdoProcessor.start();
			// counter of clients
			_clients = new AtomicInteger();
			// used to know if the engine is shutting down
			_shutdown = new AtomicBoolean();
		} catch (Exception e) {
			logger.error(_name + "(): exception caught message="
					+ e.toString());
			throw new JDOPlierException(e.toString());
		}
	}

	/**
	 * Submits a close message to the queue and closes the underlying engine
	 * right away.
	 */
	public void shutdown() throws JDOPlierException {
		// Unlike close(), this closes the engine at once. It does not wait for pending planners or
		// for the processor to take the queued close item.
		super.close();
		// alert to not allow operations after this point
		_shutdown.set(true);
		JDOPlanner end = new JDOPlanner(_syncQueue, "close", null, _clients);
		end.start();
		_engine.close();
		logger.debug(_name + "(): [Engine has disposed all its instances]");
	}

	/**
	 * Call to free up resources such as open file handles, cpu usage... etc.
	 */
	public void close() throws JDOPlierException {
		// alert to not allow operations after this point
		_shutdown.set(true);		
		// _shutdown is set first so the public methods refuse new work. JDOStop then waits for
		// pending planners, queues close and closes the engine on its own thread, so this call
		// returns at once.
		JDOStop end = new JDOStop(_syncQueue, _engine, _clients);
		end.start();
		logger.debug(_name + "(): [Submitted JDOStop]");
	}

	/*************************************************************/
	// PUBLIC STUFF
	/*************************************************************/
	/**
	 * Runs the OQL query sent as parameter
	 * 
	 * @param queryString
	 * @return The vector with all the objects found
	 */
	public Vector runOQLQuery(String queryString) throws JDOPlierException {
		// Read, query and remove skip the queue. They run on the caller's thread against the same
		// EngineOnecon the processor thread uses, which lets one operation in at a time.
		if (_shutdown.get()) {
			String msg = "Unable to perform operation while engine is shutting down.";
			logger.error("storeObject(): exception caught message=" + msg);
			throw new JDOPlierException(msg);
		}	
		// synchronously submit operations
		return _engine.runOQLQuery(queryString);
	}

	/**
	 * Stores the object sent as parameter to the backend.
	 * 
	 * @param obj
	 *            The JDO-enhanced object to be made persistent
	 * @return The object passed in
	 * @throws JDOPlierException
	 */
	public Object storeObject(Object obj) throws JDOPlierException {
		if (_shutdown.get()) {
			String msg = "Unable to perform operation while engine is shutting down.";
			logger.error("storeObject(): exception caught message=" + msg);
			throw new JDOPlierException(msg);
		}		
		// Each sub-graph passes through this method again, so each gets its own planner and its
		// own queued store. Their order of execution is not fixed by the loop order.
		if (obj instanceof OPMGraphs) {
			if (obj != null) {
				// access sub-OPM graph
				Enumeration e = ((OPMGraphs) obj).enumerateOPMGraphs();
				while (e.hasMoreElements()) {
					OPMGraph opm = (OPMGraph) e.nextElement();
					logger.debug("storeObject(): [OPMGraph] id = " + opm.getId());
					// recursive store object
					this.storeObject(opm);
				}
			}
			// end of processing OPMGraphs
			return obj;
		}
		// asynchronously submit operations
		JDOPlanner p = new JDOPlanner(_syncQueue, "store", obj, _clients);
		// The write happens later on the processor thread. The caller gets obj back before it is
		// stored, and a failure there is only logged, never thrown to the caller.
		p.start();
		return obj;
	}

	/**
	 * Updates the object sent as parameter to the backend.
	 * 
	 * @param obj
	 *            The JDO-enhanced object to be made persistent
	 * @return The object passed in
	 * @throws JDOPlierException
	 */
	public Object updateObject(Object obj) throws JDOPlierException {
		if (_shutdown.get()) {
			String msg = "Unable to perform operation while engine is shutting down.";
			logger.error("storeObject(): exception caught message=" + msg);
			throw new JDOPlierException(msg);
		}			
		// If we received an OPMGraphs, then loop over each internal OPMGraph to
		// update
		if (obj instanceof OPMGraphs) {
			if (obj != null) {
				// access sub-OPM graph
				Enumeration e = ((OPMGraphs) obj).enumerateOPMGraphs();
				while (e.hasMoreElements()) {
					OPMGraph opm = (OPMGraph) e.nextElement();
					logger.debug("updateObject(): [OPMGraph] id = " + opm.getId());
					// recursive update object
					this.updateObject(opm);
				}
			}
			// end of processing OPMGraphs
			return obj;
		}
		// asynchronously submit operations
		JDOPlanner p = new JDOPlanner(_syncQueue, "update", obj, _clients);
		// As with store, the update runs later and its errors do not reach this caller.
		p.start();
		return obj;
	}

	/**
	 * Reads an object from the backend
	 * 
	 * @param type
	 *            is the class of the object we want to read
	 * @param identity
	 *            the object ID
	 * @return The object read
	 */
	public Object readObject(Class type, Object identity)
			throws JDOPlierException {
		if (_shutdown.get()) {
			String msg = "Unable to perform operation while engine is shutting down.";
			logger.error("storeObject(): exception caught message=" + msg);
			throw new JDOPlierException(msg);
		}		
		// synchronously submit operations
		return _engine.readObject(type, identity);
	}

	/**
	 * Removes an object from the backend
	 * 
	 * @param type
	 *            is the class of the object we want to delete
	 * @param identity
	 *            the object ID
	 */
	public void removeObject(Class type, Object identity)
			throws JDOPlierException {
		if (_shutdown.get()) {
			String msg = "Unable to perform operation while engine is shutting down.";
			logger.error("storeObject(): exception caught message=" + msg);
			throw new JDOPlierException(msg);
		}		
		// synchronously submit operations		
		_engine.removeObject(type, identity);
	}

	/*************************************************************/
	// INNERCLASSES
	/*************************************************************/

	/**
	 * Message container
	 * 
	 * The operations are:
	 * 
	 * STORE UPDATE READ QUERY CLOSE
	 * 
	 */
	private static class MessageItem {
		/**
		 * message selects the operation in JDOProcessor; object is null for close.
		 */
		private final String message;
		private final Object object;

		public MessageItem(String message, Object object) {
			this.message = message;
			this.object = object;
		}

		public String getMessage() {
			return message;
		}

		public Object getObject() {
			return object;
		}

		public String toString() {
			return message;
		}
	}

	// Thread used to submit operations to the queue
	// most of these threads could be waiting for
	// the second thread (the one that executes the 
	// actual JDO operation)
	private static class JDOPlanner extends Thread {
		// Logger class
		private Logger logger = Logger.getLogger(EngineQueue.class);

		private final SynchronousQueue<MessageItem> _queue;
		// JDO operation to run
		private MessageItem _item = null;
		private AtomicInteger _counter;

		public JDOPlanner(SynchronousQueue<MessageItem> queue, String message,
				Object object, AtomicInteger counter) {
			// The counter counts planners whose item has not yet been handed over: it is raised
			// here and lowered at the end of run(). Its value also numbers the thread name, e.g. a
			// third pending store becomes JDOPlanner_STORE3.
			_counter = counter;
			// internal name used also for debugging purposes
			setName("JDOPlanner_" + message.toUpperCase()
					+ _counter.incrementAndGet());
			// the synchronous queue
			_queue = queue;
			// set the operation we will execute
			_item = new MessageItem(message, object);
			logger.debug(getName() + ": [created]");
		}

		// main thread loop
		public void run() {
			boolean end = false;
			// repeat until the item has been handed over or the thread is
			// interrupted; _queue.put() blocks until JDOProcessor takes it
			while (!Thread.currentThread().isInterrupted() & !end) {
				try {
					logger.debug(getName() + ": [trying operation : "
							+ _item.toString() + ")]");
					// this is going to block thread until another one takes the
					// object away
					_queue.put(_item);
					logger.debug(getName() + ": [accepted operation : "
							+ _item.toString() + ")]");
					// used to end the thread life cycle
					end = true;
				} catch (InterruptedException inte) {
					// Restoring the interrupt flag ends the loop. The item is then dropped, but
					// the counter is still lowered.
					Thread.currentThread().interrupt();
				}
			}
			_counter.decrementAndGet();
			logger.debug(getName() + ": [finish]");
		}
	}

	// This is the only thread that operates JDO,
	// that makes the whole processing synchronous.
	//
	// It will be always blocked because it will be waiting
	// in the take() operation.
	private static class JDOProcessor extends Thread {
		private final SynchronousQueue<MessageItem> _queue;
		private Engine _engine;
		// Logger class
		private Logger logger = Logger.getLogger(EngineQueue.class);

		public JDOProcessor(SynchronousQueue<MessageItem> queue, Engine engine) {
			setName("JDOProcessor" + this.getId());
			_queue = queue;
			_engine = engine;
			logger.debug(getName() + ": [created]");

		}

		// main thread loop
		public void run() {
			boolean end = false;
			while (!Thread.currentThread().isInterrupted() & !end) {
				MessageItem item = null;
				try {
					// get one element from the queue
					item = _queue.take();

					// Dispatch uses contains(), so the branch order decides which operation runs
					// for a message containing several names. An unmatched message is ignored.
					logger.debug(getName() + ": [executing = "
							+ item.toString() + "]");
					// select the operation by its message name
					if (item.getMessage().contains("store")) {
						_engine.storeObject(item.getObject());
					} else if (item.getMessage().contains("update")) {
						_engine.updateObject(item.getObject());
					} else if (item.getMessage().contains("read")) {
						throw (new JDOPlierException("Not yet implemented"));
					} else if (item.getMessage().contains("query")) {
						throw (new JDOPlierException("Not yet implemented"));
					} else if (item.getMessage().contains("query")) {
						throw (new JDOPlierException("Not yet implemented"));
					} else if (item.getMessage().contains("close")) {
						// close only ends this loop; the engine itself is closed by JDOStop or
						// shutdown().
						end = true;
					}
				} catch (InterruptedException inte) {
					// keep on
					Thread.currentThread().interrupt();
				} catch (JDOPlierException jdoError) {
					// A failed item is only logged; the loop goes on taking further items.
					logger.error("JDOProcessor(): exception caught message="
							+ jdoError.toString());
				}
			}
			logger.debug(getName() + ": [finish]");
		}
	}

	private static class JDOStop extends Thread {
		// Logger class
		private Logger logger = Logger.getLogger(EngineQueue.class);
		private final SynchronousQueue<MessageItem> _queue;
		private EngineOnecon _engine;
		private AtomicInteger _clients;

		public JDOStop(SynchronousQueue<MessageItem> queue, EngineOnecon engine,
				AtomicInteger clients) {
			setName("JDOStop" + this.getId());
			_queue = queue;
			_engine = engine;
			_clients = clients;
			logger.debug(getName() + ": [created]");
		}

		public void run() {
			// Close is queued only once no planner still holds an item.
			while (_clients.get() != 0) {
				Thread.yield();
			}
			JDOPlanner end = new JDOPlanner(_queue, "close", null, _clients);
			end.start();
			// the processor takes close only after its last item is done; then
			// delay a while before closing the JDO connection
			// as other threads could be in a JDO operation
			// this should do a final cleaning
			try {
				end.join();
				sleep(750);
			} catch (InterruptedException ex) {
			}
			// A failure to close is only logged, since no caller waits on this thread.
			try {
				_engine.close();
			} catch (JDOPlierException e) {
				logger.error("EngineQueue(): exception caught message="
						+ e.toString());
			}
			logger.debug(getName() + ": [finish]");
		}

	}

}
