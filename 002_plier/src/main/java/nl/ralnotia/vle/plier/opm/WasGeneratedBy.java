package nl.ralnotia.vle.plier.opm;

/**
 * Class WasGeneratedBy.
 */
public class WasGeneratedBy implements java.io.Serializable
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
     * Field _role
     */
    private Role _role;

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

    public WasGeneratedBy() {
        // The list starts empty, so counting, enumerating and adding work before any setter is
        // called.
        super();
        this._relatedAccountList = new java.util.Vector<RelatedAccount>();
    } //-- nl.ralnotia.vle.plier.opm.WasGeneratedBy()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Sets the database id
     * 
     * @param dbid
     */
    public void setDbid(int dbid) {
        // Zero until set.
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
        // Only the account id is kept, not the Account itself. A null account throws
        // NullPointerException before the list changes.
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
        // Vector.add accepts an index equal to size, which appends. For a list of 3, index 3
        // appends and index 4 throws IndexOutOfBoundsException.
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
        // The enumeration walks the live list and is not fail-fast, so changes made while it is in
        // use can show up in it.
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
            // Valid range is 0 to size minus 1. With an empty list the message reads "[0..-1]",
            // and with three entries index 3 is rejected.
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
        // toArray fills a new array sized to the list, so changes to the result do not reach the
        // list. An empty list gives an empty array.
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
        // Returns the live list, not a copy, so changes made through it change this relation.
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
     * Returns the value of field 'role'.
     * 
     * @return Role
     * @return the value of field 'role'.
     */
    public Role getRole()
    {
        return this._role;
    } //-- Role getRole() 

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
     * Only the process id is stored. A null process throws NullPointerException and leaves the
     * cause unchanged.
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
     * Here the effect is an artifact, kept by id only. A null artifact throws NullPointerException
     * and leaves the effect unchanged.
     */
    public void setEffect(Artifact effect)
    {
        this._effect = effect.getId();
    }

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

        // The list is already cleared by this point, so a null array throws only after the old
        // entries are gone. Elements are added by reference, nulls included.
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
        // A different old vector is emptied before it is replaced, so anyone still holding it from
        // getRelatedAccountVector sees it empty. The caller's vector is then kept as is, not
        // copied, so later changes on either side are shared. Passing null leaves the list null,
        // and later calls throw NullPointerException.
        if (this._relatedAccountList != vRelatedIdVector) {
            this._relatedAccountList.clear();
        }
        this._relatedAccountList = vRelatedIdVector;
    } //-- void setRelatedAccount(java.util.Vector) 

    /**
     * Sets the value of field 'role'.
     * 
     * @param role the value of field 'role'.
     */
    public void setRole(Role role)
    {
        this._role = role;
    } //-- void setRole(Role) 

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
