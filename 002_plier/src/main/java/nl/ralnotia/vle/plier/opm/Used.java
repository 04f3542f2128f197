package nl.ralnotia.vle.plier.opm;

/**
 * Class Used.
 */
public class Used implements java.io.Serializable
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

    public Used() {
        super();
        this._relatedAccountList = new java.util.Vector<RelatedAccount>();
    } //-- nl.ralnotia.vle.plier.opm.Used()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Sets the database id
     * 
     * @param dbid
     */
    public void setDbid(int dbid) {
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
     * Returns the value of field 'cause'.
     * 
     * @return the value of field 'cause'.
     */
    public String getCause()
    {
        return this._cause;
    } //-- String getCause() 

    /**
     * Returns the value of field 'effect'.
     * 
     * @return the value of field 'effect'.
     */
    public String getEffect()
    {
        return this._effect;
    } //-- String getEffect() 

    /**
     * Method getRelatedAccountVector
     * 
     * @return Vector
     */
    public java.util.Vector<RelatedAccount> getRelatedAccountVector()
    {
        return this._relatedAccountList;
    } //-- java.util.Vector getRelatedAccountVector() 

    /**
     * Returns the value of field 'role'.
     * 
     * @return the value of field 'role'.
     */
    public Role getRole()
    {
        return this._role;
    } //-- Role getRole() 

    /**
     * Returns the value of field 'time'.
     * 
     * @return the value of field 'time'.
     */
    public Time getTime()
    {
        return this._time;
    } //-- Time getTime() 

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
     * Sets the value of field 'effect'.
     * 
     * @param effect the value of field 'effect'.
     */
    public void setEffect(String effect)
    {
        this._effect = effect;
    } //-- void setEffect(String) 

    /**
     * Method setRelatedAccount
     * 
     * @param vRelatedIdVector
     */
    public void setRelatedAccount(java.util.Vector<RelatedAccount> vRelatedIdVector)
    {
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
