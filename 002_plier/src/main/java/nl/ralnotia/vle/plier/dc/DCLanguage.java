/*
 * Holds one language value as a string, with an integer id and a back-reference set when
 * DCEntity.addLanguage appends it.
 */
package nl.ralnotia.vle.plier.dc;

public class DCLanguage {
    private int _id;
    private DCEntity _entity;
    private String _language;

    public void setId(int id) {
        _id = id;
    }
    public int getId() {
        return _id;
    }
    public void setLanguage(String language) {
        _language = language;
    }
    public String getLanguage() {
        return _language;
    }
    public void setEntity(DCEntity entity) {
        _entity = entity;
    }
    public DCEntity getEntity() {
        return _entity;
    }
    /**
     * The value is inserted unescaped, so id 3 with en gives <language id='3'>en</language>.
     */
    public String toString() {
        return "<language id='" + _id + "'>" + _language + "</language>";
    }
}
