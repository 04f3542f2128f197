package nl.ralnotia.vle.plier.opm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class Accounts.
 */
@SuppressWarnings("serial")
public class Accounts implements Serializable {


  //--------------------------/
  //- Class/Member Variables -/
  //--------------------------/

  private Vector<Account> _accountList;
  private Vector<Overlaps> _overlapsList;


  //----------------/
  //- Constructors -/
  //----------------/

  public Accounts() {
      super();
      // Both lists start empty, not null, so the count and enumerate methods work on a new
      // instance.
      _accountList = new Vector<Account>();
      _overlapsList = new Vector<Overlaps>();
  }


  //-----------/
  //- Methods -/
  //-----------/

  public void addAccount(Account vAccount)
      throws java.lang.IndexOutOfBoundsException {
      _accountList.addElement(vAccount);
  }

  /**
   * The index may run from 0 to the current size. Inserting at size appends, and later elements
   * shift up by one.
   */
  public void addAccount(int index, Account vAccount)
      throws java.lang.IndexOutOfBoundsException {
      _accountList.add(index, vAccount);
  }

  public void addOverlaps(Overlaps vOverlaps)
      throws java.lang.IndexOutOfBoundsException {
      _overlapsList.addElement(vOverlaps);
  }

  /**
   * Same index range as addAccount(int, Account): 0 to size inclusive.
   */
  public void addOverlaps(int index, Overlaps vOverlaps)
      throws java.lang.IndexOutOfBoundsException {
      _overlapsList.add(index, vOverlaps);
  }

  /**
   * Method enumerateAccount.
   * 
   * @return an Enumeration over all possible elements of this
   * vector
   */
  public Enumeration<? extends Account> enumerateAccount(
  ) {
      // Enumerates the live vector; this Vector enumeration does not throw
      // ConcurrentModificationException, so changes made while iterating can be seen part way
      // through.
      return _accountList.elements();
  }

  /**
   * Method enumerateOverlaps.
   * 
   * @return an Enumeration over all possible elements of this
   * vector
   */
  public Enumeration<? extends Overlaps> enumerateOverlaps(
  ) {
      return _overlapsList.elements();
  }

  /**
   * Method getAccount.
   * 
   * @param index
   * @return the element at the specified index
   */
  public Account getAccount(int index)
      throws java.lang.IndexOutOfBoundsException {
      //-- check bounds for index
      if (index < 0 || index >= _accountList.size()) {
          // For an empty list the message reads "[0..-1]", since size() - 1 is -1.
          throw new IndexOutOfBoundsException("getAccount: Index value '" + index + "' not in range [0.." + (_accountList.size() - 1) + "]");
      }

      return _accountList.get(index);
  }

  /**
   * Method getAccount.Returns the contents of the collection in
   * an Array.
   * 
   * @return this collection as an Array
   */
  public Account[] getAccount(
  ) {
      Account[] array = new Account[0];
      // With a zero-length array, toArray allocates a new array of the list's size; changing that
      // array leaves the list unchanged.
      return _accountList.toArray(array);

  }

  /**
   * Returns the contents of the collection in a Vector.
   * <p>
   * 
   * @return a Vector
   */
  public Vector<Account> getAccountVector(
  ) {
      // Returns the live vector, not a copy, so changes made through it change this object.
      return _accountList;
  }

  /**
   * Method getAccountCount.
   * 
   * @return the size of this collection
   */
  public int getAccountCount(
  ) {
      return _accountList.size();
  }

  /**
   * Method getOverlaps.
   * 
   * @param index
   * @return the element at the specified index
   */
  public Overlaps getOverlaps(int index)
      throws java.lang.IndexOutOfBoundsException {
      //-- check bounds for index
      if (index < 0 || index >= _overlapsList.size()) {
          throw new IndexOutOfBoundsException("getOverlaps: Index value '" + index + "' not in range [0.." + (_overlapsList.size() - 1) + "]");
      }

      return _overlapsList.get(index);
  }

