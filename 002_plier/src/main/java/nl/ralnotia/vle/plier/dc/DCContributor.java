/*
 * Holds one contributor value as a string, with an integer id and a back-reference to the DCEntity
 * that linked it through addContributor.
 */
package nl.ralnotia.vle.plier.dc;

public class DCContributor {
    private int _id;
    private DCEntity _entity;
    private String _contributor;

    public void setId(int id) {
        _id = id;
    }
    public int getId() {
        return _id;
    }
    public void setContributor(String contributor) {
        _contributor = contributor;
    }
    public String getContributor() {
        return _contributor;
    }
    public void setEntity(DCEntity entity) {
        _entity = entity;
    }
    public DCEntity getEntity() {
        return _entity;
    }
    /**
     * The value is inserted unescaped, so id 2 with Ann gives <contributor
     * id='2'>Ann</contributor>.
     */
    public String toString() {
        return "<contributor id='" + _id + "'>" + _contributor + "</contributor>";
    }
}
