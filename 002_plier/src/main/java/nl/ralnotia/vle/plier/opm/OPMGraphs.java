package nl.ralnotia.vle.plier.opm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class OPMGraphs.
 */
public class OPMGraphs implements Serializable {

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    private Vector<OPMGraph> _graphList;

      //----------------/
     //- Constructors -/
    //----------------/

    public OPMGraphs() {
        super();
        // The list starts empty and non-null. Nulls and duplicate graphs are both accepted.
        _graphList = new Vector<OPMGraph>();
    } 

    /**
     * 
     * 
     * @param vGraph
     */
    public void addOPMGraph(
            final OPMGraph vGraph)
    throws java.lang.IndexOutOfBoundsException {
        _graphList.addElement(vGraph);
    }

    /**
     * 
     * 
     * @param index
     * @param vGraph
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addOPMGraph(
            final int index,
            final OPMGraph vGraph)
    throws java.lang.IndexOutOfBoundsException {
        // The index may equal the current size, which appends. Later elements shift one place up.
        _graphList.add(index, vGraph);
    }

    /**
     * Method enumerateOPMGraphs.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public Enumeration<? extends OPMGraph> enumerateOPMGraphs(
    ) {
        return _graphList.elements();
    }

    /**
     * Method getOPMGraph.
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the Graph at the given index
     */
    public OPMGraph getOPMGraph(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _graphList.size()) {
            // On an empty list the message reads as the range [0..-1].
            throw new IndexOutOfBoundsException("getGraph: Index value '" + index + "' not in range [0.." + (_graphList.size() - 1) + "]");
        }

        return _graphList.get(index);
    }

    /**
     * Method getOPMGraph.Returns the contents of the collection in
     * an Array.  <p>Note:  Just in case the collection contents
     * are changing in another thread, we pass a 0-length Array of
     * the correct type into the API call.  This way we <i>know</i>
     * that the Array returned is of exactly the correct length.
     * 
     * @return this collection as an Array
     */
    public OPMGraph[] getOPMGraph(
    ) {
        OPMGraph[] array = new OPMGraph[0];
        // Passing a 0-length array makes toArray allocate a new array of exactly the current size.
        // An empty list gives an empty array.
        return _graphList.toArray(array);
    }

    /**
     * Method getOPMGraphVector.Returns a reference to
     * '_graphList'. No type checking is performed on any
     * modifications to the Vector.
     * 
     * @return a reference to the Vector backing this class
     */
    public Vector<OPMGraph> getOPMGraphVector(
    ) {
        // This is the live backing Vector, and changes to it change this collection directly.
        return _graphList;
    }

    /**
     * Method getOPMGraphCount.
     * 
     * @return the size of this collection
     */
    public int getOPMGraphCount(
    ) {
        return _graphList.size();
    }

    public void removeAllOPMGraph(
    ) {
        _graphList.clear();
    }

    /**
     * Method removeOPMGraph.
     * 
     * @param vGraph
     * @return true if the object was removed from the collection.
     */
    public boolean removeOPMGraph(
            final OPMGraph vGraph) {
        // Only the first matching element is removed. OPMGraph does not override equals, so
        // matching is by identity.
        return _graphList.remove(vGraph);
    }

    /**
     * Method removeOPMGraphAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public OPMGraph removeOPMGraphAt(
            final int index) {
        // The Vector throws for a bad index. Later elements shift down one place.
        return _graphList.remove(index);
    }

    /**
     * 
     * 
     * @param index
     * @param vGraph
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setOPMGraph(
            final int index,
            final OPMGraph vGraph)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _graphList.size()) {
            throw new IndexOutOfBoundsException("setGraph: Index value '" + index + "' not in range [0.." + (_graphList.size() - 1) + "]");
        }

        _graphList.set(index, vGraph);
    }

    /**
     * 
     * 
     * @param vGraphArray
     */
    public void setOPMGraph(
            final OPMGraph[] vGraphArray) {
        //-- copy array
        _graphList.clear();

        // The array's references are copied into the list, so later changes to the array itself do
        // not affect the list.
        for (int i = 0; i < vGraphArray.length; i++) {
            _graphList.add(vGraphArray[i]);
        }
    }

    /**
     * Clears the current Vector and then uses the given Vector
     * itself as '_graphList'.
     * 
     * @param vGraphVector
     */
    public void setOPMGraph(
            final Vector<OPMGraph> vGraphVector) {
        // A different old Vector is cleared before it is dropped, so anyone still holding it from
        // getOPMGraphVector sees it empty. The given Vector is adopted as it is, not copied.
        if (_graphList != vGraphVector) {
            _graphList.clear();
        }

        _graphList = vGraphVector;
    }

}
