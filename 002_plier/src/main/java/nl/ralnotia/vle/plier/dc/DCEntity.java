/*
 * Holds one metadata record as fifteen lists of small value objects, one list per field kind, from
 * titles through rights. Every kind follows the same steps: create* returns a fresh detached
 * object, the caller fills in its id and value, and add* links it back to this entity and appends
 * it. The get* methods hand out the live lists. toString walks those lists in a fixed order and
 * returns a short id tag.
 */
package nl.ralnotia.vle.plier.dc;

import java.util.Enumeration;
import java.util.Vector;

public class DCEntity {

    /**
     * Changed only through setId. It starts at 0 and is the only value in the returned toString
     * text.
     */
    private int _id;
    /**
     * Each list is created here and never replaced, so no getter returns null. Elements are stored
     * untyped and kept in insertion order.
     */
    private Vector _titles = new Vector();
    private Vector _creators = new Vector();
    private Vector _subjects = new Vector();
    private Vector _descriptions = new Vector();
    private Vector _publishers = new Vector();
    private Vector _contributors = new Vector();
    private Vector _dates = new Vector();
    private Vector _types = new Vector();
    private Vector _formats = new Vector();
    private Vector _identifiers = new Vector();
    private Vector _sources = new Vector();
    private Vector _languages = new Vector();
    private Vector _relations = new Vector();
    private Vector _coverages = new Vector();
    private Vector _rightss = new Vector();

    public DCEntity() {
    }

    public void setId(int id) {
        _id = id;
    }
    public int getId() {
        return _id;
    }

    /**
     * Returns a new title that is not yet in _titles. It stays out of the entity until it is
     * passed to addTitle, and a created object that is never added is simply dropped.
     */
    public DCTitle createTitle() {
        return new DCTitle();
    }
    /**
     * Returns the live list, not a copy. An object added through it skips setEntity, so its
     * getEntity keeps whatever value it had before.
     */
    public Vector getTitles() {
        return _titles;
    }
    /**
     * Sets the back-reference before appending, so a null argument throws NullPointerException and
     * is never stored. Duplicates are kept: the same object added twice appears twice. Adding it
     * to a second entity moves its back-reference but leaves it in this list.
     */
    public void addTitle(DCTitle title) {
        title.setEntity(this);
        _titles.add(title);
    }

    public DCCreator createCreator() {
        return new DCCreator();
    }
    public Vector getCreators() {
        return _creators;
    }
    /**
     * Same link-then-append order as addTitle, and the same behaviour for null and duplicate
     * arguments.
     */
    public void addCreator(DCCreator creator) {
        creator.setEntity(this);
        _creators.add(creator);
    }

    public DCSubject createSubject() {
        return new DCSubject();
    }
    public Vector getSubjects() {
        return _subjects;
    }
    public void addSubject(DCSubject subject) {
        subject.setEntity(this);
        _subjects.add(subject);
    }

    public DCDescription createDescription() {
        return new DCDescription();
    }
    public Vector getDescriptions() {
        return _descriptions;
    }
    public void addDescription(DCDescription description) {
        description.setEntity(this);
        _descriptions.add(description);
    }

    public DCPublisher createPublisher() {
        return new DCPublisher();
    }
    public Vector getPublishers() {
        return _publishers;
    }
    public void addPublisher(DCPublisher publisher) {
        publisher.setEntity(this);
        _publishers.add(publisher);
    }

    public DCContributor createContributor() {
        return new DCContributor();
    }
    public Vector getContributors() {
        return _contributors;
    }
    public void addContributor(DCContributor contributor) {
        contributor.setEntity(this);
        _contributors.add(contributor);
    }

    /**
     * The date value is a plain string; neither this method nor addDate parses or checks it.
     */
    public DCDate createDate() {
        return new DCDate();
    }
    public Vector getDates() {
        return _dates;
    }
    /**
     * Appends at the end, so getDates lists dates in the order they were added.
     */
    public void addDate(DCDate date) {
        date.setEntity(this);
        _dates.add(date);
    }

    public DCType createType() {
        return new DCType();
    }
    public Vector getTypes() {
        return _types;
    }
    public void addType(DCType type) {
        type.setEntity(this);
        _types.add(type);
    }

    public DCFormat createFormat() {
        return new DCFormat();
    }
    public Vector getFormats() {
        return _formats;
    }
    public void addFormat(DCFormat format) {
        format.setEntity(this);
        _formats.add(format);
    }

    /**
     * Identifiers carry both an integer id and a string value. Neither this method nor
     * addIdentifier checks that either one is unique.
     */
    public DCIdentifier createIdentifier() {
        return new DCIdentifier();
    }
    public Vector getIdentifiers() {
        return _identifiers;
    }
    public void addIdentifier(DCIdentifier identifier) {
        identifier.setEntity(this);
        _identifiers.add(identifier);
    }

    public DCSource createSource() {
        return new DCSource();
    }
    public Vector getSources() {
        return _sources;
    }
    public void addSource(DCSource source) {
        source.setEntity(this);
        _sources.add(source);
    }

