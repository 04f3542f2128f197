/*
 * Declares the client-side JAX-RPC service contract for four SOAP ports; for each port it offers
 * the configured address string, a stub at that address, and a stub at a caller-supplied URL.
 * RTSMServiceLocator implements it, and RTSMServiceAddressing extends it with endpoint-reference
 * variants.
 */
package nl.ralnotia.vle.htopology.RTSM.service;

//RTSM Web Service

public interface RTSMService extends javax.xml.rpc.Service {
    public java.lang.String getRTSMPortTypePortAddress();

    /**
     * In the locator, a malformed configured address raises ServiceException, while a stub that
     * fails to build comes back as null.
     */
    public nl.ralnotia.vle.htopology.RTSM.RTSMPortType getRTSMPortTypePort() throws javax.xml.rpc.ServiceException;

    /**
     * Bypasses the configured address; the locator builds a new stub on every call.
     */
    public nl.ralnotia.vle.htopology.RTSM.RTSMPortType getRTSMPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;

    public java.lang.String getRTSMParentPortTypePortAddress();

    public nl.ralnotia.vle.htopology.RTSM.RTSMParentPortType getRTSMParentPortTypePort() throws javax.xml.rpc.ServiceException;

    public nl.ralnotia.vle.htopology.RTSM.RTSMParentPortType getRTSMParentPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;

    public java.lang.String getServiceConnectorPortTypePortAddress();

    public nl.ralnotia.vle.htopology.RTSM.ServiceConnectorPortType getServiceConnectorPortTypePort() throws javax.xml.rpc.ServiceException;

    public nl.ralnotia.vle.htopology.RTSM.ServiceConnectorPortType getServiceConnectorPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;

    public java.lang.String getRTSMFactoryPortTypePortAddress();

    public nl.ralnotia.vle.htopology.RTSM.RTSMFactoryPortType getRTSMFactoryPortTypePort() throws javax.xml.rpc.ServiceException;

    public nl.ralnotia.vle.htopology.RTSM.RTSMFactoryPortType getRTSMFactoryPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
