package nl.ralnotia.vle.plier.opm;

import java.io.Serializable;

/**
 * Class OPMGraphDescriptor: the database id, id and description of a stored OPMGraph,
 * read without its elements.
 */
public class OPMGraphDescriptor implements Serializable {

    private int _dbid;
    private String _id;
    private String _description;

    public OPMGraphDescriptor() {
        super();
    }

    public void setDbid(int id)
    {
    	this._dbid = id;
    }
    public final int getDbid()
    {
    	return this._dbid;
    }
    public String getId()
    {
    	return _id;
    }
    public void setId(String id) {
        this._id = id;
    }
    public String getDescription()
    {
        return this._description;
    }
    public void setDescription(
            final String description) {
        this._description = description;
    }
}