    public DCLanguage createLanguage() {
        return new DCLanguage();
    }
    public Vector getLanguages() {
        return _languages;
    }
    /**
     * Like every add method, it overwrites any earlier back-reference on the language object.
     */
    public void addLanguage(DCLanguage language) {
        language.setEntity(this);
        _languages.add(language);
    }

    public DCRelation createRelation() {
        return new DCRelation();
    }
    public Vector getRelations() {
        return _relations;
    }
    public void addRelation(DCRelation relation) {
        relation.setEntity(this);
        _relations.add(relation);
    }

    public DCCoverage createCoverage() {
        return new DCCoverage();
    }
    public Vector getCoverages() {
        return _coverages;
    }
    /**
     * Appends to _coverages after linking, so the coverage's getEntity returns this entity from
     * then on.
     */
    public void addCoverage(DCCoverage coverage) {
        coverage.setEntity(this);
        _coverages.add(coverage);
    }

    public DCRights createRights() {
        return new DCRights();
    }
    /**
     * Returns the live _rightss list, filled only by addRights or by direct changes to this list.
     */
    public Vector getRightss() {
        return _rightss;
    }
    /**
     * Appends to _rightss after setting the back-reference, matching the other add methods.
     */
    public void addRights(DCRights rights) {
        rights.setEntity(this);
        _rightss.add(rights);
    }

    /**
     * Builds a listing by string concatenation: an opening entity tag, then each element's own
     * toString indented three spaces and ending in a newline, group by group, then the closing
     * tag. For id 7 with one creator Smith of id 1, the lines are <entity id='7'>, then <creator
     * id='1'>Smith</creator> indented, then </entity>.
     */
    public String toString() {
        String toReturn = "<entity id='" + getId() + "'>\n";
        Enumeration e;
        // Groups appear in a fixed order (titles, creators, subjects, descriptions, publishers,
        // contributors, dates, types, formats, identifiers, sources, languages, relations,
        // coverages, rights), whatever order the elements were added in.
        if (getTitles() != null) {
            e = this.getTitles().elements();
            while (e.hasMoreElements()) {
                // Calls each element's toString. The add methods never store null, so only a null
                // put in directly through a getter would throw here.
                toReturn += "   " + e.nextElement().toString() + "\n";
            }
        }
        if (getCreators() != null) {
            e = this.getCreators().elements();
            while (e.hasMoreElements()) {
                toReturn += "   " + e.nextElement().toString() + "\n";
            }
        }
        if (getSubjects() != null) {
            e = this.getSubjects().elements();
            while (e.hasMoreElements()) {
                toReturn += "   " + e.nextElement().toString() + "\n";
            }
        }
        if (getDescriptions() != null) {
            e = this.getDescriptions().elements();
            while (e.hasMoreElements()) {
                toReturn += "   " + e.nextElement().toString() + "\n";
            }
        }
        if (getPublishers() != null) {
            e = this.getPublishers().elements();
            while (e.hasMoreElements()) {
                toReturn += "   " + e.nextElement().toString() + "\n";
            }
        }
        if (getContributors() != null) {
            e = this.getContributors().elements();
            while (e.hasMoreElements()) {
                toReturn += "   " + e.nextElement().toString() + "\n";
            }
        }
        if (getDates() != null) {
            e = this.getDates().elements();
            while (e.hasMoreElements()) {
                toReturn += "   " + e.nextElement().toString() + "\n";
            }
        }
        if (getTypes() != null) {
            e = this.getTypes().elements();
            while (e.hasMoreElements()) {
                toReturn += "   " + e.nextElement().toString() + "\n";
            }
        }
        if (getFormats() != null) {
            e = this.getFormats().elements();
            while (e.hasMoreElements()) {
                toReturn += "   " + e.nextElement().toString() + "\n";
            }
        }
        if (getIdentifiers() != null) {
            e = this.getIdentifiers().elements();
            while (e.hasMoreElements()) {
                toReturn += "   " + e.nextElement().toString() + "\n";
            }
        }
        if (getSources() != null) {
            e = this.getSources().elements();
            while (e.hasMoreElements()) {
                toReturn += "   " + e.nextElement().toString() + "\n";
            }
        }
        if (getLanguages() != null) {
            e = this.getLanguages().elements();
            while (e.hasMoreElements()) {
                toReturn += "   " + e.nextElement().toString() + "\n";
            }
        }
        if (getRelations() != null) {
            e = this.getRelations().elements();
            while (e.hasMoreElements()) {
                toReturn += "   " + e.nextElement().toString() + "\n";
            }
        }
        if (getCoverages() != null) {
            e = this.getCoverages().elements();
            while (e.hasMoreElements()) {
                toReturn += "   " + e.nextElement().toString() + "\n";
            }
        }
        // Rights form the last group, just before the closing tag.
        if (getRightss() != null) {
            e = this.getRightss().elements();
            while (e.hasMoreElements()) {
                toReturn += "   " + e.nextElement().toString() + "\n";
            }
        }
        toReturn += "</entity>";
        // only the short form is returned; the full listing built above is discarded
        toReturn = "<entity id='" + getId() + "'/>";
        return toReturn;
    }
}
