/*
 * Holds one coverage value as a string, with an integer id and a back-reference set when
 * DCEntity.addCoverage appends it.
 */
package nl.ralnotia.vle.plier.dc;

public class DCCoverage {
    private int _id;
    private DCEntity _entity;
    private String _coverage;

    public void setId(int id) {
        _id = id;
    }
    public int getId() {
        return _id;
    }
    public void setCoverage(String coverage) {
        _coverage = coverage;
    }
    public String getCoverage() {
        return _coverage;
    }
    public void setEntity(DCEntity entity) {
        _entity = entity;
    }
    public DCEntity getEntity() {
        return _entity;
    }
    /**
     * The text is not escaped, and a null coverage prints as the word null inside the tags.
     */
    public String toString() {
        return "<coverage id='" + _id + "'>" + _coverage + "</coverage>";
    }
}
