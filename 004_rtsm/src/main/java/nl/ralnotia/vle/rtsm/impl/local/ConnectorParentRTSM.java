/*
 * Relays a composite module's status and replies to its parent through the RTSMParentI port from
 * ServiceLocal, addressing the parent by the stored reference. Every message is tagged with the
 * module name and instance ID read from the shared ResourceLocal's cm field. Reply callbacks take
 * their original request out of the resource's uuidToMsg map by cookie and copy its fields into
 * the reply, so the parent learns which parameter, port or connection the answer concerns.
 */
package nl.ralnotia.vle.rtsm.impl.local;

import nl.ralnotia.vle.rtsm.ConnectorModuleI;
import nl.ralnotia.vle.rtsm.ConnectorParentRTSMI;

public class ConnectorParentRTSM implements ConnectorParentRTSMI {
    private final ResourceLocal res;
    private final Object rtsmParent;

    /**
     * ResourceLocal.init builds this before assigning its cm field, so each method reads res.cm
     * when it runs rather than caching it here.
     */
    ConnectorParentRTSM(Object rtsmParentReference, ResourceLocal res) {
        this.res = res;
        this.rtsmParent = rtsmParentReference;
    }

    @Override
    public void compositeModuleIsReady() {
        // The whole ResourceLocal goes as the connector reference, alongside the module's name and
        // instance ID.
        ServiceLocal.getRTSMParentPortType().compositeModuleIsReady(
                rtsmParent,
                new ServiceI.CompositeModuleIsReadyMessage(res, res.cm.getName(), res.cm.getInstanceID())
        );
    }

    @Override
    public void compositeModuleHasFinished() {
        ServiceLocal.getRTSMParentPortType().compositeModuleHasFinished(
                rtsmParent,
                new ServiceI.CompositeModuleHasFinishedMessage(res.cm.getName(), res.cm.getInstanceID())
        );
    }

    @Override
    public void compositeModuleSubmissionFailure(String failure) {
        ServiceLocal.getRTSMParentPortType().compositeModuleSubmissionFailure(
                rtsmParent,
                new ServiceI.CompositeModuleFailureMessage(res.cm.getName(), res.cm.getInstanceID(), failure)
        );
    }

    @Override
    public void compositeModuleCommunicationFailure(String failure) {
        ServiceLocal.getRTSMParentPortType().compositeModuleCommunicationFailure(
                rtsmParent,
                new ServiceI.CompositeModuleFailureMessage(res.cm.getName(), res.cm.getInstanceID(), failure)
        );
    }

    @Override
    public void parameterSetDone(String cookie) {
        // The entry is removed rather than read, so each cookie is answered once. A cookie that
        // was never stored or was already answered yields null, and the field reads below then
        // throw NullPointerException; a cookie stored with another message type fails the cast
        // with ClassCastException.
        ServiceI.SetParameterMessage spmsg =
                (ServiceI.SetParameterMessage)res.uuidToMsg.remove(cookie);
        ServiceLocal.getRTSMParentPortType().parameterSetDone(
                rtsmParent,
                new ServiceI.ParameterSetDoneMessage(
                        res.cm.getName(), res.cm.getInstanceID(), spmsg.parameterNS, spmsg.parameterName, spmsg.parameterValue, cookie));
    }

    @Override
    public void parameterSetFailure(String failure, String cookie) {
        ServiceI.SetParameterMessage spmsg =
                (ServiceI.SetParameterMessage)res.uuidToMsg.remove(cookie);
        ServiceLocal.getRTSMParentPortType().parameterSetFailure(
                rtsmParent,
                new ServiceI.ParameterSetFailureMessage(
                        res.cm.getName(), res.cm.getInstanceID(), spmsg.parameterNS, spmsg.parameterName, spmsg.parameterValue, failure, cookie));
    }

    @Override
    public void portResolved(ConnectorModuleI.URL url, String cookie) {
        ServiceI.ResolveInputPortMessage msg =
                (ServiceI.ResolveInputPortMessage)res.uuidToMsg.remove(cookie);
        // The url comes from the child, while portName is recovered from the stored request.
        ServiceLocal.getRTSMParentPortType().portResolved(
                rtsmParent,
                new ServiceI.PortResolvedMessage(
                        res.cm.getName(), res.cm.getInstanceID(), msg.portName, url, cookie));
    }

    @Override
    public void portResolveFailure(String failure, String cookie) {
        ServiceI.ResolveInputPortMessage msg =
                (ServiceI.ResolveInputPortMessage)res.uuidToMsg.remove(cookie);
        ServiceLocal.getRTSMParentPortType().portResolveFailure(
                rtsmParent,
                new ServiceI.PortResolveFailureMessage(
                        res.cm.getName(), res.cm.getInstanceID(), msg.portName, failure, cookie));
    }

    @Override
    public void connectionDone(String cookie) {
        // The request's fromName travels in the reply's portName field, and its to becomes toUrl.
        ServiceI.ConnectMessage msg =
                (ServiceI.ConnectMessage)res.uuidToMsg.remove(cookie);
        ServiceLocal.getRTSMParentPortType().connectionDone(
                rtsmParent,
                new ServiceI.ConnectionDoneMessage(
                        res.cm.getName(), res.cm.getInstanceID(), msg.fromName, msg.to,  cookie));
    }

    @Override
    public void connectionFailure(String failure, String cookie) {
        ServiceI.ConnectMessage msg =
                (ServiceI.ConnectMessage)res.uuidToMsg.remove(cookie);
        ServiceLocal.getRTSMParentPortType().connectionFailure(
                rtsmParent,
                new ServiceI.ConnectionFailureMessage(
                        res.cm.getName(), res.cm.getInstanceID(), msg.fromName, msg.to, failure, cookie));
    }

}
