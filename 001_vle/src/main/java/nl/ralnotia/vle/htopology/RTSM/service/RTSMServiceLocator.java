/*
 * Locates client stubs for four SOAP ports of one JAX-RPC service on top of the Axis client
 * Service. Per port it keeps a mutable endpoint address and a WSDD port name; the no-argument
 * getter parses the address into a URL and hands it to the URL getter, which builds a new binding
 * stub tied to this locator and names it. The generic getPort methods pick a port by interface or
 * by the local part of a port name and follow the same steps. setEndpointAddress routes a port
 * name to the matching address setter, and settings change only stubs built after them.
 */
package nl.ralnotia.vle.htopology.RTSM.service;

//RTSM Web Service

public class RTSMServiceLocator extends org.apache.axis.client.Service implements nl.ralnotia.vle.htopology.RTSM.service.RTSMService {

    /**
     * Keeps the default addresses and port names set in the field initializers.
     */
    public RTSMServiceLocator() {
    }


    /**
     * Passes an explicit Axis engine configuration to the parent; the per-port fields still start
     * from their initializers.
     */
    public RTSMServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    /**
     * Lets the parent load the service description from wsdlLoc under sName, with any failure
     * surfacing as ServiceException; the per-port address fields here still hold their initial
     * values.
     */
    public RTSMServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for RTSMPortTypePort
    private java.lang.String RTSMPortTypePort_address = "http://localhost:8080/wsrf/services/";

