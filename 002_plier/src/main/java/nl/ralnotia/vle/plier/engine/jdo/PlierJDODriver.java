package nl.ralnotia.vle.plier.engine.jdo;

import java.util.Properties;
import java.util.Vector;

import nl.ralnotia.vle.plier.engine.PlierConf;
import nl.ralnotia.vle.plier.exception.JDOPlierException;
import nl.ralnotia.vle.plier.opm.OPMGraph;

import org.apache.log4j.Logger;
import org.castor.jdo.conf.DataSource;
import org.castor.jdo.conf.Driver;
import org.castor.jdo.util.JDOConfFactory;
import org.exolab.castor.jdo.ClassNotPersistenceCapableException;
import org.exolab.castor.jdo.Database;
import org.exolab.castor.jdo.DatabaseNotFoundException;
import org.exolab.castor.jdo.DuplicateIdentityException;
import org.exolab.castor.jdo.JDOManager;
import org.exolab.castor.jdo.LockNotGrantedException;
import org.exolab.castor.jdo.OQLQuery;
import org.exolab.castor.jdo.ObjectNotFoundException;
import org.exolab.castor.jdo.ObjectNotPersistentException;
import org.exolab.castor.jdo.PersistenceException;
import org.exolab.castor.jdo.QueryResults;
import org.exolab.castor.jdo.TransactionAbortedException;
import org.exolab.castor.jdo.TransactionNotInProgressException;
import org.exolab.castor.mapping.MappingException;

/**
 * Interface between PLIER and the Database using the Castor JDO mapping layer.<br><br>
 *
 */

public class PlierJDODriver {

	// Define logging
	private Logger logger = Logger.getLogger(PlierJDODriver.class);

	 
	// Private members
	private String			dbInstanceID; 
    /**
     * _jdo and _db stay null until connect() succeeds and become null again after disconnect().
     * Every method below that uses _db throws NullPointerException outside that window.
     */
    private JDOManager 	_jdo = null;
    private Database 		_db = null;  
    private PlierConf config;   
    
   /**
    * Plier JDO driver constructor.<br><br>
    * 
    * This is the constructor for the Plier JDO driver. An instance of the PlierConf class
    * must be supplied with this JDO driver in order to get the settings for the database
    * configuration. When there is no instance of an class extended from PlierConf available which
    * contains the required database configuration settings, the nl.ralnotia.vle.plier.engine.PlierJavaConfig
    * class may be used. This class contains the essential settings to let this JDO class
    * function properly.<br><br>
    *  
    * It is best to just supply an instance of an class extended from PlierConf which contains
    * the actual database configuration that is used by the client as to make sure that
    * this driver utilizes the same database configuration. <br><br> 
    * 
    * @param cnf PlierConf: instance of a PlierConf extended class containing the database 
    * configuration settings.
    * 
    * @see PlierConf
    * @see nl.ralnotia.vle.plier.engine.PlierJavaConfig
    */
    
	public PlierJDODriver(PlierConf cnf)
	{
		config = cnf;		
	}
	
	/**
	 *  Connect to the database containing the persistent objects as defined by
	 *  the configuration.  A DBCP DataSource is constructed when DBCP is enabled
	 *  in the configuration, otherwise a JDBC driver configuration is used.
	 *  <br><br>
	 *  An application should invoke this method early on after
	 *  constructing the communications object (and before using it!).
	 *
	 * @exception JDOPlierException thrown when the JDO layer produces an exception
	 *
	 ********************************************************
	 */

