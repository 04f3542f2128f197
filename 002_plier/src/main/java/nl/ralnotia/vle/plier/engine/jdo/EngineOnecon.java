package nl.ralnotia.vle.plier.engine.jdo;

import java.util.Enumeration;
import java.util.Vector;

import nl.ralnotia.vle.plier.engine.PlierConf;
import nl.ralnotia.vle.plier.exception.JDOPlierException;
import nl.ralnotia.vle.plier.opm.OPMGraph;
import nl.ralnotia.vle.plier.opm.OPMGraphs;

import org.apache.log4j.Logger;

/**
 * Serialized access to the JDO class
 * 
 * This version uses only one
 * PersistenceManagerFactory (PMF), One 
 * PersistenceManagerFactory has only one connection and 
 * works fine when no many users will access it.
 * Threads sharing it take turns, one operation at a time.
 * 
 */
public class EngineOnecon extends Engine {
	private Logger logger = Logger.getLogger(EngineOnecon.class);
	private PlierJDODriver _jdodriver = null;
	private final String _name = "EngineOnecon";

	/**
	 * Construct the object and loads the JDO descriptors
	 * 
	 * @throws JDOPlierException
	 */
	public EngineOnecon(PlierConf cfg) throws JDOPlierException {
		super(cfg);
		// Any failure while building or connecting the driver is rethrown as a JDOPlierException
		// that keeps only the original toString(), so no engine is returned.
		try {
			logger.debug(_name
					+ "(): [loading JDO descriptor (onecon strategy)]");
			_jdodriver = new PlierJDODriver(_config);
			_jdodriver.connect();
		} catch (Exception e) {
			logger.error(_name + "(): exception caught message="
					+ e.toString());
			throw new JDOPlierException(e.toString());
		}
	}

