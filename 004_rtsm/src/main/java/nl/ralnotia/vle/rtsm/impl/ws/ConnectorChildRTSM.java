/*
 * Sends requests from this RTSM to a child RTSM's web service connector port at a fixed endpoint
 * reference. Each method builds an Axis request element, obtains a port from a fresh
 * RTSMServiceAddressingLocator and sends the request. Any exception is caught and posted to StateA
 * as a CommunicationExceptionEvent tagged with rtsmId, module name and module ID, so only the VNC
 * method throws. The cookie given to setParameter, resolveInputPort and connect travels with the
 * request so the reply can be matched.
 */
package nl.ralnotia.vle.rtsm.impl.ws;

import nl.ralnotia.vle.htopology.RTSM.ConnectRequestElement;
import nl.ralnotia.vle.htopology.RTSM.ConnectorURL;
import nl.ralnotia.vle.htopology.RTSM.KillModuleRequestElement;
import nl.ralnotia.vle.htopology.RTSM.ResolveInputPortRequestElement;
import nl.ralnotia.vle.htopology.RTSM.RunRequestElement;
import nl.ralnotia.vle.htopology.RTSM.SetParameterRequestElement;
import nl.ralnotia.vle.htopology.RTSM.service.RTSMServiceAddressingLocator;
import nl.ralnotia.vle.rtsm.ConnectorModuleI;
import nl.ralnotia.vle.rtsm.event.CommunicationExceptionEvent;
import nl.ralnotia.vle.rtsm.state.StateA;

import org.apache.axis.message.addressing.EndpointReferenceType;

public class ConnectorChildRTSM implements ConnectorModuleI {

  /**
   * Endpoint of the child RTSM service that every request goes to.
   */
  private final EndpointReferenceType rtsmEpr;
  /**
   * Identifier put on every CommunicationExceptionEvent this connector posts.
   */
  private final String rtsmId;
  public final String moduleId;
  public final String moduleName;

  public ConnectorChildRTSM(EndpointReferenceType rtsmEpr, String moduleName, String moduleId, String rtsmId) {
    this.rtsmEpr = rtsmEpr;
    this.moduleName = moduleName;
    this.moduleId = moduleId;
    this.rtsmId = rtsmId;
  }

  public void setParameterSendMessage(String parameterNS, String parameterName, String parameterValue, String cookie) {
    try {
      SetParameterRequestElement re = new SetParameterRequestElement();
      re.setParameterNS(parameterNS);
      re.setParameterName(parameterName);
      re.setParameterValue(parameterValue);
      re.setCookie(cookie);
      new RTSMServiceAddressingLocator().getServiceConnectorPortTypePort(rtsmEpr).setParameter(re);
    } catch (Exception ex) {
      StateA.postEvent(new CommunicationExceptionEvent(rtsmId, moduleName, moduleId, ex));
    }
  }

  public void resolveInputPortSendMessage(String portName, String cookie) {
    try {
      ResolveInputPortRequestElement re = new ResolveInputPortRequestElement();
      re.setPortName(portName);
      re.setCookie(cookie);
      new RTSMServiceAddressingLocator().getServiceConnectorPortTypePort(rtsmEpr).resolveInputPort(re);
    } catch (Exception ex) {
      StateA.postEvent(new CommunicationExceptionEvent(rtsmId, moduleName, moduleId, ex));
    }
  }

  public void connectSendMessage(String fromName, ConnectorModuleI.URL to, String cookie) {
    try {
      ConnectRequestElement re = new ConnectRequestElement();
      ConnectorURL cu = new ConnectorURL();
      // The target URL is copied field by field into the web service's own ConnectorURL type,
      // because the request cannot carry a ConnectorModuleI.URL.
      cu.setHostname(to.hostname);
      cu.setPort(to.port);
      re.setFromName(fromName);
      re.setTo(cu);
      re.setCookie(cookie);
      new RTSMServiceAddressingLocator().getServiceConnectorPortTypePort(rtsmEpr).connect(re);
    } catch (Exception ex) {
      StateA.postEvent(new CommunicationExceptionEvent(rtsmId, moduleName, moduleId, ex));
    }
  }

  public void executeSendMessage() {
    try {
      // Run and kill send empty request elements; only the endpoint reference says which module
      // they reach.
      new RTSMServiceAddressingLocator().getServiceConnectorPortTypePort(rtsmEpr).run(new RunRequestElement());
    } catch (Exception ex) {
      StateA.postEvent(new CommunicationExceptionEvent(rtsmId, moduleName, moduleId, ex));
    }
  }

  public void killSendMessage() {
    try {
      new RTSMServiceAddressingLocator().getServiceConnectorPortTypePort(rtsmEpr).killModule(new KillModuleRequestElement());
    } catch (Exception ex) {
      StateA.postEvent(new CommunicationExceptionEvent(rtsmId, moduleName, moduleId, ex));
    }
  }

  public void vncconnectSendMessage(ConnectorModuleI.URL to) {
    // Throws UnsupportedOperationException for any input.
    throw new UnsupportedOperationException("Not supported yet.");
  }
}
