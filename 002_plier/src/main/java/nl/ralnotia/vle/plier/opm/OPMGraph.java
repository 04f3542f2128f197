/*
 * Holds one provenance graph: an id, a description, a database id and six member containers
 * (accounts, processes, artifacts, agents, causal dependencies, events). Each container has a
 * getter for the container itself and a list getter that unwraps it into a Vector, or gives an
 * empty Vector when the container is null. The list setters wrap a given Vector in a fresh
 * container. SetInverseRelations then walks every list and points each member back at this graph.
 * newCopy builds a second graph member by member through the same list getters on both graphs.
 */
package nl.ralnotia.vle.plier.opm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import nl.ralnotia.vle.plier.event.Event;
import nl.ralnotia.vle.plier.event.Events;
import nl.ralnotia.vle.plier.event.RelatedEvent;

/**
 * Class OPMGraph.
 */
public class OPMGraph implements Serializable {

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/
    
    private int _dbid;
    
    
    private String _id;
    private String _description;
    
    /**
     * Every container starts non-null, so a new graph yields empty lists; the setters below can
     * still store null, which the list getters guard against.
     */
    private Accounts _accounts = new Accounts();
    private Processes _processes = new Processes();
    private Artifacts _artifacts = new Artifacts();
    private Agents _agents = new Agents();
    private  CausalDependencies _causalDependencies = new  CausalDependencies();
    private Events _events = new Events();

      //----------------/
     //- Constructors -/
    //----------------/

    public OPMGraph() {
        super();
    } 

