/*
 * WSRF resource for one run of a topology or composite module. An init call builds its state
 * machine, the event resource property and the event topic. submit then hands launchers to the
 * state machine once. The machine reports back through eventReceived and stateChanged. logEvent
 * adds each converted event to the resource property and the history, persists it with store, and
 * notifies subscribers. store and load keep the history, the child map, the status and the
 * subscriptions in a file named by the key, and the done flag lets MyCache evict the resource.
 */
package nl.ralnotia.vle.rtsm.impl.ws;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import nl.ralnotia.vle.htopology.RTSM.CreateCompositeModuleRTSMRequestElement;
import nl.ralnotia.vle.htopology.RTSM.EventType;
import nl.ralnotia.vle.htopology.RTSM.EventWrapperType;
import nl.ralnotia.vle.htopology.RTSM.SubmitRequestElement;
import nl.ralnotia.vle.htopology.RTSM.service.RTSMServiceAddressingLocator;
import nl.ralnotia.vle.htopology.VLECompositeModule;
import nl.ralnotia.vle.rtsm.EventCallback;
import nl.ralnotia.vle.rtsm.LauncherI;
import nl.ralnotia.vle.rtsm.RTSMSM;
import nl.ralnotia.vle.rtsm.event.EventA;
import nl.ralnotia.vle.rtsm.event.SubmissionFailedEvent;
import nl.ralnotia.vle.rtsm.impl.gt3Launcher.GramLauncherImpl;
import nl.ralnotia.vle.rtsm.service.RTSMQNames;
import nl.ralnotia.vle.rtsm.state.StateA;
import nl.ralnotia.vle.wfd.CompositeModuleI;
import nl.ralnotia.vle.wfd.ModuleI;
import nl.ralnotia.vle.wfd.TopologyI;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.wsrf.InvalidResourceKeyException;
import org.globus.wsrf.NoSuchResourceException;
import org.globus.wsrf.PersistenceCallback;
import org.globus.wsrf.Resource;
import org.globus.wsrf.ResourceException;
import org.globus.wsrf.ResourceIdentifier;
import org.globus.wsrf.ResourceKey;
import org.globus.wsrf.ResourceProperties;
import org.globus.wsrf.ResourceProperty;
import org.globus.wsrf.ResourcePropertySet;
import org.globus.wsrf.Topic;
import org.globus.wsrf.TopicList;
import org.globus.wsrf.TopicListAccessor;
import org.globus.wsrf.impl.SimpleResourceProperty;
import org.globus.wsrf.impl.SimpleResourcePropertySet;
import org.globus.wsrf.impl.SimpleTopic;
import org.globus.wsrf.impl.SimpleTopicList;
import org.globus.wsrf.utils.AddressingUtils;
import org.globus.wsrf.utils.FilePersistenceHelper;
import org.globus.wsrf.utils.SubscriptionPersistenceUtils;
import org.ietf.jgss.GSSCredential;

