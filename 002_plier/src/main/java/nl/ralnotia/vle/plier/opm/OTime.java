/*
 * Holds a clock id and two Castor Time bounds, no earlier than and no later than. Each is set and
 * read on its own, with no check that one bound precedes the other.
 */
package nl.ralnotia.vle.plier.opm;

import java.io.Serializable;

/**
 * Class OTime.
 */
public class OTime implements Serializable {

      //----------------/
     //- Constructors -/
    //----------------/

    public OTime() {
        super();
    } 


    private String _clockId;
    /**
     * Both bounds stay null until their setters are called.
     */
    private org.exolab.castor.types.Time _noEarlierThan;
    private org.exolab.castor.types.Time _noLaterThan;
    

    public String getClockId() {
		return _clockId;
	}


	public org.exolab.castor.types.Time getNoEarlierThan() {
		return _noEarlierThan;
	}


	public org.exolab.castor.types.Time getNoLaterThan() {
		return _noLaterThan;
	}


	public void setClockId(String clockId) {
		this._clockId = clockId;
	}


	public void setNoEarlierThan(org.exolab.castor.types.Time noEarlierThan) {
		this._noEarlierThan = noEarlierThan;
	}


	public void setNoLaterThan(org.exolab.castor.types.Time noLaterThan) {
		this._noLaterThan = noLaterThan;
	}

}
