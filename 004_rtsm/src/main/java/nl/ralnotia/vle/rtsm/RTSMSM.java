/*
 * Tracks one running topology of modules. Each constructor records the topology, an optional
 * composite module and parent, and an event callback (itself when none is given), builds a module
 * id to name map, then enters NotReadyState, whose entryAction result becomes currentState. submit
 * hands every module to the atomic or composite launcher, and shutdownLauncher later stops the
 * atomic one. Loading the class starts, once per JVM, a ConnectorReactor thread on
 * GlobalConstant.CONNECTOR_PORT and a thread that requests garbage collection and finalization
 * every second, so finalize can run on dropped instances.
 */
package nl.ralnotia.vle.rtsm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.ralnotia.vle.rtsm.event.EventA;
import nl.ralnotia.vle.rtsm.impl.connector.ConnectorReactor;
import nl.ralnotia.vle.rtsm.state.NotReadyState;
import nl.ralnotia.vle.rtsm.state.StateA;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.CompositeModuleI;
import nl.ralnotia.vle.wfd.ModuleI;
import nl.ralnotia.vle.wfd.TopologyI;

/**
 *
 * @brief This RTSM is the placeholder of the executing composite module; It
 * contains all connector references to all current individually executing and
 * communication atomic modules
 *
 */
public class RTSMSM implements EventCallback {

    private String rtsmUUID;
    public synchronized String getRtsmUUID() {
        return rtsmUUID;
    }
    /**
     * Runs under this object's lock, so getRtsmUUID waits until re-registration finishes;
     * unregisterRtsm is called while the old id is still set, and registerRtsm after the new one
     * is set.
     */
    public synchronized void setRtsmUUID(String rtsmUUID) {
        
        StateA.unregisterRtsm(this);
        
        this.rtsmUUID = rtsmUUID;
        
        StateA.registerRtsm(this);
    }

    public final Map<String, ConnectorModuleI> connectorMap = new HashMap<String, ConnectorModuleI>();
    public final TopologyI topology;
    public final CompositeModuleI cm;
    public final EventCallback eventCallback;
    /**
     * Set in every constructor to the state returned by entryAction.
     */
    public StateA currentState;
    /**
     * Null for both topology constructors, which makes isComposite false for them.
     */
    private final ConnectorParentRTSMI parent;
    private LauncherI launcher;

    /**
     * Topology-only form: no composite module or parent, and events go to the given callback.
     */
    public RTSMSM(final TopologyI topology, final EventCallback eventCallback) {
        this.topology = topology;

        this.eventCallback = eventCallback;

        this.parent = null;
        this.cm = null;
        
        this.initModuleNameByIdMap();

        this.currentState = new NotReadyState(this).entryAction();
    }

    /**
     * Same as above, but this object handles its own events by printing them.
     */
    public RTSMSM(final TopologyI topology) {
        this.topology = topology;

        this.eventCallback = this;

        this.parent = null;
        this.cm = null;
        
        this.initModuleNameByIdMap();

        this.currentState = new NotReadyState(this).entryAction();
    }

    /**
     * Composite form: the topology comes from cm, so a null cm throws NullPointerException here.
     */
    public RTSMSM(final CompositeModuleI cm,
            final ConnectorParentRTSMI parent, EventCallback eventCallback) {
        this.topology = cm.getTopology();
        this.parent = parent;
        this.eventCallback = eventCallback;
        this.cm = cm;
        
        this.initModuleNameByIdMap();

        this.currentState = new NotReadyState(this).entryAction();    // start a new RTSM for composite
    }

    public RTSMSM(final CompositeModuleI cm,
            final ConnectorParentRTSMI parent) {
        this.topology = cm.getTopology();
        this.parent = parent;
        this.eventCallback = this;
        this.cm = cm;

        this.initModuleNameByIdMap();

        this.currentState = new NotReadyState(this).entryAction();    // start a new RTSM for composite
    }

    /**
     * True only when a non-null parent was passed to a composite constructor.
     */
    public boolean isComposite() {
        return (this.parent != null);
    }

    public ConnectorParentRTSMI getParentRTSM() {
        return this.parent;
    }

    /* ---------------------------------------------------------------------- */
    static {
        try {
            // If the reactor's constructor throws IOException, the error is logged below and
            // neither thread is started.
            new Thread(new ConnectorReactor(GlobalConstant.CONNECTOR_PORT)).start();

            // periodically force garbage collection and finalization
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // The loop never ends; an interrupt is logged and the next one-second cycle
                    // follows.
                    while (true) {
                        try {
                            Thread.currentThread().sleep(1000); // sleep for 1 sec.
                            System.gc();
                            System.runFinalization();
                        } catch (InterruptedException ex) {
                            Logger.getLogger(RTSMSM.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            }).start();
        } catch (IOException ex) {
            Logger.getLogger(ConnectorReactor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private final Map<String, String> moduleNameByIdMap = new HashMap<String, String>();
    
    /**
     * Maps each module's instance id to its name; if two modules share an id, the later one's name
     * wins.
     */
    private void initModuleNameByIdMap(){
        
        for (final ModuleI m: this.topology.getModules() ) {
            this.moduleNameByIdMap.put(m.getInstanceID(), m.getName());
        }
        
    }
    
    /**
     * Returns null for an id that is not in the topology.
     */
    public String getModuleNameById( String moduleId ){
        return this.moduleNameByIdMap.get(moduleId);
    }
        
    

    /**
     * Prints only the event type, for example RUN for a ModuleRunEvent.
     */
    @Override
    public void eventReceived(final EventA event) {
        System.out.println(event.type);
    }

    @Override
    public void stateChanged(final StateA state) {
        System.out.println(state.state);
    }

    /**
     * Only atomicLauncher is kept, so shutdownLauncher stops that launcher and never compositeLauncher.
     */
    public void submit(final LauncherI atomicLauncher, final LauncherI compositeLauncher) {
        // Overwrites any earlier atomic launcher without shutting it down.
        this.launcher = atomicLauncher;
        for (ModuleI m : this.topology.getModules()) {
            // Anything that is not an AtomicModuleI, composites included, goes to
            // compositeLauncher.
            if (m instanceof AtomicModuleI) {
                atomicLauncher.submit(m);
            } else {
                compositeLauncher.submit(m);
            }
        }

    }

    public void shutdownLauncher() {
        // The null check makes a second call, or a call before submit, do nothing.
        if (this.launcher != null) {
            this.launcher.shutdown();
            this.launcher = null;   // let free
        }
    }

    @Override
    protected void finalize() throws Throwable {
        
        // Written to standard error when this object is finalized, which the once-a-second
        // collection thread above helps bring about.
        System.err.println("RTSMSM " + this.rtsmUUID + " is FINALIZED");

        super.finalize();
    }
}
