package nl.ralnotia.vle.plier.opm;

import java.io.Serializable;
import java.util.Vector;

/**
 * Class Processes.
 */
@SuppressWarnings("serial")
public class Processes implements Serializable {


  //--------------------------/
  //- Class/Member Variables -/
  //--------------------------/

  private Vector<Process> _processList;


  //----------------/
  //- Constructors -/
  //----------------/

  public Processes() {
      super();
      _processList = new Vector<Process>();
  }


  //-----------/
  //- Methods -/
  //-----------/

  public void addProcess(Process vProcess)
      throws java.lang.IndexOutOfBoundsException {
      _processList.addElement(vProcess);
  }

  /**
   * Method getProcess.
   * 
   * @param index
   * @return the element at the specified index
   */
  public Process getProcess(int index)
      throws java.lang.IndexOutOfBoundsException {
      //-- check bounds for index
      if (index < 0 || index >= _processList.size()) {
          throw new IndexOutOfBoundsException("getProcess: Index value '" + index + "' not in range [0.." + (_processList.size() - 1) + "]");
      }

      return _processList.get(index);
  }

  /**
   * Returns the contents of the collection in a Vector.
   * 
   * @return a Vector
   */
  public Vector<Process> getProcessVector(
  ) {
      return _processList;
  }

  /**
   * Method getProcessCount.
   * 
   * @return the size of this collection
   */
  public int getProcessCount(
  ) {
      return _processList.size();
  }

  /**
   * Sets the value of '_process' by setting it to the given
   * Vector. No type checking is performed.
   * 
   * @param vProcessVector the Vector to use.
   */
  public void setProcess(
          Vector<Process> vProcessVector) {
      // clear vector
      if (this._processList != vProcessVector) {
          this._processList.clear();
      }

      this._processList = vProcessVector;
  }

}
