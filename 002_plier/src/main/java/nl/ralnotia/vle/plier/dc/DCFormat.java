/*
 * Holds one format value as a string, with an integer id and a back-reference set when
 * DCEntity.addFormat appends it.
 */
package nl.ralnotia.vle.plier.dc;

public class DCFormat {
    private int _id;
    private DCEntity _entity;
    private String _format;

    public void setId(int id) {
        _id = id;
    }
    public int getId() {
        return _id;
    }
    public void setFormat(String format) {
        _format = format;
    }
    public String getFormat() {
        return _format;
    }
    public void setEntity(DCEntity entity) {
        _entity = entity;
    }
    public DCEntity getEntity() {
        return _entity;
    }
    /**
     * The value is inserted unescaped, so id 4 with text gives <format id='4'>text</format>.
     */
    public String toString() {
        return "<format id='" + _id + "'>" + _format + "</format>";
    }
}
