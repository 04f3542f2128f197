/*
 * First state of a machine: it waits for MODULE_IS_REGISTERED from the topology's modules, storing
 * each connector under its module ID, and moves to MakeConnectionState once all are in.
 */
package nl.ralnotia.vle.rtsm.state;

import nl.ralnotia.vle.rtsm.RTSMSM;
import nl.ralnotia.vle.rtsm.event.EventA;
import nl.ralnotia.vle.rtsm.event.ModuleRegisteredEvent;

/**
 * we are awaiting modules to complete registering
 */
public class NotReadyState extends StateA {

    public NotReadyState(RTSMSM rtsm) {
        super(rtsm, null, State.NOT_READY);
    }

    /**
     * An empty topology has nothing to wait for, so it finishes at once with a null previous
     * state.
     */
    public StateA entryAction() {
        if (rtsm.topology.getModules().isEmpty()) {
            return new DoneState(rtsm, previousState).entryAction();
        } else {
            return this;
        }
    }

    @Override
    public StateA getNextState(EventA e) {
        switch (e.type) {
            case MODULE_IS_REGISTERED:
                return processModuleRegisteredEvent((ModuleRegisteredEvent) e);

            default:
                return super.getNextState(e);

        }
    }

    private StateA processModuleRegisteredEvent(ModuleRegisteredEvent e) {
        rtsm.connectorMap.put(e.moduleID, e.connector);
        // Counts map entries, so a repeated ID replaces its entry without advancing; e.g. 3
        // modules need 3 distinct IDs.
        if (rtsm.topology.getModules().size() == rtsm.connectorMap.size()) {
            return transitionToMakeConnectionState();
        }
        return this;
    }

    private StateA transitionToMakeConnectionState() {
        return new MakeConnectionState(rtsm, this).entryAction();
    }
}
