package nl.ralnotia.vle.rm.impl;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import nl.ralnotia.vle.htopology.VLETopology;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.wsrf.Resource;
import org.globus.wsrf.ResourceIdentifier;

/**
 * The state of the Resource Manager: the RTSM factory to launch on, the pool of hosts, the
 * description of the last farming and every topology farmed and launched with its RTSM EPR.
 * Synchronized: the asynchronous scheduling adds topologies from its own thread.
 */
public class RMResource implements Resource, ResourceIdentifier {

	private final String id = UUID.randomUUID().toString();
	private String rtsmFactory;
	private String[] resources;
	private String[] farmingDesc;
	private final List<VLETopology> farmedTopologies = new ArrayList<VLETopology>();
	private final List<EndpointReferenceType> farmedEPRs = new ArrayList<EndpointReferenceType>();
	private String status;

	public Object getID() {
		return id;
	}

	public synchronized URL getRTSMFactory() throws MalformedURLException {
		return new URL(rtsmFactory);
	}

	public synchronized void setRTSMFactory(String rtsmFactory) {
		this.rtsmFactory = rtsmFactory;
	}

	public synchronized String[] getResources() {
		return resources;
	}

	public synchronized void setResources(String[] resources) {
		this.resources = resources;
	}

	public synchronized String[] getFarmingDesc() {
		return farmingDesc;
	}

	public synchronized void setFarmingDesc(String[] farmingDesc) {
		this.farmingDesc = farmingDesc;
	}

	public synchronized void addFarmedTopology(VLETopology topology) {
		farmedTopologies.add(topology);
	}

	public synchronized VLETopology[] getFarmedTopologies() {
		return farmedTopologies.toArray(new VLETopology[0]);
	}

	public synchronized void addFarmedEPR(EndpointReferenceType epr) {
		farmedEPRs.add(epr);
	}

	public synchronized EndpointReferenceType[] getFarmedEPRs() {
		return farmedEPRs.toArray(new EndpointReferenceType[0]);
	}

	public synchronized void setStatus(String status) {
		this.status = status;
	}
}
