/*
 * Holds one source value as a string, with an integer id and a back-reference set when
 * DCEntity.addSource appends it.
 */
package nl.ralnotia.vle.plier.dc;

public class DCSource {
    private int _id;
    private DCEntity _entity;
    private String _source;

    public void setId(int id) {
        _id = id;
    }
    public int getId() {
        return _id;
    }
    public void setSource(String source) {
        _source = source;
    }
    public String getSource() {
        return _source;
    }
    public void setEntity(DCEntity entity) {
        _entity = entity;
    }
    public DCEntity getEntity() {
        return _entity;
    }
    /**
     * The value is inserted unescaped, so id 6 with s gives <source id='6'>s</source>.
     */
    public String toString() {
        return "<source id='" + _id + "'>" + _source + "</source>";
    }
}
