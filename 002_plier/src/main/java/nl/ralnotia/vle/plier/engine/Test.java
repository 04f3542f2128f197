/*
 * Drives a multithreaded exercise of a shared PlierEngine. main starts worker threads that each
 * build a sample provenance graph of processes, artifacts, agents, accounts, events and
 * used/generated-by edges, append one more event, and hand the graph on. A worker's run chooses
 * between storing the graph through the engine and adding it to an in-memory OPMGraphs container,
 * depending on whether a container was passed to its constructor. A second path, runDCTest,
 * inserts twenty Dublin Core metadata records built from modular cycles of sample values, then
 * reads every stored record back with an OQL query and prints each as XML. The engine is the only
 * object the worker threads share, so its storeObject calls can arrive from several threads at
 * once.
 */
package nl.ralnotia.vle.plier.engine;

import java.net.InetAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.ralnotia.vle.plier.dc.DCContributor;
import nl.ralnotia.vle.plier.dc.DCCoverage;
import nl.ralnotia.vle.plier.dc.DCCreator;
import nl.ralnotia.vle.plier.dc.DCDate;
import nl.ralnotia.vle.plier.dc.DCDescription;
import nl.ralnotia.vle.plier.dc.DCEntity;
import nl.ralnotia.vle.plier.dc.DCFormat;
import nl.ralnotia.vle.plier.dc.DCIdentifier;
import nl.ralnotia.vle.plier.dc.DCLanguage;
import nl.ralnotia.vle.plier.dc.DCPublisher;
import nl.ralnotia.vle.plier.dc.DCRelation;
import nl.ralnotia.vle.plier.dc.DCRights;
import nl.ralnotia.vle.plier.dc.DCSource;
import nl.ralnotia.vle.plier.dc.DCSubject;
import nl.ralnotia.vle.plier.dc.DCTitle;
import nl.ralnotia.vle.plier.dc.DCType;
import nl.ralnotia.vle.plier.event.Event;
import nl.ralnotia.vle.plier.event.Events;
import nl.ralnotia.vle.plier.opm.Account;
import nl.ralnotia.vle.plier.opm.Accounts;
import nl.ralnotia.vle.plier.opm.Agent;
import nl.ralnotia.vle.plier.opm.Agents;
import nl.ralnotia.vle.plier.opm.Artifact;
import nl.ralnotia.vle.plier.opm.Artifacts;
import nl.ralnotia.vle.plier.opm.CausalDependencies;
import nl.ralnotia.vle.plier.opm.CausalDependency;
import nl.ralnotia.vle.plier.opm.OPMGraph;
import nl.ralnotia.vle.plier.opm.OPMGraphDescriptor;
import nl.ralnotia.vle.plier.opm.OPMGraphs;
import nl.ralnotia.vle.plier.opm.Processes;
import nl.ralnotia.vle.plier.opm.Role;
import nl.ralnotia.vle.plier.opm.Used;
import nl.ralnotia.vle.plier.opm.WasGeneratedBy;

/**
 * Implements Runnable so that main can hand each instance to its own Thread; the engine and
 * optional graph container held by an instance decide what its run does.
 */
public class Test implements Runnable {

    /**
     * Used for storing, querying and XML rendering; main passes the same instance to every Test,
     * so calls on it from run come from concurrent threads.
     */
    PlierEngine engine;

    /**
     * Target of runOPMVector; when null, run takes the runOPMTest path instead, which is what both
     * threads started by main do.
     */
    OPMGraphs graphs;

    /**
     *
     * @param args
     * @throws Throwable
     */
    public static void main(String[] args) throws Throwable {
        Test[] tests;
        tests = new Test[10000];

        //all test threads share the same engine instance
        PlierEngine sharedEngine = new PlierEngine();

        // Only the first numberOfThreadsToCreate slots of tests are filled, and the rest stay
        // null.
        final int numberOfThreadsToCreate = 2;
        new OPMGraphs();

        // Each iteration builds a Test with a null container, so every started thread goes through
        // runOPMTest and stores its graph via the shared engine; with numberOfThreadsToCreate at
        // 2, two workers run side by side under the JVM's default Thread-N names.
        for (int i = 0; i < numberOfThreadsToCreate; i++) {
            tests[i] = new Test(sharedEngine,null);
            // start returns at once, so main carries on while the workers run; these are
            // non-daemon threads, so the JVM stays up until they finish even after main returns.
            new Thread(tests[i]).start();
        }

        System.out.println("About to sleep for 1 minutes. Current time=" + Test.getDateTime());

        System.out.println("Performing Close! Operation");

    }

    /**
     *
     * @return the current time as yyyy/MM/dd HH:mm:ss
     */
    private static String getDateTime() {
        // A new SimpleDateFormat is made on every call because that class keeps mutable formatting
        // state and is not meant to be shared between threads, and the worker threads call this
        // method concurrently through run.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        // The result has a four-digit year, month and day separated by slashes, then a space and a
        // 24-hour time with seconds.
        return (dateFormat.format(date));

    }