    /***
     *  Make a copy of this graph and hand it over to the caller
     */
    public OPMGraph newCopy()
    {
    	// The graph being built; each copied member is added to one of its lists and then pointed
    	// at it.
    	OPMGraph toReturn = null;
    	
    	if(this != null)
    	{
    		OPMGraph source = this;
    		toReturn = new OPMGraph();
    	    
    		// Id and description carry over, but setDbid is never called, so the copy keeps the
    		// int default 0.
    		toReturn.setDescription(source.getDescription());
    		toReturn.setId(source.getId());
    		
    		// Members are copied in a fixed order: accounts, agents, artifacts, events, processes,
    		// then causal dependencies. Each member is rebuilt as a new object from its id and
    		// value rather than shared with the source.
    		for(Account account : source.getAccountList())
    		{
    			Account newAccount = new Account();
    			newAccount.setId(account.getId());
    			newAccount.setGraph(account.getGraph());
    			newAccount.setValue(account.getValue());
    			toReturn.getAccountList().add(newAccount);
    	    	// Points the copy at the new graph; this runs after the earlier setGraph call, so
    	    	// this is the value that remains.
    	    	newAccount.setGraph(toReturn);
    		}
    		for(Agent agent : source.getAgentList())
    		{
    			Agent newAgent = new Agent();
    			newAgent.setId(agent.getId());
    			newAgent.setGraph(agent.getGraph());
    			newAgent.setValue(agent.getValue());
    			// Related accounts become new RelatedAccount objects holding only the id of each
    			// source entry, in the same order.
    			for(RelatedAccount relAccount : agent.getRelatedAccountVector())
    			{
    				RelatedAccount newRelatedAccount = new RelatedAccount();
    				newRelatedAccount.setId(relAccount.getId());
    				newAgent.getRelatedAccountVector().add(newRelatedAccount);
    			}
    			toReturn.getAgentList().add(newAgent);
    	    	newAgent.setGraph(toReturn);
    		}
    		for(Artifact artif : source.getArtifactList())
    		{
    			Artifact newArtifact = new Artifact();
    			newArtifact.setId(artif.getId());
    			newArtifact.setGraph(artif.getGraph());
    			newArtifact.setValue(artif.getValue());
    			for(RelatedAccount relAccount : artif.getRelatedAccountVector())
    			{
    				RelatedAccount newRelatedAccount = new RelatedAccount();
    				newRelatedAccount.setId(relAccount.getId());
    				newArtifact.getRelatedAccountVector().add(newRelatedAccount);
    			}
    			toReturn.getArtifactList().add(newArtifact);
    	    	newArtifact.setGraph(toReturn);
    		}
    		for(Event event : source.getEventList())
    		{
    			// Events are copied through Event.getNewCopy instead of field by field, then
    			// attached to the new graph like the other members.
    			Event newEvent = event.getNewCopy();
    			toReturn.getEventList().add(newEvent);
    	    	newEvent.setGraph(toReturn);
    		}
    		for(Process proc : source.getProcessList())
    		{
    			Process newProcess = new Process();
    			newProcess.setId(proc.getId());
    			newProcess.setGraph(proc.getGraph());
    			newProcess.setValue(proc.getValue());
    			for(RelatedAccount relAccount : proc.getRelatedAccountVector())
    			{
    				RelatedAccount newRelatedAccount = new RelatedAccount();
    				newRelatedAccount.setId(relAccount.getId());
    				newProcess.getRelatedAccountVector().add(newRelatedAccount);
    			}
    			// Processes also carry related events; like related accounts, each is rebuilt from
    			// its id alone.
    			for(RelatedEvent relEvent : proc.getRelatedEvent())
    			{
    				RelatedEvent newRelatedEvent = new RelatedEvent();
    				newRelatedEvent.setId(relEvent.getId());
    				newProcess.getRelatedEvent().add(newRelatedEvent);
    			}
    			toReturn.getProcessList().add(newProcess);
    	    	newProcess.setGraph(toReturn);
    		}
    		for(CausalDependency depen : source.getCausalDependencyList())
    		{
    			// A dependency can hold any of five kinds (used, wasControlledBy, wasDerivedFrom,
    			// wasGeneratedBy, wasTriggeredBy). Each is checked for null on its own, so every
    			// non-null kind on the source is copied and a null kind stays unset on the copy.
    			CausalDependency newDepen = new CausalDependency();
    			if(depen.getUsed() != null)
    			{
    				Used src = depen.getUsed();
    				Used dst = new Used();
    				// Cause and effect are handed to the new edge as the source getters return
    				// them, without building new objects here.
    				dst.setCause(src.getCause());
    				dst.setEffect(src.getEffect());
    				// Role and Time are only created when the source has one, so a missing role or
    				// time stays null on the copy; a copied Time gets only the clock id.
    				if(src.getRole() != null)
    				{
    					Role newRole = new Role();
    					newRole.setValue(src.getRole().getValue());
    					dst.setRole(newRole);
    				}
    				if(src.getTime() != null)
    				{
    					Time newTime = new Time();
    					newTime.setClockId(src.getTime().getClockId());
    					dst.setTime(newTime);
    				}
    				for(RelatedAccount relAccount : src.getRelatedAccountVector())
        			{
        				RelatedAccount newRelatedAccount = new RelatedAccount();
        				newRelatedAccount.setId(relAccount.getId());
        				dst.getRelatedAccountVector().add(newRelatedAccount);
        			}
        			newDepen.setUsed(dst);
    			}
    			// Same pattern as the used edge, with a role but no time.
    			if(depen.getWasControlledBy() != null)
    			{
    				WasControlledBy src = depen.getWasControlledBy();
    				WasControlledBy dst = new WasControlledBy();
    				dst.setCause(src.getCause());
    				dst.setEffect(src.getEffect());
    				if(src.getRole() != null)
    				{
    					Role newRole = new Role();
    					newRole.setValue(src.getRole().getValue());
    					dst.setRole(newRole);
    				}
    				for(RelatedAccount relAccount : src.getRelatedAccountVector())
        			{
        				RelatedAccount newRelatedAccount = new RelatedAccount();
        				newRelatedAccount.setId(relAccount.getId());
        				dst.getRelatedAccountVector().add(newRelatedAccount);
        			}
        			newDepen.setWasControlledBy(dst);
    			}
    			// Derived-from edges copy a time but no role.
    			if(depen.getWasDerivedFrom() != null)
    			{
    				WasDerivedFrom src = depen.getWasDerivedFrom();
    				WasDerivedFrom dst = new WasDerivedFrom();
    				dst.setCause(src.getCause());
    				dst.setEffect(src.getEffect());
    				if(src.getTime() != null)
    				{
    					Time newTime = new Time();
    					newTime.setClockId(src.getTime().getClockId());
    					dst.setTime(newTime);
    				}
    				for(RelatedAccount relAccount : src.getRelatedAccountVector())
        			{
        				RelatedAccount newRelatedAccount = new RelatedAccount();
        				newRelatedAccount.setId(relAccount.getId());
        				dst.getRelatedAccountVector().add(newRelatedAccount);
        			}
        			newDepen.setWasDerivedFrom(dst);
    			}
    			// Generated-by edges copy both role and time, like used.
    			if(depen.getWasGeneratedBy() != null)
    			{
    				WasGeneratedBy src = depen.getWasGeneratedBy();
    				WasGeneratedBy dst = new WasGeneratedBy();
    				dst.setCause(src.getCause());
    				dst.setEffect(src.getEffect());
    				if(src.getRole() != null)
    				{
    					Role newRole = new Role();
    					newRole.setValue(src.getRole().getValue());
    					dst.setRole(newRole);
    				}
    				if(src.getTime() != null)
    				{
    					Time newTime = new Time();
    					newTime.setClockId(src.getTime().getClockId());
    					dst.setTime(newTime);
    				}
    				for(RelatedAccount relAccount : src.getRelatedAccountVector())
        			{
        				RelatedAccount newRelatedAccount = new RelatedAccount();
        				newRelatedAccount.setId(relAccount.getId());
        				dst.getRelatedAccountVector().add(newRelatedAccount);
        			}
        			newDepen.setWasGeneratedBy(dst);
    			}
    			// Triggered-by edges copy a time but no role.
    			if(depen.getWasTriggeredBy() != null)
    			{
    				WasTriggeredBy src = depen.getWasTriggeredBy();
    				WasTriggeredBy dst = new WasTriggeredBy();
    				dst.setCause(src.getCause());
    				dst.setEffect(src.getEffect());
    				if(src.getTime() != null)
    				{
    					Time newTime = new Time();
    					newTime.setClockId(src.getTime().getClockId());
    					dst.setTime(newTime);
    				}
    				for(RelatedAccount relAccount : src.getRelatedAccountVector())
        			{
        				RelatedAccount newRelatedAccount = new RelatedAccount();
        				newRelatedAccount.setId(relAccount.getId());
        				dst.getRelatedAccountVector().add(newRelatedAccount);
        			}
        			newDepen.setWasTriggeredBy(dst);
    			}
    			// The dependency is added and pointed at the new graph even when none of its five
    			// kinds was set, which gives an empty dependency on the copy.
    			toReturn.getCausalDependencyList().add(newDepen);
    	    	newDepen.setGraph(toReturn);
    		}
    	}
		return toReturn;
    }
    public void setDbid(int id)
    {
    	this._dbid = id;
    }
    /**
     * Declared final, so subclasses cannot change how the database id is read.
     */
    public final int getDbid()
    {
    	return this._dbid;
    }
    public String getId()
    {
    	return _id;
    }

