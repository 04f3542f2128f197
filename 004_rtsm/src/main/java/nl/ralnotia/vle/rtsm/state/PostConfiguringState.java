/*
 * For a composite module, this state relays between the parent machine and the inner modules once
 * the inner parameters are set. Entry tells the parent the composite is ready. Requests from the
 * parent (PARAMETER_SET, PORT_RESOLVE, CONNECTION) name a parameter or port of the composite; each
 * is mapped to the inner module and its real parameter or port and sent to that module's connector
 * with the request's cookie. Replies from inner modules, done or failure, go back to the parent
 * with the same cookie so it can match them to its requests. A RUN event starts the inner modules
 * through RunningState.
 */
package nl.ralnotia.vle.rtsm.state;

import nl.ralnotia.vle.rtsm.ConnectorModuleI;
import nl.ralnotia.vle.rtsm.RTSMSM;
import nl.ralnotia.vle.rtsm.event.ConnectionDoneEvent;
import nl.ralnotia.vle.rtsm.event.ConnectionEvent;
import nl.ralnotia.vle.rtsm.event.ConnectionFailureEvent;
import nl.ralnotia.vle.rtsm.event.EventA;
import nl.ralnotia.vle.rtsm.event.ModuleRunEvent;
import nl.ralnotia.vle.rtsm.event.ParameterSetDoneEvent;
import nl.ralnotia.vle.rtsm.event.ParameterSetEvent;
import nl.ralnotia.vle.rtsm.event.ParameterSetFailureEvent;
import nl.ralnotia.vle.rtsm.event.PortResolveEvent;
import nl.ralnotia.vle.rtsm.event.PortResolveFailureEvent;
import nl.ralnotia.vle.rtsm.event.PortResolvedEvent;
import nl.ralnotia.vle.wfd.CompositeModuleI;
import nl.ralnotia.vle.wfd.CompositeModuleInputPortI;
import nl.ralnotia.vle.wfd.CompositeModuleOutputPortI;
import nl.ralnotia.vle.wfd.CompositeModuleParameterI;
import nl.ralnotia.vle.wfd.InputPortI;
import nl.ralnotia.vle.wfd.OutputPortI;
import nl.ralnotia.vle.wfd.ParameterI;

/**
 * State indicating that parameters and connections of modules in a composite
 * module are being set. This state is unique to composite modules.
 */
class PostConfiguringState extends StateA {
    public PostConfiguringState(RTSMSM rtsm, StateA previousState) {
        super(rtsm, previousState, State.POST_CONFIGURING);
    }

    public StateA entryAction() {
        rtsm.getParentRTSM().compositeModuleIsReady();
        return this;
    }

    @Override
    public StateA getNextState(EventA e) {
        switch (e.type) {
            case PARAMETER_SET:
                return processParameterSetEvent((ParameterSetEvent) e);

            case PARAMETER_SET_DONE:
                return processParameterSetDoneEvent((ParameterSetDoneEvent) e);

            case PARAMETER_SET_FAILURE:
                return processParameterSetFailureEvent((ParameterSetFailureEvent) e);


            case PORT_RESOLVE:
                return processPortResolveEvent((PortResolveEvent) e);

            case PORT_RESOLVED:
                return processPortResolvedEvent((PortResolvedEvent) e);

            case PORT_RESOLVE_FAILURE:
                return processPortResolveFailureEvent((PortResolveFailureEvent) e);

            case CONNECTION:
                return processConnectionEvent((ConnectionEvent) e);

            case CONNECTION_DONE:
                return processConnectionDoneEvent((ConnectionDoneEvent) e);

            case CONNECTION_FAILURE:
                return processConnectionFailureEvent((ConnectionFailureEvent) e);
                
            case RUN:
                return processModuleRunEvent((ModuleRunEvent) e);
                
            default:
                return super.getNextState(e);

        }
    }

    /**
     * Inner failures are only reported to the parent with their cookie; the composite itself stays
     * in this state instead of moving to FailedState.
     */
    private StateA processParameterSetFailureEvent(ParameterSetFailureEvent parameterSetFailureEvent) {
        rtsm.getParentRTSM().parameterSetFailure(parameterSetFailureEvent.getEventAsString(), parameterSetFailureEvent.cookie);
        return this;
    }

    private StateA processPortResolveFailureEvent(PortResolveFailureEvent portResolveFailureEvent) {
        rtsm.getParentRTSM().portResolveFailure(portResolveFailureEvent.getEventAsString(), portResolveFailureEvent.cookie );
        return this;
    }
    
