/*
 * Backs one RTSM instance: it holds a random UUID, the composite module or topology being run, a
 * synchronized map of pending requests by cookie, and the RTSMSM state machine. One of the init
 * methods must run before submit; the composite form also wires a ConnectorParentRTSM so replies
 * reach the parent, and sets the cm field that connector reads. Events and state changes from the
 * machine are only printed.
 */
package nl.ralnotia.vle.rtsm.impl.local;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import nl.ralnotia.vle.rtsm.ConnectorParentRTSMI;
import nl.ralnotia.vle.rtsm.EventCallback;
import nl.ralnotia.vle.rtsm.LauncherI;
import nl.ralnotia.vle.rtsm.RTSMSM;
import nl.ralnotia.vle.rtsm.event.EventA;
import nl.ralnotia.vle.rtsm.impl.gt3Launcher.GramLauncherImpl;
import nl.ralnotia.vle.rtsm.state.StateA;
import nl.ralnotia.vle.wfd.CompositeModuleI;
import nl.ralnotia.vle.wfd.ModuleI;
import nl.ralnotia.vle.wfd.TopologyI;

import org.ietf.jgss.GSSCredential;

public class ResourceLocal implements EventCallback {
    public String uuid = UUID.randomUUID().toString();
    CompositeModuleI cm = null;
    TopologyI topology = null;
    /**
     * Requests keyed by cookie; ConnectorParentRTSM removes each entry when its reply arrives.
     */
    Map<String, Object> uuidToMsg = Collections.synchronizedMap(new HashMap<String, Object>());
    private RTSMSM rtsm = null;

    public void init(CompositeModuleI cm, Object rtsmParentReference) {
        ConnectorParentRTSMI parent = new ConnectorParentRTSM(rtsmParentReference, this);
        this.cm = cm;
        this.topology = cm.getTopology();
        rtsm = new RTSMSM(cm, parent, this);
        rtsm.setRtsmUUID(uuid);
    }
    public void init(TopologyI topology) {
        this.topology = topology;
        rtsm = new RTSMSM(topology, this);
        rtsm.setRtsmUUID(uuid);
    }

    @Override
    protected void finalize() throws Throwable {
        System.err.println("ResourceLocal FINALIZED");
        super.finalize();
    }

    public void eventReceived(EventA event) {
        System.out.println("========================================================================");
        System.out.println(event.getEventAsString());
        System.out.println("========================================================================");
    }

    public void stateChanged(StateA state) {
        System.out.println("########################################################################");
        System.out.println(state.state);
        System.out.println("########################################################################");
    }

    void submit(GSSCredential gss_cred)
    {
        if(rtsm!=null)
        {
            // Atomic modules go to a GRAM launcher built from this UUID, the credential and the
            // repository URI; composite modules get a child RTSM from the factory, submitted with
            // the same credential.
            LauncherI atomicLauncher = new GramLauncherImpl(uuid, gss_cred, topology.getRepositoryURI());
            LauncherI compositeLauncher = new LauncherI() {
                public void submit(ModuleI module) {
                    // This ResourceLocal is passed as the child's parent reference, which
                    // ServiceLocal casts back when the child reports.
                    Object ref = ServiceLocal.getFactoryPortType().createCompositeModuleRTSM(
                            (CompositeModuleI)module, ResourceLocal.this
                    );
                    ServiceLocal.getRTSMChildIPortType().submit(ref, gss_cred);
                }

                public void shutdown() {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };
            rtsm.submit(atomicLauncher, compositeLauncher);
            // Cleared after the one submission, so any later submit call, or one made before init,
            // does nothing.
            rtsm = null;
        }
    }
}