    /**
     * Returns the container itself, which is null after setAccounts(null); getAccountList guards
     * against that case.
     */
    public Accounts getAccounts()
    {
        return this._accounts;
    }

    /**
     * Returns the accounts of this graph, or an empty Vector when
     * there is no accounts container.
     * 
     * @return Account
     */
    public Vector<Account> getAccountList()
    {
        // Starts as an empty Vector so callers never get null, and is replaced by the container's
        // Vector whenever _accounts is non-null. With a null container, anything added to the
        // returned empty Vector is not kept by the graph.
        Vector<Account> toReturn = new Vector<Account>();
        
        if(_accounts != null)
        {
            toReturn = _accounts.getAccountVector(); 
        }
        
        return toReturn;
    }
    
        

    public Agents getAgents()
    {
        return this._agents;
    }

    /**
     * Returns the agents of this graph, or an empty Vector when
     * there is no agents container.
     * 
     * @return Agent
     */
    public Vector<Agent> getAgentList ()
    {
        // Same null guard as getAccountList.
        Vector<Agent> toReturn = new Vector<Agent>();
        
        if(_agents != null)
        {
            toReturn = _agents.getAgentVector(); 
        }
        
        return toReturn;
    }

    public Artifacts getArtifacts()
    {
        return this._artifacts;
    }

