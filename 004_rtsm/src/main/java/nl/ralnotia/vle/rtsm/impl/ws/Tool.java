/*
 * Shared helper for the RTSM web service layer. Class loading fills the public static factory and
 * URLs, and a failure there ends the JVM. Internal event and state objects become Event values,
 * and those in turn become the EventType used on the wire. Two methods delegate a grid credential
 * to a delegation factory service and read a delegated credential back by reflection. A URI
 * comparison checks scheme, resolved host address, port and path.
 */
package nl.ralnotia.vle.rtsm.impl.ws;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URI;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;

import nl.ralnotia.vle.htopology.RTSM.EventType;
import nl.ralnotia.vle.rtsm.event.CommunicationExceptionEvent;
import nl.ralnotia.vle.rtsm.event.ConnectionDoneEvent;
import nl.ralnotia.vle.rtsm.event.ConnectionEvent;
import nl.ralnotia.vle.rtsm.event.ConnectionFailureEvent;
import nl.ralnotia.vle.rtsm.event.EventA;
import nl.ralnotia.vle.rtsm.event.ExecutionFinishedEvent;
import nl.ralnotia.vle.rtsm.event.KillEvent;
import nl.ralnotia.vle.rtsm.event.ModuleFinishedEvent;
import nl.ralnotia.vle.rtsm.event.ModuleRegisteredEvent;
import nl.ralnotia.vle.rtsm.event.ModuleRunEvent;
import nl.ralnotia.vle.rtsm.event.ModuleRunningDoneEvent;
import nl.ralnotia.vle.rtsm.event.ModuleRunningFailedEvent;
import nl.ralnotia.vle.rtsm.event.ParameterChangedEvent;
import nl.ralnotia.vle.rtsm.event.ParameterSetDoneEvent;
import nl.ralnotia.vle.rtsm.event.ParameterSetEvent;
import nl.ralnotia.vle.rtsm.event.ParameterSetFailureEvent;
import nl.ralnotia.vle.rtsm.event.PortResolveEvent;
import nl.ralnotia.vle.rtsm.event.PortResolveFailureEvent;
import nl.ralnotia.vle.rtsm.event.PortResolvedEvent;
import nl.ralnotia.vle.rtsm.event.StderrClosedEvent;
import nl.ralnotia.vle.rtsm.event.StderrEvent;
import nl.ralnotia.vle.rtsm.event.StdoutClosedEvent;
import nl.ralnotia.vle.rtsm.event.StdoutEvent;
import nl.ralnotia.vle.rtsm.event.SubmissionFailedEvent;
import nl.ralnotia.vle.rtsm.event.VncConnectEvent;
import nl.ralnotia.vle.rtsm.state.StateA;
import nl.ralnotia.vle.wfd.GetXMLFactory;
import nl.ralnotia.vle.wfd.VLEXMLFactory;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.delegation.DelegationUtil;
import org.globus.delegation.service.DelegationResource;
import org.globus.gsi.GlobusCredential;
import org.globus.wsrf.container.ServiceHost;
import org.globus.wsrf.impl.security.authorization.HostAuthorization;
import org.globus.wsrf.impl.security.descriptor.ClientSecurityDescriptor;
import org.globus.wsrf.security.Constants;
import org.globus.wsrf.utils.AddressingUtils;
import org.ietf.jgss.GSSCredential;

public class Tool {

    /**
     * Filled once by the static initialiser and shared by all callers; being public and non-final,
     * any code can replace it.
     */
    public static VLEXMLFactory factory;
    public static String BASE_URL;
    /**
     * Built by appending "RTSMService" straight onto BASE_URL with no separator added, so it only
     * forms a valid URL when the base URL already ends in a slash.
     */
    public static String RTSM_SERVICE_URL;
    /**
     * Holds only a path, without scheme, host or port, so a full service address must be built by
     * prefixing a base URL.
     */
    public static final String DELEGATION_PATH = "/wsrf/services/DelegationFactoryService";

