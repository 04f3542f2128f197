package nl.ralnotia.vle.plier.dc;

public class DCType {
    private int _id;
    private DCEntity _entity;
    private String _type;

    public void setId(int id) {
        _id = id;
    }
    public int getId() {
        return _id;
    }
    public void setType(String type) {
        _type = type;
    }
    public String getType() {
        return _type;
    }
    public void setEntity(DCEntity entity) {
        _entity = entity;
    }
    public DCEntity getEntity() {
        return _entity;
    }
    public String toString() {
        return "<type id='" + _id + "'>" + _type + "</type>";
    }
}
