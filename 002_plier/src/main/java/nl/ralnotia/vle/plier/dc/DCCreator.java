/*
 * Holds one creator value as a string, with an integer id and a back-reference set when
 * DCEntity.addCreator appends it.
 */
package nl.ralnotia.vle.plier.dc;

public class DCCreator {
    private int _id;
    private DCEntity _entity;
    private String _creator;

    public void setId(int id) {
        _id = id;
    }
    public int getId() {
        return _id;
    }
    public void setCreator(String creator) {
        _creator = creator;
    }
    public String getCreator() {
        return _creator;
    }
    public void setEntity(DCEntity entity) {
        _entity = entity;
    }
    public DCEntity getEntity() {
        return _entity;
    }
    /**
     * The value goes in unescaped, so id 1 with Smith gives <creator id='1'>Smith</creator>.
     */
    public String toString() {
        return "<creator id='" + _id + "'>" + _creator + "</creator>";
    }
}
