package nl.ralnotia.vle.plier.event;

import java.io.Serializable;

/**
 * Class for maintaining the relation between relevant events.
 */
 
public class RelatedEvent implements Serializable {
    
    /**
     * Both ids stay 0 until they are set, because the constructor leaves them at their defaults.
     */
    private int _id;
    private int _dbid;
    
    /**
     * Constructor for storing the relation between events
     */
    public RelatedEvent() {
    	
    }
    
    /**
     * Gets the related event id
     * 
     * @return _id
     */
    public int getId() {
        return _id;
    }

    /**
     * Sets the related event id
     * 
     * @param id
     */
    public void setId(int id) {
        this._id = id;
    }

    public int getDbid() {
        return _dbid;
    }

    public void setDbid(int dbid) {
        this._dbid = dbid;
    }

}
