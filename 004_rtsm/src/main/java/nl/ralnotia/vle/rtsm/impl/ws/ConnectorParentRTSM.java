/*
 * Reports the state of one composite module from this RTSM to its parent RTSM's web service at
 * rtsmEprParent. Module name and ID always come from res.cm. The reply methods look up, by cookie,
 * the request the parent originally sent and take its details from there: parameter namespace,
 * name and value, port name, or from-name and target URL. Every send catches any exception and
 * posts a CommunicationExceptionEvent keyed by res.key instead of throwing, so callers never see
 * failures directly.
 */
package nl.ralnotia.vle.rtsm.impl.ws;

import nl.ralnotia.vle.htopology.RTSM.CompositeModuleFailureRequestElement;
import nl.ralnotia.vle.htopology.RTSM.CompositeModuleHasFinishedRequestElement;
import nl.ralnotia.vle.htopology.RTSM.CompositeModuleIsReadyRequestElement;
import nl.ralnotia.vle.htopology.RTSM.ConnectRequestElement;
import nl.ralnotia.vle.htopology.RTSM.ConnectionDoneRequestElement;
import nl.ralnotia.vle.htopology.RTSM.ConnectionFailureRequestElement;
import nl.ralnotia.vle.htopology.RTSM.ConnectorURL;
import nl.ralnotia.vle.htopology.RTSM.ParameterSetDoneRequestElement;
import nl.ralnotia.vle.htopology.RTSM.ParameterSetFailureRequestElement;
import nl.ralnotia.vle.htopology.RTSM.PortResolveFailureRequestElement;
import nl.ralnotia.vle.htopology.RTSM.PortResolvedRequestElement;
import nl.ralnotia.vle.htopology.RTSM.ResolveInputPortRequestElement;
import nl.ralnotia.vle.htopology.RTSM.SetParameterRequestElement;
import nl.ralnotia.vle.htopology.RTSM.service.RTSMServiceAddressingLocator;
import nl.ralnotia.vle.rtsm.ConnectorModuleI;
import nl.ralnotia.vle.rtsm.ConnectorParentRTSMI;
import nl.ralnotia.vle.rtsm.event.CommunicationExceptionEvent;
import nl.ralnotia.vle.rtsm.state.StateA;

import org.apache.axis.message.addressing.EndpointReferenceType;

public class ConnectorParentRTSM implements ConnectorParentRTSMI {

  /**
   * Endpoint of the parent RTSM that receives every report.
   */
  private final EndpointReferenceType rtsmEprParent;
  /**
   * This RTSM's own endpoint, sent to the parent only in compositeModuleIsReady.
   */
  private final EndpointReferenceType rtsmEpr;
  /**
   * Supplies the composite module and uuidToMsg, which must already hold the parent's request for
   * each cookie replied to.
   */
  private final RTSMResource res;

  public ConnectorParentRTSM(RTSMResource res, EndpointReferenceType rtsmEpr, EndpointReferenceType rtsmEprParent) {
    this.res = res;
    this.rtsmEpr = rtsmEpr;
    this.rtsmEprParent = rtsmEprParent;
  }

  public void compositeModuleIsReady() {
    try {
      CompositeModuleIsReadyRequestElement re = new CompositeModuleIsReadyRequestElement();
      // The parent receives this RTSM's endpoint so it has an address for sending later requests,
      // such as setParameter or connect, to this module.
      re.setEndpointReference(rtsmEpr);
      re.setModuleName(res.cm.getName());
      re.setModuleId(res.cm.getInstanceID());
      new RTSMServiceAddressingLocator().getRTSMParentPortTypePort(rtsmEprParent).compositeModuleIsReady(re);
    } catch (Exception ex) {
      StateA.postEvent(new CommunicationExceptionEvent(res.key, res.cm.getName(), res.cm.getInstanceID(), ex));
    }
  }

