package nl.ralnotia.vle.plier.opm;

import java.io.Serializable;

/**
 * Class Role: the role an artifact or agent plays in a causal dependency.
 */
@SuppressWarnings("serial")
public class Role implements Serializable {

  private String _value;
  private int _dbid;

  public Role() {
      super();
  }

  public void setDbid(int id) {
  	_dbid = id;
  }
  public final int getDbid() {
  	return _dbid;
  }

  public String getValue() {
      return this._value;
  }

  public void setValue(String value) {
      this._value = value;
  }
}
