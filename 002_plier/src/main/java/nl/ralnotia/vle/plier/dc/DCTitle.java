package nl.ralnotia.vle.plier.dc;

public class DCTitle {
    private int _id;
    private DCEntity _entity;
    private String _title;

    public void setId(int id) {
        _id = id;
    }
    public int getId() {
        return _id;
    }
    public void setTitle(String title) {
        _title = title;
    }
    public String getTitle() {
        return _title;
    }
    public void setEntity(DCEntity entity) {
        _entity = entity;
    }
    public DCEntity getEntity() {
        return _entity;
    }
    public String toString() {
        return "<title id='" + _id + "'>" + _title + "</title>";
    }
}
