/*
 * Turns WS-Addressing endpoint references into stubs for the four ports by reusing the URL-based
 * getters inherited from RTSMServiceLocator. Each of the four methods follows the same path: read
 * the address from the reference, parse it as a URL, ask the parent for a stub, and, if one comes
 * back, store an AddressingHeaders object on it. Calls made through that stub then carry the
 * reference's destination and reference properties. The WSDD port name still comes from the parent
 * locator, but the URL comes only from the reference.
 */
package nl.ralnotia.vle.htopology.RTSM.service;

public class RTSMServiceAddressingLocator extends nl.ralnotia.vle.htopology.RTSM.service.RTSMServiceLocator implements nl.ralnotia.vle.htopology.RTSM.service.RTSMServiceAddressing {
    public nl.ralnotia.vle.htopology.RTSM.RTSMPortType getRTSMPortTypePort(org.apache.axis.message.addressing.EndpointReferenceType epr) throws javax.xml.rpc.ServiceException {
        // A null epr throws NullPointerException here, before any ServiceException check.
        org.apache.axis.message.addressing.AttributedURI address = epr.getAddress();
        // Without an address there is no URL to build a stub for, so the reference is rejected
        // outright.
        if (address == null) throw new javax.xml.rpc.ServiceException("No address in EndpointReference");
        java.net.URL endpoint;
        try {
            // The address text must form a valid java.net.URL; a parse failure is wrapped so
            // callers see only ServiceException.
            endpoint = new java.net.URL(address.toString());
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        // Uses the inherited URL getter, which sets the WSDD port name and returns null if the
        // stub constructor raised AxisFault.
        nl.ralnotia.vle.htopology.RTSM.RTSMPortType port = this.getRTSMPortTypePort(endpoint);
        // A null stub is returned as is, without headers, so callers must check for null.
        if (port != null) {
            // Set address and reference properties from EPR
            org.apache.axis.message.addressing.AddressingHeaders headers = new org.apache.axis.message.addressing.AddressingHeaders();
            // The To header gets the same address object the URL was parsed from, so header and
            // transport target agree.
            headers.setTo(address);
            // These properties travel in the headers object that the next line stores on the stub
            // under the SHARED_HEADERS property, so they stay attached for calls made through this
            // stub.
            headers.setReferenceProperties(epr.getProperties());
            ((javax.xml.rpc.Stub)port)._setProperty("org.apache.axis.message.addressing.SHARED_HEADERS", headers);
        }
        return port;
    }

    /**
     * Same steps as the RTSMPortType variant, delegating to the parent-port URL getter.
     */
    public nl.ralnotia.vle.htopology.RTSM.RTSMParentPortType getRTSMParentPortTypePort(org.apache.axis.message.addressing.EndpointReferenceType epr) throws javax.xml.rpc.ServiceException {
        org.apache.axis.message.addressing.AttributedURI address = epr.getAddress();
        if (address == null) throw new javax.xml.rpc.ServiceException("No address in EndpointReference");
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(address.toString());
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        nl.ralnotia.vle.htopology.RTSM.RTSMParentPortType port = this.getRTSMParentPortTypePort(endpoint);
        if (port != null) {
            // Set address and reference properties from EPR
            org.apache.axis.message.addressing.AddressingHeaders headers = new org.apache.axis.message.addressing.AddressingHeaders();
            headers.setTo(address);
            headers.setReferenceProperties(epr.getProperties());
            ((javax.xml.rpc.Stub)port)._setProperty("org.apache.axis.message.addressing.SHARED_HEADERS", headers);
        }
        return port;
    }

    /**
     * Same steps, delegating to the service-connector URL getter.
     */
    public nl.ralnotia.vle.htopology.RTSM.ServiceConnectorPortType getServiceConnectorPortTypePort(org.apache.axis.message.addressing.EndpointReferenceType epr) throws javax.xml.rpc.ServiceException {
        org.apache.axis.message.addressing.AttributedURI address = epr.getAddress();
        if (address == null) throw new javax.xml.rpc.ServiceException("No address in EndpointReference");
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(address.toString());
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        nl.ralnotia.vle.htopology.RTSM.ServiceConnectorPortType port = this.getServiceConnectorPortTypePort(endpoint);
        if (port != null) {
            // Set address and reference properties from EPR
            org.apache.axis.message.addressing.AddressingHeaders headers = new org.apache.axis.message.addressing.AddressingHeaders();
            headers.setTo(address);
            headers.setReferenceProperties(epr.getProperties());
            ((javax.xml.rpc.Stub)port)._setProperty("org.apache.axis.message.addressing.SHARED_HEADERS", headers);
        }
        return port;
    }

    /**
     * Same steps, delegating to the factory URL getter.
     */
    public nl.ralnotia.vle.htopology.RTSM.RTSMFactoryPortType getRTSMFactoryPortTypePort(org.apache.axis.message.addressing.EndpointReferenceType epr) throws javax.xml.rpc.ServiceException {
        org.apache.axis.message.addressing.AttributedURI address = epr.getAddress();
        if (address == null) throw new javax.xml.rpc.ServiceException("No address in EndpointReference");
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(address.toString());
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        nl.ralnotia.vle.htopology.RTSM.RTSMFactoryPortType port = this.getRTSMFactoryPortTypePort(endpoint);
        if (port != null) {
            // Set address and reference properties from EPR
            org.apache.axis.message.addressing.AddressingHeaders headers = new org.apache.axis.message.addressing.AddressingHeaders();
            headers.setTo(address);
            headers.setReferenceProperties(epr.getProperties());
            ((javax.xml.rpc.Stub)port)._setProperty("org.apache.axis.message.addressing.SHARED_HEADERS", headers);
        }
        return port;
    }

}
