package nl.ralnotia.vle.plier.opm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class Overlaps.
 */
public class Overlaps implements Serializable {

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    private Vector<String> _relatedAccountList;

      //----------------/
     //- Constructors -/
    //----------------/

    public Overlaps() {
        super();
        // The add methods cap this list at 2 related accounts.
        _relatedAccountList = new Vector<String>();
    } 

    /**
     * 
     * 
     * @param vRelatedAccount
     * @throws java.lang.IndexOutOfBoundsException if the list
     * already holds 2 related accounts
     */
    public void addRelatedAccount(
            final String vRelatedAccount)
    throws java.lang.IndexOutOfBoundsException {
    	// The cap is checked before inserting, so a third add throws and leaves the list
    	// unchanged. The exception is IndexOutOfBoundsException even though no index is involved.
    	if(this._relatedAccountList.size() >= 2)
    		throw new IndexOutOfBoundsException("addRelatedAccount has a maximum of 2");
        _relatedAccountList.addElement(vRelatedAccount);
    }

    /**
     * 
     * 
     * @param index
     * @param vRelatedAccount
     * @throws java.lang.IndexOutOfBoundsException if the list
     * already holds 2 related accounts or the index given is
     * outside the bounds of the collection
     */
    public void addRelatedAccount(
            final int index,
            final String vRelatedAccount)
    throws java.lang.IndexOutOfBoundsException {
    	// The cap is checked before the index. A full list therefore throws the cap message even
    	// for a bad index. When there is room, the index may be anywhere from 0 to the size.
    	if(this._relatedAccountList.size() >= 2)
    		throw new IndexOutOfBoundsException("addRelatedAccount has a maximum of 2");
    	_relatedAccountList.add(index, vRelatedAccount);
    }

    /**
     * Method enumerateRelatedAccount.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public Enumeration<? extends String> enumerateRelatedAccount(
    ) {
        return _relatedAccountList.elements();
    }

    /**
     * Method getRelatedAccount.
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the RelatedAccount at the given index
     */
    public String getRelatedAccount(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _relatedAccountList.size()) {
            // On an empty list the message reads as the range [0..-1].
            throw new IndexOutOfBoundsException("getRelatedAccount: Index value '" + index + "' not in range [0.." + (_relatedAccountList.size() - 1) + "]");
        }

        return _relatedAccountList.get(index);
    }

    /**
     * Method getRelatedAccount.Returns the contents of the
     * collection in an Array.  <p>Note:  Just in case the
     * collection contents are changing in another thread, we pass
     * a 0-length Array of the correct type into the API call. 
     * This way we <i>know</i> that the Array returned is of
     * exactly the correct length.
     * 
     * @return this collection as an Array
     */
    public String[] getRelatedAccount(
    ) {
        String[] array = new String[0];
        // Passing a 0-length array makes toArray allocate a new array of exactly the current size,
        // which is at most 2 when the list was filled through add.
        return _relatedAccountList.toArray(array);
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
    public boolean removeRelatedAccount(
        final String vRelatedAccount) {
        // Strings are matched by value, and only the first equal entry is removed.
        return _relatedAccountList.remove(vRelatedAccount);
    }

    /**
     * Method removeRelatedAccountAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public String removeRelatedAccountAt(
            final int index) {
        // The Vector throws for a bad index. A following entry shifts down, so after removing
        // index 0 of two entries, the second becomes index 0.
        return _relatedAccountList.remove(index);
    }

    /**
     * 
     * 
     * @param index
     * @param vRelatedAccount
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setRelatedAccount(
            final int index,
            final String vRelatedAccount)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _relatedAccountList.size()) {
            throw new IndexOutOfBoundsException("setRelatedAccount: Index value '" + index + "' not in range [0.." + (_relatedAccountList.size() - 1) + "]");
        }

        // Replacing an entry keeps the size unchanged.
        _relatedAccountList.set(index, vRelatedAccount);
    }

    /**
     * 
     * 
     * @param vRelatedAccountArray
     */
    public void setRelatedAccount(
            final String[] vRelatedAccountArray) {
        //-- copy array
        _relatedAccountList.clear();

        // The list is cleared first, then filled with the array's entries in order. The array
        // itself is not kept.
        for (int i = 0; i < vRelatedAccountArray.length; i++) {
            _relatedAccountList.add(vRelatedAccountArray[i]);
        }
    }

}
