/*
 * Expands a submitted topology into task-farmed variants and launches each one on a runtime-system
 * instance obtained from a configured factory. Every operation resolves the RMResource addressed
 * by the current call through the WSRF resource context. That resource holds the shared state: the
 * host pool, the factory address, the farmed topologies with their instance endpoint references,
 * the farming descriptions and a status string. Scheduling reads the pool and the factory URL, so
 * setResources and setRTSMFactory supply them beforehand. scheduleTopology launches the farmed
 * copies in the calling thread, while scheduleTopologyAsync hands them to a background thread that
 * throttles by polling instance status; getTopologies reports whatever either has recorded so far.
 */
package nl.ralnotia.vle.rm.impl;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.UUID;

import nl.ralnotia.vle.htopology.RM.GetResourcesRequestElement;
import nl.ralnotia.vle.htopology.RM.GetResourcesResponseElement;
import nl.ralnotia.vle.htopology.RM.GetTopologiesRequestElement;
import nl.ralnotia.vle.htopology.RM.GetTopologiesResponseElement;
import nl.ralnotia.vle.htopology.RM.ScheduleTopologyAsyncRequestElement;
import nl.ralnotia.vle.htopology.RM.ScheduleTopologyAsyncResponseElement;
import nl.ralnotia.vle.htopology.RM.ScheduleTopologyRequestElement;
import nl.ralnotia.vle.htopology.RM.ScheduleTopologyResponseElement;
import nl.ralnotia.vle.htopology.RM.SetRTSMFactoryRequestElement;
import nl.ralnotia.vle.htopology.RM.SetRTSMFactoryResponseElement;
import nl.ralnotia.vle.htopology.RM.SetResourcesRequestElement;
import nl.ralnotia.vle.htopology.RM.SetResourcesResponseElement;
import nl.ralnotia.vle.htopology.RTSM.CreateTopologyRTSMRequestElement;
import nl.ralnotia.vle.htopology.RTSM.RTSMFactoryPortType;
import nl.ralnotia.vle.htopology.RTSM.RTSMPortType;
import nl.ralnotia.vle.htopology.RTSM.StatusRequestElement;
import nl.ralnotia.vle.htopology.RTSM.SubmitRequestElement;
import nl.ralnotia.vle.htopology.RTSM.service.RTSMServiceAddressingLocator;
import nl.ralnotia.vle.htopology.Range;
import nl.ralnotia.vle.htopology.TaskFarming;
import nl.ralnotia.vle.htopology.TaskFarmingList;
import nl.ralnotia.vle.htopology.VLEAtomicModule;
import nl.ralnotia.vle.htopology.VLEConnection;
import nl.ralnotia.vle.htopology.VLEParameter;
import nl.ralnotia.vle.htopology.VLEParameterDescr;
import nl.ralnotia.vle.htopology.VLETopology;
import nl.ralnotia.vle.wfd.TopologyI;
import nl.ralnotia.vle.wfd.impl.Axis.TopologyAxis;

import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.wsrf.Resource;
import org.globus.wsrf.ResourceContext;
import org.globus.wsrf.ResourceProperties;
import org.globus.wsrf.ResourcePropertySet;

public class RMService implements Resource, ResourceProperties {
    private ResourcePropertySet propSet;

    // Initialize our own RTSM Factory locator
    private static final RTSMServiceAddressingLocator rtsmFactoryLocator = new RTSMServiceAddressingLocator();
	
	public RMService() throws RemoteException {
	}

	/**
	 * Looks up the RMResource addressed by the current request through the WSRF ResourceContext.
	 * Any lookup failure is rethrown as a RemoteException with an empty message and the original
	 * cause, so callers see only the remote exception type.
	 */
	private RMResource getResource() throws RemoteException {
		Object resource = null;
		try {
			ResourceContext rc = ResourceContext.getResourceContext();
			rc.getResourceKey();
			resource = rc.getResource();
		} catch (Exception e) {
		    System.out.println("Exception in getResource()");
			throw new RemoteException("", e);
		}
		return (RMResource) resource;
	}

