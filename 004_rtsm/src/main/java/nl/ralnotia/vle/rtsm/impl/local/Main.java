/*
 * Command-line launcher that decodes a topology written by java.beans.XMLEncoder from the file
 * named in args[0]. It sets a fixed repository URI on the topology, asks the factory for a
 * top-level RTSM and submits that with a GSS credential.
 */
package nl.ralnotia.vle.rtsm.impl.local;

import java.net.URI;

import nl.ralnotia.vle.rtsm.impl.connector.ConnectorReactor;
import nl.ralnotia.vle.wfd.TopologyI;

import org.gridforum.jgss.ExtendedGSSManager;
import org.ietf.jgss.GSSCredential;

public class Main {

    public static void main(String[] args) {
        System.out.println(ConnectorReactor.class.toString());
        try {
            java.beans.XMLDecoder decoder = new java.beans.XMLDecoder(
                    new java.io.BufferedInputStream(
                            new java.io.FileInputStream(args[0])));
            Object o = decoder.readObject();
            decoder.close();
            // A decoded object that is not a TopologyI, or any exception such as a missing
            // argument or an unreadable file, ends the process with status -1.
            if(!(o instanceof TopologyI)) {
                System.err.println("No Topology in the file '"+args[0]+"'");
                System.exit(-1);
            }

            TopologyI topology = (TopologyI)o;
            topology.setRepositoryURI(new URI("gsiftp://storage.example/home/user/repository"));
            Object ref = ServiceLocal.getFactoryPortType().createTopologyRTSM(topology);
            ExtendedGSSManager manager =
                    (ExtendedGSSManager)ExtendedGSSManager.getInstance();
            GSSCredential cred =
                    manager.createCredential(GSSCredential.INITIATE_AND_ACCEPT);
            ServiceLocal.getRTSMChildIPortType().submit(ref, cred);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(-1);
        }
    }
}
