package nl.ralnotia.vle.plier.opm;

/**
 * Class WasTriggeredBy.
 */
public class WasTriggeredBy implements java.io.Serializable
{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _cause
     */
    private String _cause;

    /**
     * Field _effect
     */
    private String _effect;

    /**
     * Field _time
     */
    private Time _time;

    /**
     * Field _relatedAccountList
     */
    private java.util.Vector<RelatedAccount> _relatedAccountList;
    
    /**
     * Database id
     */
    private int _dbid;

      //----------------/
     //- Constructors -/
    //----------------/

    public WasTriggeredBy() {
        // Starting with an empty list lets add, count and enumerate work right after construction.
        super();
        this._relatedAccountList = new java.util.Vector<RelatedAccount>();
    } //-- nl.ralnotia.vle.plier.opm.WasTriggeredBy()

      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Sets the database id
     * 
     * @param dbid
     */
    public void setDbid(int dbid) {
        // Stays zero until set.
        this._dbid = dbid;
    } //-- void setDbid(int)

    /**
     * Returns the database id
     * 
     * @return int
     */
    public final int getDbid() {
        return this._dbid;
    } //-- int getDbid()
      
    /**
     * Method addRelatedAccount
     * 
     * 
     * 
     * @param vRelatedId
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void addRelatedAccount(String vRelatedId)
        throws java.lang.IndexOutOfBoundsException
    {
        RelatedAccount relatedAccount = new RelatedAccount();
        relatedAccount.setId(vRelatedId);
        this._relatedAccountList.addElement(relatedAccount);
    } //-- void addRelatedAccount(String) 

    /**
     * Method addRelatedAccount
     * 
     * 
     * 
     * @param vAccount
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void addRelatedAccount(Account vAccount)
        throws java.lang.IndexOutOfBoundsException
    {
        // Keeps the account id rather than the Account. A null account throws NullPointerException
        // with the list unchanged.
        RelatedAccount relatedAccount = new RelatedAccount();
        relatedAccount.setId(vAccount.getId());
        this._relatedAccountList.addElement(relatedAccount);
    } //-- void addRelatedAccount(Account) 
    
    /**
     * Method addRelatedAccount
     * 
     * 
     * 
     * @param index
     * @param vRelatedId
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void addRelatedAccount(int index, String vRelatedId)
        throws java.lang.IndexOutOfBoundsException
    {
        // Vector.add allows an index up to size, where it appends. With 2 entries, index 2 appends
        // and index 3 or any negative index throws IndexOutOfBoundsException.
        RelatedAccount relatedAccount = new RelatedAccount();
        relatedAccount.setId(vRelatedId);
        this._relatedAccountList.add(index, relatedAccount);
    } //-- void addRelatedAccount(int, String) 

    /**
     * Method enumerateRelatedAccount
     * 
     * 
     * 
     * @return Enumeration
     */
    public java.util.Enumeration<? extends RelatedAccount> enumerateRelatedAccount()
    {
        // The enumeration reads the live list without fail-fast checks, so concurrent changes may
        // appear during a walk.
        return this._relatedAccountList.elements();
    } //-- java.util.Enumeration enumerateRelatedAccount() 

    /**
     * Returns the value of field 'cause'.
     * 
     * @return String
     * @return the value of field 'cause'.
     */
    public String getCause()
    {
        return this._cause;
    } //-- String getCause() 

    /**
     * Returns the value of field 'effect'.
     * 
     * @return String
     * @return the value of field 'effect'.
     */
    public String getEffect()
    {
        return this._effect;
    } //-- String getEffect() 

    /**
     * Method getRelatedAccount
     * 
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException
     * @return RelatedAccount
     */
    public RelatedAccount getRelatedAccount(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this._relatedAccountList.size()) {
            // Accepted indexes run from 0 to size minus 1. For two entries the message shows
            // "[0..1]", and for none it shows "[0..-1]".
            throw new IndexOutOfBoundsException("getRelatedAccount: Index value '" + index + "' not in range [0.." + (this._relatedAccountList.size() - 1) + "]");
        }

