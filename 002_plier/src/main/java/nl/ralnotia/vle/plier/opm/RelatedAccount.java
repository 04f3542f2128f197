package nl.ralnotia.vle.plier.opm;

import java.io.Serializable;

/**
 * Class RelatedAccount: the id of an account that an element of a graph belongs to.
 */
@SuppressWarnings("serial")
public class RelatedAccount implements Serializable {

  private String _id;
  private int _dbid;

  public RelatedAccount() {
      super();
  }

  public void setDbid(int id) {
  	_dbid = id;
  }
  public final int getDbid() {
  	return _dbid;
  }

  public String getId() {
      return this._id;
  }

  public void setId(String id) {
      this._id = id;
  }
}