	public void connect () throws JDOPlierException {

		try {

			logger.debug ("connect: step 1 [set connection to " +config.getURL() +"]");

			Driver driverConf = null;
		
			// The driver configuration is built on both paths but is passed on only when DBCP is
			// off.
			driverConf = JDOConfFactory.createDriver(config.getDRIVER(),config.getURL(),config.getUSERNAME(),config.getPASSWORD());
		
			logger.debug ("connect: step 2 [establish JDO mapping = " +config.getJDO_MAPPING() +"]");

			String mappingConf = config.getJDO_MAPPING();

			// The instance name gets a suffix from config.NextInt(). disconnect() disposes the
			// instance by this same name, so the field must not change between connect and
			// disconnect.
			dbInstanceID = "plierDB" + config.NextInt();
	
			org.castor.jdo.conf.Database dbConf = null;
		
			if(config.getDBCP()) {
				String nameDS = "org.apache.commons.dbcp.BasicDataSource";
				Properties propsDS = new Properties();
				propsDS.put("url", config.getURL());
				propsDS.put("username", config.getUSERNAME());
				propsDS.put("password", config.getPASSWORD());
				propsDS.put("max-active", config.getMAX_ACTIVE());
				propsDS.put("pool-prepared-statements", "true" );
				propsDS.put("driver-class-name", config.getDRIVER());
		
				System.out.println ("connect: step 3 [create JDO instance = (" +dbInstanceID +"; " +config.getENGINE() +"; DBCP on)]");
				logger.debug ("connect: step 3 [create JDO instance = (" +dbInstanceID +"; " +config.getENGINE() +"; DBCP on)]");
		
				DataSource ds = JDOConfFactory.createDataSource(nameDS, propsDS);
			
				dbConf = JDOConfFactory.createDatabase(dbInstanceID, config.getENGINE(), ds, mappingConf);
			
			} else {	
			
				System.out.println ("connect: step 3 [create JDO instance = (" +dbInstanceID +"; " +config.getENGINE() +"; DBCP off)]");
				logger.debug ("connect: step 3 [create JDO instance = (" +dbInstanceID +"; " +config.getENGINE() +"; DBCP off)]");

				dbConf = JDOConfFactory.createDatabase(dbInstanceID, config.getENGINE(), driverConf, mappingConf);
			}

			logger.debug ("connect: step 4 [load jdo configuration]");

			// The configuration must be loaded before createInstance(). createInstance() looks the
			// database up by dbInstanceID, which is registered only by this load.
			JDOManager.loadConfiguration(JDOConfFactory.createJdoConf(dbConf),null);
			
			logger.debug ("connect: step 5 [construct the JDOManager]");
		
			_jdo = JDOManager.createInstance(dbInstanceID);

			logger.debug ("connect: step 6 [Obtain the database instance]");
		
			// All transaction, query and object methods go through this single Database, so they
			// share one transaction at a time.
			_db = _jdo.getDatabase();

			logger.debug ("connect: step 7 [end]");

   		} catch (DatabaseNotFoundException e) {
			logger.error("connect(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
    	} catch (PersistenceException e) {
			logger.error("connect(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
    	} catch (MappingException e) {
			logger.error("connect(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
		}

	} // connect

	// ----------------------------------------------------------------------
   
    /**
     * Disconnect from the open persistent collection. From the JDO perspective only the
     * database must be shutdown. NOTE: Must not be called when in transaction, that
     * is transactions must be commited or aborted.
     * 
     * @exception JDOPlierException when the underlying layer cannot disconnect 
     * from the database.
     */

    public void disconnect() throws JDOPlierException {
	
		try {

			logger.debug ("Disconnect: step 1 [close database]");
	    
    		// The null check lets disconnect run after a connect() that failed before the database
    		// was obtained.
    		if (_db != null) {
    			_db.close();
    		}

			logger.debug ("Disconnect: step 2 [dispose instance with database name = " +dbInstanceID +"]");

    		JDOManager.disposeInstance(dbInstanceID);

			logger.debug ("Disconnect: step 3 [sets the manager to null]");

    		// Clearing the fields means a reconnect creates a new instance name; until then every
    		// _db call fails.
    		dbInstanceID = null;
    		_jdo = null;
    		_db = null; 
    		
			logger.debug ("Disconnect: step 4 [end disconnect]");

			} catch (PersistenceException e) {
				logger.error("disconnect(): exception caught message=" +e.toString());
				throw new JDOPlierException(e.toString());
			}


    } // disconnect

  
    /**
     * Start transaction, autostore to true and begin the transaction.
     * 
     * @exception JDOPlierException when the underlying layer cannot start the transaction
     */

	public void startTransaction() throws JDOPlierException {
		try {

			// With autostore on, Castor also persists objects reachable from an object passed to
			// create or update, so dependents of a graph are stored with it.
			_db.setAutoStore(true);
		
    		// create, update, load and remove below all need this transaction open; otherwise they
    		// raise TransactionNotInProgressException.
    		_db.begin();

    		logger.debug("startTransaction() [end]");

		} catch (PersistenceException e) {
			logger.error("startTransaction(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
		}
	}
	
	// ----------------------------------------------------------------------

    /**
     * Commit transaction. 
     * 
     * @exception JDOPlierException when the underlying layer cannot commit the transaction
     */

	public void commitTransaction() throws JDOPlierException {
		try {
    		_db.commit();  

    		logger.debug("commitTransaction() [end]");

		} catch (TransactionNotInProgressException e) {
			logger.error("commitTransaction(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
		} catch (TransactionAbortedException e) {
			logger.error("commitTransaction(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
		}
	}
	
	// ----------------------------------------------------------------------
    /**
     * Abort transaction. 
     * 
     * @exception JDOPlierException when the underlying layer cannot
     * perform an abort.
     */

	public void abortTransaction() throws JDOPlierException {
		try {
			_db.rollback();

			logger.debug("abortTransaction() [end]");

		} catch (TransactionNotInProgressException e) {
			logger.error("abortTransaction(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
		}
	}
	
	// ----------------------------------------------------------------------

   /**
    * Executes the OQL query that is supplied. 
    * 
    * @param oql_query oql query statement
    * @return List of objects as fetched from the database
    * @exception JDOPlierException when the underlying layer cannot
    * evaluate the query. 
    */  

    public Vector execQuery(String oql_query) throws JDOPlierException {
    	
    	// A query with no matches returns this empty Vector, never null.
    	Vector toReturn = new Vector();
    	
    	try {     	
        	OQLQuery query = null;        	
        	QueryResults results = null;

			logger.debug ("execQuery: step 1 [prepare the query = " + oql_query +"]");

    		// A JDOPlierException from this inner handler is caught again by the outer catch
    		// (Exception). The failure is then logged twice and its message is wrapped a second
    		// time.
    		try {
    			   			
        		query = _db.getOQLQuery(oql_query);

    		} catch (Exception e) {
				logger.error("execQuery(): exception caught message=" +e.toString());
				throw new JDOPlierException(e.toString());
    		}

			logger.debug ("execQuery: step 2 [execute query]");

    		try {
    			   			
        		// Results are read-only, so changes made to the returned objects are not written
        		// back on commit.
        		results = query.execute(Database.READONLY);

    		} catch (Exception e) {
				logger.error("execQuery(): exception caught message=" +e.toString());
				throw new JDOPlierException(e.toString());
    		}

			logger.debug ("execQuery: step 3 [create vector]");

			while (results.hasMore()) {
				toReturn.addElement(results.next());
			}
			results.close();
			query.close();

			logger.debug ("execQuery: step 4 [end execQuery - return]");


    	} catch (Exception e) {
    		
    		logger.error("execQuery(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());

    	}

    	return toReturn;

    } // execQuery

   
	// ----------------------------------------------------------------------

   /**
    * Stores an instance of an object into the database. 
    * 
    * @param obj 
    * @return Object that is stored into the database. For an OPMGraph
    * the inverse relations are set before it is stored.
    * @exception JDOPlierException when the underlying layer cannot
    * handle the 'create' statement.
    */   

    public Object createObject(Object obj) throws JDOPlierException {

		try {
            
			if(obj instanceof OPMGraph) {
				
				OPMGraph graph = (OPMGraph) obj;   
				
				// Inverse relations must be set before create(), so that the stored graph already
				// holds them.
				graph.SetInverseRelations();

			}     
    		
    		_db.create(obj);

    		logger.debug("createObject(): [end storeObject()]");

		} catch (ClassNotPersistenceCapableException e) {
			logger.error("createObject(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
		} catch (DuplicateIdentityException e) {
			logger.error("createObject(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
		} catch (TransactionNotInProgressException e) {
			logger.error("createObject(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
		} catch (PersistenceException e) {
			logger.error("createObject(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
		}
		
		// The same reference that was passed in is returned.
		return obj;
	} // createObject

// ----------------------------------------------------------------------

   /**
    * Stores an instance of an object into the database using
    * an 'update' statement. 
    * 
    * @param obj 
    * @return Object that is stored into the database. For an OPMGraph
    * the stored graphs with the same id are removed and a new copy
    * of the graph is created and returned instead of obj.
    * @exception JDOPlierException when the underlying layer cannot
    * handle the 'update' statement.
    */   

    public Object modifyObject(Object obj) throws JDOPlierException {

		try {
        
        	if(obj instanceof OPMGraph) {
				
            	OPMGraph opmGraph = (OPMGraph) obj;     
            	
            	OQLQuery query = null;        	
            	QueryResults results = null;

        		// For a graph, every stored graph with the same id is removed and a fresh copy is
        		// created, instead of updating in place.
        		query = _db.getOQLQuery("SELECT o FROM nl.ralnotia.vle.plier.opm.OPMGraph o WHERE o.id = $1");
        		query.bind(opmGraph.getId());
    			   			
            	// The query runs in the default access mode, not READONLY, because its results are
            	// removed in this same transaction.
            	results = query.execute();

				while (results.hasMore()) {
					_db.remove(results.next());
				}					              
				results.close();
				query.close();
                
                // The caller gets newCopy back. The passed graph object itself is not made
                // persistent here, so callers must keep using the returned value.
                OPMGraph newCopy = opmGraph.newCopy();
                
        		_db.create(newCopy);
                
                return newCopy;
				
			} else {
    		
                // Castor's update() attaches an object that was loaded or created in an earlier
                // transaction; it is not for objects already in this one.
                _db.update(obj);

                logger.debug("modifyObject(): [end updateObject()]");				
    		}

		} catch (ClassNotPersistenceCapableException e) {
			
			logger.error("modifyObject(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
            
		} catch (DuplicateIdentityException e) {
			
			logger.error("modifyObject(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
            
		} catch (TransactionNotInProgressException e) {
			
			logger.error("modifyObject(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
            
		} catch (PersistenceException e) {
			
			logger.error("modifyObject(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
		}
		
		// Only non-graph objects reach this line, and they are returned unchanged.
		return obj;

	} // modifyObject

  
    
	// ----------------------------------------------------------------------

   /**
    * Reads an instance of an object from the database (read-only).
    * This can be done with using a 'load' statement of the JDO layer. 
    * 
    * @param objectClass class of the object that must be loaded
    * @param identity Object to identify the object that is required
    * @return Object that is loaded from the database.
    * @exception JDOPlierException when the underlying layer cannot
    * handle the 'load' statement.
    */   

    public Object loadObject(Class<?> objectClass, Object identity) throws JDOPlierException 
	{

		Object obj = null;

		try {
    
			// A read-only load: the object is not locked, and changes to it are not stored on
			// commit.
			obj = _db.load(objectClass, identity, Database.READONLY);				

			logger.debug("readObject(): [end readObject()]");

		} catch (TransactionNotInProgressException e) {
			logger.error("readObject(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
		} catch (ObjectNotFoundException e) {
			logger.error("readObject(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
		} catch (LockNotGrantedException e) {
			logger.error("readObject(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
		} catch (PersistenceException e) {
			logger.error("readObject(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
		}
		
		return obj;

	} // loadObject
  
    
	// ----------------------------------------------------------------------

   /**
    * Removes an instance of an object from the database.
    * The object is first loaded with a 'load' statement of the JDO layer
    * and then removed. 
    * 
    * @param objectClass class of the object that must be removed
    * @param identity Object to identify the object that must be removed
    * @exception JDOPlierException when the underlying layer cannot
    * handle the 'load' or 'remove' statement.
    */   

	public void deleteObject(Class<?> objectClass, Object identity) throws JDOPlierException {
		try {
    
			// The object is loaded in the default access mode first, because remove() needs an
			// object that is persistent in this transaction. An unknown identity ends in the
			// PersistenceException handler.
			_db.remove(_db.load(objectClass, identity));

			logger.debug("removeObject(): [end removeObject()]");

		} catch (ObjectNotPersistentException e) {
			logger.error("removeObject(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
		} catch (LockNotGrantedException e) {
			logger.error("removeObject(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
		} catch (TransactionNotInProgressException e) {
			logger.error("removeObject(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
		} catch (PersistenceException e) {
			logger.error("removeObject(): exception caught message=" +e.toString());
			throw new JDOPlierException(e.toString());
		}
   
	} // deleteObject


} // PlierJDODriver
