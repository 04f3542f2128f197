/*
 * Defines the local protocol between RTSM instances: request and reply messages made only of
 * public final fields, plus port interfaces. The three ports RTSMChildI, RTSMParentI and ClientI
 * take an opaque Object reference naming the target as their first argument, and FactoryI creates
 * the instances behind those references. A parent sends requests to a child through RTSMChildI,
 * with a cookie on those that expect a reply. The child reports back through RTSMParentI with its
 * module name and ID, echoing the cookie and the fields of the original request.
 */
package nl.ralnotia.vle.rtsm.impl.local;

import nl.ralnotia.vle.rtsm.ConnectorModuleI;
import nl.ralnotia.vle.wfd.CompositeModuleI;
import nl.ralnotia.vle.wfd.TopologyI;

import org.ietf.jgss.GSSCredential;

public class ServiceI {

    /**
     * Request to set one parameter on a child; its cookie pairs it with the ParameterSetDone or
     * ParameterSetFailure reply.
     */
    public static class SetParameterMessage{
        public final String parameterNS, parameterName, parameterValue, cookie;

        public SetParameterMessage(String parameterNS, String parameterName, String parameterValue, String cookie) {
            this.parameterNS = parameterNS;
            this.parameterName = parameterName;
            this.parameterValue = parameterValue;
            this.cookie = cookie;
        }
    }

    /**
     * Request for the address of a child's named input port, answered by PortResolved or
     * PortResolveFailure with the same cookie.
     */
    public static class ResolveInputPortMessage{
        public final String portName, cookie;

        public ResolveInputPortMessage(String portName, String cookie) {
            this.portName = portName;
            this.cookie = cookie;
        }
    }

    /**
     * Request to connect the child's port fromName to the address to; both replies carry fromName
     * in their portName field.
     */
    public static class ConnectMessage{
        public final String fromName;
        public final ConnectorModuleI.URL to;
        public final String cookie;

        public ConnectMessage(String fromName, ConnectorModuleI.URL to, String cookie) {
            this.fromName = fromName;
            this.to = to;
            this.cookie = cookie;
        }
    }

    /**
     * Sent when a composite module is ready; in the local implementation connectorReference is the
     * child's ResourceLocal.
     */
    public static class CompositeModuleIsReadyMessage {
        public final Object connectorReference;
        public final String moduleName, moduleId;

        public CompositeModuleIsReadyMessage(Object connectorReference, String moduleName, String moduleId) {
            this.connectorReference = connectorReference;
            this.moduleName = moduleName;
            this.moduleId = moduleId;
        }
    }

    /**
     * Sent once the composite module has finished, carrying only its name and instance ID.
     */
    public static class CompositeModuleHasFinishedMessage {
        public final String moduleName, moduleId;

        public CompositeModuleHasFinishedMessage(String moduleName, String moduleId) {
            this.moduleName = moduleName;
            this.moduleId = moduleId;
        }
    }

    /**
     * Used for both submission and communication failures; which one it is depends only on the
     * port method it is passed to.
     */
    public static class CompositeModuleFailureMessage{
        public final String moduleName, moduleId, failure;

        public CompositeModuleFailureMessage(String moduleName, String moduleId, String failure) {
            this.moduleName = moduleName;
            this.moduleId = moduleId;
            this.failure = failure;
        }
    }

    /**
     * Carries the parameter namespace, name and value copied from the stored SetParameterMessage,
     * so the reply says what was set.
     */
    public static class ParameterSetDoneMessage{
        public final String moduleName, moduleId, parameterNS, parameterName, parameterValue, cookie;

        public ParameterSetDoneMessage(String moduleName, String moduleId, String parameterNS, String parameterName, String parameterValue, String cookie) {
            this.moduleName = moduleName;
            this.moduleId = moduleId;
            this.parameterNS = parameterNS;
            this.parameterName = parameterName;
            this.parameterValue = parameterValue;
            this.cookie = cookie;
        }
    }

    /**
     * Same fields as ParameterSetDoneMessage plus the failure text.
     */
    public static class ParameterSetFailureMessage{
        public final String moduleName, moduleId, parameterNS, parameterName, parameterValue, failure, cookie;

        public ParameterSetFailureMessage(String moduleName, String moduleId, String parameterNS, String parameterName, String parameterValue, String failure, String cookie) {
            this.moduleName = moduleName;
            this.moduleId = moduleId;
            this.parameterNS = parameterNS;
            this.parameterName = parameterName;
            this.parameterValue = parameterValue;
            this.failure = failure;
            this.cookie = cookie;
        }
    }

    /**
     * url is the address the child resolved for portName.
     */
    public static class PortResolvedMessage{
        public final String moduleName, moduleId, portName, cookie;
        public final ConnectorModuleI.URL url;

        public PortResolvedMessage(String moduleName, String moduleId, String portName, ConnectorModuleI.URL url, String cookie) {
            this.moduleName = moduleName;
            this.moduleId = moduleId;
            this.portName = portName;
            this.url = url;
            this.cookie = cookie;
        }
    }

    /**
     * Like PortResolvedMessage, but with failure text in place of the url.
     */
    public static class PortResolveFailureMessage{
        public final String moduleName, moduleId, portName, failure, cookie;

