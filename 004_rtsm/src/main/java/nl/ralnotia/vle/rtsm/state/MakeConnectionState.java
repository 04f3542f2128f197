/*
 * Wires the topology's connections one at a time through event-driven request and reply. For the
 * current connection it asks the module owning the target input port to resolve that port. The
 * PORT_RESOLVED reply carries a URL that goes to the module owning the source output port in a
 * connect request. CONNECTION_DONE advances the shared iterator to the next connection. When none
 * remain the machine moves to SetParameterState, and a resolve or connection failure moves it to
 * FailedState after reporting to a composite's parent.
 */
package nl.ralnotia.vle.rtsm.state;

import java.util.Iterator;

import nl.ralnotia.vle.rtsm.RTSMSM;
import nl.ralnotia.vle.rtsm.event.ConnectionDoneEvent;
import nl.ralnotia.vle.rtsm.event.ConnectionFailureEvent;
import nl.ralnotia.vle.rtsm.event.EventA;
import nl.ralnotia.vle.rtsm.event.PortResolveFailureEvent;
import nl.ralnotia.vle.rtsm.event.PortResolvedEvent;
import nl.ralnotia.vle.wfd.ConnectionI;

/**
 * State for making the connections between output ports and input ports
 */
public class MakeConnectionState extends StateA {

    /**
     * Shared by entryAction and the event handlers: the iterator position and the connection now
     * in flight, so only one connection is handled at a time.
     */
    Iterator<ConnectionI>it;
    ConnectionI connection;

    static void processEvent(EventA e) {
        // Process event
        RTSMSM rtsm = getRtsmByUuid(e.rtsmUuid);
        if (rtsm != null) {
            // notify the debugger (if any) of the event that we have received
            rtsm.eventCallback.eventReceived(e);
            StateA prevState = rtsm.currentState;
            rtsm.currentState = rtsm.currentState.getNextState(e);
            if (prevState != rtsm.currentState) {// we have changed state
                // notify the debugger (if any) of the state change
                rtsm.eventCallback.stateChanged(rtsm.currentState);
            }
        }
    }

    public MakeConnectionState(RTSMSM rtsm, StateA previous) {
        super(rtsm, previous, State.MAKE_CONNECTIONS);
    }

    /**
     * With no connections at all it moves straight on and returns whatever state
     * SetParameterState's entry picks.
     */
    public StateA entryAction() {
        it = rtsm.topology.getConnections().iterator();
        if (it.hasNext()) {
            connection = it.next();
            rtsm.connectorMap.get(connection.getTo().getInstanceID()).resolveInputPortSendMessage(connection.getTo().getName(), "");
            return this;
        }
        return transitionToSetParameterState();
    }

    @Override
    public StateA getNextState(EventA e) {
        switch (e.type) {
            case PORT_RESOLVED:
                return processPortResolvedEvent((PortResolvedEvent) e);

            case PORT_RESOLVE_FAILURE:
                return processPortResolveFailureEvent((PortResolveFailureEvent) e);

            case CONNECTION_DONE:
                return processConnectionDoneEvent((ConnectionDoneEvent) e);

            case CONNECTION_FAILURE:
                return processConnectionFailureEvent((ConnectionFailureEvent) e);

            default:
                return super.getNextState(e);

        }
    }

    /**
     * Relies on connection still being the one whose input port was just resolved; the reply's URL
     * becomes the connect target.
     */
    private StateA processPortResolvedEvent(PortResolvedEvent e) {
        rtsm.connectorMap.get(connection.getFrom().getInstanceID()).connectSendMessage(connection.getFrom().getName(), e.url, "");
        return this;
    }

    private StateA processPortResolveFailureEvent(PortResolveFailureEvent e) {
        return transitionToFailedState(e);
    }

    private StateA processConnectionDoneEvent(ConnectionDoneEvent e) {
        if (it.hasNext()) {
            connection = it.next();
            rtsm.connectorMap.get(connection.getTo().getInstanceID()).resolveInputPortSendMessage(connection.getTo().getName(), "");
            return this;
        }
        return transitionToSetParameterState();
    }

    private StateA processConnectionFailureEvent(ConnectionFailureEvent e) {
        return transitionToFailedState(e);
    }

    /**
     * Entry actions run synchronously inside this call, and the state they return becomes the
     * machine's current state.
     */
    private StateA transitionToFailedState(EventA e) {
        if (rtsm.isComposite()) {
            rtsm.getParentRTSM().compositeModuleSubmissionFailure(e.getEventAsString());
        }
        return new FailedState(rtsm, this).entryAction();
    }

    private StateA transitionToSetParameterState() {
        return new SetParameterState(rtsm, this).entryAction();
    }
}
