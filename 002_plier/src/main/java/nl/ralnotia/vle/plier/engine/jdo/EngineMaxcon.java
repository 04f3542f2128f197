package nl.ralnotia.vle.plier.engine.jdo;

import java.util.Enumeration;
import java.util.Vector;

import nl.ralnotia.vle.plier.engine.PlierConf;
import nl.ralnotia.vle.plier.exception.JDOPlierException;
import nl.ralnotia.vle.plier.opm.OPMGraph;
import nl.ralnotia.vle.plier.opm.OPMGraphs;

import org.apache.log4j.Logger;

/**
 * PlierEngine provides the web service application with a vector of functions to read, write, query objects
 * From the database. This intended for use in java environments.
 * Each operation opens its own driver connection and transaction.
 */
public class EngineMaxcon extends Engine {

    /**
     * a log4j logger
     */
    private Logger logger = Logger.getLogger(EngineMaxcon.class);

    /**
     * a constructor that will prepare the engine for its mission. It wil lock, stock & barrel its thing based off the content of the plier.properties
     * @see PlierConf.java @see plier.properties
     */
    public EngineMaxcon(PlierConf cfg) throws JDOPlierException {
            // Sets up only the configuration and the XML mapping. No database connection is opened
            // until an operation runs.
            super(cfg);

    }
        /**
         * close the engine; disconnect jdo engine; release all objects
         *
         */
        @Override
        public void close() throws JDOPlierException {
            super.close();
            logger.debug("EngineMaxcon(): [Engine has disposed all its instances]");
        }
        /**
         * runs an oql query
         * @param queryString an OQL query
         * @throws JDOPlierException under special error conditions
         * @return Vector with zero or more found objects (java.lang.Object). Usually an Object obtained from this method is subsequently casted into the appropriate class e.g. OPMGraph )
         */
        @Override
        public Vector runOQLQuery(String queryString) throws JDOPlierException {
                // each call has its own driver, so threads sharing this engine do not meet
                PlierJDODriver driver = null;
                // bTransactionOpened tells finally whether a transaction must be ended. bCanCommit
                // is set only after the query succeeds, so any earlier failure aborts instead of
                // committing.
                boolean bTransactionOpened = false;
                boolean bCanCommit = false;
                try {
                        // JDO construction
                        logger.debug("runOQLQuery(): [loading JDO descriptor (maxcon strategy)]");
                        // A new driver and connection for every call. Finally disconnects it.
                        driver = new PlierJDODriver(_config);
                        driver.connect();
                        driver.startTransaction();
                        bTransactionOpened = true;
                        Vector vec = driver.execQuery(queryString);
                        logger.debug("runOQLQuery(): returned with " +
                        vec.size() + " objects");
                        bCanCommit = true;
                        // The return still runs finally, which commits before the caller receives
                        // the vector.
                        return vec;
                } catch ( Exception e ) {
                        logger.error("runOQLQuery(): exception caught message=" +
                        e.toString());
                        throw new JDOPlierException(e.toString());
                } finally {
                        // If the driver constructor, connect or startTransaction fails, no
                        // transaction is ended. The disconnect runs whenever a driver exists,
                        // even when ending the transaction throws.
                        try {
                                if ( bTransactionOpened ) {
                                        if ( bCanCommit ) {
                                                driver.commitTransaction();
                                        } else {
                                                driver.abortTransaction();
                                        }
                                }
                        } finally {
                                if ( driver != null ) {
                                         driver.disconnect();
                                }
                        }
                    logger.debug("runOQLQuery(): [finally end]");
                }
                
        }
        /**
         * stores a single object o in the database system. The content of o has to contain enough information with regard to the database schema. (e.g. no database ids are used as a relation to an enclosing object)
         * @param obj the peristent java object
         * @throws JDOPlierException under special error conditions
         * @return Object the Object as it was written into the database. 
         */
        @Override
        public Object storeObject(Object obj) throws JDOPlierException {
                // each call has its own driver, so threads sharing this engine do not meet
                PlierJDODriver driver = null;
                boolean bTransactionOpened = false;
                boolean bCanCommit = false;
            // determine whether obj is of type OPMGraphs
                if ( obj instanceof OPMGraphs ) {
                    if ( obj != null ) {
                        Enumeration e = ((OPMGraphs)obj).enumerateOPMGraphs();
                        while ( e.hasMoreElements() ) {
                               OPMGraph opm = (OPMGraph)e.nextElement();
                               logger.debug("storeObject(): [OPMGraph] id = "  + opm.getId());
                               storeObject(opm);
                        }
                    }
                    // Returns the collection that was passed in, not the objects returned by each
                    // createObject.
                    return obj;
                }
                try {
                        // JDO construction
                        logger.debug("storeObject(): [loading JDO descriptor (maxcon strategy)]");
                        driver = new PlierJDODriver(_config);
                        driver.connect();
                        driver.startTransaction();
                        bTransactionOpened = true;
                        logger.debug("/////////////         ////////////       ///////////        //////");
                        // toXML runs whatever the log level is. An object that cannot be
                        // marshalled fails here, before createObject, and the transaction is
                        // aborted.
                        logger.debug(toXML(obj));
                        logger.debug("/////////////         ////////////       ///////////        //////");
                        Object objWritten = driver.createObject(obj);
                        // Set only after createObject returns, so a failed create aborts.
                        bCanCommit = true;
                        logger.debug("storeObject(): returned!!");
                        return objWritten;
                } catch ( Exception e ) {
                        logger.error("storeObject(): exception caught message=" +
                        e.toString());
                        throw new JDOPlierException(e.toString());
                } finally {
                        try {
                                if ( bTransactionOpened ) {
                                        if ( bCanCommit ) {
                                                driver.commitTransaction();
                                        } else {
                                                driver.abortTransaction();
                                        }
                                }
                        } finally {
                                if ( driver != null ) {
                                         driver.disconnect();
                                }
                        }
                    logger.debug("storeObject(): [finally end]");
                }
        }