    /**
     * Returns the artifacts of this graph, or an empty Vector when
     * there is no artifacts container.
     * 
     * @return Artifact
     */
    public Vector<Artifact> getArtifactList()
    {
        // Same null guard as getAccountList.
        Vector<Artifact> toReturn = new Vector<Artifact>();
        
        if(_artifacts != null)
        {
            toReturn = _artifacts.getArtifactVector(); 
        }
        
        return toReturn;
    }

    public CausalDependencies getCausalDependencies()
    {
        return this._causalDependencies;
    }

    /**
     * Returns the causal dependencies of this graph, or an empty
     * Vector when there is no causal dependencies container.
     * 
     * @return CausalDependency
     */
    public Vector<CausalDependency> getCausalDependencyList()
    {
        // Same null guard as getAccountList.
        Vector<CausalDependency> toReturn = new Vector<CausalDependency>();
        
        if(_causalDependencies != null)
        {
            toReturn = _causalDependencies.getCausalDependencyVector();
        }
        
        return toReturn;
    }

    public String getDescription()
    {
        return this._description;
    }

    public Processes getProcesses()
    {
        return this._processes;
    }

    /**
     * Returns the processes of this graph, or an empty Vector when
     * there is no processes container.
     * 
     * @return Process
     */
    public Vector<Process> getProcessList()
    {
        // Same null guard as getAccountList.
        Vector<Process> toReturn = new Vector<Process>();
        
        if(_processes != null)
        {
            toReturn = _processes.getProcessVector(); 
        }
        
        return toReturn;
    }

    public Events getEvents()
    {
        return this._events;
    }

