package nl.ralnotia.vle.plier.opm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class CausalDependencies.
 */
@SuppressWarnings("serial")
public class CausalDependencies implements Serializable {


  //--------------------------/
  //- Class/Member Variables -/
  //--------------------------/

  private Vector<CausalDependency> _causalDependencies;


  //----------------/
  //- Constructors -/
  //----------------/

  public CausalDependencies() {
      super();
      // Starts empty, not null, so a new instance can be counted and enumerated.
      _causalDependencies = new Vector<CausalDependency>();
  }


  //-----------/
  //- Methods -/
  //-----------/

  public void addCausalDependency(CausalDependency vCausalDependency)
      throws java.lang.IndexOutOfBoundsException {
      _causalDependencies.addElement(vCausalDependency);
  }

  public void addCausalDependency(int index, CausalDependency vCausalDependency)
      throws java.lang.IndexOutOfBoundsException {
      // The index may run from 0 to size inclusive; dependencies at and after it shift up by one.
      _causalDependencies.add(index, vCausalDependency);
  }

  /**
   * Method enumerateCausalDependency.
   * 
   * @return an Enumeration over all possible elements of this
   * vector
   */
  public Enumeration<? extends CausalDependency> enumerateCausalDependency(
  ) {
      // Enumerates the live vector, not a snapshot.
      return _causalDependencies.elements();
  }

  /**
   * Method getCausalDependency.
   * 
   * @param index
   * @return the element at the specified index
   */
  public CausalDependency getCausalDependency(int index)
      throws java.lang.IndexOutOfBoundsException {
      //-- check bounds for index
      if (index < 0 || index >= _causalDependencies.size()) {
          throw new IndexOutOfBoundsException("getCausalDependency: Index value '" + index + "' not in range [0.." + (_causalDependencies.size() - 1) + "]");
      }

      return _causalDependencies.get(index);
  }

  /**
   * Method getCausalDependency.Returns the contents of the
   * collection in an Array.
   * 
   * @return this collection as an Array
   */
  public CausalDependency[] getCausalDependency(
  ) {
      CausalDependency[] array = new CausalDependency[0];
      // Returns a new array sized to the list; changes to it do not reach the list.
      return _causalDependencies.toArray(array);

  }

  /**
   * Returns the contents of the collection in a Vector.
   * <p>
   * 
   * @return a Vector
   */
  public Vector<CausalDependency> getCausalDependencyVector(
  ) {
      // Returns the live vector, not a copy; edits made through it change this object.
      return _causalDependencies;
  }

  /**
   * Method getCausalDependencyCount.
   * 
   * @return the size of this collection
   */
  public int getCausalDependencyCount(
  ) {
      return _causalDependencies.size();
  }

  public void removeAllCausalDependency(
  ) {
      _causalDependencies.clear();
  }

  /**
   * Method removeCausalDependency.
   * 
   * @param vCausalDependency
   * @return true if the object was removed from the collection.
   */
  public boolean removeCausalDependency(CausalDependency vCausalDependency) {
      // Removes only the first element equal to the argument.
      return _causalDependencies.remove(vCausalDependency);
  }

  /**
   * Method removeCausalDependencyAt.
   * 
   * @param index
   * @return the element removed from the collection
   */
  public CausalDependency removeCausalDependencyAt(int index) {
      // An out-of-range index throws ArrayIndexOutOfBoundsException from Vector, without the range
      // message.
      return _causalDependencies.remove(index);
  }

  public void setCausalDependency(int index, CausalDependency vCausalDependency)
      throws java.lang.IndexOutOfBoundsException {
      //-- check bounds for index
      if (index < 0 || index >= _causalDependencies.size()) {
          throw new IndexOutOfBoundsException("setCausalDependency: Index value '" + index + "' not in range [0.." + (_causalDependencies.size() - 1) + "]");
      }

      // Replaces an existing slot only; use addCausalDependency(int, CausalDependency) to insert.
      _causalDependencies.set(index, vCausalDependency);
  }

  public void setCausalDependency(CausalDependency[] vCausalDependencyArray) {
      //-- copy array
      _causalDependencies.clear();

      // Cleared before the array is read, so a null array leaves the list empty before the
      // NullPointerException.
      for (int i = 0; i < vCausalDependencyArray.length; i++) {
              _causalDependencies.add(vCausalDependencyArray[i]);
      }
  }

  /**
   * Sets the value of '_causalDependencies' by setting it to the
   * given Vector. No type checking is performed.
   * 
   * @param vCausalDependencyVector the Vector to use.
   */
  public void setCausalDependency(
          Vector<CausalDependency> vCausalDependencyVector) {
      // clear vector
      if (this._causalDependencies != vCausalDependencyVector) {
          this._causalDependencies.clear();
      }

      // Kept without copying. A different old vector was cleared first; passing back the vector
      // from getCausalDependencyVector keeps its entries.
      this._causalDependencies = vCausalDependencyVector;
  }

}
