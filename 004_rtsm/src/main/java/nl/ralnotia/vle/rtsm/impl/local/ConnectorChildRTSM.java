/*
 * Forwards a parent's commands to one child RTSM through the RTSMChildI port that ServiceLocal
 * returns, passing the stored child reference first on every call. Requests that expect a reply
 * bundle their arguments and cookie into a ServiceI message, while run and kill send the reference
 * alone.
 */
package nl.ralnotia.vle.rtsm.impl.local;

import nl.ralnotia.vle.rtsm.ConnectorModuleI;

public class ConnectorChildRTSM implements ConnectorModuleI {
    /**
     * Opaque handle naming the child on the port; this class only passes it through and never
     * reads it.
     */
    private final Object remoteRef;

    public ConnectorChildRTSM(Object remoteRef) {
        this.remoteRef = remoteRef;
    }
    public void setParameterSendMessage(String parameterNS, String parameterName, String parameterValue, String cookie) {
        ServiceLocal.getRTSMChildIPortType().setParameter(
                remoteRef,
                new ServiceI.SetParameterMessage(parameterNS, parameterName, parameterValue, cookie)
        );
    }

    public void resolveInputPortSendMessage(String portName, String cookie){
        ServiceLocal.getRTSMChildIPortType().resolveInputPort(
            remoteRef,
            new ServiceI.ResolveInputPortMessage(portName, cookie)
        );
    }

    public void connectSendMessage(String fromName, URL to, String cookie){
        ServiceLocal.getRTSMChildIPortType().connect(
            remoteRef,
            new ServiceI.ConnectMessage(fromName, to, cookie)
        );
    }

    public void executeSendMessage(){
        ServiceLocal.getRTSMChildIPortType().run(remoteRef);
    }

    public void killSendMessage(){
        ServiceLocal.getRTSMChildIPortType().killModule(remoteRef);
    }

    public void vncconnectSendMessage(URL to){
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