    private StateA processConnectionFailureEvent(ConnectionFailureEvent connectionFailureEvent) {
        rtsm.getParentRTSM().connectionFailure(connectionFailureEvent.getEventAsString(), connectionFailureEvent.cookie);
        return this;
    }
    
    /**
     * Finds the composite parameter whose name matches by linear scan, first match winning. E.g. a
     * request for composite parameter "x" mapped to inner module m1's "y" reaches m1's connector
     * as "y", with the request's namespace, value and cookie.
     */
    private StateA processParameterSetEvent(ParameterSetEvent e) {
        String innerModuleId = null;
        String innerParameterName = null;
        
        CompositeModuleI compositeModule = rtsm.cm;
        
        String parameterName = e.parameterName;
        String parameterNS = e.parameterNS;
        String parameterValue = e.parameterValue;
        
        for (ParameterI parameter : compositeModule.getParameters()) {
            CompositeModuleParameterI cmp = (CompositeModuleParameterI)parameter;
            if (cmp.getName().equals(parameterName)) {
                innerModuleId = cmp.getRealParameter().getInstanceID();
                innerParameterName = cmp.getRealParameter().getName();
                break;
            }
        }
        
        // With no match nothing is sent inward; the parent gets a failure carrying the request's
        // cookie.
        if (innerModuleId == null) {
            rtsm.getParentRTSM().parameterSetFailure("Parameter not found", e.cookie );
        } else {
            rtsm.connectorMap.get(innerModuleId).setParameterSendMessage(parameterNS, innerParameterName, parameterValue, e.cookie);
        }
        
        return this;
    }

    
    private StateA processParameterSetDoneEvent(ParameterSetDoneEvent parameterSetDoneEvent) {
        rtsm.getParentRTSM().parameterSetDone(parameterSetDoneEvent.cookie);
        return this;
    }

    /**
     * Same mapping for input ports: the composite port name is translated to the inner module's
     * real input port, and that module's reply comes back as PORT_RESOLVED.
     */
    private StateA processPortResolveEvent(PortResolveEvent e) {
        CompositeModuleI compositeModule = rtsm.cm;
        String innerModuleId = null;
        String innerPortName = null;
        
        for (InputPortI ip : compositeModule.getInputPorts()) {
            CompositeModuleInputPortI cmip = (CompositeModuleInputPortI)ip;
            if (cmip.getName().equals(e.portName)) {
                innerModuleId = cmip.getRealPort().getInstanceID();
                innerPortName = cmip.getRealPort().getName();
                break;
            }
        }

        if (innerModuleId == null) {
            rtsm.getParentRTSM().portResolveFailure("Port not found", e.cookie);
        } else {
            rtsm.connectorMap.get(innerModuleId).resolveInputPortSendMessage(innerPortName, e.cookie);
        }
        
        return this;
    }

    /**
     * Passes the URL up unchanged, so what the parent receives is the address of the inner
     * module's port.
     */
    private StateA processPortResolvedEvent(PortResolvedEvent e) {
        rtsm.getParentRTSM().portResolved(e.url, e.cookie );
        return this;
    }

    /**
     * Translates a connection request on a composite output port to the inner module's real output
     * port and asks that module to connect it to the URL given in the request.
     */
    private StateA processConnectionEvent(ConnectionEvent e) {
        CompositeModuleI compositeModule = rtsm.cm;

        String innerModuleId = null;
        String innerPortName = null;
        String fromName = e.portName;
        ConnectorModuleI.URL to = e.toUrl;
        
        for (OutputPortI op : compositeModule.getOutputPorts()) {
            CompositeModuleOutputPortI cmop = (CompositeModuleOutputPortI)op;
            if (cmop.getName().equals(fromName)) {
                innerModuleId = cmop.getRealPort().getInstanceID();
                innerPortName = cmop.getRealPort().getName();
                break;
            }
        }
        
        if (innerModuleId == null) {
            rtsm.getParentRTSM().connectionFailure("Port not found", e.cookie);
        } else {
            rtsm.connectorMap.get(innerModuleId).connectSendMessage(innerPortName, to, e.cookie);
        }
                
        return this;
    }

    private StateA processConnectionDoneEvent(ConnectionDoneEvent connectionDoneEvent) {
        rtsm.getParentRTSM().connectionDone(connectionDoneEvent.cookie);
        return this;
    }

    /**
     * RUN from the parent is what takes a composite from configuring to running; RunningState's
     * entry sends execute to every inner connector.
     */
    private StateA processModuleRunEvent(ModuleRunEvent moduleRunEvent) {
        return transitionToRunningState(moduleRunEvent);
    }


    private StateA transitionToRunningState(ModuleRunEvent e) {
        return new RunningState(rtsm, this).entryAction();
    }
}