	/**
	 * Call to free up resources such as open file handles, cpu usage... etc.
	 */
	public synchronized void close() throws JDOPlierException {
		super.close();
		// Setting the driver to null makes a second close() skip the disconnect.
		if (_jdodriver != null) {
			_jdodriver.disconnect();
			_jdodriver = null;
		}
		logger.debug(_name + "(): [Engine has disposed all its instances]");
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
	public synchronized Vector runOQLQuery(String queryString) throws JDOPlierException {
		Vector vec = null;
		// Each operation runs in its own transaction. bTransactionOpened is set only after
		// startTransaction() returns, so a failed start leaves nothing to end. bCanCommit is set
		// only after the work succeeded, so any exception in between ends in an abort.
		boolean bTransactionOpened = false;
		boolean bCanCommit = false;

		try {
			_jdodriver.startTransaction();
			bTransactionOpened = true;
			vec = _jdodriver.execQuery(queryString);
			// A null result from execQuery() fails here too, and the transaction is then aborted.
			logger.debug("runOQLQuery(): returned with " + vec.size()
					+ " objects");
			bCanCommit = true;
		} catch (Exception e) {
			logger.error("runOQLQuery(): exception caught message="
					+ e.toString());
			throw new JDOPlierException(e.toString());
		} finally {
			// Ending the transaction in finally covers both the normal return and the rethrown
			// exception.
			if (bTransactionOpened) {
				if (bCanCommit) {
					_jdodriver.commitTransaction();
				} else {
					_jdodriver.abortTransaction();
				}
			}
			logger.debug("runOQLQuery(): [finally end]");
		}
		return vec;
	}

	/**
	 * Stores the object sent as parameter to the backend.
	 * 
	 * @param obj
	 *            The JDO-enhanced object to be made persistent
	 * @return The stored object with updated identity and id values
	 * @throws JDOPlierException
	 */
	public synchronized Object storeObject(Object obj) throws JDOPlierException {
		// If we received an OPMGraphs, then loop over each internal OPMGraph to
		// store
		if (obj instanceof OPMGraphs) {
			if (obj != null) {
				// access sub-OPM graph
				Enumeration e = ((OPMGraphs) obj).enumerateOPMGraphs();
				// Every sub-graph is stored in its own transaction. If one fails, the loop stops
				// with the earlier graphs already committed, and the exception reaches the caller.
				// The container itself is returned, not the written copies.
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
		// A null obj is not an OPMGraphs, so it reaches createObject() through this path.
		Object objWritten = null;
		boolean bTransactionOpened = false;
		boolean bCanCommit = false;

		try {
			_jdodriver.startTransaction();
			bTransactionOpened = true;
			logger.debug("/////////////         ////////////       ///////////        //////");
			// toXML() runs on every call, even with debug logging off, because Java evaluates the
			// argument first.
			logger.debug(toXML(obj));
			logger.debug("/////////////         ////////////       ///////////        //////");
			objWritten = _jdodriver.createObject(obj);
			bCanCommit = true;
			logger.debug("storeObject(): returned!!");
		} catch (Exception e) {
			logger.error("storeObject(): exception caught message="
					+ e.toString());
			throw new JDOPlierException(e.toString());
		} finally {
			if (bTransactionOpened) {
				if (bCanCommit) {
					_jdodriver.commitTransaction();
				} else {
					_jdodriver.abortTransaction();
				}
			}
			logger.debug("storeObject(): [finally end]");
		}
		return objWritten;
	}

	/**
     * Updates the object sent as parameter to the backend.
     * 
     * @param obj The JDO-enhanced object to be made persistent
     * @return The updated object
	 * @throws JDOPlierException 
     */
	public synchronized Object updateObject(Object obj) throws JDOPlierException {
		// If we received an OPMGraphs, then loop over each internal OPMGraph to update
		if (obj instanceof OPMGraphs) {
			if (obj != null) {
				// access sub-OPM graph
				Enumeration e = ((OPMGraphs) obj).enumerateOPMGraphs();
				// As in storeObject(), each sub-graph is updated in its own transaction and the
				// container is returned.
				while (e.hasMoreElements()) {
					OPMGraph opm = (OPMGraph) e.nextElement();
					logger.debug("updateObject(): [OPMGraph] id = "
							+ opm.getId());
					//recursive update object
					this.updateObject(opm);
				}
			}
			//end of processing OPMGraphs 
			return obj;
		}
		Object objWritten = null;
		boolean bTransactionOpened = false;
		boolean bCanCommit = false;

		try {
			_jdodriver.startTransaction();
			bTransactionOpened = true;
			logger.debug("/////////////         ////////////       ///////////        //////");
			logger.debug(toXML(obj));
			logger.debug("/////////////         ////////////       ///////////        //////");
			objWritten = _jdodriver.modifyObject(obj);
			bCanCommit = true;
			logger.debug("updateObject(): returned!!");
		} catch (Exception e) {
			logger.error("updateObject(): exception caught message="
					+ e.toString());
			throw new JDOPlierException(e.toString());
		} finally {
			if (bTransactionOpened) {
				if (bCanCommit) {
					_jdodriver.commitTransaction();
				} else {
					_jdodriver.abortTransaction();
				}				
			}
			logger.debug("updateObject(): [finally end]");
		}
		return objWritten;
	}

	/**
     * Reads an object from the backend
     * 
     * @param type is the class of the object we want to read
     * @param identity the object ID
     * @return The object read
     */
	public synchronized Object readObject(Class type, Object identity)
			throws JDOPlierException {
		Object obj = null;
		boolean bTransactionOpened = false;
		boolean bCanCommit = false;

		// bCanCommit is never set in this method, so every read ends with an abort. The loaded
		// object is returned after its transaction has ended.
		try {
			_jdodriver.startTransaction();
			bTransactionOpened = true;
			obj = _jdodriver.loadObject(type, identity);
			logger.debug("readObject(): returned!!");
		} catch (Exception e) {
			logger.error("readObject(): exception caught message="
					+ e.toString());
			throw new JDOPlierException(e.toString());
		} finally {
			if (bTransactionOpened) {
				if (bCanCommit) {
					_jdodriver.commitTransaction();
				} else {
					_jdodriver.abortTransaction();
				}				
			}
			logger.debug("readObject(): [finally end]");
		}
		return obj;
	}

	/**
     * Removes an object from the backend
     * 
     * @param type is the class of the object we want to delete
     * @param identity the object ID
     */
	public synchronized void removeObject(Class type, Object identity)
			throws JDOPlierException {
		boolean bTransactionOpened = false;
		boolean bCanCommit = false;

		try {
			_jdodriver.startTransaction();
			bTransactionOpened = true;
			_jdodriver.deleteObject(type, identity);
			bCanCommit = true;
			logger.debug("removeObject(): returned!!");
		} catch (Exception e) {
			logger.error("removeObject(): exception caught message="
					+ e.toString());
			throw new JDOPlierException(e.toString());
		} finally {
			if (bTransactionOpened) {
				if (bCanCommit) {
					_jdodriver.commitTransaction();
				} else {
					_jdodriver.abortTransaction();
				}				
			}
			logger.debug("readObject(): [finally end]");
		}
	}
}
