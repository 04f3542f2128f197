package nl.ralnotia.vle.plier.engine;

import java.io.IOException;
import java.util.Vector;

import nl.ralnotia.vle.plier.engine.jdo.EngineMaxcon;
import nl.ralnotia.vle.plier.engine.jdo.EngineOnecon;
import nl.ralnotia.vle.plier.engine.jdo.EngineQueue;
import nl.ralnotia.vle.plier.exception.JDOPlierException;

import org.apache.log4j.Logger;

/**
 * PlierEngine provides the web service application with a vector of functions to read, write, query objects
 * From the database. This intended for use in java environments.
 */
public class PlierEngine {

  /**
   * a log4j logger
   */
	private Logger logger = Logger.getLogger(PlierEngine.class);

  /**
   * content of the plier.properties file
   */
  private PlierConf config;
  
  /**
   * a bridge to a specific strategy e.g. onecon
   */
  
  private EngineOnecon _onecon = null;
  /**
   * Only the field that matches the configured strategy is assigned. The other two stay null.
   */
  private EngineMaxcon _maxcon = null;
  private EngineQueue _queue = null;

  
  /**
   * a constructor that will prepare the engine for its mission. It wil lock, stock & barrel its thing based off the content of the plier.properties
   * @see PlierConf.java @see plier.properties
   */
  public PlierEngine() throws JDOPlierException {
	// Both checked failures become a JDOPlierException that carries only the message text of the
	// cause.
	try {
            	// load the configuration
		config = new PlierConf();
                // The test order decides the engine. onecon and dbcpq must match exactly, while
                // maxcon and queue match as substrings, checked in that order. So dbcpq selects the
                // queue engine, and a value containing both maxcon and queue selects maxcon.
                if (config.getSTRATEGY().equals("onecon")) {
                    _onecon = new EngineOnecon(config);
                } else if (config.getSTRATEGY().contains("maxcon")) {
                    _maxcon = new EngineMaxcon(config);
                } else if (config.getSTRATEGY().contains("queue") || config.getSTRATEGY().equals("dbcpq")) {
                    _queue = new EngineQueue(config);
		}
		logger.debug("PlierEngine(): [end]");
  	} catch (JDOPlierException e) {
		logger.error("PlierEngine(): exception caught message=" + 
                      e.toString());
		throw new JDOPlierException(e.toString());
	} catch ( IOException e ) {
		logger.error("PlierEngine(): exception caught message=" + 
                      e.toString());
		throw new JDOPlierException(e.toString());
	}
  }
  /**
	* close the engine; disconnect jdo engine; release all objects
	*
	*/
 public void close() throws JDOPlierException {
                // These tests mirror the constructor's, so the engine created there is the one
                // closed here. If no engine was created, nothing is closed.
                if (config.getSTRATEGY().equals("onecon")) {
                    _onecon.close();
                } else if (config.getSTRATEGY().contains("maxcon")) {
                    _maxcon.close();
                } else if (config.getSTRATEGY().contains("queue") || config.getSTRATEGY().equals("dbcpq")) {
                    _queue.close();
		}
		logger.debug("PlierEngine has disposed all its instances");
	}
 
   /**
   * runs an oql query
   * @param queryString an OQL query
   * @throws JDOPlierException under special error conditions
   * @return Vector with zero or more found objects (java.lang.Object). Usually an Object obtained from this method is subsequently casted into the appropriate class e.g. OPMGraph )
   */
  public Vector runOQLQuery(String queryString) throws JDOPlierException {
      // Stays null when no strategy branch applies.
      Vector toReturn = null;
        if (config.getSTRATEGY().equals("onecon")) {
            toReturn = _onecon.runOQLQuery(queryString);
        } else if (config.getSTRATEGY().contains("maxcon")) {
            toReturn = _maxcon.runOQLQuery(queryString);
        } else if (config.getSTRATEGY().contains("queue") || config.getSTRATEGY().equals("dbcpq")) {
            toReturn = _queue.runOQLQuery(queryString);
        }
        return toReturn;
   }