  public void compositeModuleHasFinished() {
    try {
      CompositeModuleHasFinishedRequestElement re = new CompositeModuleHasFinishedRequestElement();
      re.setModuleName(res.cm.getName());
      re.setModuleId(res.cm.getInstanceID());
      new RTSMServiceAddressingLocator().getRTSMParentPortTypePort(rtsmEprParent).compositeModuleHasFinished(re);
    } catch (Exception ex) {
      StateA.postEvent(new CommunicationExceptionEvent(res.key, res.cm.getName(), res.cm.getInstanceID(), ex));
    }
  }

  public void compositeModuleSubmissionFailure(String failure) {
    try {
      CompositeModuleFailureRequestElement re = new CompositeModuleFailureRequestElement();
      re.setModuleName(res.cm.getName());
      re.setModuleId(res.cm.getInstanceID());
      re.setFailure(failure);
      new RTSMServiceAddressingLocator().getRTSMParentPortTypePort(rtsmEprParent).compositeModuleSubmissionFailure(re);
    } catch (Exception ex) {
      StateA.postEvent(new CommunicationExceptionEvent(res.key, res.cm.getName(), res.cm.getInstanceID(), ex));
    }
  }

  /**
   * Builds the same request element as compositeModuleSubmissionFailure; the two differ only in
   * which parent operation is called.
   */
  public void compositeModuleCommunicationFailure(String failure) {
    try {
      CompositeModuleFailureRequestElement re = new CompositeModuleFailureRequestElement();
      re.setModuleName(res.cm.getName());
      re.setModuleId(res.cm.getInstanceID());
      re.setFailure(failure);
      new RTSMServiceAddressingLocator().getRTSMParentPortTypePort(rtsmEprParent).compositeModuleCommunicationFailure(re);
    } catch (Exception ex) {
      StateA.postEvent(new CommunicationExceptionEvent(res.key, res.cm.getName(), res.cm.getInstanceID(), ex));
    }
  }

  public void parameterSetDone(String cookie) {
    try {
      // remove takes the stored request out of the map, so each cookie can be answered once; an
      // unknown or already-answered cookie yields null, and the NullPointerException from spmsg's
      // getters is caught below and posted as a communication exception instead of reaching the
      // parent.
      SetParameterRequestElement spmsg = (SetParameterRequestElement) res.uuidToMsg.remove(cookie);
      ParameterSetDoneRequestElement re = new ParameterSetDoneRequestElement();
      re.setModuleName(res.cm.getName());
      re.setModuleId(res.cm.getInstanceID());
      // Parameter details are echoed from the original request rather than passed in, so the
      // parent gets back exactly the values it asked to set.
      re.setParameterNS(spmsg.getParameterNS());
      re.setParameterName(spmsg.getParameterName());
      re.setParameterValue(spmsg.getParameterValue());
      re.setCookie(cookie);
      new RTSMServiceAddressingLocator().getRTSMParentPortTypePort(rtsmEprParent).parameterSetDone(re);
    } catch (Exception ex) {
      StateA.postEvent(new CommunicationExceptionEvent(res.key, res.cm.getName(), res.cm.getInstanceID(), ex));
    }
  }

  public void parameterSetFailure(String failure, String cookie) {
    try {
      // Same cookie lookup as parameterSetDone; the failure text is sent alongside the echoed
      // parameter details.
      SetParameterRequestElement spmsg = (SetParameterRequestElement) res.uuidToMsg.remove(cookie);
      ParameterSetFailureRequestElement re = new ParameterSetFailureRequestElement();
      re.setModuleName(res.cm.getName());
      re.setModuleId(res.cm.getInstanceID());
      re.setParameterNS(spmsg.getParameterNS());
      re.setParameterName(spmsg.getParameterName());
      re.setParameterValue(spmsg.getParameterValue());
      re.setCookie(cookie);
      re.setFailure(failure);
      new RTSMServiceAddressingLocator().getRTSMParentPortTypePort(rtsmEprParent).parameterSetFailure(re);
    } catch (Exception ex) {
      StateA.postEvent(new CommunicationExceptionEvent(res.key, res.cm.getName(), res.cm.getInstanceID(), ex));
    }
  }

