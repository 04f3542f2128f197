/*
 * Builds a PlierEngine from plier.properties, so the configured strategy picks the backend. It
 * then runs three OQL lookups for OPMGraph objects with fixed ids and prints each match as XML.
 * Each lookup resets the query text, adds a WHERE clause only for a non-empty id, and walks the
 * returned vector. Only JDOPlierException is caught, logged and printed. Other exceptions, such as
 * those from toXML, leave main.
 */
package nl.ralnotia.vle.plier.engine;

import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.ralnotia.vle.plier.exception.JDOPlierException;
import nl.ralnotia.vle.plier.opm.OPMGraph;

public class testMyEngine {
	
	
	public static void main(String[] args) throws Exception {
                runQueries();
        }
        public static void runQueries () throws Exception {
        
 		try {

                    		// load the configuration
                    		PlierEngine engine = new PlierEngine();
                            
                    		// test read list
                            String query = "SELECT o FROM nl.ralnotia.vle.plier.opm.OPMGraph o";
                            // The id holds spaces and slashes, so it goes inside double quotes,
                            // giving: SELECT o FROM nl.ralnotia.vle.plier.opm.OPMGraph o WHERE
                            // o.id = "2010/03/09 16:12:33Thread-454".
                            String id="2010/03/09 16:12:33Thread-454";
                            if ( (id != null) && !id.isEmpty() ) {
                                query += " WHERE o.id = \"" + id + "\"";
                            }
                            System.out.println("query (" + query + ")");

                            Vector results = engine.runOQLQuery(query);
                            Enumeration e = results.elements();
                            while (e.hasMoreElements()) {
                                // The cast relies on the SELECT naming OPMGraph, so every result
                                // is of that class.
                                OPMGraph opm = (OPMGraph) e.nextElement();
                                System.out.println(engine.toXML(opm));
                            }
                            // The query is rebuilt from the base text so the earlier WHERE clause
                            // does not carry over.
                            query = "SELECT o FROM nl.ralnotia.vle.plier.opm.OPMGraph o";
                            id="2010/03/09 17:03:26Thread-1068";
                            if ( (id != null) && !id.isEmpty() ) {
                                query += " WHERE o.id = \"" + id + "\"";
                            }
                            System.out.println("query (" + query + ")");
                            results = engine.runOQLQuery(query);
                            e = results.elements();
                            while (e.hasMoreElements()) {
                                OPMGraph opm = (OPMGraph) e.nextElement();
                                System.out.println(engine.toXML(opm));
                            }
                            query = "SELECT o FROM nl.ralnotia.vle.plier.opm.OPMGraph o";
                            id="2010/03/09 17:03:27Thread-1530";
                            if ((id != null) && !id.isEmpty() ) {
                                query += " WHERE o.id = \"" + id + "\"";
                            }
                            System.out.println("query (" + query + ")");
                            results = engine.runOQLQuery(query);
                            e = results.elements();
                            while (e.hasMoreElements()) {
                                OPMGraph opm = (OPMGraph) e.nextElement();
                                System.out.println(engine.toXML(opm));
                            }
		} catch(JDOPlierException ex) {
			// Uses java.util.logging here, while the engine classes log through log4j.
			Logger.getLogger(testMyEngine.class.getName()).log(Level.SEVERE, null, ex);
			System.out.println("SQLException: " + ex.getMessage());
                        System.out.println("LocalizedMessage: " + ex.getLocalizedMessage());
		}
	}

}