  /**
   * stores a single object o in the database system. The content of o has to contain enough information with regard to the database schema. (e.g. no database ids are used as a relation to an enclosing object)
   * @param obj the peristent java object
   * @throws JDOPlierException under special error conditions
   * @return Object the Object as it was written into the database. 
   */
  public Object storeObject(Object obj) throws JDOPlierException {
      // The result is whatever the selected engine returns; it is null when no strategy branch
      // applies.
      Object toReturn = null;
        if (config.getSTRATEGY().equals("onecon")) {
            toReturn = _onecon.storeObject(obj);
        } else if (config.getSTRATEGY().contains("maxcon")) {
            toReturn = _maxcon.storeObject(obj);
        } else if (config.getSTRATEGY().contains("queue") || config.getSTRATEGY().equals("dbcpq")) {
            toReturn = _queue.storeObject(obj);
	}
        return toReturn;
  }
  /**
   * update an object o 
   * @param obj
   * @throws JDOPlierException under special error conditions
   * @return Object the object that was updated.
   */
  public Object updateObject(Object obj) throws JDOPlierException {
      // The result is whatever the selected engine returns; it is null when no strategy branch
      // applies.
      Object toReturn = null;
        if (config.getSTRATEGY().equals("onecon")) {
            toReturn = _onecon.updateObject(obj);
        } else if (config.getSTRATEGY().contains("maxcon")) {
            toReturn = _maxcon.updateObject(obj);
        } else if (config.getSTRATEGY().contains("queue") || config.getSTRATEGY().equals("dbcpq")) {
            toReturn = _queue.updateObject(obj);
	}
        return toReturn;
  }
  /**
   * read an object of class type with a certain identifier. 
   * @param type class of the object e.g. OPMGraph.class
   * @throws JDOPlierException under special error conditions
   * @return Object 
   */
  public Object readObject(Class type, Object identity) throws JDOPlierException {
	 // Stays null when no strategy branch applies, which looks the same to the caller as a read
	 // that found nothing.
	 Object toReturn = null;
        if (config.getSTRATEGY().equals("onecon")) {
            toReturn = _onecon.readObject(type, identity);
        } else  if (config.getSTRATEGY().contains("maxcon")) {
            toReturn = _maxcon.readObject(type, identity);
        } else if (config.getSTRATEGY().contains("queue") || config.getSTRATEGY().equals("dbcpq")) {
            toReturn = _queue.readObject(type, identity);
	}
        return toReturn;
  }
  /**
   * remove an object of class type with a certain identifier. 
   * @param type class of the object e.g. OPMGraph.class
   * @throws JDOPlierException under special error conditions
   */
  public void removeObject(Class type, Object identity) throws JDOPlierException {
        // Does nothing when no strategy branch applies.
        if (config.getSTRATEGY().equals("onecon")) {
            _onecon.removeObject(type, identity);
        } else  if (config.getSTRATEGY().contains("maxcon")) {
            _maxcon.removeObject(type, identity);
        } else if (config.getSTRATEGY().contains("queue") || config.getSTRATEGY().equals("dbcpq")) {
            _queue.removeObject(type, identity);
	}
  }
  /**
   * This method converts a java object to xml.  
   *
   * @param  obj  the object to convert
   */
  
  public String toXML(Object obj) throws Exception {
	  // Starts as an empty string rather than null, so a strategy with no matching branch yields
	  // "".
	  String toReturn = "";
        if (config.getSTRATEGY().equals("onecon")) {
            toReturn = _onecon.toXML(obj);
        } else  if (config.getSTRATEGY().contains("maxcon")) {
            toReturn = _maxcon.toXML(obj);
        } else if (config.getSTRATEGY().contains("queue") || config.getSTRATEGY().equals("dbcpq")) {
            toReturn = _queue.toXML(obj);
	}
        return toReturn;
  }
  /**
   * This method converts xml to a java object.  
   *
   * @param  xml  the xml to convert
   */
  public Object toObject(String xml) throws Exception {
      // Stays null when no strategy branch applies.
      Object toReturn = null;
        if (config.getSTRATEGY().equals("onecon")) {
            toReturn = _onecon.toObject(xml);
        } else  if (config.getSTRATEGY().contains("maxcon")) {
            toReturn = _maxcon.toObject(xml);
        } else if (config.getSTRATEGY().contains("queue") || config.getSTRATEGY().equals("dbcpq")) {
            toReturn = _queue.toObject(xml);
	}
        return toReturn;
  }
 
   

}
