package nl.ralnotia.vle.rtsm.service;

import javax.xml.namespace.QName;

public class RTSMQNames {
    /**
     * Namespace shared by both QNames below; changing it renames both.
     */
    public static final String NS = "http://vle.ralnotia.nl/htopology/RTSM";

    public static final QName EVENT_RESOURCE_PROPERTY = new QName(NS, "Event");

    public static final QName RESOURCE_PROPERTIES = new QName(NS, "EventsProperties");

}
