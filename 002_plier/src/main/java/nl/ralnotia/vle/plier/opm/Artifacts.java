package nl.ralnotia.vle.plier.opm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class Artifacts.
 */
@SuppressWarnings("serial")
public class Artifacts implements Serializable {


  //--------------------------/
  //- Class/Member Variables -/
  //--------------------------/

  private Vector<Artifact> _artifactList;


  //----------------/
  //- Constructors -/
  //----------------/

  public Artifacts() {
      super();
      // Starts empty, not null, so a new instance can be counted and enumerated.
      _artifactList = new Vector<Artifact>();
  }


  //-----------/
  //- Methods -/
  //-----------/

  public void addArtifact(Artifact vArtifact)
      throws java.lang.IndexOutOfBoundsException {
      _artifactList.addElement(vArtifact);
  }

  /**
   * The index may run from 0 to size inclusive; later artifacts shift up by one.
   */
  public void addArtifact(int index, Artifact vArtifact)
      throws java.lang.IndexOutOfBoundsException {
      _artifactList.add(index, vArtifact);
  }

  /**
   * Method enumerateArtifact.
   * 
   * @return an Enumeration over all possible elements of this
   * vector
   */
  public Enumeration<? extends Artifact> enumerateArtifact(
  ) {
      return _artifactList.elements();
  }

  /**
   * Method getArtifact.
   * 
   * @param index
   * @return the element at the specified index
   */
  public Artifact getArtifact(int index)
      throws java.lang.IndexOutOfBoundsException {
      //-- check bounds for index
      if (index < 0 || index >= _artifactList.size()) {
          // For an empty list the message reads "[0..-1]", since size() - 1 is -1.
          throw new IndexOutOfBoundsException("getArtifact: Index value '" + index + "' not in range [0.." + (_artifactList.size() - 1) + "]");
      }

      return _artifactList.get(index);
  }

  /**
   * Method getArtifact.Returns the contents of the collection in
   * an Array.
   * 
   * @return this collection as an Array
   */
  public Artifact[] getArtifact(
  ) {
      Artifact[] array = new Artifact[0];
      return _artifactList.toArray(array);

  }

  /**
   * Returns the contents of the collection in a Vector.
   * <p>
   * 
   * @return a Vector
   */
  public Vector<Artifact> getArtifactVector(
  ) {
      // Returns the live vector, not a copy.
      return _artifactList;
  }

  /**
   * Method getArtifactCount.
   * 
   * @return the size of this collection
   */
  public int getArtifactCount(
  ) {
      return _artifactList.size();
  }

  public void removeAllArtifact(
  ) {
      _artifactList.clear();
  }

  /**
   * Method removeArtifact.
   * 
   * @param vArtifact
   * @return true if the object was removed from the collection.
   */
  public boolean removeArtifact(Artifact vArtifact) {
      // Removes only the first equal element.
      return _artifactList.remove(vArtifact);
  }

  /**
   * Method removeArtifactAt.
   * 
   * @param index
   * @return the element removed from the collection
   */
  public Artifact removeArtifactAt(int index) {
      return _artifactList.remove(index);
  }

  public void setArtifact(int index, Artifact vArtifact)
      throws java.lang.IndexOutOfBoundsException {
      //-- check bounds for index
      if (index < 0 || index >= _artifactList.size()) {
          throw new IndexOutOfBoundsException("setArtifact: Index value '" + index + "' not in range [0.." + (_artifactList.size() - 1) + "]");
      }

      // Replaces an existing slot only; use addArtifact(int, Artifact) to insert.
      _artifactList.set(index, vArtifact);
  }

  public void setArtifact(Artifact[] vArtifactArray) {
      //-- copy array
      _artifactList.clear();

      // Cleared first, so a null array leaves the list empty before the NullPointerException.
      for (int i = 0; i < vArtifactArray.length; i++) {
              _artifactList.add(vArtifactArray[i]);
      }
  }

  /**
   * Sets the value of '_artifact' by setting it to the given
   * Vector. No type checking is performed.
   * 
   * @param vArtifactVector the Vector to use.
   */
  public void setArtifact(
          Vector<Artifact> vArtifactVector) {
      // clear vector
      if (this._artifactList != vArtifactVector) {
          this._artifactList.clear();
      }

      // Kept without copying. A different old vector was cleared first; passing back the vector
      // from getArtifactVector keeps its entries.
      this._artifactList = vArtifactVector;
  }

}