	/**
	 * Resolves the factory URL stored on the current resource into an endpoint reference and asks
	 * the factory to create a runtime-system instance for the topology. It then submits to that
	 * instance with the delegated-credential EPR. Creation must come first because the submit port
	 * is addressed by the EPR the factory returns, and that EPR is returned so callers can record
	 * it and later poll its status.
	 */
	EndpointReferenceType launchTopology(VLETopology topology, EndpointReferenceType delegatedCredentialEpr) throws Exception {
		RMResource rmResource = getResource();
		URL rtsmFactoryURL = rmResource.getRTSMFactory();
		EndpointReferenceType rtsmFactoryEPR = new EndpointReferenceType(new Address(rtsmFactoryURL.toExternalForm()));

		RTSMFactoryPortType rtsmFactoryPortType = rtsmFactoryLocator.getRTSMFactoryPortTypePort(rtsmFactoryEPR);

		// Initialize request to create RTSM instance
		CreateTopologyRTSMRequestElement createRTSMTopologyRequest = 
			new CreateTopologyRTSMRequestElement();
		createRTSMTopologyRequest.setTopology(topology);
		
		// Create RTSM instance
		EndpointReferenceType rtsmInstanceEPR = rtsmFactoryPortType.createTopologyRTSM(
				createRTSMTopologyRequest ).getEndpointReference();

		// Submit to the RTSM instance
		SubmitRequestElement subReq = new SubmitRequestElement();

		subReq.setEndpointReference(delegatedCredentialEpr);
		rtsmFactoryLocator.getServiceConnectorPortTypePort(rtsmInstanceEPR).submit(subReq);
		
		return rtsmInstanceEPR;
	}
	
	/**
	 * Same steps as launchTopology, but takes the RMResource as an argument instead of calling
	 * getResource. This lets the submission thread in scheduleTopologyAsync launch using the
	 * resource captured when the request arrived.
	 */
	EndpointReferenceType launchTopologyFromThread(RMResource rmResource, VLETopology topology, EndpointReferenceType delegatedCredentialEpr) throws Exception {
	    URL rtsmFactoryURL = rmResource.getRTSMFactory();
	    EndpointReferenceType rtsmFactoryEPR = new EndpointReferenceType(new Address(rtsmFactoryURL.toExternalForm()));
	    RTSMFactoryPortType rtsmFactoryPortType = rtsmFactoryLocator.getRTSMFactoryPortTypePort(rtsmFactoryEPR);
	    CreateTopologyRTSMRequestElement createRTSMTopologyRequest = new CreateTopologyRTSMRequestElement();
	    createRTSMTopologyRequest.setTopology(topology);
	    EndpointReferenceType rtsmInstanceEPR = rtsmFactoryPortType.createTopologyRTSM( createRTSMTopologyRequest ).getEndpointReference();
	    // Submit to the RTSM instance
	    SubmitRequestElement subReq = new SubmitRequestElement();
	    
	    subReq.setEndpointReference(delegatedCredentialEpr);
	    rtsmFactoryLocator.getServiceConnectorPortTypePort(rtsmInstanceEPR).submit(subReq);
	    	
	    return rtsmInstanceEPR;
	}
	
	/**
	 * For every connection, finds the hosts of the source and target modules by instance ID and
	 * asks the stream client for a stream between the two parsed host names. The client's current
	 * network is fetched before any stream is requested, and the client is disconnected only after
	 * the stream and state listings are printed.
	 */
	public void instantiateNetworkStreams(VLETopology topology){
	    VLEConnection[] connections = topology.getConnection();
	    VLEAtomicModule[] modules = topology.getAmodule();

	    TouchtableCln tClient = new TouchtableCln();
	    tClient.ttGetCurrentNetwork();
	    
	    for(VLEConnection conn : connections){ 
		String srcHost=null, dstHost=null;
		
		String fromInstance = conn.getFrom().getInstanceID();
		String toInstance = conn.getTo().getInstanceID();

		// Scans all modules, so if several share an instance ID the last match wins; a connection
		// whose endpoint matches no module keeps a null host and is skipped.
		for(VLEAtomicModule mod : modules){
		    if(mod.getInstanceID().equals(fromInstance))
			srcHost = mod.getHost();
		    if(mod.getInstanceID().equals(toInstance))
			dstHost = mod.getHost();
		}

		if(srcHost != null && dstHost != null){
		  // Keeps the text after the first ':' and before the first '/'. For example
		  // "x:node1/path" gives start 2, end 7 and "node1", while a plain "node1" is kept whole.
		  int start=0, end=srcHost.length();
		  if(srcHost.indexOf(":")>-1)
		    start = srcHost.indexOf(":") + 1;
		  if(srcHost.indexOf("/")>-1)
		    end = srcHost.indexOf("/");
		  String parsedSrc = srcHost.substring(start, end);
		  
		  start=0; end=dstHost.length();
		  if(dstHost.indexOf(":")>-1)
		    start = dstHost.indexOf(":") + 1;
		  if(dstHost.indexOf("/")>-1)
		    end = dstHost.indexOf("/");
		  String parsedDst = dstHost.substring(start, end);

		  System.out.println("Establishing network stream for " + parsedSrc + "->" + parsedDst);
		  
		  boolean bStreamStarted = false;
		  int currTry=1;
		  // Allows up to three attempts (currTry 1, 2, 3), and a result of -1 counts as a failure.
		  // A connection that fails all three is left without a stream and the loop moves on.
		  while(!bStreamStarted && currTry < 4){
		      if(tClient.instantiateStream(parsedSrc, parsedDst) == -1){
			  System.out.println("Try " + currTry + ": could not instantiate stream!");
			  currTry++;		      
		      }
		      else
			  bStreamStarted = true;
		  }
		}
	    }
	    System.out.println(tClient.ttListStreams());
	    System.out.println(tClient.ttListState());
	    tClient.disconnect();
	}

