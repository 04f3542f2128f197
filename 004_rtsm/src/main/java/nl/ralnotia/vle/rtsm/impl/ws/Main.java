/*
 * Command-line client that runs one topology through a remote RTSM service and prints its events
 * until the run ends. main reads a topology from the file in args[0], asks the factory under the
 * base address in args[1] to create a resource for it, and subscribes a local notification
 * consumer to that resource's event topic. Only then does it submit with a delegated-credential
 * EPR, so the consumer is registered before the run produces events. It writes the resource EPR to
 * "epr.file" and then sleeps forever. NotifConsumer prints each event and ends the JVM when the
 * run reports DONE or FAILED.
 */
package nl.ralnotia.vle.rtsm.impl.ws;

import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import javax.xml.namespace.QName;

import nl.ralnotia.vle.htopology.RTSM.CreateTopologyRTSMRequestElement;
import nl.ralnotia.vle.htopology.RTSM.EventType;
import nl.ralnotia.vle.htopology.RTSM.SubmitRequestElement;
import nl.ralnotia.vle.htopology.RTSM.service.RTSMServiceAddressingLocator;
import nl.ralnotia.vle.htopology.VLETopology;
import nl.ralnotia.vle.rtsm.service.RTSMQNames;
import nl.ralnotia.vle.wfd.TopologyI;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.axis.util.Util;
import org.globus.wsrf.NotificationConsumerManager;
import org.globus.wsrf.NotifyCallback;
import org.globus.wsrf.encoding.ObjectDeserializer;
import org.globus.wsrf.encoding.ObjectSerializer;
import org.gridforum.jgss.ExtendedGSSManager;
import org.ietf.jgss.GSSCredential;
import org.oasis.wsn.NotificationProducer;
import org.oasis.wsn.Subscribe;
import org.oasis.wsn.TopicExpressionType;
import org.oasis.wsn.WSBaseNotificationServiceAddressingLocator;
import org.w3c.dom.Element;

public class Main {

    /**
     * Callback that runs on the notification listener and turns each delivered message, which must
     * be a DOM Element, into an EventType.
     */
    public static class NotifConsumer implements NotifyCallback {

