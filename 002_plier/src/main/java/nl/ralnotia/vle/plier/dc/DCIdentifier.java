/*
 * Holds one identifier as a string, with its own integer id and a back-reference set when
 * DCEntity.addIdentifier appends it.
 */
package nl.ralnotia.vle.plier.dc;

public class DCIdentifier {
    private int _id;
    private DCEntity _entity;
    private String _identifier;

    public void setId(int id) {
        _id = id;
    }
    public int getId() {
        return _id;
    }
    public void setIdentifier(String identifier) {
        _identifier = identifier;
    }
    public String getIdentifier() {
        return _identifier;
    }
    public void setEntity(DCEntity entity) {
        _entity = entity;
    }
    public DCEntity getEntity() {
        return _entity;
    }
    /**
     * The two values are separate: the integer goes in the attribute and the string goes unescaped
     * between the tags.
     */
    public String toString() {
        return "<identifier id='" + _id + "'>" + _identifier + "</identifier>";
    }
}
