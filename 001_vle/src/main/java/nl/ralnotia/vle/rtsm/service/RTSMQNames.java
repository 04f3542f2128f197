package nl.ralnotia.vle.rtsm.service;

import javax.xml.namespace.QName;

public class RTSMQNames {
    /**
     * Namespace shared by the QNames below; changing it renames them all.
     */
    public static final String NS = "http://vle.ralnotia.nl/htopology/RTSM";

    public static final QName EVENT_RESOURCE_PROPERTY = new QName(NS, "Event");

    public static final QName RESOURCE_PROPERTIES = new QName(NS, "EventsProperties");

    public static final QName EVENT_TOPIC = new QName(NS, "EventTopic");

}