    /**
     * Initialisatie
     */
    static {
        // Any exception from the factory lookup or from reading the container base URL stops the
        // whole JVM with status -1, so callers never see these fields left null after a failed
        // load.
        try {
            factory = GetXMLFactory.get("Axis");
            BASE_URL = ServiceHost.getBaseURL().toString();
            RTSM_SERVICE_URL = BASE_URL + "RTSMService";
        } catch (Exception ex) {
            ex.printStackTrace();
            System.exit(-1);
        }
    }


    /**
     * Maps each known event type to an Event by casting to its concrete class. The cast trusts the
     * type field, so a mismatched pair throws ClassCastException. A null argument throws
     * NullPointerException, and a type without a case returns null.
     */
    public static Event convertEvent(EventA e) {
        Event ev = null;
        switch (e.type) {
            case STDERR_READY:
                // Output events carry their raw message text as the value, while every other case
                // uses getEventAsString().
                StderrEvent stderrE = (StderrEvent) e;
                ev = new Event("MODULE", "STDERR", stderrE.message, stderrE.moduleID, stderrE.dateStamp);
                break;
            case STDOUT_READY:
                StdoutEvent stdoutE = (StdoutEvent) e;
                ev = new Event("MODULE", "STDOUT", stdoutE.message, stdoutE.moduleID, stdoutE.dateStamp);
                break;
            case COMMUNICATION_EXCEPTION:
                CommunicationExceptionEvent cexE = (CommunicationExceptionEvent) e;
                ev = new Event("MODULE", "COMMUNICATION_EXCEPTION", cexE.getEventAsString(), cexE.moduleID, cexE.dateStamp);
                break;
            case CONNECTION_DONE:

                ConnectionDoneEvent cndE = (ConnectionDoneEvent) e;
                ev = new Event("MODULE", "CONNECTION_DONE", cndE.getEventAsString(), cndE.moduleID, cndE.dateStamp);
                break;
            case CONNECTION:

                ConnectionEvent cnE = (ConnectionEvent) e;
                ev = new Event("MODULE", "CONNECTION", cnE.getEventAsString(), cnE.moduleID, cnE.dateStamp);
                break;
            case CONNECTION_FAILURE:
                ConnectionFailureEvent cnfE = (ConnectionFailureEvent) e;
                ev = new Event("MODULE", "CONNECTION_FAILURE", cnfE.getEventAsString(), cnfE.moduleID, cnfE.dateStamp);
                break;
            case KILL:
                KillEvent kE = (KillEvent) e;
                // KILL is the only case grouped under RTSM instead of MODULE, and it is keyed by
                // the RTSM uuid rather than a module id.
                ev = new Event("RTSM", "KILL", kE.getEventAsString(), kE.rtsmUuid, kE.dateStamp);
                break;
            case MODULE_IS_FINISHED:
                ModuleFinishedEvent mfE = (ModuleFinishedEvent) e;
                ev = new Event("MODULE", "MODULE_IS_FINISHED", mfE.getEventAsString(), mfE.moduleID, mfE.dateStamp);
                break;
            case MODULE_IS_REGISTERED:
                ModuleRegisteredEvent mrE = (ModuleRegisteredEvent) e;
                ev = new Event("MODULE", "MODULE_IS_REGISTERED", mrE.getEventAsString(), mrE.moduleID, mrE.dateStamp);
                break;
            case RUN:
                ModuleRunEvent mrnE = (ModuleRunEvent) e;
                ev = new Event("MODULE", "RUN", mrnE.getEventAsString(), mrnE.moduleID, mrnE.dateStamp);
                break;
            case RUNNING_DONE:
                ModuleRunningDoneEvent mrdE = (ModuleRunningDoneEvent) e;
                ev = new Event("MODULE", "RUNNING_DONE", mrdE.getEventAsString(), mrdE.moduleID, mrdE.dateStamp);
                break;
            case RUNNING_FAILURE:
                ModuleRunningFailedEvent mrfE = (ModuleRunningFailedEvent) e;
                ev = new Event("MODULE", "RUNNING_FAILURE", mrfE.getEventAsString(), mrfE.moduleID, mrfE.dateStamp);
                break;
            case PARAMETER_CHANGED:
                ParameterChangedEvent pchE = (ParameterChangedEvent) e;
                // The parameter and execution-finished events expose moduleId, while the others
                // use moduleID; the rest of the call matches the other cases.
                ev = new Event("MODULE", "PARAMETER_CHANGED", pchE.getEventAsString(), pchE.moduleId, pchE.dateStamp);
                break;
            case PARAMETER_SET_DONE:
                ParameterSetDoneEvent psdE = (ParameterSetDoneEvent) e;
                ev = new Event("MODULE", "PARAMETER_SET_DONE", psdE.getEventAsString(), psdE.moduleId, psdE.dateStamp);
                break;
            case PARAMETER_SET:
                ParameterSetEvent psE = (ParameterSetEvent) e;
                ev = new Event("MODULE", "PARAMETER_SET", psE.getEventAsString(), psE.moduleId, psE.dateStamp);
                break;
            case PARAMETER_SET_FAILURE:
                ParameterSetFailureEvent psfE = (ParameterSetFailureEvent) e;
                ev = new Event("MODULE", "PARAMETER_SET_FAILURE", psfE.getEventAsString(), psfE.moduleId, psfE.dateStamp);
                break;
            case PORT_RESOLVE:
                PortResolveEvent prE = (PortResolveEvent) e;
                ev = new Event("MODULE", "PORT_RESOLVE", prE.getEventAsString(), prE.moduleID, prE.dateStamp);
                break;
            case PORT_RESOLVE_FAILURE:
                PortResolveFailureEvent prfE = (PortResolveFailureEvent) e;
                ev = new Event("MODULE", "PORT_RESOLVE_FAILURE", prfE.getEventAsString(), prfE.moduleID, prfE.dateStamp);
                break;
            case PORT_RESOLVED:
                PortResolvedEvent prdE = (PortResolvedEvent) e;
                ev = new Event("MODULE", "PORT_RESOLVED", prdE.getEventAsString(), prdE.moduleID, prdE.dateStamp);
                break;
            case STDERR_CLOSED:
                StderrClosedEvent stderrcE = (StderrClosedEvent) e;
                ev = new Event("MODULE", "STDERR_CLOSED", stderrcE.getEventAsString(), stderrcE.moduleID, stderrcE.dateStamp);
                break;
            case STDOUT_CLOSED:
                StdoutClosedEvent stdoutcE = (StdoutClosedEvent) e;
                ev = new Event("MODULE", "STDOUT_CLOSED", stdoutcE.getEventAsString(), stdoutcE.moduleID, stdoutcE.dateStamp);
                break;
            case SUBMISSION_FAILED:
                SubmissionFailedEvent sbfE = (SubmissionFailedEvent) e;
                ev = new Event("MODULE", "SUBMISSION_FAILED", sbfE.getEventAsString(), sbfE.moduleID, sbfE.dateStamp);
                break;
            case VNC:
                VncConnectEvent vncE = (VncConnectEvent) e;
                ev = new Event("MODULE", "VNC", vncE.getEventAsString(), vncE.moduleID, vncE.dateStamp);
                break;
            case EXECUTION_FINISHED:
                ExecutionFinishedEvent efe = (ExecutionFinishedEvent) e;
                // This case takes its timestamp from a dedicated field rather than dateStamp.
                ev = new Event("MODULE", "EXECUTION_FINISHED", efe.getEventAsString(), efe.moduleId, efe.executionFinishedEventDateStamp);
                break;
            default:
                break;
        }

        return ev;
    }

