/*
 * Holds one date as an unparsed string, with an integer id and a back-reference set by
 * DCEntity.addDate.
 */
package nl.ralnotia.vle.plier.dc;

public class DCDate {
    private int _id;
    private DCEntity _entity;
    private String _date;

    public void setId(int id) {
        _id = id;
    }
    public int getId() {
        return _id;
    }
    public void setDate(String date) {
        _date = date;
    }
    public String getDate() {
        return _date;
    }
    public void setEntity(DCEntity entity) {
        _entity = entity;
    }
    public DCEntity getEntity() {
        return _entity;
    }
    /**
     * An unfilled object prints as <date id='0'>null</date>, because the id starts at 0 and the
     * string is null.
     */
    public String toString() {
        return "<date id='" + _id + "'>" + _date + "</date>";
    }
}
