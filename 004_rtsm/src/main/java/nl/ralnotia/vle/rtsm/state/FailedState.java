/*
 * Terminal state for a failed run: entry unregisters the machine so queued events for it are
 * dropped, sends a kill message to each connector still in connectorMap and shuts down the
 * launcher, and later events change nothing.
 */
package nl.ralnotia.vle.rtsm.state;

import nl.ralnotia.vle.rtsm.ConnectorModuleI;
import nl.ralnotia.vle.rtsm.RTSMSM;
import nl.ralnotia.vle.rtsm.event.EventA;

/**
 * Machine hast failed. Do not accept other events.
 */
public class FailedState extends StateA {

    FailedState(RTSMSM rtsm, StateA previousState) {
        super(rtsm, previousState, State.FAILED);
    }

    @Override
    public StateA getNextState(EventA e) {
        return this;
    }

    StateA entryAction() {
        unregisterRtsm(rtsm);

        for (ConnectorModuleI cn : rtsm.connectorMap.values()) {
            cn.killSendMessage();
        }
        rtsm.shutdownLauncher();
        return this;
    }
}
