/*
 * Runs the modules: entry sends an execute message to every connector in connectorMap, and each
 * MODULE_IS_FINISHED removes that module until the map is empty, when the machine enters
 * DoneState. A RUNNING_FAILURE moves to FailedState after reporting to a composite's parent.
 */
package nl.ralnotia.vle.rtsm.state;

import nl.ralnotia.vle.rtsm.ConnectorModuleI;
import nl.ralnotia.vle.rtsm.RTSMSM;
import nl.ralnotia.vle.rtsm.event.EventA;
import nl.ralnotia.vle.rtsm.event.ModuleFinishedEvent;
import nl.ralnotia.vle.rtsm.event.ModuleRunningFailedEvent;

/**
 * We are running
 */
class RunningState extends StateA {
    public RunningState(RTSMSM rtsm, StateA previousState) {
        super(rtsm, previousState, State.RUNNUNG);
    }

    public StateA entryAction() {
        makeModulesRun();
        return this;
    }

    private void makeModulesRun() {
        for (ConnectorModuleI cn : rtsm.connectorMap.values()) {
            cn.executeSendMessage();
        }
    }

    @Override
    public StateA getNextState(EventA e) {
        switch (e.type) {

            case RUNNING_FAILURE:
                return processModuleRunningFailedEvent((ModuleRunningFailedEvent) e);

            // Overrides StateA, where a finished module counts as a failure; here finishing is the
            // expected outcome.
            case MODULE_IS_FINISHED:
                return processModuleFinishedEvent((ModuleFinishedEvent) e);

            default:
                return super.getNextState(e);

        }
    }

    private StateA processModuleRunningFailedEvent(ModuleRunningFailedEvent e) {
        return transitionToFailedState(e);
    }

    private StateA processModuleFinishedEvent(ModuleFinishedEvent e) {
        // E.g. with three connectors, the third distinct finish empties the map and completes the
        // run; a repeated ID removes nothing.
        rtsm.connectorMap.remove(e.moduleID);
        if (rtsm.connectorMap.isEmpty()) {
            return transitionToDoneState(e);
        }
        return this;
    }

    private StateA transitionToFailedState(ModuleRunningFailedEvent e) {
        //hierarchy

        if (rtsm.isComposite()) {
            rtsm.getParentRTSM().compositeModuleSubmissionFailure(e.getEventAsString());
        }
        return new FailedState(rtsm, this).entryAction();

    }

    private StateA transitionToDoneState(ModuleFinishedEvent e) {
        return new DoneState(rtsm, this).entryAction();
    }
}