        /**
         * update an object o 
         * @param obj
         * @throws JDOPlierException under special error conditions
         * @return Object the object that was updated.
         */
        @Override
        public Object updateObject(Object obj) throws JDOPlierException {
                // each call has its own driver, so threads sharing this engine do not meet
                PlierJDODriver driver = null;
                boolean bTransactionOpened = false;
                boolean bCanCommit = false;
            // determine whether obj is of type OPMGraphs
                if ( obj instanceof OPMGraphs ) {
                    if ( obj != null ) {
                        Enumeration e = ((OPMGraphs)obj).enumerateOPMGraphs();
                        while ( e.hasMoreElements() ) {
                               OPMGraph opm = (OPMGraph)e.nextElement();
                               logger.debug("updateObject(): [OPMGraph] id = "  + opm.getId());
                               updateObject(opm);
                        }
                    }
                    // Returns the collection that was passed in, not the objects returned by each
                    // modifyObject.
                    return obj;
                }
                try {
                        // JDO construction
                        logger.debug("updateObject(): [loading JDO descriptor (maxcon strategy)]");
                        driver = new PlierJDODriver(_config);
                        driver.connect();
                        driver.startTransaction();
                        bTransactionOpened = true;
                        logger.debug("/////////////         ////////////       ///////////        //////");
                        // Marshalling happens before modifyObject, so an object that cannot be
                        // marshalled is never modified and the transaction aborts.
                        logger.debug(toXML(obj));
                        logger.debug("/////////////         ////////////       ///////////        //////");
                        Object objWritten = driver.modifyObject(obj);
                        bCanCommit = true;
                        logger.debug("updateObject(): returned!!");
                        return objWritten;
                } catch ( Exception e ) {
                        logger.error("updateObject(): exception caught message=" +
                        e.toString());
                        throw new JDOPlierException(e.toString());
                } finally {
                        try {
                                if ( bTransactionOpened ) {
                                        if ( bCanCommit ) {
                                                driver.commitTransaction();
                                        } else {
                                                driver.abortTransaction();
                                        }
                                }
                        } finally {
                                if ( driver != null ) {
                                         driver.disconnect();
                                }
                        }
                    logger.debug("updateObject(): [finally end]");
                }
        }

        /**
         * read an object of class type with a certain identifier. 
         * @param type class of the object e.g. OPMGraph.class
         * @throws JDOPlierException under special error conditions
         * @return Object 
         */
        @Override
        public Object readObject(Class type, Object identity) throws JDOPlierException {
                // each call has its own driver, so threads sharing this engine do not meet
                PlierJDODriver driver = null;
                boolean bTransactionOpened = false;
                boolean bCanCommit = false;
                // bCanCommit is never set in this method, so finally always aborts the read
                // transaction after loading.
                try {
                        // JDO construction
                        logger.debug("readObject(): [loading JDO descriptor (maxcon strategy)]");
                        driver = new PlierJDODriver(_config);
                        driver.connect();
                        driver.startTransaction();
                        bTransactionOpened = true;
                        Object obj = driver.loadObject(type,identity);
                        logger.debug("readObject(): returned!!");
                        // The object is handed back after its transaction has ended and the
                        // connection is closed.
                        return obj;
                } catch ( Exception e ) {
                        logger.error("readObject(): exception caught message=" +
                        e.toString());
                        throw new JDOPlierException(e.toString());
                } finally {
                        try {
                                if ( bTransactionOpened ) {
                                        if ( bCanCommit ) {
                                                driver.commitTransaction();
                                        } else {
                                                driver.abortTransaction();
                                        }
                                }
                        } finally {
                                if ( driver != null ) {
                                         driver.disconnect();
                                }
                        }
                    logger.debug("readObject(): [finally end]");
                }
        }

        /**
         * remove an object of class type with a certain identifier. 
         * @param type class of the object e.g. OPMGraph.class
         * @throws JDOPlierException under special error conditions
         */
        @Override
        public void removeObject(Class type, Object identity) throws JDOPlierException {
                // each call has its own driver, so threads sharing this engine do not meet
                PlierJDODriver driver = null;
                boolean bTransactionOpened = false;
                boolean bCanCommit = false;
                try {
                        // JDO construction
                        logger.debug("readObject(): [loading JDO descriptor (maxcon strategy)]");
                        driver = new PlierJDODriver(_config);
                        driver.connect();
                        driver.startTransaction();
                        bTransactionOpened = true;
                        driver.deleteObject(type,identity);
                        // Set only after deleteObject returns normally, so the delete is committed
                        // only then and is aborted otherwise.
                        bCanCommit = true;
                        logger.debug("removeObject(): returned!!");
                } catch ( Exception e ) {
                        logger.error("removeObject(): exception caught message=" +
                        e.toString());
                        throw new JDOPlierException(e.toString());
                } finally {
                        try {
                                if ( bTransactionOpened ) {
                                        if ( bCanCommit ) {
                                                driver.commitTransaction();
                                        } else {
                                                driver.abortTransaction();
                                        }
                                }
                        } finally {
                                if ( driver != null ) {
                                         driver.disconnect();
                                }
                        }
                    logger.debug("readObject(): [finally end]");
                }
        }
}
