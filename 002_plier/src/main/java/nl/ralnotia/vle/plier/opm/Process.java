package nl.ralnotia.vle.plier.opm;

import java.io.Serializable;
import java.util.Vector;

import nl.ralnotia.vle.plier.event.Event;
import nl.ralnotia.vle.plier.event.RelatedEvent;

/**
 * Class Process.
 */
@SuppressWarnings("serial")
public class Process implements Serializable {


  //--------------------------/
  //- Class/Member Variables -/
  //--------------------------/

  private String _id;
  private Vector <RelatedAccount> _relatedAccountList;
  private Vector <RelatedEvent> _relatedEventList;
  private String _value;
  private OPMGraph _graph;
  private int _dbid;

  public void setDbid(int id) {
  	_dbid = id;
  }
  public final int getDbid() {
  	return _dbid;
  }
  
  //----------------/
  //- Constructors -/
  //----------------/

  public Process() {
      super();
      _relatedAccountList = new Vector <RelatedAccount>();
      _relatedEventList = new Vector <RelatedEvent>();
  }


  //-----------/
  //- Methods -/
  //-----------/

  public void addRelatedAccount(String vRelatedAccount)
      throws java.lang.IndexOutOfBoundsException {
      RelatedAccount relatedAccount = new RelatedAccount();
      relatedAccount.setId(vRelatedAccount);
      
      _relatedAccountList.addElement(relatedAccount);
  }

  /**
   * Relates the event to this process by the event's ID.
   */
  public void addRelatedEvent(Event vEvent) {
      RelatedEvent relatedEvent = new RelatedEvent();
      relatedEvent.setId(vEvent.getID());

      _relatedEventList.addElement(relatedEvent);
  }

  /**
   * Returns the value of field 'id'.
   * 
   * @return the value of field 'Id'.
   */
  public String getId() {
      return this._id;
  }

  public Vector<RelatedAccount> getRelatedAccountVector(
  ) {
      return _relatedAccountList;
  }

  public Vector<RelatedEvent> getRelatedEvent(
  ) {
      return _relatedEventList;
  }

  /**
   * Returns the value of field 'value'.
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

  public void setRelatedAccount(
          Vector<RelatedAccount> vRelatedAccountVector) {
      // clear vector
      if (this._relatedAccountList != vRelatedAccountVector) {
          this._relatedAccountList.clear();
      }

      this._relatedAccountList = vRelatedAccountVector;
  }

  public void setRelatedEvent(
          Vector<RelatedEvent> vRelatedEventVector) {
      // clear vector
      if (this._relatedEventList != vRelatedEventVector) {
          this._relatedEventList.clear();
      }

      this._relatedEventList = vRelatedEventVector;
  }

  /**
   * Sets the value of field 'value'.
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
