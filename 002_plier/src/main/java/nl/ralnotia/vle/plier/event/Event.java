package nl.ralnotia.vle.plier.event;

import java.io.Serializable;
import java.util.Date;

import nl.ralnotia.vle.plier.opm.OPMGraph;

/**
 * Core object structure defining an Event.
 */
 
public class Event implements Serializable {
    
    // Fields
    private int _dbid;
    /**
     * _ID is the value Events uses to advance its key. _dbid is a separate field that getNewCopy()
     * does not copy.
     */
    private int _ID;
    private String _identification;
    private String _description;
    private String _source;
    private String _sourceName;
    private String _host;
    private Date _timestamp;
    private int _level; 
    private int _code; 
    private int _category;
    private OPMGraph _graph;
    

    /**
	 * 
	 * @return String
	 */
    @Override
    public String toString() {
        // Example: an event with ID 5, host h and source s prints as "<class name>(5::h::s)".
        return getClass().getName() + "(" + _ID +"::" + _host +"::"+ _source +")";
    }

    /**
	 * Get new Copy
	 * @return Event 
	 */
	
	public Event getNewCopy(){
		
		// The copy takes every field except _dbid, _sourceName and _graph.
		Event toReturn = new Event();
		toReturn.setID(this.getID());
		toReturn.setHost(this.getHost());
		toReturn.setDescription(this.getDescription());
		toReturn.setIdentification(this.getIdentification());
		toReturn.setSource(this.getSource());
		toReturn.setCategory(this.getCategory());
		toReturn.setCode(this.getCode());
		toReturn.setLevel(this.getLevel());
		// The copy shares the same Date instance, so changing it through one event changes the
		// other.
		toReturn.setTimestamp(this.getTimestamp());
			
		return toReturn;
	}
        
    /**
	 * 
	 * @param id int
	 */
    public void setDbid(int id) {
        _dbid = id;
    }
    
    /**
	 * 
	 * @return int
	 */
    public final int getDbid() {
        return _dbid;
    }

    /**
	 * 
	 * @param id int
	 */
    public void setID(int id) {
        _ID = id;
    }
    
    /**
	 * 
	 * @return int
	 */
    public final int getID() {
        return _ID;
    }

    /**
	 * 
	 * @param id int
	 */
    public void setId(int id) {
        // setId/getId and setID/getID both reach the same _ID field.
        setID( id );
    }
    
    /**
	 * 
	 * @return int
	 */
    public final int getId() {
        return getID();
    }

    /**
	 * 
	 * @param host String
	 */
    public void setHost(String host) {
        _host = host;
    }
    
    /**
	 * 
	 * @return String
	 */
    public String getHost() {
        return _host;
    }

    /**
	 * 
	 * @param description String
	 */
    
    public void setDescription(String description) {
        // Descriptions are cut to at most 253 characters: a 300-character text keeps its first
        // 253. A null description is kept as null.
        if (description != null && description.length() > 253){
            _description = description.substring(0, 253);
        } else {
            _description = description;
        }
    }

    /**
	 * Get Description
	 * @return String 
	 */
	
    public String getDescription() {
        return _description;
    }

    /**
	 * set Identification
	 * @param identification	 String 
	 */
	
    
    public void setIdentification(String identification) {
        _identification = identification;
    }

    /**
	 * Get Identification
	 * @return String 
	 */
       
    public String getIdentification() {
        return _identification;
    }

    /**
	 * Set Source
	 * @param source String 
	 */
       
    public void setSource(String source) {
        _source = source;
    }

    /**
	 * Get Source
	 * @return String 
	 */
        
    public String getSource() {
        return _source;
    }

    /**
	 * Set Source name
	 * @param sourceName String 
	 */

    public void setSourceName(String sourceName) {
        _sourceName = sourceName;
    }

    /**
	 * Get Source Name
	 * @return String 
	 */

    public String getSourceName() {
        return _sourceName;
    }
        
    /**
	 * Set Category
	 * @param category int 
	 */

    public void setCategory(int category) {
    	_category = category;
    }

    /**
	 * Get Category
	 * @return int 
	 */
        
    public int getCategory() {
        return _category;
    }

    /**
	 * Set Code
	 * @param code int 
	 */

    public void setCode(int code) {
    	_code = code;
    }

    /**
	 * Get Code
	 * @return int 
	 */
        
    public int getCode() {
        return _code;
    }
        
    /**
	 * set Level
	 * @param level	 int 
	 */

    public void setLevel(int level) {
    	_level = level;
    }

    /**
	 * Get Level
	 * @return int 
	 */
        
    public int getLevel() {
        return _level;
    }
    
    /**
	 * set Timestamp
	 * @param timestamp	 Date
	 */

    public void setTimestamp(Date timestamp) {
        _timestamp = timestamp;
    }

    /**
	 * Get Timestamp
	 * @return Date 
	 */
        
    public Date getTimestamp() {
        return _timestamp;
    }

    /**
	 * set Graph
	 * @param graph	 OPMGraph
	 */

    public void setGraph(OPMGraph graph) {
        _graph = graph;
    }

    /**
	 * Get Graph
	 * @return OPMgraph 
	 */

    public  OPMGraph getGraph() {
        return _graph;
    }
    
    }
