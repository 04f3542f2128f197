package nl.ralnotia.vle.plier.opm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class Agents.
 */
@SuppressWarnings("serial")
public class Agents implements Serializable {


  //--------------------------/
  //- Class/Member Variables -/
  //--------------------------/

  private Vector<Agent> _agentList;


  //----------------/
  //- Constructors -/
  //----------------/

  public Agents() {
      super();
      // Starts empty, not null, so counting and enumerating work on a new instance.
      _agentList = new Vector<Agent>();
  }


  //-----------/
  //- Methods -/
  //-----------/

  public void addAgent(Agent vAgent)
      throws java.lang.IndexOutOfBoundsException {
      _agentList.addElement(vAgent);
  }

  /**
   * The index may run from 0 to size inclusive; later agents shift up by one.
   */
  public void addAgent(int index, Agent vAgent)
      throws java.lang.IndexOutOfBoundsException {
      _agentList.add(index, vAgent);
  }

  /**
   * Method enumerateAgent.
   * 
   * @return an Enumeration over all possible elements of this
   * vector
   */
  public Enumeration<? extends Agent> enumerateAgent(
  ) {
      return _agentList.elements();
  }

  /**
   * Method getAgent.
   * 
   * @param index
   * @return the element at the specified index
   */
  public Agent getAgent(int index)
      throws java.lang.IndexOutOfBoundsException {
      //-- check bounds for index
      if (index < 0 || index >= _agentList.size()) {
          throw new IndexOutOfBoundsException("getAgent: Index value '" + index + "' not in range [0.." + (_agentList.size() - 1) + "]");
      }

      return _agentList.get(index);
  }

  /**
   * Method getAgent.Returns the contents of the collection in an
   * Array.
   * 
   * @return this collection as an Array
   */
  public Agent[] getAgent(
  ) {
      Agent[] array = new Agent[0];
      // A new array sized to the list is returned; changes to it do not reach the list.
      return _agentList.toArray(array);

  }

  /**
   * Returns the contents of the collection in a Vector.
   * <p>
   * 
   * @return a Vector
   */
  public Vector<Agent> getAgentVector(
  ) {
      // Returns the live vector, not a copy.
      return _agentList;
  }

  /**
   * Method getAgentCount.
   * 
   * @return the size of this collection
   */
  public int getAgentCount(
  ) {
      return _agentList.size();
  }

  /**
   * Method removeAgent.
   * 
   * @param vAgent
   * @return true if the object was removed from the collection.
   */
  public boolean removeAgent(Agent vAgent) {
      // Removes only the first equal element.
      return _agentList.remove(vAgent);
  }

  /**
   * Method removeAgentAt.
   * 
   * @param index
   * @return the element removed from the collection
   */
  public Agent removeAgentAt(int index) {
      return _agentList.remove(index);
  }

  public void removeAllAgent(
  ) {
      _agentList.clear();
  }

  public void setAgent(int index, Agent vAgent)
      throws java.lang.IndexOutOfBoundsException {
      //-- check bounds for index
      if (index < 0 || index >= _agentList.size()) {
          throw new IndexOutOfBoundsException("setAgent: Index value '" + index + "' not in range [0.." + (_agentList.size() - 1) + "]");
      }

      // Replaces an existing slot only; use addAgent(int, Agent) to insert.
      _agentList.set(index, vAgent);
  }

  public void setAgent(Agent[] vAgentArray) {
      //-- copy array
      _agentList.clear();

      // Clearing happens before the array is read, so a null array leaves the list empty before
      // the NullPointerException.
      for (int i = 0; i < vAgentArray.length; i++) {
              _agentList.add(vAgentArray[i]);
      }
  }

  /**
   * Sets the value of '_agent' by setting it to the given
   * Vector. No type checking is performed.
   * 
   * @param vAgentVector the Vector to use.
   */
  public void setAgent(
          Vector<Agent> vAgentVector) {
      // clear vector
      if (this._agentList != vAgentVector) {
          this._agentList.clear();
      }

      // The given vector is kept, not copied. A different old one was cleared first; passing back
      // the vector from getAgentVector keeps its entries.
      this._agentList = vAgentVector;
  }

}
