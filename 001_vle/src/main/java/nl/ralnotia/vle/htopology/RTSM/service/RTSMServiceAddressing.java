/*
 * Adds to RTSMService one getter per port that takes a WS-Addressing endpoint reference instead of
 * a URL; RTSMServiceAddressingLocator implements each by turning the reference's address into a
 * URL and attaching its reference properties to the returned stub.
 */
package nl.ralnotia.vle.htopology.RTSM.service;

public interface RTSMServiceAddressing extends nl.ralnotia.vle.htopology.RTSM.service.RTSMService {
    public nl.ralnotia.vle.htopology.RTSM.RTSMPortType getRTSMPortTypePort(org.apache.axis.message.addressing.EndpointReferenceType epr) throws javax.xml.rpc.ServiceException;
    public nl.ralnotia.vle.htopology.RTSM.RTSMParentPortType getRTSMParentPortTypePort(org.apache.axis.message.addressing.EndpointReferenceType epr) throws javax.xml.rpc.ServiceException;
    public nl.ralnotia.vle.htopology.RTSM.ServiceConnectorPortType getServiceConnectorPortTypePort(org.apache.axis.message.addressing.EndpointReferenceType epr) throws javax.xml.rpc.ServiceException;
    public nl.ralnotia.vle.htopology.RTSM.RTSMFactoryPortType getRTSMFactoryPortTypePort(org.apache.axis.message.addressing.EndpointReferenceType epr) throws javax.xml.rpc.ServiceException;
}
