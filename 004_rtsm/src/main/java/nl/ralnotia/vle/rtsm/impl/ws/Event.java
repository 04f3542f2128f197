package nl.ralnotia.vle.rtsm.impl.ws;

import java.io.Serializable;
import java.util.Date;

/**
 * One event or state change of an RTSM resource, as it is logged, stored with the resource and
 * turned into an EventType for notifications.
 */
public class Event implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String namespace;
    private final String name;
    private final String value;
    private final String source;
    private final Date dateStamp;

    public Event(String namespace, String name, String value, String source, Date dateStamp) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
        this.source = source;
        this.dateStamp = dateStamp;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getSource() {
        return source;
    }

    public Date getDateStamp() {
        return dateStamp;
    }
}