	/**
	 * Expands a topology into one copy per combination of its task-farming values and records on
	 * the resource a description string for each copy. The input topology is given a fresh random
	 * gid first. Without farming, the input itself is returned as the only entry with description
	 * "none", and no hosts are assigned from the pool.
	 */
	public VLETopology[] farmTopologies(VLETopology topology, RMResource rmResource) throws RemoteException {
	    VLETopology[] topologyList = null;
	    String[] farmingDesc = null;
	    
	    String[] resources = rmResource.getResources();
	    topology.setGid(UUID.randomUUID().toString());
	    TaskFarming[] taskFarmings = topology.getTaskFarming();
	    // Holds the product of the value counts of all farmings. A farming with a complete range
	    // contributes rangeCount values, otherwise its list length, otherwise 1; e.g. ranges of 5
	    // and 3 values and a 4-element list give 60 topologies.
	    long allTopologies = 1;
	    if (taskFarmings == null) {
	        topologyList = new VLETopology[] { topology };
	        farmingDesc = new String[]{"none"};
	        rmResource.setFarmingDesc(farmingDesc);
	        return topologyList;
	    }
	    for (TaskFarming tf: taskFarmings) {
	        int numRange = 1;
	        int numList = 1;
	        Range range = tf.getRange();
	        if (range != null && range.getBegin() != null &&
	            range.getEnd() != null && range.getInterval() != null) {
	            double begin = range.getBegin().doubleValue();
	            double end = range.getEnd().doubleValue();
	            double interval = range.getInterval().doubleValue();
	            
	            // An invalid range throws IllegalArgumentException here, outside the try below, so
	            // it reaches the caller unwrapped.
	            numRange = rangeCount(begin, end, interval);
	        } else {
	            TaskFarmingList list = tf.getList();
	            if (list != null) {
	                String[] elements = list.getElement();
	                if (elements != null) {
	                    numList = elements.length;
	                }
	            }
	        }
	        allTopologies *= (long) numRange * numList;
	        // Checking after every factor keeps the long from overflowing, since both operands of
	        // the next multiplication are then at most Integer.MAX_VALUE; it also keeps the array
	        // size below a valid int.
	        if (allTopologies > Integer.MAX_VALUE) {
	            throw new IllegalArgumentException("Too many farmed topologies: " + allTopologies);
	        }
	        System.out.println("numRange:"+numRange);
	        System.out.println("numList:"+numList);
	        System.out.println("allTopologies:"+allTopologies);

	    }
        // Any failure while building copies, such as a module with a null host or an empty
        // resource pool (j % 0), is reported as a RemoteException.
        try {
            topologyList = new VLETopology[(int) allTopologies];
            farmingDesc = new String[(int) allTopologies];
        
        for (int j = 0; j < topologyList.length; j++) {
            farmingDesc[j] = new String("");
	        // Each entry is built by loading the original topology into a new TopologyAxis and
	        // reading it back; the assignments below are made on that returned object.
	        TopologyI topologyAxis = new TopologyAxis();
	        topologyAxis.setXMLObject(topology);
	        topologyList[j] = (VLETopology) topologyAxis.getXMLObject();
	        TaskFarming[] newTaskFarming = topologyList[j].getTaskFarming();
	        VLEAtomicModule[] aModules = topologyList[j].getAmodule();
            // Index j is read as a mixed-radix number whose digits pick one value per farming,
            // with the first farming least significant. E.g. with a 3-value range followed by a
            // 2-element list, j = 4 picks range value 4 % 3 = 1, then 4 / 3 = 1 picks list element
            // 1 % 2 = 1.
            int farmChoice = j;
	        for (TaskFarming tf: newTaskFarming) {
	            VLEParameterDescr parameter = tf.getParameter();
	            Range range = tf.getRange();
	            TaskFarmingList list = tf.getList();
		        // Uses the same range-before-list test as the counting loop, so each farming
		        // consumes the same radix here as it contributed to the total, and a farming with
		        // neither consumes nothing.
		        if (range != null && range.getBegin() != null &&
		            range.getEnd() != null && range.getInterval() != null) {
		            double begin = range.getBegin().doubleValue();
		            double end = range.getEnd().doubleValue();
		            double interval = range.getInterval().doubleValue();
		     	    
		            int numRange = rangeCount(begin, end, interval);

	                int choice = farmChoice % numRange;
	                // E.g. begin 0, interval 0.25 and choice 3 give 0.75, which is stored as the
	                // string "0.75" on both the farming parameter and the matching module
	                // parameter.
	                double value = begin + interval * choice;
		     	            
		            parameter.setValue(String.valueOf(value));
		            // Only the first module with the parameter's instance ID, and within it the
		            // first parameter with the same name, is updated and appended to the
		            // description as "instanceID,name,value;". With no match, this farming adds
		            // nothing to the description.
		            for (VLEAtomicModule m: aModules) {
		                if (parameter.getInstanceID().equals(m.getInstanceID())) {
		                    VLEParameter[] params = m.getVLEParameter();
		                    for (VLEParameter p: params) {
		                        if (parameter.getName().equals(p.getName())) {
		                            p.setValue(String.valueOf(value));
                                    farmingDesc[j] += m.getInstanceID() + "," + p.getName() + "," + value + ";";
		                            break;
		                        }
		                    }
		                    break;
		                }
		            }
		            farmChoice = farmChoice / numRange;
	            } else if (list != null) {
                    String[] elements = list.getElement();
                    
                    if (elements != null) {
                        int numList = elements.length;
                        int choice = farmChoice % numList;
                        String value = elements[choice];
                        parameter.setValue(value);
                        for (VLEAtomicModule m: aModules) {
                            if (parameter.getInstanceID().equals(m.getInstanceID())) {
                                VLEParameter[] params = m.getVLEParameter();
                                for (VLEParameter p: params) {
                                    if (parameter.getName().equals(p.getName())) {
                                        p.setValue(value);
                                        farmingDesc[j] += m.getInstanceID() + "," + p.getName() + "," + value + ";";
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        farmChoice = farmChoice / numList;
                    }
	            }
	        }
            topologyList[j].setTaskFarming(null);
            // Pool entries are chosen per topology, not per module: every module with an empty
            // host in copy j gets resources[j % resources.length]. E.g. with 3 hosts, copy 4 uses
            // resources[1]; modules that already name a host keep it.
            for(int i=0; i < topologyList[j].getAmodule().length; i++){
            	/* Consider the hosts in the resource pool and assign them to the vle topologies/modules with no
            	* associated host.
            	*/
            	int residx = j % resources.length;
            	if(topologyList[j].getAmodule()[i].getHost().equals(""))
            		topologyList[j].getAmodule()[i].setHost(resources[residx]);
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RemoteException("Farming topologies failed", e);
        }

        // Descriptions are stored only after all copies are built, so a failure leaves the
        // previously stored descriptions in place.
        rmResource.setFarmingDesc(farmingDesc);
	    return topologyList;
	}

	/**
	 * Counts the values begin, begin+interval, ... that do not exceed end. It rejects a
	 * non-positive or NaN interval, an end more than one interval below begin, and quotients of
	 * Integer.MAX_VALUE or more. Truncation toward zero means a slightly negative quotient still
	 * yields one value: begin 1, end 0.5, interval 1 gives steps -0.5 and count 1, while begin 0,
	 * end 1, interval 0.25 gives 5.
	 */
	private static int rangeCount(double begin, double end, double interval) {
	    double steps = (end - begin) / interval;
	    if (!(interval > 0) || !(steps > -1) || steps >= Integer.MAX_VALUE) {
	        throw new IllegalArgumentException("Invalid task farming range: " + begin + ".." + end + " step " + interval);
	    }
	    // a quotient a rounding error below a whole number (e.g. 0.1 to 0.3 step 0.1) counts as that number
	    return (int) (steps + 1e-9) + 1;
	}

	/**
	 * Farms the request's topology, then launches every copy in the calling thread with the
	 * request's delegated-credential EPR, recording each topology and instance EPR on the resource
	 * as it goes. A launch failure sets status FAILED and throws, leaving already launched copies
	 * recorded; success sets SCHEDULED. An exception from farmTopologies escapes before the try,
	 * so the status is left unchanged in that case.
	 */
	public ScheduleTopologyResponseElement scheduleTopology(ScheduleTopologyRequestElement request) throws RemoteException {
		VLETopology topology = request.getTopology();
		EndpointReferenceType eprDelegate = request.getEndpointReference();

		RMResource rmResource = getResource();
		System.out.println("scheduleTopology: Resource ID: "+rmResource.getID());
		
		VLETopology[] topologyList = farmTopologies(topology, rmResource);
		String[] farmingDesc = rmResource.getFarmingDesc();
		System.out.println("farmedDesc: ");
        for(String s : farmingDesc)
        	System.out.println(s);
		ScheduleTopologyResponseElement response = new ScheduleTopologyResponseElement();
		
		try {
	        response.setTopologies(topologyList);
	        System.err.println("Topologies set");
	        if(topologyList == null)
	        	System.out.println("topologyList == null!!");

			// Index j holds the instance EPR of copy j, so the response lists EPRs in the same
			// order as the topologies.
			EndpointReferenceType[] eprList = new EndpointReferenceType[topologyList.length];
	        
			//launching all the topologies obtained after the farming process
			if(topologyList.length > 0){
				for (int j = 0; j < topologyList.length; j++) {
		        	EndpointReferenceType epr = launchTopology(topologyList[j], eprDelegate);
					eprList[j] = epr;
					System.out.println("Setting resource properties for farmed topologies and eprs");
					rmResource.addFarmedTopology(topologyList[j]);
					rmResource.addFarmedEPR(epr);
				}
			}
			response.setEndpointReference(eprList);
			
		} catch (Exception e) {
			e.printStackTrace();
			rmResource.setStatus("FAILED");
			throw new RemoteException("Launching farmed topologies failed", e);
		}
		rmResource.setStatus("SCHEDULED");

		return response;
	}

	/**
	 * Farms the topology as scheduleTopology does but returns at once with only the farmed
	 * topologies. The endpoint references are not put in the response; they become visible through
	 * getTopologies as the background thread records them. The status is changed here only on
	 * failure.
	 */
	public ScheduleTopologyAsyncResponseElement scheduleTopologyAsync(ScheduleTopologyAsyncRequestElement request) throws RemoteException {
        VLETopology topology = request.getTopology();
        EndpointReferenceType eprDelegate = request.getEndpointReference();

        RMResource rmResource = getResource();
        System.out.println("scheduleTopology: Resource ID: "+rmResource.getID());
        
        VLETopology[] topologyList = farmTopologies(topology, rmResource);
        String[] farmingDesc = rmResource.getFarmingDesc();
        System.out.println("farmedDesc: ");
        for(String s : farmingDesc)
            System.out.println(s);
        
        EndpointReferenceType[] eprList = new EndpointReferenceType[topologyList.length];
        ScheduleTopologyAsyncResponseElement response = new ScheduleTopologyAsyncResponseElement();
        response.setTopologies(topologyList);
        
        // Final references captured by the anonymous thread, which launches through
        // launchTopologyFromThread with the resource resolved while the request was handled.
        final RMResource rmResourceFinal = rmResource;
        final VLETopology[] topologyListFinal = topologyList;
        final EndpointReferenceType[] eprListFinal = eprList;
        final EndpointReferenceType eprDelegateFinal = eprDelegate;
        //submit farmed topologies in a new thread
        new Thread(){
            @Override
            public void run(){
                RTSMServiceAddressingLocator rtsmInstanceLocator = new RTSMServiceAddressingLocator();
                
                System.out.println("in Submission thread");
                // Cap on how many submitted workflows may still be running before the next
                // submission waits.
                int runSimultaneously = 10000;
                try {
                    System.out.println("Topology list length: " + topologyListFinal.length);
                    for (int j = 0; j < topologyListFinal.length; j++) {
                        System.out.println("Submitting WF "+j);
                        EndpointReferenceType epr = launchTopologyFromThread(rmResourceFinal, topologyListFinal[j], eprDelegateFinal);
                        
                        eprListFinal[j] = epr;
                        System.out.println("Setting resource properties for farmed topologies and eprs: " + 
                                            j +"/"+topologyListFinal.length);
                        rmResourceFinal.addFarmedTopology(topologyListFinal[j]);
                        rmResourceFinal.addFarmedEPR(epr);
                       
                        // wait while too many of the submitted workflows are still running
                        int runningWFs = runSimultaneously;
                        // Counts instances 0..j-1 whose status is neither Done nor Failed
                        // (case-insensitive), sleeping 10 seconds between recounts until fewer
                        // than the cap remain. The just-submitted copy j is not counted, and each
                        // pass makes j status calls. Index k relies on entry k of the resource's
                        // farmed arrays being the k-th copy submitted by this thread.
                        while(runningWFs >= runSimultaneously){
                            runningWFs = 0;
                            for(int k=0; k<j; k++){
                                TopologyI topologyAxis = new TopologyAxis();
                                topologyAxis.setXMLObject(rmResourceFinal.getFarmedTopologies()[k]);
                                RTSMPortType rtsmInstancePortType = rtsmInstanceLocator.getRTSMPortTypePort(rmResourceFinal.getFarmedEPRs()[k]);
                                StatusRequestElement request = new StatusRequestElement();
                                String WFstatus = rtsmInstancePortType.getStatus(request).getStatus();
                                System.out.println("WF status: " + k+" "+WFstatus);
        
                                if(!WFstatus.equalsIgnoreCase("Done") && !WFstatus.equalsIgnoreCase("Failed"))
                                    runningWFs++;
                            }
                            System.out.println("Running WFs: " + runningWFs);
                            if(runningWFs >= runSimultaneously){
                                System.out.println("Too many running WFs, waiting..");
                                sleep(10000);
                            }
                        }
                    }
                    
                } catch (Exception e) {
                    // Any launch or status failure marks the resource FAILED and ends the thread,
                    // so later copies are never submitted.
                    e.printStackTrace();
                    rmResourceFinal.setStatus("FAILED");
                }
                System.out.println("Submission thread finished");
            }
        }.start();
        //don't wait till submit finishes - just return result
        return response;
    }
	
	
	/**
	 * Reports what the resource holds: farmed topologies and instance EPRs as appended by either
	 * scheduling method, and the description strings from the last successful farming.
	 */
	public GetTopologiesResponseElement getTopologies(GetTopologiesRequestElement request) throws RemoteException {
		RMResource rmResource = getResource();
			
		GetTopologiesResponseElement response = new GetTopologiesResponseElement();
        response.setTopologies(rmResource.getFarmedTopologies());
        response.setEndpointReference(rmResource.getFarmedEPRs());
        response.setFarmedDesc(rmResource.getFarmingDesc());
        
		return response;
	}

	/**
	 * Replaces the host pool that farmTopologies uses to fill modules whose host is empty.
	 */
	public SetResourcesResponseElement setResources(SetResourcesRequestElement request) throws RemoteException {
		RMResource rmResource = getResource();
		SetResourcesResponseElement response = new SetResourcesResponseElement();
	    
	    String[] resources = request.getResources();
	    rmResource.setResources(resources);
	        
		return response;
	}
	
	public GetResourcesResponseElement getResources(GetResourcesRequestElement request) throws RemoteException {
		GetResourcesResponseElement response = new GetResourcesResponseElement();
		RMResource rmResource = getResource();
		response.setResources(rmResource.getResources());
		return response;
	}

	/**
	 * Stores the factory address as given; the launch methods later read it back from the resource
	 * as a URL.
	 */
	public SetRTSMFactoryResponseElement setRTSMFactory(SetRTSMFactoryRequestElement request) throws RemoteException {
	    RMResource rmResource = getResource();
	    
		SetRTSMFactoryResponseElement response = new SetRTSMFactoryResponseElement();
		String factory = request.getRtsmFactory();
		rmResource.setRTSMFactory(factory);
		return response;
	}

	@Override
	public ResourcePropertySet getResourcePropertySet() {
		return this.propSet;
	}

}