    /**
     *
     * @param engine
     * @param id
     * @throws Exception
     */
    private static void printGraphs(PlierEngine engine, String id) throws Exception {
        // Selects every stored OPMGraphDescriptor; the optional clause below narrows the result to
        // a single id.
        String query = "SELECT o FROM nl.ralnotia.vle.plier.opm.OPMGraphDescriptor o";
        // A null or empty id leaves the query unfiltered, so all descriptors are printed;
        // otherwise the id is wrapped in double quotes, so for an id g1 the query ends with WHERE
        // o.id = "g1".
        if (id != null && !id.isEmpty()) {
            query += " WHERE o.id = \"" + id + "\"";
        }

        System.out.println("printGraphs (" + query + ") END");

        // runOQLQuery returns a raw Vector, so each element is cast below; an element of any other
        // type would raise ClassCastException and end the loop, with the exception passed to the
        // caller.
        Vector results = engine.runOQLQuery(query);

        Enumeration e = results.elements();
        while (e.hasMoreElements()) {
            OPMGraphDescriptor opm = (OPMGraphDescriptor) e.nextElement();
            // Each descriptor is rendered to XML by the same engine that ran the query.
            System.out.println(engine.toXML(opm));
        }

    }

    /**
     *
     * @param engine
     * @param graphs
     */
    public Test(PlierEngine engine, OPMGraphs graphs) {
        // Only stores the two references, without copying either object; neither argument is
        // checked here, so a null engine shows up later as an exception inside run, where it is
        // logged.
        try {
            this.engine = engine;
            this.graphs = graphs;
        } catch (Exception ex) {
            Logger.getLogger(Test.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void run() {
        try {
            // The container's presence selects the mode: null means build and store through the
            // engine, non-null means build and add to the in-memory container.
            if (graphs == null) {
                // The identity is the formatted time followed directly by the thread name, such as
                // a timestamp ending in Thread-0; two threads starting within the same second
                // share the timestamp, so the thread name is what keeps their graph ids distinct.
                this.runOPMTest(Test.getDateTime() + Thread.currentThread().getName());
            } else {
                this.runOPMVector(Test.getDateTime() + Thread.currentThread().getName());
            }
        } catch (Exception ex) {
            // Any exception from either path, including a failed host lookup or a storage error,
            // is logged at SEVERE with no message and ends only this thread; the other workers
            // keep running.
            Logger.getLogger(Test.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     *
     * @throws Exception
     */
    public void runDCTest() throws Exception {
        // The insert must run before the read so that the OQL query in runDCRead finds the twenty
        // new entities; the read also returns any DCEntity stored earlier.
        runDCInsert();

        runDCRead();

    }

    /**
     *
     * @param identity
     * @throws Exception
     */
    public void runOPMVector(String identity) throws Exception {
        OPMGraph graph;
        
        System.out.println("runOPMVector (" + identity + "): INIT");
        // Requires graphs to be non-null, which run guarantees before calling this method.
        graph = createOPMGraph(identity);

        System.out.println("runOPMVector (" + identity + "): -> addOPMGraph");
        // The graph goes into the container before newEvent runs, and nothing is stored through
        // the engine on this path.
        graphs.addOPMGraph(graph);
        System.out.println("runOPMVector (" + identity + "): addOPMGraph <-");

        System.out.println("runOPMVector (" + identity + "): -> newEvent");
        // newEvent changes the passed graph and returns that same graph, so the reassignment keeps
        // the reference unchanged.
        graph = this.newEvent(graph);
        System.out.println("runOPMVector (" + identity + "): newEvent <-");
        System.out.println("runOPMVector (" + identity + "): END");

    }
    
    public void runOPMTest(String identity) throws Exception {
        OPMGraph graph;

        System.out.println("runOPMTest (" + identity + "): INIT");
        // Stores the graph only after newEvent has run, so the persisted graph includes the extra
        // event attached to the last process.
        graph = createOPMGraph(identity);

        graph = this.newEvent(graph);

        System.out.println("runOPMTest (" + identity + "): --> UPDATE");
        // This call goes to the engine shared by all workers, so with two threads two graphs with
        // different ids reach storeObject at roughly the same time.
        engine.storeObject(graph);
        System.out.println("runOPMTest (" + identity + "): UPDATE <--");
        System.out.println("runOPMTest (" + identity + "): END");

    }

    /**
     *
     * @param identity
     * @throws Exception
     */
    public OPMGraph createOPMGraph(String identity) throws Exception {

        // Two accounts give two views of the same run: green sees only p1 turning a1 into a2 in a
        // single step, while orange sees the detailed chain through p2 to p5; every node and edge
        // below is tagged with one or both account ids.
        Account accGreen = new Account();
        accGreen.setId("green");

        Account accOrange = new Account();
        accOrange.setId("orange");

        Accounts accountList = new Accounts();
        accountList.addAccount(accGreen);
        accountList.addAccount(accOrange);

        // One Events list collects all ten process events; each event id is read from
        // getEventCount before that event is added, so it reflects how many events the list held
        // at that moment.
        Events eventList = new Events();

        //id=p1, value=http://process.org/add1ToAll, related to green
        nl.ralnotia.vle.plier.opm.Process procP1 = new nl.ralnotia.vle.plier.opm.Process();
        // The edges built further down refer to this process through getId rather than repeating
        // the literal, so changing the id here carries through to them.
        procP1.setId("p1");
        procP1.setValue("http://process.org/add1ToAll");
        procP1.addRelatedAccount(accGreen.getId());

        Event eventP1a = new Event();
        eventP1a.setDescription("p1 init");
        eventP1a.setID(eventList.getEventCount());
        eventList.addEvent(eventP1a);
        procP1.addRelatedEvent(eventP1a);
        eventP1a.setTimestamp(new Date());

        Event eventP1b = new Event();
        eventP1b.setDescription("p1 done");
        eventP1b.setID(eventList.getEventCount());
        eventList.addEvent(eventP1b);
        procP1.addRelatedEvent(eventP1b);
        eventP1b.setTimestamp(new Date());


        //id=p2, value=http://process.org/split, related to orange
        nl.ralnotia.vle.plier.opm.Process procP2 = new nl.ralnotia.vle.plier.opm.Process();
        procP2.setId("p2");
        procP2.setValue("http://process.org/split");
        procP2.addRelatedAccount(accOrange.getId());

        Event eventP2a = new Event();
        eventP2a.setDescription("p2 init");
        eventP2a.setID(eventList.getEventCount());
        eventList.addEvent(eventP2a);
        procP2.addRelatedEvent(eventP2a);
        eventP2a.setTimestamp(new Date());

        Event eventP2b = new Event();
        eventP2b.setDescription("p2 done");
        eventP2b.setID(eventList.getEventCount());
        eventList.addEvent(eventP2b);
        procP2.addRelatedEvent(eventP2b);
        eventP2b.setTimestamp(new Date());

        //id=p3, value=http://process.org/plus1, related to orange
        nl.ralnotia.vle.plier.opm.Process procP3 = new nl.ralnotia.vle.plier.opm.Process();
        // p3 and p4 carry the same value, so two process nodes in one graph can describe the same
        // operation; they differ only by id and by the artifacts they touch.
        procP3.setId("p3");
        procP3.setValue("http://process.org/plus1");
        procP3.addRelatedAccount(accOrange.getId());

        Event eventP3a = new Event();
        eventP3a.setDescription("p3 init");
        eventP3a.setID(eventList.getEventCount());
        eventP3a.setTimestamp(new Date());
        eventList.addEvent(eventP3a);
        procP3.addRelatedEvent(eventP3a);

        Event eventP3b = new Event();
        eventP3b.setDescription("p3 done");
        eventP3b.setID(eventList.getEventCount());
        eventP3b.setTimestamp(new Date());
        eventList.addEvent(eventP3b);
        procP3.addRelatedEvent(eventP3b);

        //id=p4, value=http://process.org/plus1, related to orange
        nl.ralnotia.vle.plier.opm.Process procP4 = new nl.ralnotia.vle.plier.opm.Process();
        procP4.setId("p4");
        procP4.setValue("http://process.org/plus1");
        procP4.addRelatedAccount(accOrange.getId());

        Event eventP4a = new Event();
        eventP4a.setDescription("p4 init");
        eventP4a.setID(eventList.getEventCount());
        eventP4a.setTimestamp(new Date());
        eventList.addEvent(eventP4a);
        procP4.addRelatedEvent(eventP4a);

        Event eventP4b = new Event();
        eventP4b.setDescription("p4 done");
        eventP4b.setID(eventList.getEventCount());
        eventP4b.setTimestamp(new Date());
        eventList.addEvent(eventP4b);
        procP4.addRelatedEvent(eventP4b);

        //id=p5, value=http://process.org/cons, related to orange
        nl.ralnotia.vle.plier.opm.Process procP5 = new nl.ralnotia.vle.plier.opm.Process();
        procP5.setId("p5");
        procP5.setValue("http://process.org/cons");
        procP5.addRelatedAccount(accOrange.getId());

        Event eventP5a = new Event();
        eventP5a.setDescription("p5 init");
        eventP5a.setID(eventList.getEventCount());
        eventP5a.setTimestamp(new Date());
        eventList.addEvent(eventP5a);
        procP5.addRelatedEvent(eventP5a);

        Event eventP5b = new Event();
        eventP5b.setDescription("p5 done");
        eventP5b.setID(eventList.getEventCount());
        eventP5b.setTimestamp(new Date());
        eventList.addEvent(eventP5b);
        procP5.addRelatedEvent(eventP5b);

        Processes processList = new Processes();
        processList.addProcess(procP1);
        processList.addProcess(procP2);
        processList.addProcess(procP3);
        processList.addProcess(procP4);
        processList.addProcess(procP5);


        //agents: the current user and the local host, related to green and orange
        Agent agent1 = new Agent();
        agent1.setId("user");
        // The user agent's value comes from the user.name system property, so it differs with the
        // machine and account running the test.
        agent1.setValue(System.getProperty("user.name"));
        agent1.addRelatedAccount(accGreen);
        agent1.addRelatedAccount(accOrange);

        Agent agent2 = new Agent();
        agent2.setId("host");
        // Resolves the local host's canonical name; a lookup failure throws out of createOPMGraph
        // and is logged by run.
        agent2.setValue(InetAddress.getLocalHost().getCanonicalHostName());
        agent2.addRelatedAccount(accGreen);
        agent2.addRelatedAccount(accOrange);

        Agents agentList = new Agents();
        agentList.addAgent(agent1);
        agentList.addAgent(agent2);

        //id=a1, value="(2,6)", related to green, orange
        Artifact artifact1 = new Artifact();
        artifact1.setId("a1");
        // Artifact values trace the orange chain: a1 (2,6) is split by p2 into a3 2 and a4 6, p3
        // and p4 each add one to give a5 3 and a6 7, and p5 joins them into a2 (3,7), the same
        // artifact p1 produces directly in the green view.
        artifact1.setValue("(2,6)");
        // a1 is tagged with green through the Account object and with orange through its id
        // string, so both forms of addRelatedAccount are exercised on one artifact.
        artifact1.addRelatedAccount(accGreen);
        artifact1.addRelatedAccount(accOrange.getId());

        //id=a2, value="(3,7)", related to green, orange
        Artifact artifact2 = new Artifact();
        artifact2.setId("a2");
        artifact2.setValue("(3,7)");
        artifact2.addRelatedAccount(accGreen.getId());
        artifact2.addRelatedAccount(accOrange.getId());

        //id=a3, value="2", related to orange
        Artifact artifact3 = new Artifact();
        artifact3.setId("a3");
        artifact3.setValue("2");
        artifact3.addRelatedAccount(accOrange.getId());

        //id=a4, value="6", related to orange
        Artifact artifact4 = new Artifact();
        artifact4.setId("a4");
        artifact4.setValue("6");
        artifact4.addRelatedAccount(accOrange.getId());

        //id=a5, value="3", related to orange
        Artifact artifact5 = new Artifact();
        artifact5.setId("a5");
        artifact5.setValue("3");
        artifact5.addRelatedAccount(accOrange.getId());

        //id=a6, value="7", related to orange
        Artifact artifact6 = new Artifact();
        artifact6.setId("a6");
        artifact6.setValue("7");
        artifact6.addRelatedAccount(accOrange.getId());

        Artifacts artifactList = new Artifacts();
        artifactList.addArtifact(artifact1);
        artifactList.addArtifact(artifact2);
        artifactList.addArtifact(artifact3);
        artifactList.addArtifact(artifact4);
        artifactList.addArtifact(artifact5);
        artifactList.addArtifact(artifact6);

        //USED
        //=====================================
        //cause=artifact1 (in), effect=proc1, related to green
        Role r1 = new Role();
        // A fresh Role object is made for every edge even where values repeat, as with in for
        // used1, used3 and used4, so no Role instance is shared between edges.
        r1.setValue("in");

        Used used1 = new Used();
        // For Used edges the effect is the process and the cause is the artifact it consumed; the
        // WasGeneratedBy edges below reverse this, with the artifact as effect and the process as
        // cause.
        used1.setEffect(procP1.getId());
        used1.setCause(artifact1.getId());
        used1.addRelatedAccount(accGreen.getId());
        used1.setRole(r1);
        
        //cause=artifact1 (pair), effect=proc2
        Role r2 = new Role();
        r2.setValue("pair");

        Used used2 = new Used();
        used2.setEffect(procP2.getId());
        used2.setCause(artifact1.getId());
        // used2 has the same cause as used1 but is tagged orange only, so each account has its own
        // edge leaving a1.
        used2.addRelatedAccount(accOrange.getId());
        used2.setRole(r2);
        
        //cause=artifact3 (in), effect=proc3
        Role r3 = new Role();
        r3.setValue("in");

        Used used3 = new Used();
        used3.setEffect(procP3.getId());
        used3.setCause(artifact3.getId());
        used3.addRelatedAccount(accOrange.getId());
        used3.setRole(r3);
        
        //cause=artifact4 (in), effect=proc4
        Role r4 = new Role();
        r4.setValue("in");

        Used used4 = new Used();
        used4.setEffect(procP4.getId());
        used4.setCause(artifact4.getId());
        used4.addRelatedAccount(accOrange.getId());
        used4.setRole(r4);
        
        //cause=artifact5 (left), effect=proc5
        Role r5 = new Role();
        r5.setValue("left");

        // p5 gets two Used edges, with roles left and right, matching the role names on the two
        // WasGeneratedBy edges from p2 that produced the values feeding p3 and p4.
        Used used5 = new Used();
        used5.setEffect(procP5.getId());
        used5.setCause(artifact5.getId());
        used5.addRelatedAccount(accOrange.getId());
        used5.setRole(r5);
        
        //cause=artifact6 (right), effect=proc5
        Role r6 = new Role();
        r6.setValue("right");

        Used used6 = new Used();
        used6.setEffect(procP5.getId());
        used6.setCause(artifact6.getId());
        used6.addRelatedAccount(accOrange.getId());
        used6.setRole(r6);
        
        //WASGENERATEDBY
        //====================
        //effect=artifact2, cause=proc1 (out), related to green
        Role rg1 = new Role();
        rg1.setValue("out");

        WasGeneratedBy wasGeneratedBy1 = new WasGeneratedBy();
        wasGeneratedBy1.setEffect(artifact2.getId());
        wasGeneratedBy1.setCause(procP1.getId());
        wasGeneratedBy1.addRelatedAccount(accGreen.getId());
        wasGeneratedBy1.setRole(rg1);
        
        //effect=artifact3, cause=proc2 (left), related to orange
        Role rg2 = new Role();
        rg2.setValue("left");

        WasGeneratedBy wasGeneratedBy2 = new WasGeneratedBy();
        wasGeneratedBy2.setEffect(artifact3.getId());
        wasGeneratedBy2.setCause(procP2.getId());
        wasGeneratedBy2.addRelatedAccount(accOrange.getId());
        wasGeneratedBy2.setRole(rg2);
        
        //effect=artifact4, cause=proc2 (right), related to orange
        Role rg3 = new Role();
        rg3.setValue("right");

        WasGeneratedBy wasGeneratedBy3 = new WasGeneratedBy();
        wasGeneratedBy3.setEffect(artifact4.getId());
        wasGeneratedBy3.setCause(procP2.getId());
        wasGeneratedBy3.addRelatedAccount(accOrange.getId());
        wasGeneratedBy3.setRole(rg3);
        
        //effect=artifact5, cause=proc3 (out), related to orange
        Role rg4 = new Role();
        rg4.setValue("out");

        WasGeneratedBy wasGeneratedBy4 = new WasGeneratedBy();
        wasGeneratedBy4.setEffect(artifact5.getId());
        wasGeneratedBy4.setCause(procP3.getId());
        wasGeneratedBy4.addRelatedAccount(accOrange.getId());
        wasGeneratedBy4.setRole(rg4);
        
        //effect=artifact6, cause=proc4 (out), related to orange
        Role rg5 = new Role();
        rg5.setValue("out");

        WasGeneratedBy wasGeneratedBy5 = new WasGeneratedBy();
        wasGeneratedBy5.setEffect(artifact6.getId());
        wasGeneratedBy5.setCause(procP4.getId());
        wasGeneratedBy5.addRelatedAccount(accOrange.getId());
        wasGeneratedBy5.setRole(rg5);
        
        //effect=artifact2, cause=proc5 (pair), related to orange
        Role rg6 = new Role();
        rg6.setValue("pair");

        WasGeneratedBy wasGeneratedBy6 = new WasGeneratedBy();
        // a2 is generated twice, by p1 in green and by p5 in orange; the account tags keep the two
        // derivations apart.
        wasGeneratedBy6.setEffect(artifact2.getId());
        wasGeneratedBy6.setCause(procP5.getId());
        wasGeneratedBy6.addRelatedAccount(accOrange.getId());
        wasGeneratedBy6.setRole(rg6);
        
        //CausalDependencies
        //====================
        CausalDependency item01 = new CausalDependency();
        item01.setUsed(used1);
        
        
        CausalDependency item02 = new CausalDependency();
        item02.setUsed(used2);
        
        CausalDependency item03 = new CausalDependency();
        item03.setUsed(used3);
        
        CausalDependency item04 = new CausalDependency();
        item04.setUsed(used4);
        
        CausalDependency item05 = new CausalDependency();
        item05.setUsed(used5);
        
        CausalDependency item06 = new CausalDependency();
        item06.setUsed(used6);
        
        CausalDependency item07 = new CausalDependency();
        item07.setWasGeneratedBy(wasGeneratedBy1);
        
        CausalDependency item08 = new CausalDependency();
        item08.setWasGeneratedBy(wasGeneratedBy2);
        
        CausalDependency item09 = new CausalDependency();
        item09.setWasGeneratedBy(wasGeneratedBy3);
        
        CausalDependency item10 = new CausalDependency();
        item10.setWasGeneratedBy(wasGeneratedBy4);
        
        CausalDependency item11 = new CausalDependency();
        item11.setWasGeneratedBy(wasGeneratedBy5);
        
        CausalDependency item12 = new CausalDependency();
        item12.setWasGeneratedBy(wasGeneratedBy6);
        
        CausalDependencies causal = new CausalDependencies();
        // The twelve wrappers are added in item order, so all Used edges come before all
        // WasGeneratedBy edges.
        causal.addCausalDependency(item01);
        causal.addCausalDependency(item02);
        causal.addCausalDependency(item03);
        causal.addCausalDependency(item04);
        causal.addCausalDependency(item05);
        causal.addCausalDependency(item06);
        causal.addCausalDependency(item07);
        causal.addCausalDependency(item08);
        causal.addCausalDependency(item09);
        causal.addCausalDependency(item10);
        causal.addCausalDependency(item11);
        causal.addCausalDependency(item12);
        
        //Create OPMGraph object
        OPMGraph sampleOPMGraph = new OPMGraph();

        // The graph id is the caller's identity, which run builds from time and thread name so
        // that concurrent workers produce distinct ids.
        sampleOPMGraph.setId(identity);
        sampleOPMGraph.setDescription("This is endurance test related to " + identity);
        sampleOPMGraph.setAccounts(accountList);
        sampleOPMGraph.setAgents(agentList);
        sampleOPMGraph.setArtifacts(artifactList);
        sampleOPMGraph.setProcesses(processList);
        sampleOPMGraph.setEvents(eventList);
        // newEvent later relies on the processes and events set here: it reads the process count
        // and attaches to the last process.
        sampleOPMGraph.setCausalDependencies(causal);
        
        return sampleOPMGraph;

    }
    
    public OPMGraph newEvent(OPMGraph graph) throws Exception {
        // Appends one event to the graph and links it to the last process; the graph is changed in
        // place and then returned.
        Event newEvent = new Event();
        newEvent.setDescription("last new EVENT");
        // The id is read from the event count before the event is appended, the same scheme
        // createOPMGraph uses for its ten events.
        newEvent.setID(graph.getEvents().getEventCount());
        // Unlike the events built in createOPMGraph, this one records the local canonical host
        // name; the lookup may throw, and that propagates to the caller.
        newEvent.setHost(InetAddress.getLocalHost().getCanonicalHostName());
        newEvent.setDescription("Created by: " + System.getProperty("user.name"));
        newEvent.setTimestamp(new Date());
        //attach the new event to the last process of the graph
        int index = graph.getProcesses().getProcessCount();
        // Requires at least one process; with the five processes from createOPMGraph, index is 5
        // and the event attaches to p5 at position 4.
        graph.getProcesses().getProcess(index-1).addRelatedEvent(newEvent);
        // The event is appended to the list returned by getEventList, a different accessor from
        // the getEvents used for the id above.
        graph.getEventList().add(newEvent);
        
        return graph;
        
    }

    /**
     *
     * @throws Exception
     */
    public void runDCInsert() throws Exception {
        System.out.println("runDCInsert:INIT");

        // A single Date is taken once, so all twenty entities share the same date value and the
        // same timestamp in their second title.
        Date today = new Date();

        // Twenty records, each assembled from cycles of i modulo 4, 3 and 2, so the combinations
        // repeat with period 12: records 0 and 12 share every cycled field and differ only in the
        // index-bearing titles and the internal identifier.
        for (int i = 0; i < 20; i++) {
            DCEntity entity = new DCEntity();
            //TITLE
            if (i % 4 == 0) {
                DCTitle title = entity.createTitle();
                title.setTitle("A Pilot's Guide to Aircraft Insurance:" + i);
                entity.addTitle(title);
            } else if (i % 4 == 1) {
                DCTitle title = entity.createTitle();
                title.setTitle("The Sound of Music:" + i);
                entity.addTitle(title);
            } else if (i % 4 == 2) {
                DCTitle title = entity.createTitle();
                title.setTitle("Green on Greens:" + i);
                entity.addTitle(title);
            } else if (i % 4 == 3) {
                DCTitle title = entity.createTitle();
                title.setTitle("AOPA's Tips on Buying Used Aircraft:" + i);
                entity.addTitle(title);
            }

            // Every entity also gets a title built from the shared date and the index, so each
            // entity ends with exactly two titles.
            DCTitle d = entity.createTitle();
            d.setTitle("Present: " + today + " :" + i);
            entity.addTitle(d);

            //SUBJECT
            if (i % 3 == 0) {
                DCSubject t1 = entity.createSubject();
                t1.setSubject("Aircraft leasing and renting");
                entity.addSubject(t1);

                DCSubject t2 = entity.createSubject();
                t2.setSubject("Olympic skiing");
                entity.addSubject(t2);
            } else if (i % 3 == 1) {
                DCSubject t3 = entity.createSubject();
                t3.setSubject("Olympic skiing");
                entity.addSubject(t3);

                DCSubject t4 = entity.createSubject();
                t4.setSubject("Dogs");
                entity.addSubject(t4);
            } else if (i % 3 == 2) {
                DCSubject t5 = entity.createSubject();
                t5.setSubject("Dogs");
                entity.addSubject(t5);

                DCSubject t6 = entity.createSubject();
                t6.setSubject("Music");
                entity.addSubject(t6);
            }

            //DESCRIPTION
            if (i % 3 == 0) {
                DCDescription s1 = entity.createDescription();
                s1.setDescription("Illustrated guide to airport markings and lighting signals, with particular reference to...");
                entity.addDescription(s1);
            } else if (i % 3 == 1) {
                DCDescription s2 = entity.createDescription();
                s2.setDescription("Teachers Domain is a multimedia library for K-12 science educators, developed by WGBH through...");
                entity.addDescription(s2);
            } else if (i % 3 == 2) {
                DCDescription s3 = entity.createDescription();
                s3.setDescription("Illustrated guide to airport markings and lighting signals, with particular reference to...");
                entity.addDescription(s3);

                DCDescription s4 = entity.createDescription();
                s4.setDescription("Teachers Domain is a multimedia library for K-12 science educators, developed by WGBH through...");
                entity.addDescription(s4);
            }

            //CREATOR
            if (i % 2 == 0) {
                DCCreator c1 = entity.createCreator();
                c1.setCreator("Shakespeare, William");
                entity.addCreator(c1);

                DCContributor n1 = entity.createContributor();
                n1.setContributor("Internal Revenue Service. Customer Complaints Unit");
                entity.addContributor(n1);
            } else if (i % 2 == 1) {
                DCCreator c2 = entity.createCreator();
                c2.setCreator("Hubble Telescope");
                entity.addCreator(c2);

                DCContributor n2 = entity.createContributor();
                n2.setContributor("Shakespeare, William");
                entity.addContributor(n2);
            }

            DCContributor n3 = entity.createContributor();
            n3.setContributor("Proust, Marcel");
            entity.addContributor(n3);

            //TYPE
            if (i % 3 == 0) {
                DCType y1 = entity.createType();
                y1.setType("Image");
                entity.addType(y1);

                DCType y2 = entity.createType();
                y2.setType("Sound");
                entity.addType(y2);

                DCType y3 = entity.createType();
                y3.setType("Text");
                entity.addType(y3);

                DCType y4 = entity.createType();
                y4.setType("simulation");
                entity.addType(y4);
            } else if (i % 3 == 1) {
                DCType y2 = entity.createType();
                y2.setType("Image");
                entity.addType(y2);

                DCType y3 = entity.createType();
                y3.setType("Text");
                entity.addType(y3);

                DCType y4 = entity.createType();
                y4.setType("Exhibition catalog");
                entity.addType(y4);
            } else if (i % 3 == 2) {
                DCType y2 = entity.createType();
                y2.setType("Image");
                entity.addType(y2);

                DCType y3 = entity.createType();
                y3.setType("Text");
                entity.addType(y3);

                DCType y4 = entity.createType();
                y4.setType("Software");
                entity.addType(y4);

                DCType y5 = entity.createType();
                y5.setType("InteractiveResource");
                entity.addType(y5);
            }

            //SOURCE
            if (i % 3 == 0) {
                DCSource k1 = entity.createSource();
                k1.setSource("RC607.A26W574 1996");
                entity.addSource(k1);
            } else if (i % 3 == 1) {
                DCDescription k2 = entity.createDescription();
                k2.setDescription("Image from page 54 of the 1922 edition of Romeo and Juliet");
                entity.addDescription(k2);
            } else if (i % 3 == 2) {
                DCSource k3 = entity.createSource();
                k3.setSource("RC607.A26W574 1996");
                entity.addSource(k3);

                DCSource k4 = entity.createSource();
                k4.setSource("Image from page 54 of the 1922 edition of Romeo and Juliet");
                entity.addSource(k4);
            }

            //RELATION
            if (i % 3 == 0) {
                DCRelation r1 = entity.createRelation();
                r1.setRelation("Elton John's 1976 song Candle in the Wind");
                entity.addRelation(r1);

                DCRelation r2 = entity.createRelation();
                r2.setRelation("References Adrian Lyne's 'Lolita'");
                entity.addRelation(r2);
            } else if (i % 3 == 1) {
                DCRelation r3 = entity.createRelation();
                r3.setRelation("Engels' Origin of the Family, Private Property and the State");
                entity.addRelation(r3);
            } else if (i % 3 == 2) {
                DCRelation r4 = entity.createRelation();
                r4.setRelation("Anglo-American Cataloging Rules, 2nd edition");
                entity.addRelation(r4);

                DCRelation r5 = entity.createRelation();
                r5.setRelation("arnhem.gif");
                entity.addRelation(r5);
            }

            //COVERAGE
            if (i % 3 == 0) {
                DCCoverage u1 = entity.createCoverage();
                u1.setCoverage("1995-1996");
                entity.addCoverage(u1);

                DCCoverage u2 = entity.createCoverage();
                u2.setCoverage("Boston, MA");
                entity.addCoverage(u2);
            } else if (i % 3 == 1) {
                DCCoverage u3 = entity.createCoverage();
                u3.setCoverage("Boston, MA");
                entity.addCoverage(u3);

                DCCoverage u4 = entity.createCoverage();
                u4.setCoverage("17th century");
                entity.addCoverage(u4);
            } else if (i % 3 == 2) {
                DCCoverage u5 = entity.createCoverage();
                u5.setCoverage("17th century");
                entity.addCoverage(u5);

                DCCoverage u6 = entity.createCoverage();
                u6.setCoverage("Upstate New York");
                entity.addCoverage(u6);
            }

            //PUBLISHER
            DCPublisher b1 = entity.createPublisher();
            b1.setPublisher("University of Amsterdam");
            entity.addPublisher(b1);

            if (i % 3 == 0) {
                DCPublisher b2 = entity.createPublisher();
                b2.setPublisher("Funky Websites, Inc.");
                entity.addPublisher(b2);
            } else if (i % 3 == 1) {
                DCPublisher b3 = entity.createPublisher();
                b3.setPublisher("University of South Where");
                entity.addPublisher(b3);
            }

            //RIGHTS
            DCRights h1 = entity.createRights();
            h1.setRights("Copyright (c)");
            entity.addRights(h1);

            if (i % 3 == 1) {
                DCRights h2 = entity.createRights();
                h2.setRights("Access limited to members");
                entity.addRights(h2);
            } else if (i % 3 == 2) {
                DCRights h3 = entity.createRights();
                h3.setRights("http://www.un.org/Overview/rights.html");
                entity.addRights(h3);
            }

            //DATE
            DCDate x1 = entity.createDate();
            x1.setDate(today.toString());
            entity.addDate(x1);

            //FORMAT
            if (i % 3 == 0) {
                DCFormat f1 = entity.createFormat();
                f1.setFormat("image/gif");
                entity.addFormat(f1);

                DCFormat f2 = entity.createFormat();
                f2.setFormat("4 kB");
                entity.addFormat(f2);
            } else if (i % 3 == 1) {
                DCFormat f3 = entity.createFormat();
                f3.setFormat("image/gif 6");
                entity.addFormat(f3);

                DCFormat f4 = entity.createFormat();
                f4.setFormat("40 x 512 pixels");
                entity.addFormat(f4);
            } else if (i % 3 == 2) {
                DCFormat f5 = entity.createFormat();
                f5.setFormat("bronze");
                entity.addFormat(f5);

                DCFormat f6 = entity.createFormat();
                f6.setFormat("22 in.");
                entity.addFormat(f6);
            }

            //IDENTIFIER
            DCIdentifier w1 = entity.createIdentifier();
            // The internal identifier is one-based: i = 0 gives Internal ID:1 and i = 19 gives
            // Internal ID:20.
            w1.setIdentifier("Internal ID:" + (i + 1));
            entity.addIdentifier(w1);

            if (i % 3 == 0) {
                DCIdentifier w2 = entity.createIdentifier();
                w2.setIdentifier("http://purl.oclc.org/metadata/dublin_core/");
                entity.addIdentifier(w2);
            } else if (i % 3 == 1) {
                DCIdentifier w3 = entity.createIdentifier();
                w3.setIdentifier("ISBN:0385424728");
                entity.addIdentifier(w3);
            } else if (i % 3 == 2) {
                DCIdentifier w4 = entity.createIdentifier();
                w4.setIdentifier("H-A-X 5690B [publisher number]");
                entity.addIdentifier(w4);
            }

            //LANGUAGE
            DCLanguage p1 = entity.createLanguage();
            // Each entity starts with one language; by i % 3 it ends with one language for 0,
            // three for 1 and two for 2.
            p1.setLanguage("en");
            entity.addLanguage(p1);

            if (i % 3 == 1) {
                DCLanguage p2 = entity.createLanguage();
                p2.setLanguage("Primarily English, with some abstracts also in French.");
                entity.addLanguage(p2);

                DCLanguage p3 = entity.createLanguage();
                p3.setLanguage("fr");
                entity.addLanguage(p3);
            } else if (i % 3 == 2) {
                DCLanguage p4 = entity.createLanguage();
                p4.setLanguage("en-GB");
                entity.addLanguage(p4);
            }

            // Each entity is printed as XML before it is stored, so if storeObject throws, that
            // entity's XML is already in the output; the exception then ends the loop and the
            // remaining entities are never built.
            System.out.println(engine.toXML(entity));
            engine.storeObject(entity);
        }
        // Reached only when all twenty stores succeed.
        System.out.println("runDCInsert:FINISH");
    }

    /**
     *
     * @throws Exception
     */
    public void runDCRead() throws Exception {
        System.out.println("runDCRead:INIT");

        // Selects every stored DCEntity, not just those from the latest runDCInsert, so repeated
        // runs against the same store print all entities stored so far.
        Vector vector = engine.runOQLQuery("SELECT d FROM nl.ralnotia.vle.plier.dc.DCEntity d");

        Enumeration e = vector.elements();
        while (e.hasMoreElements()) {
            // Elements of the raw Vector are cast to DCEntity, the class named in the query's FROM
            // clause.
            DCEntity entity = (DCEntity) e.nextElement();
            System.out.println(engine.toXML(entity));
        }

        System.out.println("runDCRead:FINISH");

    }
}