  public void portResolved(ConnectorModuleI.URL url, String cookie) {
    try {
      // The cast expects the cookie to belong to a resolveInputPort request; a request of another
      // type stored under this cookie raises ClassCastException, which is caught and posted like
      // any other send failure.
      ResolveInputPortRequestElement msg = (ResolveInputPortRequestElement) res.uuidToMsg.remove(cookie);
      PortResolvedRequestElement re = new PortResolvedRequestElement();
      ConnectorURL cUrl = new ConnectorURL();
      // The resolved address is converted field by field into the web service's ConnectorURL type.
      cUrl.setHostname(url.hostname);
      cUrl.setPort(url.port);
      re.setModuleName(res.cm.getName());
      re.setModuleId(res.cm.getInstanceID());
      re.setPortName(msg.getPortName());
      re.setUrl(cUrl);
      re.setCookie(cookie);
      new RTSMServiceAddressingLocator().getRTSMParentPortTypePort(rtsmEprParent).portResolved(re);
    } catch (Exception ex) {
      StateA.postEvent(new CommunicationExceptionEvent(res.key, res.cm.getName(), res.cm.getInstanceID(), ex));
    }
  }

  public void portResolveFailure(String failure, String cookie) {
    try {
      ResolveInputPortRequestElement msg = (ResolveInputPortRequestElement) res.uuidToMsg.remove(cookie);
      PortResolveFailureRequestElement re = new PortResolveFailureRequestElement();
      re.setModuleName(res.cm.getName());
      re.setModuleId(res.cm.getInstanceID());
      re.setPortName(msg.getPortName());
      re.setFailure(failure);
      re.setCookie(cookie);
      new RTSMServiceAddressingLocator().getRTSMParentPortTypePort(rtsmEprParent).portResolveFailure(re);
    } catch (Exception ex) {
      StateA.postEvent(new CommunicationExceptionEvent(res.key, res.cm.getName(), res.cm.getInstanceID(), ex));
    }
  }

  public void connectionDone(String cookie) {
    try {
      ConnectRequestElement msg = (ConnectRequestElement) res.uuidToMsg.remove(cookie);
      ConnectionDoneRequestElement re = new ConnectionDoneRequestElement();
      re.setModuleName(res.cm.getName());
      re.setModuleId(res.cm.getInstanceID());
      // The original request's from-name is reported back as the port name, and its ConnectorURL
      // target object is passed on as the to-URL.
      re.setPortName(msg.getFromName());
      re.setToUrl(msg.getTo());
      re.setCookie(cookie);
      new RTSMServiceAddressingLocator().getRTSMParentPortTypePort(rtsmEprParent).connectionDone(re);
    } catch (Exception ex) {
      StateA.postEvent(new CommunicationExceptionEvent(res.key, res.cm.getName(), res.cm.getInstanceID(), ex));
    }
  }

  public void connectionFailure(String failure, String cookie) {
    try {
      // Same cookie lookup as connectionDone, with the failure text added to the report.
      ConnectRequestElement msg = (ConnectRequestElement) res.uuidToMsg.remove(cookie);
      ConnectionFailureRequestElement re = new ConnectionFailureRequestElement();
      re.setModuleName(res.cm.getName());
      re.setModuleId(res.cm.getInstanceID());
      re.setPortName(msg.getFromName());
      re.setToUrl(msg.getTo());
      re.setFailure(failure);
      re.setCookie(cookie);
      new RTSMServiceAddressingLocator().getRTSMParentPortTypePort(rtsmEprParent).connectionFailure(re);
    } catch (Exception ex) {
      StateA.postEvent(new CommunicationExceptionEvent(res.key, res.cm.getName(), res.cm.getInstanceID(), ex));
    }
  }
}
