/*
 * Holds one relation value as a string, with an integer id and a back-reference set when
 * DCEntity.addRelation appends it.
 */
package nl.ralnotia.vle.plier.dc;

public class DCRelation {
    private int _id;
    private DCEntity _entity;
    private String _relation;

    public void setId(int id) {
        _id = id;
    }
    public int getId() {
        return _id;
    }
    public void setRelation(String relation) {
        _relation = relation;
    }
    public String getRelation() {
        return _relation;
    }
    public void setEntity(DCEntity entity) {
        _entity = entity;
    }
    public DCEntity getEntity() {
        return _entity;
    }
    /**
     * The value is inserted unescaped, so id 5 with x gives <relation id='5'>x</relation>.
     */
    public String toString() {
        return "<relation id='" + _id + "'>" + _relation + "</relation>";
    }
}
