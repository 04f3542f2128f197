package nl.ralnotia.vle.plier.opm;

import java.io.Serializable;

/**
 * Class CausalDependency.
 */
@SuppressWarnings("serial")
public class CausalDependency implements Serializable {


  //--------------------------/
  //- Class/Member Variables -/
  //--------------------------/

  private int _dbid;
  private OPMGraph _graph;
  private Used _used;
  private WasGeneratedBy _wasGeneratedBy;
  private WasTriggeredBy _wasTriggeredBy;
  private WasDerivedFrom _wasDerivedFrom;
  private WasControlledBy _wasControlledBy;
  /**
   * Holds whichever relation was set last. The typed fields are not cleared, so after two
   * different setters both fields are non-null while this holds only the second.
   */
  private java.lang.Object _choiceValue;


  //----------------/
  //- Constructors -/
  //----------------/

  public CausalDependency() {
      // All relation fields start null, and dbid reads 0 until set.
      super();
  }


  //-----------/
  //- Methods -/
  //-----------/

  /**
   * Returns the value of field 'choiceValue'. The field
   * 'choiceValue' has the following description: internal
   * choice value storage
   * 
   * @return the value of field 'ChoiceValue'.
   */
  public java.lang.Object getChoiceValue(
  ) {
      return this._choiceValue;
  }

  /**
   * Returns the value of field 'wasControlledBy'.
   * 
   * @return the value of field 'WasControlledBy'.
   */
  public WasControlledBy getWasControlledBy(
  ) {
      return this._wasControlledBy;
  }

  /**
   * Returns the value of field 'wasDerivedFrom'.
   * 
   * @return the value of field 'WasDerivedFrom'.
   */
  public WasDerivedFrom getWasDerivedFrom(
  ) {
      return this._wasDerivedFrom;
  }

  /**
   * Returns the value of field 'wasGeneratedBy'.
   * 
   * @return the value of field 'WasGeneratedBy'.
   */
  public WasGeneratedBy getWasGeneratedBy(
  ) {
      return this._wasGeneratedBy;
  }

  /**
   * Returns the value of field 'wasTriggeredBy'.
   * 
   * @return the value of field 'WasTriggeredBy'.
   */
  public WasTriggeredBy getWasTriggeredBy(
  ) {
      return this._wasTriggeredBy;
  }

  /**
   * Sets the value of field 'used'.
   * 
   * @param used the value of field 'used'.
   */
  public void setUsed(Used used) {
      this._used = used;
      // Overwrites the choice value; setting null here also nulls it, even if another relation is
      // still set.
      this._choiceValue = used;
  }

  /**
   * Sets the value of field 'wasControlledBy'.
   * 
   * @param wasControlledBy the value of field 'wasControlledBy'.
   */
  public void setWasControlledBy(WasControlledBy wasControlledBy) {
      this._wasControlledBy = wasControlledBy;
      this._choiceValue = wasControlledBy;
  }

  /**
   * Sets the value of field 'wasDerivedFrom'.
   * 
   * @param wasDerivedFrom the value of field 'wasDerivedFrom'.
   */
  public void setWasDerivedFrom(WasDerivedFrom wasDerivedFrom) {
      this._wasDerivedFrom = wasDerivedFrom;
      this._choiceValue = wasDerivedFrom;
  }

  /**
   * Sets the value of field 'wasGeneratedBy'.
   * 
   * @param wasGeneratedBy the value of field 'wasGeneratedBy'.
   */
  public void setWasGeneratedBy(WasGeneratedBy wasGeneratedBy) {
      this._wasGeneratedBy = wasGeneratedBy;
      this._choiceValue = wasGeneratedBy;
  }

  /**
   * Sets the value of field 'wasTriggeredBy'.
   * 
   * @param wasTriggeredBy the value of field 'wasTriggeredBy'.
   */
  public void setWasTriggeredBy(WasTriggeredBy wasTriggeredBy) {
      this._wasTriggeredBy = wasTriggeredBy;
      this._choiceValue = wasTriggeredBy;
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
  public void setDbid(int id) {
  	_dbid = id;
  }
  public final int getDbid() {
  	return _dbid;
  }

  /**
   * Returns the typed field, which stays set after another setter changes the choice value.
   */
  public Used getUsed() {
      return this._used;
  }

}
