/*
 * Holds one publisher value as a string, with an integer id and a back-reference set when
 * DCEntity.addPublisher appends it.
 */
package nl.ralnotia.vle.plier.dc;

public class DCPublisher {
    private int _id;
    private DCEntity _entity;
    private String _publisher;

    public void setId(int id) {
        _id = id;
    }
    public int getId() {
        return _id;
    }
    public void setPublisher(String publisher) {
        _publisher = publisher;
    }
    public String getPublisher() {
        return _publisher;
    }
    public void setEntity(DCEntity entity) {
        _entity = entity;
    }
    public DCEntity getEntity() {
        return _entity;
    }
    /**
     * The text is not escaped, and a null publisher prints as null between the publisher tags.
     */
    public String toString() {
        return "<publisher id='" + _id + "'>" + _publisher + "</publisher>";
    }
}
