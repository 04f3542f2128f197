/*
 * Holds one subject value as a string, with an integer id and a back-reference set when
 * DCEntity.addSubject appends it.
 */
package nl.ralnotia.vle.plier.dc;

public class DCSubject {
    private int _id;
    private DCEntity _entity;
    private String _subject;

    public void setId(int id) {
        _id = id;
    }
    public int getId() {
        return _id;
    }
    public void setSubject(String subject) {
        _subject = subject;
    }
    public String getSubject() {
        return _subject;
    }
    public void setEntity(DCEntity entity) {
        _entity = entity;
    }
    public DCEntity getEntity() {
        return _entity;
    }
    /**
     * The text is not escaped, and a null subject prints as the word null between the subject
     * tags.
     */
    public String toString() {
        return "<subject id='" + _id + "'>" + _subject + "</subject>";
    }
}