public class RTSMResource implements EventCallback, Resource, ResourceIdentifier, ResourceProperties,
        TopicListAccessor, PersistenceCallback {

    /**
     * Stays null for a topology run and is set only by the composite-module init.
     */
    CompositeModuleI cm = null;
    TopologyI topology = null;
    Map<String, Object> uuidToMsg = Collections.synchronizedMap(new HashMap<String, Object>());
    private RTSMSM rtsm = null;
    String key = null;
    private ResourcePropertySet propSet = null;
    private ResourceProperty eventRP = null;
    private Topic eventTopic;
    private TopicList topicList;
    /**
     * Read by MyCache.remove without locking this resource. volatile makes the write in
     * stateChanged visible there.
     */
    volatile boolean done = false;

    public synchronized String getDN() {
        return DN;
    }
    /**
     * Written in submit under this monitor and read through the synchronized getter.
     */
    private String DN = "";

    public Object getID() {
        return key;
    }
    /**
     * Full event history. It is persisted by store and replayed into eventRP by load.
     */
    private LinkedList<Event> allEvents = new LinkedList<Event>();
    /**
     * Persisted and restored together with the history.
     */
    Map<String, EndpointReferenceType> cmRTSMs = new HashMap<String, EndpointReferenceType>();

    public synchronized String getRtsmStatus() {
        return rtsmStatus;
    }

    public synchronized void setRtsmStatus(String rtsmStatus) {
        this.rtsmStatus = rtsmStatus;
    }
    /**
     * Stays NOT_READY until the first state change and is persisted by store.
     */
    String rtsmStatus = "NOT_READY";

    /**
     * Events that Tool.convertEvent turns into null are dropped without being logged.
     */
    public void eventReceived(EventA event) {
        Event e = Tool.convertEvent(event);
        if (e != null) {
            logEvent(e);
        }
    }

    public void stateChanged(StateA state) {
        // The status is updated before logging, because logEvent calls store and that writes
        // rtsmStatus.
        setRtsmStatus(state.state.toString());
        Event e = Tool.convertState(state);
        if (e != null) {
            logEvent(e);
        }
        // done is set only after the final event has been stored and notified, so MyCache cannot
        // evict the resource before then.
        if (state.state == StateA.State.DONE || state.state == StateA.State.FAILED) {
            done = true;
        }
    }

    /**
     * The order is resource property, then history, then persistence, then notification. A failed
     * store is printed and does not stop subscribers from being notified.
     */
    private void logEvent(Event e) {
        // wrap the message inside the event msg element
        EventType et = Tool.convertEvent(e);
        eventRP.add(et);
        allEvents.add(e);
        EventWrapperType msgWrapper = new EventWrapperType(et);
        try {
            // Rewrites the whole history on every event, so each write grows with the number of
            // events logged.
            store();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            eventTopic.notify(msgWrapper);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ResourcePropertySet getResourcePropertySet() {
        return propSet;
    }

    public TopicList getTopicList() {
        return topicList;
    }

    private FilePersistenceHelper persistenceHelper = null;

    /**
     * Created lazily on first use, with a storage location per class and the ".ser" suffix. A
     * failure is rethrown as a RuntimeException that carries only the message.
     */
    protected synchronized FilePersistenceHelper getPersistenceHelper() {
        if (persistenceHelper == null) {
            try {
                persistenceHelper =
                        new FilePersistenceHelper(this.getClass(), ".ser");
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return persistenceHelper;
    }

    /**
     * Only String keys map to a file. Any other key type gives InvalidResourceKeyException.
     */
    private File getKeyAsFile(Object key)
            throws InvalidResourceKeyException {

        if (key instanceof String) {
            return getPersistenceHelper().getKeyAsFile((String) key);
        } else {
            throw new InvalidResourceKeyException();
        }
    }

    /**
     * Restores a resource from its key file. The resource properties and topic are rebuilt because
     * they are not serialized. The state machine, topology and DN are not restored, so submit does
     * nothing on a loaded resource.
     */
    public void load(ResourceKey key)
            throws ResourceException, NoSuchResourceException,
            InvalidResourceKeyException {

        System.err.println("Load resource from a file");
        File file = getKeyAsFile(key.getValue());

        // A key that has no file on disk means the resource does not exist.
        if (!file.exists()) {
            throw new NoSuchResourceException();
        }

        this.key = (String) key.getValue();

        // Redo resource properties
        propSet = new SimpleResourcePropertySet(RTSMQNames.RESOURCE_PROPERTIES);
        eventRP = new SimpleResourceProperty(RTSMQNames.EVENT_RESOURCE_PROPERTY);
        propSet.add(eventRP);
        topicList = new SimpleTopicList(this);
        eventTopic = new SimpleTopic(RTSMQNames.EVENT_TOPIC);
        topicList.addTopic(eventTopic);

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            ObjectInputStream ois = new ObjectInputStream(fis);
            // Objects must be read in the order store writes them: history, child map, status,
            // then subscriptions.
            allEvents = (LinkedList) ois.readObject();
            cmRTSMs = (Map) ois.readObject();
            rtsmStatus = (String) ois.readObject();
            // Each stored Event becomes a new EventType, with its Date timestamp converted to a
            // Calendar, so queries see the full history again.
            for (Event event : allEvents) {
                EventType et = new EventType();
                et.setName(event.getName());
                et.setNamespace(event.getNamespace());
                et.setSource(event.getSource());
                Calendar cal = Calendar.getInstance();
                cal.setTime(event.getDateStamp());
                et.setTimestamp(cal);
                et.setValue(event.getValue());
                eventRP.add(et);
            }
            SubscriptionPersistenceUtils.loadSubscriptionListeners(getTopicList(), ois);
        } catch (Exception e) {
            throw new ResourceException("Failed to load resource", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ee) {
                }
            }
        }
    }

    /**
     * Serializes into a temporary file in the same storage directory and only then renames it to
     * the key file, so a failed write never replaces the stored file. On a write failure the
     * temporary file is deleted and a ResourceException is thrown.
     */
    public void store() throws ResourceException {

        FileOutputStream fos = null;
        File tmpFile = null;
        try {
            tmpFile = File.createTempFile("dynres", ".tmp",
                    getPersistenceHelper().getStorageDirectory());
            fos = new FileOutputStream(tmpFile);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(allEvents);
            oos.writeObject(cmRTSMs);
            oos.writeObject(rtsmStatus);
            SubscriptionPersistenceUtils.storeSubscriptionListeners(getTopicList(), oos);
            oos.flush();
            fos.flush();
        } catch (Exception e) {
            if (tmpFile != null) {
                tmpFile.delete();
            }
            throw new ResourceException("Failed to store resource", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ee) {
                }
            }
        }

        File file = getKeyAsFile(key);
        if (file.exists()) {
            // The old file is deleted first because File.renameTo may fail when the target already
            // exists.
            file.delete();
        }
        // If the rename fails, the temporary file is removed and the store is reported as failed.
        if (!tmpFile.renameTo(file)) {
            tmpFile.delete();
            throw new ResourceException("Failed to store resource");
        }

    }

    /**
     * Initialises a top-level topology run. The key serves as both the resource ID and the state
     * machine's UUID. Either init must run before any event arrives, because logEvent uses eventRP
     * and eventTopic.
     */
    void init(TopologyI top, String key) {
        this.topology = top;
        this.cm = null;
        this.key = key;
        rtsm = new RTSMSM(topology, this);
        rtsm.setRtsmUUID(key);
        // Create Resource properties
        propSet = new SimpleResourcePropertySet(RTSMQNames.RESOURCE_PROPERTIES);
        eventRP = new SimpleResourceProperty(RTSMQNames.EVENT_RESOURCE_PROPERTY);
        propSet.add(eventRP);
        topicList = new SimpleTopicList(this);
        eventTopic = new SimpleTopic(RTSMQNames.EVENT_TOPIC);
        topicList.addTopic(eventTopic);
    }

    /**
     * Initialises a composite-module run. The topology comes from the module, and the parent
     * connector is passed to the state machine so the child can report to its parent.
     */
    void init(CompositeModuleI cm, ConnectorParentRTSM parent, String key) {
        this.cm = cm;
        this.topology = cm.getTopology();
        this.key = key;
        rtsm = new RTSMSM(cm, parent, this);
        rtsm.setRtsmUUID(key);

        // Create Resource properties
        propSet = new SimpleResourcePropertySet(RTSMQNames.RESOURCE_PROPERTIES);
        eventRP = new SimpleResourceProperty(RTSMQNames.EVENT_RESOURCE_PROPERTY);
        propSet.add(eventRP);
        topicList = new SimpleTopicList(this);
        eventTopic = new SimpleTopic(RTSMQNames.EVENT_TOPIC);
        topicList.addTopic(eventTopic);
    }

    /**
     * Records the subject DN, then hands the state machine one launcher for atomic modules and one
     * for composite modules. Atomic modules go through GramLauncherImpl with this key, the
     * credential and the topology repository URI.
     */
    void submit(GSSCredential gss_cred, String subj, final EndpointReferenceType eprDelegate, final ResourceKey rkey) {
        synchronized (this) {
            DN = subj;
        }
        if (rtsm != null) {
            LauncherI atomicLauncher = new GramLauncherImpl(key, gss_cred, topology.getRepositoryURI());
            LauncherI compositeLauncher = new LauncherI() {

                public void submit(ModuleI module) {
                    try {
                        // Each composite module becomes a child RTSM resource created at
                        // Tool.RTSM_SERVICE_URL. Its parent reference is this resource's EPR built
                        // from rkey, and it is submitted with the same delegated EPR.
                        CompositeModuleI cm = (CompositeModuleI) module;
                        URL factoryURL = cm.getTopology().getRtsmURI().toURL();
                        factoryURL = new URL(Tool.RTSM_SERVICE_URL);
                        SubmitRequestElement subreq = new SubmitRequestElement();
                        subreq.setEndpointReference(eprDelegate);
                        CreateCompositeModuleRTSMRequestElement req = new CreateCompositeModuleRTSMRequestElement();
                        req.setCompositeModule((VLECompositeModule) cm.getXMLObject());
                        req.setEndpointReference(AddressingUtils.createEndpointReference(Tool.RTSM_SERVICE_URL, rkey));
                        new RTSMServiceAddressingLocator().getServiceConnectorPortTypePort(
                                new RTSMServiceAddressingLocator().getRTSMFactoryPortTypePort(factoryURL).
                                createCompositeModuleRTSM(req).getEndpointReference()).submit(subreq);
                    } catch (Exception ex) {
                        // A failure is not thrown. It is posted as a SubmissionFailedEvent
                        // carrying this resource's key and the module's name and instance ID.
                        StateA.postEvent(new SubmissionFailedEvent(
                                RTSMResource.this.key,
                                module.getName(),
                                module.getInstanceID(),
                                ex));
                    }
                }

                public void shutdown() {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };
            rtsm.submit(atomicLauncher, compositeLauncher);
            // Clearing the state machine makes any later submit call a no-op.
            rtsm = null;
        }
    }
}
