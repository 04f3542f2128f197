/*
 * Sends every parameter of every topology module to that module's connector one at a time, waiting
 * for PARAMETER_SET_DONE before sending the next. The list of module and parameter pairs is built
 * on entry and walked by a shared iterator. When it runs out, a composite machine goes to
 * PostConfiguringState and any other to RunningState. A PARAMETER_SET_FAILURE goes to FailedState.
 */
package nl.ralnotia.vle.rtsm.state;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import nl.ralnotia.vle.rtsm.RTSMSM;
import nl.ralnotia.vle.rtsm.event.EventA;
import nl.ralnotia.vle.rtsm.event.ParameterSetDoneEvent;
import nl.ralnotia.vle.rtsm.event.ParameterSetFailureEvent;
import nl.ralnotia.vle.wfd.ModuleI;
import nl.ralnotia.vle.wfd.ParameterI;

public class SetParameterState extends StateA {

    /**
     * Pairs a parameter with its owning module so the module's instance ID can pick the connector.
     */
    class Param {

        public final ModuleI m;
        public final ParameterI p;

        public Param(ModuleI m, ParameterI p) {
            this.m = m;
            this.p = p;
        }
    }

    private List<Param> parameters;
    private Iterator<Param> it;

    public SetParameterState(RTSMSM rtsm, StateA previousState) {
        super(rtsm, previousState, State.SET_PARAMETERS);
    }

    /**
     * Flattens modules and their parameters in topology order; with no parameters at all the
     * machine moves on at once.
     */
    public StateA entryAction() {
        parameters = new LinkedList<>();
        for (ModuleI m : rtsm.topology.getModules()) {
            for (ParameterI p : m.getParameters()) {
                parameters.add(new Param(m, p));
            }
        }

        it = parameters.iterator();
        if (it.hasNext()) {
            Param pm = it.next();
            // Every parameter is sent under the "DEFAULT" namespace.
            rtsm.connectorMap.get(pm.m.getInstanceID()).setParameterSendMessage("DEFAULT", pm.p.getName(), pm.p.getValue(), rtsm.getRtsmUUID());
            return this;
        } 
        
        if (rtsm.isComposite()) {
            return transitionToPostConfiguringState();
        }
        
        return transitionToRunningState();
    }

    @Override
    public StateA getNextState(EventA e) {

        switch (e.type) {
            case PARAMETER_SET_DONE:
                return processParameterSetDoneEvent((ParameterSetDoneEvent) e);

            case PARAMETER_SET_FAILURE:
                return processParameterSetFailureEvent((ParameterSetFailureEvent) e);



            default:
                return super.getNextState(e);

        }
    }

    private StateA processParameterSetDoneEvent(ParameterSetDoneEvent e) {
        // The null check covers a done event arriving before entryAction has built the iterator.
        if (it != null && it.hasNext()) {
            Param pm = it.next();
            rtsm.connectorMap.get(pm.m.getInstanceID()).setParameterSendMessage("DEFAULT", pm.p.getName(), pm.p.getValue(), "");
            return this;
        } 
        
        // Composite machines stop in PostConfiguringState to relay the parent's requests instead
        // of running straight away.
        if (rtsm.isComposite()) {
            return transitionToPostConfiguringState();
        }
        
        return transitionToRunningState();
        
    }

    private StateA processParameterSetFailureEvent(ParameterSetFailureEvent e) {
        return transitionToFailedState(e);
    }

    private StateA transitionToRunningState() {
        return new RunningState(rtsm, this).entryAction();
    }

    private StateA transitionToPostConfiguringState() {
        return new PostConfiguringState(rtsm, this).entryAction();
    }

    private StateA transitionToFailedState(ParameterSetFailureEvent e) {
        //hierarchy callback on fail

        if (rtsm.isComposite()) {
            rtsm.getParentRTSM().compositeModuleSubmissionFailure(e.getEventAsString());
        }
        return new FailedState(rtsm, this).entryAction();
    }
}
