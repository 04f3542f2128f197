package nl.ralnotia.vle.rtsm.state;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.ralnotia.vle.rtsm.RTSMSM;
import nl.ralnotia.vle.rtsm.event.CommunicationExceptionEvent;
import nl.ralnotia.vle.rtsm.event.EventA;
import nl.ralnotia.vle.rtsm.event.KillEvent;
import nl.ralnotia.vle.rtsm.event.ModuleFinishedEvent;
import nl.ralnotia.vle.rtsm.event.SubmissionFailedEvent;
import nl.ralnotia.vle.rtsm.event.VncConnectEvent;

/**
 * Base state. Subclasses handle their own events and pass the rest to getNextState here. A
 * transition builds a new state and runs its entryAction, which may chain further transitions and
 * returns the state actually reached.
 */
public abstract class StateA {

    public final RTSMSM rtsm;
    public final State state;
    /**
     * Null only for the initial NotReadyState.
     */
    public final StateA previousState;

    public StateA(RTSMSM rtsm, StateA previousState, State state) {
        this.rtsm = rtsm;
        this.previousState = previousState;
        this.state = state;
    }

    /**
     * DONE and FAILED have no toString override, so they print their constant names.
     */
    public enum State {

        NOT_READY {

            @Override
            public String toString() {
                return "Not Ready";
            }
        },
        SET_PARAMETERS {

            @Override
            public String toString() {
                return "Set Parameters";
            }
        },
        MAKE_CONNECTIONS {

            @Override
            public String toString() {
                return "Make Connections";
            }
        },
        RUNNUNG {

            @Override
            public String toString() {
                return "Running";
            }
        }, 
        POST_CONFIGURING {

            @Override
            public String toString() {
                return "Preparing parameters and connections for composite module";
            }
        }, 
        DONE, FAILED;
    }

    /**
     * One queue and one thread serve all machines. Events are handled one at a time in the order
     * they were posted, so state code runs on that thread only.
     */
    private static final LinkedBlockingQueue<EventA> eventQueue = new LinkedBlockingQueue<>();
    static Map<String, RTSMSM> uuidToRTSMSM;

    static {
        // Started by the static initializer when StateA is first loaded. It takes its daemon
        // status from the loading thread. An interrupt, or a runtime exception thrown while handling
        // an event, is logged and the loop keeps taking events.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        StateA.processEvent(eventQueue.take());
                    } catch (InterruptedException | RuntimeException ex) {
                        Logger.getLogger(StateA.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }).start();
        // Synchronized because machines are registered and unregistered from threads other than
        // the event thread.
        uuidToRTSMSM = Collections.synchronizedMap(new HashMap<String, RTSMSM>());
    }

    /**
     * Post an event to the MSM
     *
     * @param e the event to post
     */
    public static void postEvent(EventA e) {
        // The queue is unbounded, so posting does not block.
        eventQueue.offer(e);
    }

    /**
     * Register an RTSM so events are sent to the right RTSM
     *
     * @param rtsm the RTSM to register
     */
    public static void registerRtsm(RTSMSM rtsm) {
        uuidToRTSMSM.put(rtsm.getRtsmUUID(), rtsm);
    }

    /**
     * Unregister an RTSM, this RTSM will not receive any more events
     *
     * @param rtsm the RTSM to unregister
     */
    public static void unregisterRtsm(RTSMSM rtsm) {
        uuidToRTSMSM.remove(rtsm.getRtsmUUID());
    }

    /**
     * Find a registered RTSM by its uuid
     *
     * @param uuid uuid of the RTSM to find
     * @return the RTSM or null
     */
    public static RTSMSM getRtsmByUuid(String uuid) {
        // Null for unknown or unregistered UUIDs. processEvent drops events for them.
        return uuidToRTSMSM.get(uuid);
    }

    /**
     * Processes events from the event queue and forwards them to the
     * appropriate RTSM identified by the uuid in the event
     *
     * @param e the event to process
     */
    static void processEvent(EventA e) {
        // Process event
        RTSMSM rtsm = getRtsmByUuid(e.rtsmUuid);
        if (rtsm != null) {
            // notify the debugger (if any) of the event that we have received
            rtsm.eventCallback.eventReceived(e);
            StateA prevState = rtsm.currentState;
            // Because entry actions chain, several transitions can happen in one call. The
            // debugger then sees only the final state.
            rtsm.currentState = rtsm.currentState.getNextState(e);
            if (prevState != rtsm.currentState) {// we have changed state
                // notify the debugger (if any) of the state change
                rtsm.eventCallback.stateChanged(rtsm.currentState);
            }
        }
        rtsm = null;
    }

    /**
     * Get next state as a result from the event
     *
     * @param e The event to process
     * @return the next state
     */
    public StateA getNextState(EventA e) {
        // Any event type not handled here or in a subclass is ignored and leaves the state
        // unchanged.
        switch (e.type) {
            case SUBMISSION_FAILED:
                return processSubmissionFailedEvent((SubmissionFailedEvent) e);

            case COMMUNICATION_EXCEPTION:
                return processCommunicationExceptionEvent((CommunicationExceptionEvent) e);

            // A module finishing outside the running state counts as a failure. RunningState
            // overrides this.
            case MODULE_IS_FINISHED:
                return processModuleFinishedEvent((ModuleFinishedEvent) e);

            // KILL fails the machine without notifying a parent.
            case KILL:
                return processKillEvent((KillEvent) e);
                
            case VNC:
                return processVncConnectEvent((VncConnectEvent) e);                
            default:
                return this;

        }

    }

    private StateA processSubmissionFailedEvent(SubmissionFailedEvent e) {
        // The failed module is removed first, so FailedState sends it no kill.
        rtsm.connectorMap.remove(e.moduleID);
        return transitionToFailedState(e);
    }

    private StateA processCommunicationExceptionEvent(CommunicationExceptionEvent e) {
        return transitionToFailedState(e);
    }

    private StateA processModuleFinishedEvent(ModuleFinishedEvent e) {
        rtsm.connectorMap.remove(e.moduleID);
        return transitionToFailedState(e);
    }

    private StateA processKillEvent(KillEvent e) {
        return transitionToFailedState(e);
    }

    private StateA processVncConnectEvent(VncConnectEvent e) {
        // Forwarded in any state that does not override VNC, with no state change.
        rtsm.connectorMap.get(e.moduleID).vncconnectSendMessage(e.url);
        return this;
    }

    private StateA transitionToFailedState(SubmissionFailedEvent e) {
        //hierarchy

        if (rtsm.isComposite()) {
            rtsm.getParentRTSM().compositeModuleSubmissionFailure(e.getEventAsString());
        }
        return new FailedState(rtsm, this).entryAction();

    }

    private StateA transitionToFailedState(CommunicationExceptionEvent e) {
        //hierarchy

        if (rtsm.isComposite()) {
            rtsm.getParentRTSM().compositeModuleCommunicationFailure(e.getEventAsString());
        }
        return new FailedState(rtsm, this).entryAction();

    }

    private StateA transitionToFailedState(ModuleFinishedEvent e) {
        //hierarchy

        if (rtsm.isComposite()) {
            rtsm.getParentRTSM().compositeModuleSubmissionFailure(e.getEventAsString());
        }
        return new FailedState(rtsm, this).entryAction();

    }

    private StateA transitionToFailedState(KillEvent e) {
        return new FailedState(rtsm, this).entryAction();
    }
}
