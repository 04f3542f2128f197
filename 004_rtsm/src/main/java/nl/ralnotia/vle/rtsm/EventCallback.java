/*
 * Receives each event and each state change; RTSMSM can act as its own callback and prints both.
 */
package nl.ralnotia.vle.rtsm;

import nl.ralnotia.vle.rtsm.event.EventA;
import nl.ralnotia.vle.rtsm.state.StateA;

public interface EventCallback {

	public abstract void eventReceived(final EventA event);

	public abstract void stateChanged(final StateA state);

}