    public static Event convertState(StateA s) {
        // The timestamp is the moment of conversion, not when the state changed, so two
        // conversions of the same state carry different times.
        return new Event("RTSM", "STATUS", s.state.toString(), s.rtsm.getRtsmUUID(), new Date(System.currentTimeMillis()));
    }

    /**
     * Copies name, namespace, source and value one to one into an EventType. A null date stamp
     * makes Calendar.setTime throw NullPointerException.
     */
    public static EventType convertEvent(Event event) {
        EventType et = new EventType();
        et.setName(event.getName());
        et.setNamespace(event.getNamespace());
        et.setSource(event.getSource());
        // Calendar.getInstance uses the default time zone and locale; setTime keeps the same
        // instant regardless.
        Calendar cal = Calendar.getInstance();
        cal.setTime(event.getDateStamp());
        et.setTimestamp(cal);
        et.setValue(event.getValue());
        return et;
    }

    /**
     * The given credential only authenticates the calls, with host authorization and signature on
     * both message and transport. The credential actually delegated is
     * GlobusCredential.getDefaultCredential(), and the returned EPR points at the new delegated
     * resource.
     */
    public static EndpointReferenceType getEprByCredential(String delegationFactoryServiceURL, GSSCredential credentials)
            throws Exception {
        EndpointReferenceType delegationEPR = AddressingUtils.createEndpointReference(delegationFactoryServiceURL,
                null);

        // create security descriptor and set values needed to perform
        // delegation
        ClientSecurityDescriptor clientSecurity = new ClientSecurityDescriptor();
        clientSecurity.setGSSCredential(credentials);
        clientSecurity.setAuthz(HostAuthorization.getInstance());
        clientSecurity.setGSISecureMsg(Constants.SIGNATURE);
        clientSecurity.setGSITransport(Constants.SIGNATURE);

        // get certificates to delegate on
        X509Certificate[] certsToDelegateOn =
                DelegationUtil.getCertificateChainRP(delegationEPR, clientSecurity);
        // Only the first certificate of the chain is signed; an empty chain throws
        // ArrayIndexOutOfBoundsException.
        X509Certificate certToSign = certsToDelegateOn[0];
        // The lifetime argument is 60*60*60 = 216000.
        return DelegationUtil.delegate(
                delegationFactoryServiceURL,
                GlobusCredential.getDefaultCredential(),
                certToSign, 60*60*60, true, clientSecurity);
    }