        public PortResolveFailureMessage(String moduleName, String moduleId, String portName, String failure, String cookie) {
            this.moduleName = moduleName;
            this.moduleId = moduleId;
            this.portName = portName;
            this.failure = failure;
            this.cookie = cookie;
        }
    }

    /**
     * portName holds the request's fromName and toUrl its target, matching ConnectMessage.
     */
    public static class ConnectionDoneMessage{
        public final String moduleName, moduleId, portName, cookie;
        public final ConnectorModuleI.URL toUrl;

        public ConnectionDoneMessage(String moduleName, String moduleId, String portName, ConnectorModuleI.URL toUrl, String cookie) {
            this.moduleName = moduleName;
            this.moduleId = moduleId;
            this.portName = portName;
            this.toUrl = toUrl;
            this.cookie = cookie;
        }
    }

    /**
     * The constructor takes toUrl before failure, unlike the order the fields are declared in.
     */
    public static class ConnectionFailureMessage{
        public final String moduleName, moduleId, portName, failure, cookie;
        public final ConnectorModuleI.URL toUrl;

        public ConnectionFailureMessage(String moduleName, String moduleId, String portName, ConnectorModuleI.URL toUrl, String failure, String cookie) {
            this.moduleName = moduleName;
            this.moduleId = moduleId;
            this.portName = portName;
            this.toUrl = toUrl;
            this.failure = failure;
            this.cookie = cookie;
        }
    }

    /*
        Factory PortType:
        * CreateCompositeModuleRTSM
        * CreateTopologyRTSM
    */
    public interface FactoryI{
        /**
         * Creates the RTSM for one composite module and returns its reference; ResourceLocal
         * passes itself as callback.
         */
        Object createCompositeModuleRTSM(CompositeModuleI cm, Object callback);
        /**
         * Creates the top-level RTSM for a whole topology; Main submits the returned reference.
         */
        Object createTopologyRTSM(TopologyI topology);
    }

/*
    Client portType:
    * ConnectVNC
    * GetCMRTSM
*/
    public interface ClientI {
        void connectVNC(Object reference, String displayName, ConnectorModuleI.URL url);
        Object getCMRTSM(Object reference, String cmname);
    }

/*
    CompositeModuleRTSM PortType
    * SetParameterMessage(ParameterNS, ParameterName, ParameterValue, cookie)
    * ResolveInputPortMessage(PortName, cookie)
    * Connect(FromName, To, cookie)
    * Run
    * Submit(credential)
    * KillModule
*/
    public interface RTSMChildI {
        /**
         * Sent by ConnectorChildRTSM; the cookie inside the message keys the later reply.
         */
        void setParameter(Object reference, SetParameterMessage msg);
        void resolveInputPort(Object reference, ResolveInputPortMessage msg);
        void connect(Object reference, ConnectMessage msg);
        /**
         * Starts a submitted module; it takes no cookie, so no reply is paired with it.
         */
        void run(Object reference);
        /**
         * Main and ResourceLocal's composite launcher both call this right after the factory
         * returns the reference.
         */
        void submit(Object reference, GSSCredential caller);
        void killModule(Object reference);
    }
/*
    CommonCallback PortType
    * CompositeModuleIsReady(ConnectorReference, ModuleName, ModuleId)
    * CompositeModuleHasFinished(moduleName, moduleId)
    * CompositeModuleSubmissionFailure(moduleName, moduleId, message)
    * CompositeModuleCommunicationFailure(moduleName, moduleID, message)
    * ParameterSetDone(moduleName, moduleId, parameterNS, parameterName, parameterValue, cookie)
    * ParameterSetFailure(moduleName, moduleId, parameterNS, parameterName, parameterValue, message, cookie)
    * PortResolved(moduleName, moduleId, portName, url, cookie)
    * PortResolveFailure(moduleName, moduleId, portName, message, cookie)
    * ConnectionDone(moduleName, moduleId, fromName, toUrl, cookie)
    * ConnectionFailure(moduleName, moduleId, fromName, toUrl, message, cookie)
*/
    public interface RTSMParentI {
        /**
         * Called by ConnectorParentRTSM with the parent reference it was built with.
         */
        void compositeModuleIsReady(Object reference, CompositeModuleIsReadyMessage msg);
        void compositeModuleHasFinished(Object reference, CompositeModuleHasFinishedMessage msg);
        void compositeModuleSubmissionFailure(Object reference, CompositeModuleFailureMessage msg);
        void compositeModuleCommunicationFailure(Object reference, CompositeModuleFailureMessage msg);
        /**
         * The reply methods from here on echo the request's cookie.
         */
        void parameterSetDone(Object reference, ParameterSetDoneMessage msg);
        void parameterSetFailure(Object reference, ParameterSetFailureMessage msg);
        void portResolved(Object reference, PortResolvedMessage msg);
        void portResolveFailure(Object reference, PortResolveFailureMessage msg);
        void connectionDone(Object reference, ConnectionDoneMessage msg);
        void connectionFailure(Object reference, ConnectionFailureMessage msg);
    }
}
