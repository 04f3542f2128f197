/*
 * Creates RTSM resources, each under a fresh random UUID key, and registers them in this home
 * under its key type name. A topology resource gets no parent. A composite-module resource first
 * gets its own EPR at Tool.RTSM_SERVICE_URL, so ConnectorParentRTSM can link it to the parent's
 * EPR.
 */
package nl.ralnotia.vle.rtsm.impl.ws;

import java.util.UUID;

import nl.ralnotia.vle.htopology.VLECompositeModule;
import nl.ralnotia.vle.htopology.VLETopology;
import nl.ralnotia.vle.wfd.CompositeModuleI;
import nl.ralnotia.vle.wfd.TopologyI;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.wsrf.ResourceKey;
import org.globus.wsrf.impl.ResourceHomeImpl;
import org.globus.wsrf.impl.SimpleResourceKey;
import org.globus.wsrf.utils.AddressingUtils;

public class RTSMResourceHome extends ResourceHomeImpl {

    ResourceKey createRTSM(VLETopology topologyXML) throws Exception {
        RTSMResource res = new RTSMResource();
        TopologyI top = Tool.factory.createTopology();
        top.setXMLObject(topologyXML);
        res.init(top, UUID.randomUUID().toString());
        ResourceKey rkey = new SimpleResourceKey(getKeyTypeName(), res.getID());
        add(rkey, res);
        return rkey;
    }

    ResourceKey createRTSM(
            VLECompositeModule compositeModuleXML,
            EndpointReferenceType eprParentRTSM) throws Exception {
        RTSMResource res = new RTSMResource();
        CompositeModuleI cm = Tool.factory.createCompositeModule();
        cm.setXMLObject(compositeModuleXML);
        // Here the key and EPR are made before init, because the parent connector needs this
        // resource's own EPR. The topology variant reads the key back from the resource after
        // init.
        String key = UUID.randomUUID().toString();
        ResourceKey rkey = new SimpleResourceKey(getKeyTypeName(), key);
        EndpointReferenceType myEpr = AddressingUtils.createEndpointReference(
                Tool.RTSM_SERVICE_URL, rkey);
        ConnectorParentRTSM parent = new ConnectorParentRTSM(res, myEpr, eprParentRTSM);
        res.init(cm, parent, key);
        add(rkey, res);
        return rkey;
    }
}