    /**
     * Looks up the delegation resource behind the EPR and returns its stored credential, which may
     * be null if the resource holds none.
     */
    public static   GlobusCredential getCredentialsByEpr(EndpointReferenceType eprDelegate)
            throws Exception {
        DelegationResource delRes = DelegationUtil.getDelegationResource(eprDelegate);

        // the credential is only reachable through the resource's private field
        Field f = delRes.getClass().getDeclaredField("credential");
        // Without setAccessible the private field read throws IllegalAccessException; if the field
        // were renamed, getDeclaredField would throw NoSuchFieldException instead.
        f.setAccessible(true);
        return (GlobusCredential)f.get(delRes);
    }
    
    public static boolean compareURI(URI uri1, URI uri2) throws Exception {
    	// Scheme equality is case-sensitive, and a URI without a scheme throws
    	// NullPointerException here.
    	if(uri1.getScheme().equals(uri2.getScheme())) {
    		// Hosts are compared by resolved address, so this may do a DNS lookup and throw
    		// UnknownHostException. InetAddress.getByName(null) yields the loopback address, so a
    		// URI with no host matches one naming the local loopback.
    		if(InetAddress.getByName(uri1.getHost()).equals(InetAddress.getByName(uri2.getHost()))) {
    			// getPort returns -1 when no port is written, so an explicit default port such as
    			// 80 does not match an omitted one.
    			if(uri1.getPort() == uri2.getPort()) {
    				// Paths must match exactly, so "/a" and "/a/" differ; opaque URIs have a null
    				// path and throw NullPointerException.
    				if(uri1.getPath().equals(uri2.getPath())) {
    					return true;
    				}
    			}
    		}
    	}
		return false;   
    }
}
