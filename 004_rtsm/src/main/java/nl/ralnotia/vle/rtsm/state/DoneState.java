/*
 * Terminal state for a completed run: entry tells a composite machine's parent that it finished,
 * unregisters the machine and shuts down its launcher, and afterwards every event leaves it
 * unchanged.
 */
package nl.ralnotia.vle.rtsm.state;

import nl.ralnotia.vle.rtsm.RTSMSM;
import nl.ralnotia.vle.rtsm.event.EventA;

/**
 * A state for a succesful run.
 */
public class DoneState extends StateA {

    DoneState(RTSMSM rtsm,StateA previousState) {
        super(rtsm, previousState, State.DONE);
    }

    
    public StateA entryAction() {
        if (rtsm.isComposite()) {
            rtsm.getParentRTSM().compositeModuleHasFinished();
        }
        unregisterRtsm(rtsm);
        rtsm.shutdownLauncher();
        return this;
    }

    @Override
    public StateA getNextState(EventA e) {
        return this;
    }
}
