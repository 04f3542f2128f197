package nl.ralnotia.vle.plier.opm;

import java.io.Serializable;

/**
 * Class Account.
 */
@SuppressWarnings("serial")
public class Account implements Serializable {


  //--------------------------/
  //- Class/Member Variables -/
  //--------------------------/

	private String _id;
	/**
	 * Reads as 0 until setDbid is called.
	 */
	private int _dbid;
  private String _value;
  /**
   * setGraph only stores this reference; nothing here adds the account to that graph.
   */
  private OPMGraph _graph;

  public void setDbid(int id) {
  	_dbid = id;
  }
  /**
   * Declared final, so subclasses cannot change how the database id is read.
   */
  public final int getDbid() {
  	return _dbid;
  }
  
  //-----------/
  //- Methods -/
  //-----------/

  /**
   * Returns the value of field 'id'.
   * 
   * @return the value of field 'Id'.
   */
  public String getId() {
      return this._id;
  }

  /**
   * Returns the value of field 'value'. The field 'value' has
   * the following description: internal content storage
   * 
   * @return the value of field 'Value'.
   */
  public String getValue() {
      return this._value;
  }

  /**
   * Sets the value of field 'id'.
   * 
   * @param id the value of field 'Id'.
   */
  public void setId(String id) {
      this._id = id;
  }

  /**
   * Sets the value of field 'value'. The field 'value' has the
   * following description: internal content storage
   * 
   * @param value the value of field 'Value'.
   */
  public void setValue(String value) {
      this._value = value;
  }
  /**
   * Sets the graph field.
   *
   * @param graph The graph field
   */
  public void setGraph(OPMGraph graph) {
      this._graph = graph;
  }

  /**
   * Retrieves the graph field.
   *
   * @return The graph field
   */
  public OPMGraph getGraph() {
      return this._graph;
  }
}