        return _relatedAccountList.get(index);
    } //-- RelatedAccount getRelatedAccount(int) 

    /**
     * Method getRelatedAccount
     * 
     * 
     * 
     * @return RelatedAccount[]
     */
    public RelatedAccount[] getRelatedAccount()
    {
        // The result is a new array, so editing it leaves the list untouched. With no entries it
        // has length zero.
        RelatedAccount[] array = new RelatedAccount[0];
        return this._relatedAccountList.toArray(array);
    } //-- RelatedAccount[] getRelatedAccount() 

    /**
     * Method getRelatedAccountVector
     * 
     * 
     * 
     * @return Vector
     */
    public java.util.Vector<RelatedAccount> getRelatedAccountVector()
    {
        // The live list is returned, and edits through it alter this relation directly.
        return this._relatedAccountList;
    } //-- java.util.Vector getRelatedAccountVector() 

    
    /**
     * Method getRelatedAccountCount
     * 
     * 
     * 
     * @return int
     */
    public int getRelatedAccountCount()
    {
        return this._relatedAccountList.size();
    } //-- int getRelatedAccountCount() 

    /**
     * Returns the value of field 'time'.
     * 
     * @return Time
     * @return the value of field 'time'.
     */
    public Time getTime()
    {
        return this._time;
    } //-- Time getTime() 

    /**
     * Method removeAllRelatedAccount
     * 
     */
    public void removeAllRelatedAccount()
    {
        this._relatedAccountList.clear();
    } //-- void removeAllRelatedAccount() 

    /**
     * Method removeRelatedAccount
     * 
     * 
     * 
     * @param vRelatedId
     * @return boolean
     */
    public boolean removeRelatedAccount(String vRelatedId)
    {
        return _relatedAccountList.removeIf(r -> vRelatedId.equals(r.getId()));
    } //-- boolean removeRelatedAccount(String) 

    /**
     * Method removeRelatedAccountAt
     * 
     * 
     * 
     * @param index
     * @return String
     */
    public String removeRelatedAccountAt(int index)
    {
        return this._relatedAccountList.remove(index).getId();
    } //-- String removeRelatedAccountAt(int) 

    /**
     * Sets the value of field 'cause'.
     * 
     * @param cause the value of field 'cause'.
     */
    public void setCause(String cause)
    {
        this._cause = cause;
    } //-- void setCause(String) 
    
    /**
     * The cause is stored as the process id only. A null process throws NullPointerException
     * before the field changes.
     */
    public void setCause(Process cause)
    {
        this._cause = cause.getId();
    } //-- void setCause(Process)

    /**
     * Sets the value of field 'effect'.
     * 
     * @param effect the value of field 'effect'.
     */
    public void setEffect(String effect)
    {
        this._effect = effect;
    } //-- void setEffect(String)
    
    /**
     * Both ends of this relation are processes, so the effect also takes a Process. Only its id is
     * stored, and null throws NullPointerException.
     */
    public void setEffect(Process effect)
    {
        this._effect = effect.getId();
    } //-- void setEffect(Process)

    /**
     * Method setRelatedAccount
     * 
     * 
     * 
     * @param index
     * @param vRelatedAccount
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void setRelatedAccount(int index, RelatedAccount vRelatedAccount)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this._relatedAccountList.size()) {
            throw new IndexOutOfBoundsException("setRelatedAccount: Index value '" + index + "' not in range [0.." + (this._relatedAccountList.size() - 1) + "]");
        }

        this._relatedAccountList.set(index, vRelatedAccount);
    } //-- void setRelatedAccount(int, RelatedAccount) 

    /**
     * Method setRelatedAccount
     * 
     * 
     * 
     * @param vRelatedIdArray
     */
    public void setRelatedAccount(RelatedAccount[] vRelatedIdArray)
    {
        //-- copy array
        _relatedAccountList.clear();

        // The old entries are already gone here, so a null array throws with the list left empty.
        // Entries are shared by reference, nulls included.
        for (int i = 0; i < vRelatedIdArray.length; i++) {
                this._relatedAccountList.add(vRelatedIdArray[i]);
        }
    } //-- void setRelatedAccount(RelatedAccount[]) 

    /**
     * Method setRelatedAccount
     * 
     * 
     * 
     * @param vRelatedIdVector
     */
    public void setRelatedAccount(java.util.Vector<RelatedAccount> vRelatedIdVector)
    {
        // Emptying a different old vector first affects anyone who still holds it from
        // getRelatedAccountVector. The given vector becomes the list itself, not a copy, so both
        // sides see each other's changes. A null argument makes later list calls throw
        // NullPointerException.
        if (this._relatedAccountList != vRelatedIdVector) {
            this._relatedAccountList.clear();
        }
        this._relatedAccountList = vRelatedIdVector;
    } //-- void setRelatedAccount(java.util.Vector) 

    /**
     * Sets the value of field 'time'.
     * 
     * @param time the value of field 'time'.
     */
    public void setTime(Time time)
    {
        this._time = time;
    } //-- void setTime(Time) 

}
