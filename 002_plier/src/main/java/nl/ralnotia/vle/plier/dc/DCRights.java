/*
 * Holds one rights statement as a string, with an integer id and a back-reference set when
 * DCEntity.addRights appends it.
 */
package nl.ralnotia.vle.plier.dc;

public class DCRights {
    private int _id;
    private DCEntity _entity;
    private String _rights;

    public void setId(int id) {
        _id = id;
    }
    public int getId() {
        return _id;
    }
    public void setRights(String rights) {
        _rights = rights;
    }
    public String getRights() {
        return _rights;
    }
    public void setEntity(DCEntity entity) {
        _entity = entity;
    }
    public DCEntity getEntity() {
        return _entity;
    }
    /**
     * The text is not escaped, and an unset statement prints as null inside the tags.
     */
    public String toString() {
        return "<rights id='" + _id + "'>" + _rights + "</rights>";
    }
}