  /**
   * Method getOverlaps.Returns the contents of the collection in
   * an Array.
   * 
   * @return this collection as an Array
   */
  public Overlaps[] getOverlaps(
  ) {
      Overlaps[] array = new Overlaps[0];
      return _overlapsList.toArray(array);

  }

  /**
   * Method getOverlapsCount.
   * 
   * @return the size of this collection
   */
  public int getOverlapsCount(
  ) {
      return _overlapsList.size();
  }

  /**
   * Method removeAccount.
   * 
   * @param vAccount
   * @return true if the object was removed from the collection.
   */
  public boolean removeAccount(Account vAccount) {
      // Removes only the first element equal to the argument; later duplicates stay.
      return _accountList.remove(vAccount);
  }

  /**
   * Method removeAccountAt.
   * 
   * @param index
   * @return the element removed from the collection
   */
  public Account removeAccountAt(int index) {
      // An out-of-range index throws ArrayIndexOutOfBoundsException from Vector, without the range
      // message used by getAccount(int).
      return _accountList.remove(index);
  }

  public void removeAllAccount(
  ) {
      _accountList.clear();
  }

  public void removeAllOverlaps(
  ) {
      _overlapsList.clear();
  }

  /**
   * Method removeOverlaps.
   * 
   * @param vOverlaps
   * @return true if the object was removed from the collection.
   */
  public boolean removeOverlaps(Overlaps vOverlaps) {
      return _overlapsList.remove(vOverlaps);
  }

  /**
   * Method removeOverlapsAt.
   * 
   * @param index
   * @return the element removed from the collection
   */
  public Overlaps removeOverlapsAt(int index) {
      return _overlapsList.remove(index);
  }

  /**
   * Replaces an existing slot only. An index equal to size is rejected here, although
   * addAccount(int, Account) accepts it.
   */
  public void setAccount(int index, Account vAccount)
      throws java.lang.IndexOutOfBoundsException {
      //-- check bounds for index
      if (index < 0 || index >= _accountList.size()) {
          throw new IndexOutOfBoundsException("setAccount: Index value '" + index + "' not in range [0.." + (_accountList.size() - 1) + "]");
      }

      _accountList.set(index, vAccount);
  }

  public void setAccount(Account[] vAccountArray) {
      //-- copy array
      _accountList.clear();

      // The list is cleared before the array is read, so a null array leaves the list empty and
      // then throws NullPointerException. Null elements are copied as they are.
      for (int i = 0; i < vAccountArray.length; i++) {
              _accountList.add(vAccountArray[i]);
      }
  }

  /**
   * Sets the value of '_account' by setting it to the given
   * Vector. No type checking is performed.
   * 
   * @param vAccountVector the Vector to use.
   */
  public void setAccount(
          Vector<Account> vAccountVector) {
      // clear vector
      if (this._accountList != vAccountVector) {
          this._accountList.clear();
      }

      // The given vector is stored, not copied. A different old vector was cleared first, so a
      // caller still holding it from getAccountVector sees it empty; passing that same vector
      // back keeps its entries.
      this._accountList = vAccountVector;
  }

  /**
   * Replaces an existing slot only; use addOverlaps(int, Overlaps) to insert.
   */
  public void setOverlaps(int index, Overlaps vOverlaps)
      throws java.lang.IndexOutOfBoundsException {
      //-- check bounds for index
      if (index < 0 || index >= _overlapsList.size()) {
          throw new IndexOutOfBoundsException("setOverlaps: Index value '" + index + "' not in range [0.." + (_overlapsList.size() - 1) + "]");
      }

      _overlapsList.set(index, vOverlaps);
  }

  public void setOverlaps(Overlaps[] vOverlapsArray) {
      //-- copy array
      _overlapsList.clear();

      // Same clear-then-copy order as setAccount(Account[]).
      for (int i = 0; i < vOverlapsArray.length; i++) {
              _overlapsList.add(vOverlapsArray[i]);
      }
  }

}
