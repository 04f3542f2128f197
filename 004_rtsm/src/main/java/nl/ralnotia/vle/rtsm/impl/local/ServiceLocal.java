/*
 * Serves as an in-process implementation of the factory, parent, child and client service
 * interfaces, with one shared instance returned by every static port-type getter. The factory
 * methods create and initialise a ResourceLocal, and that resource object is the reference callers
 * hand back to every other method, which casts it to ResourceLocal. Callbacks from a child module
 * and requests from a parent are turned into events posted to StateA, keyed by the resource's
 * uuid. setParameter, resolveInputPort and connect also store the request under its cookie in the
 * resource's uuidToMsg before posting. submit passes the credential straight to the resource.
 */
package nl.ralnotia.vle.rtsm.impl.local;

import nl.ralnotia.vle.rtsm.ConnectorModuleI;
import nl.ralnotia.vle.rtsm.event.CommunicationExceptionEvent;
import nl.ralnotia.vle.rtsm.event.ConnectionDoneEvent;
import nl.ralnotia.vle.rtsm.event.ConnectionEvent;
import nl.ralnotia.vle.rtsm.event.ConnectionFailureEvent;
import nl.ralnotia.vle.rtsm.event.KillEvent;
import nl.ralnotia.vle.rtsm.event.ModuleFinishedEvent;
import nl.ralnotia.vle.rtsm.event.ModuleRegisteredEvent;
import nl.ralnotia.vle.rtsm.event.ModuleRunEvent;
import nl.ralnotia.vle.rtsm.event.ParameterSetDoneEvent;
import nl.ralnotia.vle.rtsm.event.ParameterSetEvent;
import nl.ralnotia.vle.rtsm.event.ParameterSetFailureEvent;
import nl.ralnotia.vle.rtsm.event.PortResolveEvent;
import nl.ralnotia.vle.rtsm.event.PortResolveFailureEvent;
import nl.ralnotia.vle.rtsm.event.PortResolvedEvent;
import nl.ralnotia.vle.rtsm.event.SubmissionFailedEvent;
import nl.ralnotia.vle.rtsm.state.StateA;
import nl.ralnotia.vle.wfd.CompositeModuleI;
import nl.ralnotia.vle.wfd.TopologyI;

import org.ietf.jgss.GSSCredential;

public class ServiceLocal implements ServiceI.FactoryI, ServiceI.RTSMParentI, ServiceI.RTSMChildI, ServiceI.ClientI {

  /**
   * Shared instance, created lazily by getInstance on the first call to any of the port-type
   * getters.
   */
  private static ServiceLocal service = null;

  /**
   * Creates the instance on first use and returns the same object afterwards, so the four getters
   * below all hand out one object that plays every role.
   */
  private static ServiceLocal getInstance() {
    if (service == null) {
      service = new ServiceLocal();
    }
    return service;
  }

  public static ServiceI.FactoryI getFactoryPortType() {
    return getInstance();
  }

  public static ServiceI.RTSMParentI getRTSMParentPortType() {
    return getInstance();
  }

  public static ServiceI.RTSMChildI getRTSMChildIPortType() {
    return getInstance();
  }

  public static ServiceI.ClientI getClientIPortType() {
    return getInstance();
  }

  /**
   * The returned ResourceLocal is the resource reference: callers must pass this exact object back
   * to the other methods, since they cast it to ResourceLocal and any other object fails with
   * ClassCastException.
   */
  public Object createCompositeModuleRTSM(CompositeModuleI cm, Object rtsmParentReference) {
    ResourceLocal res = new ResourceLocal();
    res.init(cm, rtsmParentReference);
    return res;
  }

  /**
   * Works like createCompositeModuleRTSM, but initialises the resource from the topology alone,
   * with no parent reference.
   */
  public Object createTopologyRTSM(TopologyI topology) {
    ResourceLocal res = new ResourceLocal();
    res.init(topology);
    return res;
  }

  public void compositeModuleIsReady(Object resourceReference, ServiceI.CompositeModuleIsReadyMessage msg) {
    ResourceLocal res = (ResourceLocal) resourceReference;
    // The connector reference from the message is wrapped so the state machine can send requests
    // back to the module that reported itself ready.
    ConnectorModuleI connector = new ConnectorChildRTSM(msg.connectorReference);
    StateA.postEvent(new ModuleRegisteredEvent(res.uuid, msg.moduleName, msg.moduleId, connector));
  }

  public void compositeModuleHasFinished(Object resourceReference, ServiceI.CompositeModuleHasFinishedMessage msg) {
    ResourceLocal res = (ResourceLocal) resourceReference;
    StateA.postEvent(new ModuleFinishedEvent(res.uuid, msg.moduleName, msg.moduleId));
  }

  public void compositeModuleSubmissionFailure(Object resourceReference, ServiceI.CompositeModuleFailureMessage msg) {
    ResourceLocal res = (ResourceLocal) resourceReference;
    // The failure text survives only as the message of a new Exception, so the event's stack trace
    // points here rather than at the remote failure.
    StateA.postEvent(new SubmissionFailedEvent(res.uuid, msg.moduleName, msg.moduleId, new Exception(msg.failure)));
  }