    /**
     * Returns the events of this graph, or an empty Vector when
     * there is no events container.
     * 
     * @return Event
     */
    public Vector<Event> getEventList()
    {
        // Same null guard as getAccountList.
        Vector<Event> toReturn = new Vector<Event>();
        
        if(_events != null)
        {
            toReturn = _events.getEventVector(); 
        }
        
        return toReturn;
    }
        

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this._id = id;
    }
    
    /**
     * Sets the value of '_accounts' field.
     * 
     * @param accounts the value of field 'accounts'.
     */
    public void setAccounts(
            final Accounts accounts) {
        // Accepts null, after which getAccountList returns an empty Vector. Members of the new
        // container do not get their graph reference set here; SetInverseRelations does that.
        this._accounts = accounts;
    }
    
    /**
     * @param accountList the accountList to set
     */
    public void setAccountList(Vector<Account> accountList) {
        // Replaces the whole accounts container with a new one wrapping the given Vector; the old
        // container is dropped, not emptied.
        Accounts newList = new Accounts();
        newList.setAccount(accountList);
        this._accounts = newList;
    }

    /**
     * Sets the value of '_agents' field.
     * 
     * @param agents the value of field 'agents'.
     */
    public void setAgents(
            final Agents agents) {
        // May be null; getAgentList then yields an empty Vector.
        this._agents = agents;
    }

    /**
     * @param agentList the agentList to set
     */
    public void setAgentList(Vector<Agent> agentList) {
        // Same wrapping as setAccountList; graph references of the new members are left as they
        // are.
        Agents newList = new Agents();
        newList.setAgent(agentList);
        this._agents = newList;
    }

    /**
     * Sets the value of '_artifacts' field.
     * 
     * @param artifacts the value of field 'artifacts'.
     */
    public void setArtifacts(
            final Artifacts artifacts) {
        this._artifacts = artifacts;
    }

    /**
     * @param artifactList the artifactList to set
     */
    public void setArtifactList(Vector<Artifact> artifactList) {
        // Same wrapping as setAccountList.
        Artifacts newList = new Artifacts();
        newList.setArtifact(artifactList);
        this._artifacts = newList;
    }

    /**
     * Sets the value of '_causalDependencies' field.
     * 
     * @param causalDependencies the value of field 'causalDependencies'.
     */
    public void setCausalDependencies(
         final CausalDependencies causalDependencies) {
        this._causalDependencies = causalDependencies;
    }

    /**
     * @param causalDependencyList the causalDependencyList to set
     */
    public void setCausalDependencyList(Vector<CausalDependency> causalDependencyList) {
        // Same wrapping as setAccountList.
        CausalDependencies newList = new CausalDependencies();
        newList.setCausalDependency(causalDependencyList);
        this._causalDependencies = newList;
    }

    /**
     * Sets the value of '_description' field.
     * 
     * @param description the value of field 'description'.
     */
    public void setDescription(
            final String description) {
        this._description = description;
    }

    /**
     * Sets the value of '_processes' field.
     * 
     * @param processes the value of field 'processes'.
     */
    public void setProcesses(
            final Processes processes) {
        this._processes = processes;
    }

    /**
     * @param processList the processList to set
     */
    public void setProcessList(Vector<Process> processList) {
        // Same wrapping as setAccountList.
        Processes newList = new Processes();
        newList.setProcess(processList);
        this._processes = newList;
    }

    /**
     * Sets the value of '_events' field.
     * 
     * @param events the value of field 'events'.
     */
    public void setEvents(
            final Events events) {
        this._events = events;
    }

    /**
     * @param eventList the eventList to set
     */
    public void setEventList(Vector<Event> eventList) {
        // Same wrapping as setAccountList.
        Events newList = new Events();
        newList.setEvent(eventList);
        this._events = newList;
    }

    /**
     * Sets the "graph" reference of every process, artifact, agent,
     * account, causal dependency and event of this graph to this graph.
     */
    public void SetInverseRelations()
    {
    	// Members are pointed back here in the order processes, artifacts, agents, accounts,
    	// causal dependencies, events. Each list comes from the null-guarded getters, so a null
    	// container is walked as an empty list.
    	Vector<Process> vProcess = getProcessList();
    	for(Enumeration eProcess = vProcess.elements(); eProcess.hasMoreElements();)
    	{
    		// The cast is needed because the raw Enumeration yields Object.
    		Process data = (Process)eProcess.nextElement();
    		data.setGraph(this);
    	}
    	Vector<Artifact> vArtifact = getArtifactList();
    	for(Enumeration eArtifact = vArtifact.elements(); eArtifact.hasMoreElements();)
    	{
    		Artifact data = (Artifact)eArtifact.nextElement();
    		data.setGraph(this);
    	}
    	Vector<Agent> vAgent = getAgentList();
    	for(Enumeration eAgent = vAgent.elements(); eAgent.hasMoreElements();)
    	{
    		Agent data = (Agent)eAgent.nextElement();
    		data.setGraph(this);
    	}
    	Vector<Account> vAccount = getAccountList();
    	for(Enumeration eAccount = vAccount.elements(); eAccount.hasMoreElements();)
    	{
    		Account data = (Account)eAccount.nextElement();
    		data.setGraph(this);
    	}
    	Vector<CausalDependency> vCausalDependency = this.getCausalDependencyList();
    	for(Enumeration eCausalDependency = vCausalDependency.elements(); eCausalDependency.hasMoreElements();)
    	{
    		CausalDependency data = (CausalDependency)eCausalDependency.nextElement();
    		data.setGraph(this);
    	}
    	Vector<Event> vEvent = this.getEventList();
    	for(Enumeration eEvent = vEvent.elements(); eEvent.hasMoreElements();)
    	{
    		Event data = (Event)eEvent.nextElement();
    		data.setGraph(this);
    	}
    	
    }

}
