package nl.ralnotia.vle.plier.opm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class Agent.
 */
@SuppressWarnings("serial")
public class Agent implements Serializable {


  //--------------------------/
  //- Class/Member Variables -/
  //--------------------------/

  private String _id;
  private Vector <RelatedAccount> _relatedAccountList;
  private String _value;
  private OPMGraph _graph;
  /**
   * Reads as 0 until setDbid is called.
   */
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

  public Agent() {
      super();
      // The list starts empty, not null. The id, value and graph fields stay null until they are
      // set.
      _relatedAccountList = new Vector <RelatedAccount>();
  }


  //-----------/
  //- Methods -/
  //-----------/

  public void addRelatedAccount(String vRelatedAccount)
      throws java.lang.IndexOutOfBoundsException {
      // Wraps the id in a new RelatedAccount. A repeated id is added again, not merged.
      RelatedAccount relatedAccount = new RelatedAccount();
      relatedAccount.setId(vRelatedAccount);
      
      _relatedAccountList.addElement(relatedAccount);
  }

  /**
   * Only the account's id is copied, at call time, so later changes to the account do not reach
   * this entry. A null account throws NullPointerException before anything is added.
   */
  public void addRelatedAccount(Account vRelatedAccount)
      throws java.lang.IndexOutOfBoundsException {
      RelatedAccount relatedAccount = new RelatedAccount();
      relatedAccount.setId(vRelatedAccount.getId());
      
      _relatedAccountList.addElement(relatedAccount);
  }

  /**
   * The index may run from 0 to size; inserting shifts later entries up by one.
   */
  public void addRelatedAccount(int index, String vRelatedAccount)
      throws java.lang.IndexOutOfBoundsException {
      RelatedAccount relatedAccount = new RelatedAccount();
      relatedAccount.setId(vRelatedAccount);
      
      _relatedAccountList.add(index, relatedAccount);
  }

  /**
   * Method enumerateRelatedAccount.
   * 
   * @return an Enumeration over all possible elements of this
   * vector
   */
  public Enumeration<? extends RelatedAccount> enumerateRelatedAccount(
  ) {
      // Enumerates the live vector, not a snapshot.
      return _relatedAccountList.elements();
  }

  /**
   * Returns the value of field 'id'.
   * 
   * @return the value of field 'Id'.
   */
  public String getId() {
      return this._id;
  }

  /**
   * Method getRelatedAccount.
   * 
   * @param index
   * @return the element at the specified index
   */
  public RelatedAccount getRelatedAccount(int index)
      throws java.lang.IndexOutOfBoundsException {
      //-- check bounds for index
      if (index < 0 || index >= _relatedAccountList.size()) {
          throw new IndexOutOfBoundsException("getRelatedAccount: Index value '" + index + "' not in range [0.." + (_relatedAccountList.size() - 1) + "]");
      }

      return _relatedAccountList.get(index);
  }

  /**
   * Method getRelatedAccount.Returns the contents of the
   * collection in an Array.
   * 
   * @return this collection as an Array
   */
  public RelatedAccount[] getRelatedAccount(
  ) {
      RelatedAccount[] array = new RelatedAccount[0];
      return _relatedAccountList.toArray(array);
  }

  public Vector<RelatedAccount> getRelatedAccountVector(
  ) {
      // Returns the live vector, not a copy; edits made through it change this agent.
      return _relatedAccountList;
  }
  /**
   * Method getRelatedAccountCount.
   * 
   * @return the size of this collection
   */
  public int getRelatedAccountCount(
  ) {
      return _relatedAccountList.size();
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

  public void removeAllRelatedAccount(
  ) {
      _relatedAccountList.clear();
  }

  /**
   * Method removeRelatedAccount.
   * 
   * @param vRelatedAccount
   * @return true if the object was removed from the collection.
   */
  public boolean removeRelatedAccount(String vRelatedAccount) {
      return _relatedAccountList.removeIf(r -> vRelatedAccount.equals(r.getId()));
  }

  /**
   * Method removeRelatedAccountAt.
   * 
   * @param index
   * @return the id of the element removed from the collection
   */
  public String removeRelatedAccountAt(int index) {
      return _relatedAccountList.remove(index).getId();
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
   * Replaces an existing entry only; the index must be below size.
   */
  public void setRelatedAccount(int index, RelatedAccount vRelatedAccount)
      throws java.lang.IndexOutOfBoundsException {
      //-- check bounds for index
      if (index < 0 || index >= _relatedAccountList.size()) {
          throw new IndexOutOfBoundsException("setRelatedAccount: Index value '" + index + "' not in range [0.." + (_relatedAccountList.size() - 1) + "]");
      }

      _relatedAccountList.set(index, vRelatedAccount);
  }

  public void setRelatedAccount(RelatedAccount[] vRelatedAccountArray) {
      //-- copy array
      _relatedAccountList.clear();

      // The list is cleared first, so a null array leaves it empty before the
      // NullPointerException.
      for (int i = 0; i < vRelatedAccountArray.length; i++) {
              _relatedAccountList.add(vRelatedAccountArray[i]);
      }
  }

  /**
   * Sets the value of '_relatedAccount' by setting it to the given
   * Vector. No type checking is performed.
   * 
   * @param vRelatedAccountVector the Vector to use.
   */
  public void setRelatedAccount(
          Vector<RelatedAccount> vRelatedAccountVector) {
      // clear vector
      if (this._relatedAccountList != vRelatedAccountVector) {
          this._relatedAccountList.clear();
      }

      // Stored without copying. A different previous vector is emptied first; passing back the
      // vector from getRelatedAccountVector keeps its entries.
      this._relatedAccountList = vRelatedAccountVector;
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
      // Only stores the reference; nothing here adds this agent to the graph.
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