  public void compositeModuleCommunicationFailure(Object resourceReference, ServiceI.CompositeModuleFailureMessage msg) {
    ResourceLocal res = (ResourceLocal) resourceReference;
    StateA.postEvent(new CommunicationExceptionEvent(res.uuid, msg.moduleName, msg.moduleId, new Exception(msg.failure)));
  }

  public void parameterSetDone(Object resourceReference, ServiceI.ParameterSetDoneMessage msg) {
    ResourceLocal res = (ResourceLocal) resourceReference;
    // The cookie is passed through unchanged so the state machine can match this reply to the
    // earlier request that carried the same cookie.
    StateA.postEvent(new ParameterSetDoneEvent(res.uuid, msg.moduleName, msg.moduleId, msg.parameterNS, msg.parameterName, msg.parameterValue, msg.cookie));
  }

  public void parameterSetFailure(Object resourceReference, ServiceI.ParameterSetFailureMessage msg) {
    ResourceLocal res = (ResourceLocal) resourceReference;
    StateA.postEvent(new ParameterSetFailureEvent(res.uuid, msg.moduleName, msg.moduleId, msg.parameterNS, msg.parameterName, msg.parameterValue, new Exception(msg.failure), msg.cookie));
  }

  public void portResolved(Object resourceReference, ServiceI.PortResolvedMessage msg) {
    ResourceLocal res = (ResourceLocal) resourceReference;
    StateA.postEvent(new PortResolvedEvent(res.uuid, msg.moduleName, msg.moduleId, msg.portName, msg.url, msg.cookie));
  }

  public void portResolveFailure(Object resourceReference, ServiceI.PortResolveFailureMessage msg) {
    ResourceLocal res = (ResourceLocal) resourceReference;
    StateA.postEvent(new PortResolveFailureEvent(res.uuid, msg.moduleName, msg.moduleId, msg.portName, new Exception(msg.failure), msg.cookie));
  }

  public void connectionDone(Object resourceReference, ServiceI.ConnectionDoneMessage msg) {
    ResourceLocal res = (ResourceLocal) resourceReference;
    StateA.postEvent(new ConnectionDoneEvent(res.uuid, msg.moduleName, msg.moduleId, msg.portName, msg.toUrl, msg.cookie));
  }

  public void connectionFailure(Object resourceReference, ServiceI.ConnectionFailureMessage msg) {
    ResourceLocal res = (ResourceLocal) resourceReference;
    StateA.postEvent(new ConnectionFailureEvent(res.uuid, msg.moduleName, msg.moduleId, msg.portName, msg.toUrl, new Exception(msg.failure), msg.cookie));
  }

  public void setParameter(Object resourceReference, ServiceI.SetParameterMessage msg) {
    ResourceLocal res = (ResourceLocal) resourceReference;
    // The request is stored under its cookie before the event is posted, so it is already in the
    // map when the reply for that cookie arrives; a second request with the same cookie replaces
    // the first.
    res.uuidToMsg.put(msg.cookie, msg);
    // Module name and instance ID come from the resource's own composite module, not from the
    // message.
    StateA.postEvent(new ParameterSetEvent(res.uuid, res.cm.getName(), res.cm.getInstanceID(), msg.parameterNS, msg.parameterName, msg.parameterValue, msg.cookie));
  }

  public void resolveInputPort(Object resourceReference, ServiceI.ResolveInputPortMessage msg) {
    ResourceLocal res = (ResourceLocal) resourceReference;
    res.uuidToMsg.put(msg.cookie, msg);
    StateA.postEvent(new PortResolveEvent(res.uuid, res.cm.getName(), res.cm.getInstanceID(), msg.portName, msg.cookie));
  }

  public void connect(Object resourceReference, ServiceI.ConnectMessage msg) {
    ResourceLocal res = (ResourceLocal) resourceReference;
    res.uuidToMsg.put(msg.cookie, msg);
    StateA.postEvent(new ConnectionEvent(res.uuid, res.cm.getName(), res.cm.getInstanceID(), msg.fromName, msg.to, msg.cookie));
  }

  public void run(Object resourceReference) {
    ResourceLocal res = (ResourceLocal) resourceReference;
    StateA.postEvent(new ModuleRunEvent(res.uuid, res.cm.getName(), res.cm.getInstanceID()));
  }

  public void killModule(Object resourceReference) {
    ResourceLocal res = (ResourceLocal) resourceReference;
    // The event carries only the resource uuid, with no module name or ID.
    StateA.postEvent(new KillEvent(res.uuid));
  }

  public void connectVNC(Object resourceReference, String moduleId, ConnectorModuleI.URL vncEndpoint) {
    // Both VNC connection and child-RTSM lookup throw UnsupportedOperationException for any input.
    throw new UnsupportedOperationException("Not supported yet.");
  }

  public Object getCMRTSM(Object resourceReference, String moduleId) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  public void submit(Object resourceReference, GSSCredential cred) {
    ResourceLocal res = (ResourceLocal) resourceReference;
    // Submission is handled entirely by the resource with the given credential; nothing is posted
    // to StateA here.
    res.submit(cred);
  }
}
