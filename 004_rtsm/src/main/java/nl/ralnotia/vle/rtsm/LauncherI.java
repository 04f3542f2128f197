/*
 * Accepts modules to launch and a shutdown request; RTSMSM.submit and shutdownLauncher drive it.
 */
package nl.ralnotia.vle.rtsm;

import nl.ralnotia.vle.wfd.ModuleI;

public interface LauncherI {

    public void submit(final ModuleI m);
    public void shutdown();

}