    public java.lang.String getRTSMPortTypePortAddress() {
        return RTSMPortTypePort_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String RTSMPortTypePortWSDDServiceName = "RTSMPortTypePort";

    public java.lang.String getRTSMPortTypePortWSDDServiceName() {
        return RTSMPortTypePortWSDDServiceName;
    }

    /**
     * Changes only the name given to stubs built after the call.
     */
    public void setRTSMPortTypePortWSDDServiceName(java.lang.String name) {
        RTSMPortTypePortWSDDServiceName = name;
    }

    /**
     * Parses the current address field on each call, so a later setEndpointAddress takes effect
     * here; a malformed value becomes ServiceException.
     */
    public nl.ralnotia.vle.htopology.RTSM.RTSMPortType getRTSMPortTypePort() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(RTSMPortTypePort_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        // Both the no-argument and URL forms share one stub-building path.
        return getRTSMPortTypePort(endpoint);
    }

    /**
     * Builds a fresh stub per call bound to this locator; if the stub constructor throws AxisFault
     * the method returns null instead of throwing, so callers must check the result.
     */
    public nl.ralnotia.vle.htopology.RTSM.RTSMPortType getRTSMPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            nl.ralnotia.vle.htopology.RTSM.bindings.RTSMPortTypeSOAPBindingStub _stub = new nl.ralnotia.vle.htopology.RTSM.bindings.RTSMPortTypeSOAPBindingStub(portAddress, this);
            _stub.setPortName(getRTSMPortTypePortWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * Stored unchecked; a bad URL only shows up when a getter parses it.
     */
    public void setRTSMPortTypePortEndpointAddress(java.lang.String address) {
        RTSMPortTypePort_address = address;
    }


    // Use to get a proxy class for RTSMParentPortTypePort
    private java.lang.String RTSMParentPortTypePort_address = "http://localhost:8080/wsrf/services/";

    public java.lang.String getRTSMParentPortTypePortAddress() {
        return RTSMParentPortTypePort_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String RTSMParentPortTypePortWSDDServiceName = "RTSMParentPortTypePort";

    public java.lang.String getRTSMParentPortTypePortWSDDServiceName() {
        return RTSMParentPortTypePortWSDDServiceName;
    }

    public void setRTSMParentPortTypePortWSDDServiceName(java.lang.String name) {
        RTSMParentPortTypePortWSDDServiceName = name;
    }

    /**
     * Same parsing and ServiceException rule as the RTSMPortType getter.
     */
    public nl.ralnotia.vle.htopology.RTSM.RTSMParentPortType getRTSMParentPortTypePort() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(RTSMParentPortTypePort_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getRTSMParentPortTypePort(endpoint);
    }

    /**
     * Returns null when the stub constructor raises AxisFault.
     */
    public nl.ralnotia.vle.htopology.RTSM.RTSMParentPortType getRTSMParentPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            nl.ralnotia.vle.htopology.RTSM.bindings.RTSMParentPortTypeSOAPBindingStub _stub = new nl.ralnotia.vle.htopology.RTSM.bindings.RTSMParentPortTypeSOAPBindingStub(portAddress, this);
            _stub.setPortName(getRTSMParentPortTypePortWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setRTSMParentPortTypePortEndpointAddress(java.lang.String address) {
        RTSMParentPortTypePort_address = address;
    }


    // Use to get a proxy class for ServiceConnectorPortTypePort
    private java.lang.String ServiceConnectorPortTypePort_address = "http://localhost:8080/wsrf/services/";

    public java.lang.String getServiceConnectorPortTypePortAddress() {
        return ServiceConnectorPortTypePort_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ServiceConnectorPortTypePortWSDDServiceName = "ServiceConnectorPortTypePort";

    public java.lang.String getServiceConnectorPortTypePortWSDDServiceName() {
        return ServiceConnectorPortTypePortWSDDServiceName;
    }

    public void setServiceConnectorPortTypePortWSDDServiceName(java.lang.String name) {
        ServiceConnectorPortTypePortWSDDServiceName = name;
    }

    /**
     * Same parsing and ServiceException rule as the other no-argument getters.
     */
    public nl.ralnotia.vle.htopology.RTSM.ServiceConnectorPortType getServiceConnectorPortTypePort() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(ServiceConnectorPortTypePort_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getServiceConnectorPortTypePort(endpoint);
    }

    /**
     * Returns null when the stub constructor raises AxisFault.
     */
    public nl.ralnotia.vle.htopology.RTSM.ServiceConnectorPortType getServiceConnectorPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            nl.ralnotia.vle.htopology.RTSM.bindings.ServiceConnectorPortTypeSOAPBindingStub _stub = new nl.ralnotia.vle.htopology.RTSM.bindings.ServiceConnectorPortTypeSOAPBindingStub(portAddress, this);
            _stub.setPortName(getServiceConnectorPortTypePortWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setServiceConnectorPortTypePortEndpointAddress(java.lang.String address) {
        ServiceConnectorPortTypePort_address = address;
    }


    // Use to get a proxy class for RTSMFactoryPortTypePort
    private java.lang.String RTSMFactoryPortTypePort_address = "http://localhost:8080/wsrf/services/";

    public java.lang.String getRTSMFactoryPortTypePortAddress() {
        return RTSMFactoryPortTypePort_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String RTSMFactoryPortTypePortWSDDServiceName = "RTSMFactoryPortTypePort";

    public java.lang.String getRTSMFactoryPortTypePortWSDDServiceName() {
        return RTSMFactoryPortTypePortWSDDServiceName;
    }

    public void setRTSMFactoryPortTypePortWSDDServiceName(java.lang.String name) {
        RTSMFactoryPortTypePortWSDDServiceName = name;
    }

    public nl.ralnotia.vle.htopology.RTSM.RTSMFactoryPortType getRTSMFactoryPortTypePort() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(RTSMFactoryPortTypePort_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getRTSMFactoryPortTypePort(endpoint);
    }

    /**
     * Returns null when the stub constructor raises AxisFault.
     */
    public nl.ralnotia.vle.htopology.RTSM.RTSMFactoryPortType getRTSMFactoryPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            nl.ralnotia.vle.htopology.RTSM.bindings.RTSMFactoryPortTypeSOAPBindingStub _stub = new nl.ralnotia.vle.htopology.RTSM.bindings.RTSMFactoryPortTypeSOAPBindingStub(portAddress, this);
            _stub.setPortName(getRTSMFactoryPortTypePortWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setRTSMFactoryPortTypePortEndpointAddress(java.lang.String address) {
        RTSMFactoryPortTypePort_address = address;
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // Tests the interfaces in a fixed order and returns on the first one the argument is a
        // subtype of, so an interface extending several port types gets the first listed. Unlike
        // the per-port getters, a malformed address or an AxisFault from a stub constructor is
        // caught by the Throwable handler and rethrown as ServiceException, as is the
        // NullPointerException from isAssignableFrom when the argument is null.
        try {
            // For example, RTSMPortType.class itself, or any interface extending it, matches here.
            if (nl.ralnotia.vle.htopology.RTSM.RTSMPortType.class.isAssignableFrom(serviceEndpointInterface)) {
                nl.ralnotia.vle.htopology.RTSM.bindings.RTSMPortTypeSOAPBindingStub _stub = new nl.ralnotia.vle.htopology.RTSM.bindings.RTSMPortTypeSOAPBindingStub(new java.net.URL(RTSMPortTypePort_address), this);
                _stub.setPortName(getRTSMPortTypePortWSDDServiceName());
                return _stub;
            }
            if (nl.ralnotia.vle.htopology.RTSM.RTSMParentPortType.class.isAssignableFrom(serviceEndpointInterface)) {
                nl.ralnotia.vle.htopology.RTSM.bindings.RTSMParentPortTypeSOAPBindingStub _stub = new nl.ralnotia.vle.htopology.RTSM.bindings.RTSMParentPortTypeSOAPBindingStub(new java.net.URL(RTSMParentPortTypePort_address), this);
                _stub.setPortName(getRTSMParentPortTypePortWSDDServiceName());
                return _stub;
            }
            if (nl.ralnotia.vle.htopology.RTSM.ServiceConnectorPortType.class.isAssignableFrom(serviceEndpointInterface)) {
                nl.ralnotia.vle.htopology.RTSM.bindings.ServiceConnectorPortTypeSOAPBindingStub _stub = new nl.ralnotia.vle.htopology.RTSM.bindings.ServiceConnectorPortTypeSOAPBindingStub(new java.net.URL(ServiceConnectorPortTypePort_address), this);
                _stub.setPortName(getServiceConnectorPortTypePortWSDDServiceName());
                return _stub;
            }
            if (nl.ralnotia.vle.htopology.RTSM.RTSMFactoryPortType.class.isAssignableFrom(serviceEndpointInterface)) {
                nl.ralnotia.vle.htopology.RTSM.bindings.RTSMFactoryPortTypeSOAPBindingStub _stub = new nl.ralnotia.vle.htopology.RTSM.bindings.RTSMFactoryPortTypeSOAPBindingStub(new java.net.URL(RTSMFactoryPortTypePort_address), this);
                _stub.setPortName(getRTSMFactoryPortTypePortWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only when the argument is a subtype of none of the four port types.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // Without a port name the choice falls back to the interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        // Only the local part is compared, so a name in any namespace matches the four known
        // ports.
        java.lang.String inputPortName = portName.getLocalPart();
        if ("RTSMPortTypePort".equals(inputPortName)) {
            // A known name ignores serviceEndpointInterface and returns the port's default-named
            // stub, which can be null if the stub failed to build.
            return getRTSMPortTypePort();
        }
        else if ("RTSMParentPortTypePort".equals(inputPortName)) {
            return getRTSMParentPortTypePort();
        }
        else if ("ServiceConnectorPortTypePort".equals(inputPortName)) {
            return getServiceConnectorPortTypePort();
        }
        else if ("RTSMFactoryPortTypePort".equals(inputPortName)) {
            return getRTSMFactoryPortTypePort();
        }
        else  {
            // An unknown name still finds a stub by interface, then names it with the caller's
            // full QName instead of the WSDD default.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        // Qualified name of the whole service; a new QName is made on each call.
        return new javax.xml.namespace.QName("http://vle.ralnotia.nl/htopology/RTSM/service", "RTSMService");
    }

    /**
     * Filled on the first getPorts call and reused afterwards.
     */
    private java.util.HashSet ports = null;

    /**
     * Lists the four port QNames in the service namespace; HashSet iteration order is unspecified.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://vle.ralnotia.nl/htopology/RTSM/service", "RTSMPortTypePort"));
            ports.add(new javax.xml.namespace.QName("http://vle.ralnotia.nl/htopology/RTSM/service", "RTSMParentPortTypePort"));
            ports.add(new javax.xml.namespace.QName("http://vle.ralnotia.nl/htopology/RTSM/service", "ServiceConnectorPortTypePort"));
            ports.add(new javax.xml.namespace.QName("http://vle.ralnotia.nl/htopology/RTSM/service", "RTSMFactoryPortTypePort"));
        }
        return ports.iterator();
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Matches the exact port name string, case included; a null name matches none and falls
        // through to the exception.
        if ("RTSMPortTypePort".equals(portName)) {
            setRTSMPortTypePortEndpointAddress(address);
        }
        else if ("RTSMParentPortTypePort".equals(portName)) {
            setRTSMParentPortTypePortEndpointAddress(address);
        }
        else if ("ServiceConnectorPortTypePort".equals(portName)) {
            setServiceConnectorPortTypePortEndpointAddress(address);
        }
        else if ("RTSMFactoryPortTypePort".equals(portName)) {
            setRTSMFactoryPortTypePortEndpointAddress(address);
        }
        else {
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Drops the namespace and routes by local part; a null QName throws NullPointerException.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
