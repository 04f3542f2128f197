/*
 * Holds one description as free text, with an integer id and a back-reference to the DCEntity that
 * linked it through addDescription.
 */
package nl.ralnotia.vle.plier.dc;

public class DCDescription {
    private int _id;
    private DCEntity _entity;
    private String _description;

    public void setId(int id) {
        _id = id;
    }
    public int getId() {
        return _id;
    }
    public void setDescription(String description) {
        _description = description;
    }
    public String getDescription() {
        return _description;
    }
    public void setEntity(DCEntity entity) {
        _entity = entity;
    }
    public DCEntity getEntity() {
        return _entity;
    }
    /**
     * The text goes in unescaped, so a description that contains markup characters ends up inside
     * the tag as is.
     */
    public String toString() {
        return "<description id='" + _id + "'>" + _description + "</description>";
    }
}