        /**
         * Any exception, such as a failed cast, a failed deserialization or a null namespace, name
         * or value, is printed and that notification is dropped. The consumer keeps running.
         */
        public void deliver(List list, EndpointReferenceType ert, Object message) {
            try {
                Element msgElement = (Element) message;
                EventType event = (EventType) ObjectDeserializer.toObject(msgElement, EventType.class);
                // Output from modules, in namespace MODULE with name STDERR or STDOUT, gets the
                // full block with source and timestamp. Every other event prints only its value.
                if (event.getNamespace().equals("MODULE") &&
                        (event.getName().equals("STDERR") || event.getName().equals("STDOUT"))) {
                    printMsg(event);
                } else {
                    printValue(event);
                }
                // Only a STATUS event from namespace RTSM with value DONE or FAILED ends the
                // client. Other statuses are just printed.
                if (event.getNamespace().equals("RTSM") && event.getName().equals("STATUS") &&
                        (event.getValue().equals("DONE") || event.getValue().equals("FAILED"))) {
                    // Exiting here is the only normal way out of the endless sleep loop in main.
                    // DONE gives exit code 0 and FAILED gives -1.
                    System.exit(event.getValue().equals("DONE") ? 0 : -1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void printValue(EventType event) {
            System.out.println("=============================================");
            System.out.println(event.getValue());
            System.out.println("=============================================");
        }

        private void printMsg(EventType event) {
            System.out.println("=============================================");
            System.out.println("NS:           " + event.getNamespace());
            System.out.println("Name:         " + event.getName());
            System.out.println("----------------Value------------------------");
            System.out.println(event.getValue());
            System.out.println("---------------------------------------------");
            System.out.println("Source:       " + event.getSource());
            System.out.println("Timestamp:    " + event.getTimestamp().getTime().toString());
            System.out.println("=============================================");
        }

    }

    public static void main(String[] args) {
        try {
            Util.registerTransport();
            // args[0] is the topology file path and args[1] the service base address. If either is
            // missing, the exception reaches the outer catch and the exit code is -1.
            InputStream is_topology = new FileInputStream(args[0]);
            XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(is_topology));
            // The first object in the java.beans XML stream must be a TopologyI, or the cast fails
            // and the client exits.
            TopologyI topology = (TopologyI) decoder.readObject();
            decoder.close();
            CreateTopologyRTSMRequestElement req = new CreateTopologyRTSMRequestElement();
            req.setTopology((VLETopology) topology.getXMLObject());

            // The service path is appended directly to args[1], so the base address should have no
            // trailing slash.
            String rtsmAddr = args[1] + "/wsrf/services/RTSMService";
            // The EPR of the newly created resource, not the factory, is used from here on for the
            // subscription, the submit and the saved file.
            EndpointReferenceType rtsmEpr = new RTSMServiceAddressingLocator().getRTSMFactoryPortTypePort(new URL(rtsmAddr)).
                    createTopologyRTSM(req).getEndpointReference();

            //------------------------------------------------------------------
            //Subscribe for event
            subscribeEvents(rtsmEpr);

            //------------------------------------------------------------------
            SubmitRequestElement subReq = new SubmitRequestElement();

            ExtendedGSSManager manager = (ExtendedGSSManager) ExtendedGSSManager.getInstance();
            // Takes the default GSS credential of the local user, usable both to initiate and to
            // accept.
            GSSCredential cred = manager.createCredential(GSSCredential.INITIATE_AND_ACCEPT);
            String delegationFactoryServiceURL = args[1] + "/wsrf/services/DelegationFactoryService";
            // The EPR built from that credential and the delegation factory address is put into
            // the submit request.
            subReq.setEndpointReference(Tool.getEprByCredential(delegationFactoryServiceURL, cred));

            // Submit goes to the resource's own connector port, using the EPR returned by the
            // factory.
            new RTSMServiceAddressingLocator().getServiceConnectorPortTypePort(rtsmEpr).submit(subReq);

            // Writes to "epr.file" in the working directory, replacing it on each run, under the
            // EventRef element name.
            FileWriter fw = new FileWriter("epr.file");
            ObjectSerializer.serialize(fw, rtsmEpr, new QName("http://rtsm.example/htopology/RTSM", "EventRef"));
            fw.close();

            System.out.println("Waiting for notification. Ctrl-C to end.");
            // Keeps the JVM alive for the listener thread. An interrupted sleep is only reported
            // and the loop continues.
            while (true) {
                try {
                    Thread.sleep(30000);
                } catch (Exception e) {
                    System.out.println("Interrupted while sleeping.");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(-1);
        }
    }

    /**
     * Starts the local notification listener, creates a consumer endpoint for a new NotifConsumer
     * and subscribes it to the resource's event topic using the Simple topic dialect. Any failure
     * prints and exits with -1.
     */
    private static void subscribeEvents(EndpointReferenceType rtsmEpr) {
        try {
            //Get an EPR for this receiver: where to send the notifications
            NotificationConsumerManager consumer = NotificationConsumerManager.getInstance();
            // The listener must be started before a consumer EPR can be created on it.
            consumer.startListening();
            EndpointReferenceType consumerEPR = consumer.createNotificationConsumer(new NotifConsumer());

            //Subscribe
            Subscribe request = new Subscribe();
            request.setUseNotify(Boolean.TRUE);
            request.setConsumerReference(consumerEPR);

            // Subscription request
            TopicExpressionType topicExpression = new TopicExpressionType();
            topicExpression.setDialect("http://docs.oasis-open.org/wsn/2004/06/TopicExpression/Simple");
            topicExpression.setValue(RTSMQNames.EVENT_TOPIC);

            request.setTopicExpression(topicExpression);

            WSBaseNotificationServiceAddressingLocator notifLocator = new WSBaseNotificationServiceAddressingLocator();
            NotificationProducer producerPort = notifLocator.getNotificationProducerPort(rtsmEpr);
            producerPort.subscribe(request);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(-1);
        }
    }
}
