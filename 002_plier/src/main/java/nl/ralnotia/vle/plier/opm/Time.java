package nl.ralnotia.vle.plier.opm;

import java.io.Serializable;

/**
 * Class Time: the time of a causal dependency.
 */
@SuppressWarnings("serial")
public class Time extends OTime implements Serializable {

    private int _dbid;

    public void setDbid(int id) {
        _dbid = id;
    }
    public final int getDbid() {
        return _dbid;
    }
}
