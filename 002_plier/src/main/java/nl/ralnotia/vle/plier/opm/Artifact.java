package nl.ralnotia.vle.plier.opm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class Artifact.
 */
@SuppressWarnings("serial")
public class Artifact implements Serializable {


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

  public Artifact() {
      super();
      // Starts empty, not null. The id, value and graph stay null until set.
      _relatedAccountList = new Vector <RelatedAccount>();
  }


  //-----------/
  //- Methods -/
  //-----------/

  public void addRelatedAccount(String vRelatedAccount)
      throws java.lang.IndexOutOfBoundsException {
      // Each call adds a new RelatedAccount holding the id; duplicates are kept.
      RelatedAccount relatedAccount = new RelatedAccount();
      relatedAccount.setId(vRelatedAccount);
      
      _relatedAccountList.addElement(relatedAccount);

  }

  /**
   * Copies the account's id at call time only. A null account throws NullPointerException and
   * nothing is added.
   */
  public void addRelatedAccount(Account vRelatedAccount)
      throws java.lang.IndexOutOfBoundsException {
      RelatedAccount relatedAccount = new RelatedAccount();
      relatedAccount.setId(vRelatedAccount.getId());
      
      _relatedAccountList.addElement(relatedAccount);
  }

  /**
   * The index may run from 0 to size; entries at and after it shift up by one.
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
      // Returns a new array sized to the list; changes to it do not reach the list.
      return _relatedAccountList.toArray(array);

  }

  /**
   * Returns the contents of the collection in a Vector.
   * <p>
   * 
   * @return a Vector
   */
  public Vector<RelatedAccount> getRelatedAccountVector(
  ) {
      // Returns the live vector, not a copy; edits made through it change this artifact.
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

      // Cleared before copying, so a null array leaves the list empty before the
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

      // Stored without copying. A different old vector is emptied first; passing back the vector
      // from getRelatedAccountVector keeps its entries.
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
   * Only stores the reference; nothing here adds this artifact to the graph.
   */
  public void setGraph(OPMGraph graph) {
	  _graph = graph;
  }
  
  public OPMGraph getGraph() {
	  return _graph;
  }
}
