/*
 * Serves as the web service front end of an RTSM resource. Most operations look up the current
 * WSRF resource through ResourceContext, turn the request element into an event tagged with that
 * resource's key, post it to StateA and return an empty response, so the actual handling happens
 * later in the state machine and not in the call. The two create operations instead make a new
 * resource through RTSMResourceHome and return an endpoint reference to it. Shared per-resource
 * state lives on RTSMResource: cmRTSMs, locked on the map itself, maps child module ids to their
 * endpoint references, and uuidToMsg keeps incoming requests under their cookie. Child callbacks
 * name the module they report on, while downward commands act on the resource's own cm.
 */
package nl.ralnotia.vle.rtsm.impl.ws;

import java.rmi.RemoteException;

import nl.ralnotia.vle.htopology.RTSM.CompositeModuleFailureRequestElement;
import nl.ralnotia.vle.htopology.RTSM.CompositeModuleFailureResponseElement;
import nl.ralnotia.vle.htopology.RTSM.CompositeModuleHasFinishedRequestElement;
import nl.ralnotia.vle.htopology.RTSM.CompositeModuleHasFinishedResponseElement;
import nl.ralnotia.vle.htopology.RTSM.CompositeModuleIsReadyRequestElement;
import nl.ralnotia.vle.htopology.RTSM.CompositeModuleIsReadyResponseElement;
import nl.ralnotia.vle.htopology.RTSM.ConnectRequestElement;
import nl.ralnotia.vle.htopology.RTSM.ConnectResponseElement;
import nl.ralnotia.vle.htopology.RTSM.ConnectVNCRequestElement;
import nl.ralnotia.vle.htopology.RTSM.ConnectVNCResponseElement;
import nl.ralnotia.vle.htopology.RTSM.ConnectionDoneRequestElement;
import nl.ralnotia.vle.htopology.RTSM.ConnectionDoneResponseElement;
import nl.ralnotia.vle.htopology.RTSM.ConnectionFailureRequestElement;
import nl.ralnotia.vle.htopology.RTSM.ConnectionFailureResponseElement;
import nl.ralnotia.vle.htopology.RTSM.CreateCompositeModuleRTSMRequestElement;
import nl.ralnotia.vle.htopology.RTSM.CreateRTSMResponseElement;
import nl.ralnotia.vle.htopology.RTSM.CreateTopologyRTSMRequestElement;
import nl.ralnotia.vle.htopology.RTSM.GetCMRTSMRequestElement;
import nl.ralnotia.vle.htopology.RTSM.GetCMRTSMResponseElement;
import nl.ralnotia.vle.htopology.RTSM.KillModuleRequestElement;
import nl.ralnotia.vle.htopology.RTSM.KillModuleResponseElement;
import nl.ralnotia.vle.htopology.RTSM.ParameterSetDoneRequestElement;
import nl.ralnotia.vle.htopology.RTSM.ParameterSetDoneResponseElement;
import nl.ralnotia.vle.htopology.RTSM.ParameterSetFailureRequestElement;
import nl.ralnotia.vle.htopology.RTSM.ParameterSetFailureResponseElement;
import nl.ralnotia.vle.htopology.RTSM.PortResolveFailureRequestElement;
import nl.ralnotia.vle.htopology.RTSM.PortResolveFailureResponseElement;
import nl.ralnotia.vle.htopology.RTSM.PortResolvedRequestElement;
import nl.ralnotia.vle.htopology.RTSM.PortResolvedResponseElement;
import nl.ralnotia.vle.htopology.RTSM.ResolveInputPortRequestElement;
import nl.ralnotia.vle.htopology.RTSM.ResolveInputPortResponseElement;
import nl.ralnotia.vle.htopology.RTSM.RunRequestElement;
import nl.ralnotia.vle.htopology.RTSM.RunResponseElement;
import nl.ralnotia.vle.htopology.RTSM.SetParameterRequestElement;
import nl.ralnotia.vle.htopology.RTSM.SetParameterResponseElement;
import nl.ralnotia.vle.htopology.RTSM.StatusRequestElement;
import nl.ralnotia.vle.htopology.RTSM.StatusResponseElement;
import nl.ralnotia.vle.htopology.RTSM.SubmitRequestElement;
import nl.ralnotia.vle.htopology.RTSM.SubmitResponseElement;
import nl.ralnotia.vle.rtsm.ConnectorModuleI;
import nl.ralnotia.vle.rtsm.event.CommunicationExceptionEvent;
import nl.ralnotia.vle.rtsm.event.ConnectionDoneEvent;
import nl.ralnotia.vle.rtsm.event.ConnectionEvent;
import nl.ralnotia.vle.rtsm.event.ConnectionFailureEvent;
import nl.ralnotia.vle.rtsm.event.KillEvent;
import nl.ralnotia.vle.rtsm.event.ModuleFinishedEvent;
import nl.ralnotia.vle.rtsm.event.ModuleRegisteredEvent;
import nl.ralnotia.vle.rtsm.event.ModuleRunEvent;
import nl.ralnotia.vle.rtsm.event.ParameterSetDoneEvent;
import nl.ralnotia.vle.rtsm.event.ParameterSetEvent;
import nl.ralnotia.vle.rtsm.event.ParameterSetFailureEvent;
import nl.ralnotia.vle.rtsm.event.PortResolveEvent;
import nl.ralnotia.vle.rtsm.event.PortResolveFailureEvent;
import nl.ralnotia.vle.rtsm.event.PortResolvedEvent;
import nl.ralnotia.vle.rtsm.event.SubmissionFailedEvent;
import nl.ralnotia.vle.rtsm.event.VncConnectEvent;
import nl.ralnotia.vle.rtsm.state.StateA;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.gsi.GlobusCredential;
import org.globus.gsi.gssapi.GlobusGSSCredentialImpl;
import org.globus.wsrf.ResourceContext;
import org.globus.wsrf.ResourceKey;
import org.globus.wsrf.utils.AddressingUtils;
import org.ietf.jgss.GSSCredential;

public class ServiceRemote
{
	/**
	 * Creates a fresh RTSM resource for the request's topology and returns an endpoint reference
	 * made from Tool.RTSM_SERVICE_URL plus the new resource key. The caller uses that reference to
	 * address the other operations to this resource. Any failure, including a ClassCastException
	 * when the context's home is not an RTSMResourceHome, reaches the client as a RemoteException
	 * with the cause attached.
	 */
	public CreateRTSMResponseElement createTopologyRTSM (CreateTopologyRTSMRequestElement req) throws RemoteException
	{
		try {
			ResourceContext ctx = ResourceContext.getResourceContext();
			RTSMResourceHome home = (RTSMResourceHome)ctx.getResourceHome();
			ResourceKey key = home.createRTSM(req.getTopology());
			EndpointReferenceType resEpr = AddressingUtils.createEndpointReference(Tool.RTSM_SERVICE_URL, key);
			CreateRTSMResponseElement response = new CreateRTSMResponseElement();
			response.setEndpointReference(resEpr);
			return response;
		} catch (Exception e) {
			throw new RemoteException("createTopologyRTSM() exception", e);
		}
	}

	/**
	 * Works like createTopologyRTSM, but builds the resource from a composite module together with
	 * the endpoint reference carried in the request. It returns the same response type, so a
	 * client handles both kinds of resource alike.
	 */
	public CreateRTSMResponseElement createCompositeModuleRTSM (CreateCompositeModuleRTSMRequestElement req) throws RemoteException
	{
		try {
			ResourceContext ctx = ResourceContext.getResourceContext();
			RTSMResourceHome home = (RTSMResourceHome)ctx.getResourceHome();
			ResourceKey key = home.createRTSM(req.getCompositeModule(), req.getEndpointReference());
			EndpointReferenceType resEpr = AddressingUtils.createEndpointReference(Tool.RTSM_SERVICE_URL, key);
			CreateRTSMResponseElement response = new CreateRTSMResponseElement();
			response.setEndpointReference(resEpr);
			return response;
		} catch (Exception e) {
			throw new RemoteException("createCompositeModuleRTSM() exception", e);
		}
	}

	/**
	 * Registers a child RTSM that reports it is ready. It builds a ConnectorChildRTSM aimed at the
	 * child's endpoint and tagged with this resource's key. It also records the child's endpoint
	 * under its module id. The map is written before the event is posted, so a handler reacting to
	 * ModuleRegisteredEvent can already look the child up through getCMRTSM.
	 */
	public CompositeModuleIsReadyResponseElement compositeModuleIsReady (CompositeModuleIsReadyRequestElement req) throws RemoteException
	{
		RTSMResource res = (RTSMResource)ResourceContext.getResourceContext().getResource();
		ConnectorModuleI connector = new ConnectorChildRTSM (req.getEndpointReference(), req.getModuleName(), req.getModuleId(), res.key);
		// This lock on the map is the same one getCMRTSM takes. Any other code touching cmRTSMs
		// must lock the same object to stay consistent with these two operations.
		synchronized (res.cmRTSMs) {
			res.cmRTSMs.put(req.getModuleId(), req.getEndpointReference());
		}
		StateA.postEvent (new ModuleRegisteredEvent(res.key, req.getModuleName(), req.getModuleId(), connector));
		return new CompositeModuleIsReadyResponseElement();
	}

	/**
	 * Forwards a child's completion to the state machine, using the name and id given by the child
	 * rather than this resource's own cm.
	 */
	public CompositeModuleHasFinishedResponseElement compositeModuleHasFinished (CompositeModuleHasFinishedRequestElement req) throws RemoteException
	{
		RTSMResource res = (RTSMResource)ResourceContext.getResourceContext().getResource();
		StateA.postEvent (new ModuleFinishedEvent (res.key, req.getModuleName(), req.getModuleId()));
		return new CompositeModuleHasFinishedResponseElement();
	}

	/**
	 * The failure text arrives as a plain string and is wrapped in an Exception so event handlers
	 * receive a Throwable. This operation and compositeModuleCommunicationFailure take the same
	 * request type and differ only in the event they post.
	 */
	public CompositeModuleFailureResponseElement compositeModuleSubmissionFailure (CompositeModuleFailureRequestElement req) throws RemoteException
	{
		RTSMResource res = (RTSMResource)ResourceContext.getResourceContext().getResource();
		StateA.postEvent (new SubmissionFailedEvent (res.key, req.getModuleName(), req.getModuleId(), new Exception(req.getFailure())));
		return new CompositeModuleFailureResponseElement();
	}

	/**
	 * Reports a communication problem with a child. It uses the same wrapping as the submission
	 * failure, but posts CommunicationExceptionEvent so the state machine can treat it
	 * differently.
	 */
	public CompositeModuleFailureResponseElement compositeModuleCommunicationFailure (CompositeModuleFailureRequestElement req) throws RemoteException
	{
		RTSMResource res = (RTSMResource)ResourceContext.getResourceContext().getResource();
		StateA.postEvent (new CommunicationExceptionEvent (res.key, req.getModuleName(), req.getModuleId(), new Exception(req.getFailure())));
		return new CompositeModuleFailureResponseElement();
	}

	/**
	 * Passes the parameter identity, its value and the cookie through unchanged. The handler can
	 * then pair this report with the request that setParameter stored under the same cookie.
	 */
	public ParameterSetDoneResponseElement parameterSetDone (ParameterSetDoneRequestElement req) throws RemoteException
	{
		RTSMResource res = (RTSMResource)ResourceContext.getResourceContext().getResource();
		StateA.postEvent (new ParameterSetDoneEvent(res.key, req.getModuleName(), req.getModuleId(), req.getParameterNS(), req.getParameterName(), req.getParameterValue(), req.getCookie()));
		return new ParameterSetDoneResponseElement();
	}

	public ParameterSetFailureResponseElement parameterSetFailure (ParameterSetFailureRequestElement req) throws RemoteException
	{
		RTSMResource res = (RTSMResource)ResourceContext.getResourceContext().getResource();
		// The failure string becomes an Exception, as in the other failure callbacks, while the
		// cookie still links the failure to its original request.
		StateA.postEvent (new ParameterSetFailureEvent(res.key, req.getModuleName(), req.getModuleId(), req.getParameterNS(), req.getParameterName(), req.getParameterValue(), new Exception(req.getFailure()), req.getCookie()));
		return new ParameterSetFailureResponseElement();
	}

	public PortResolvedResponseElement portResolved (PortResolvedRequestElement req) throws RemoteException
	{
		RTSMResource res = (RTSMResource)ResourceContext.getResourceContext().getResource();
		// Copies the host and port out of the generated request type into ConnectorModuleI.URL.
		// The event then carries only the module's own URL class.
		ConnectorModuleI.URL url = new ConnectorModuleI.URL();
		url.hostname = req.getUrl().getHostname();
		url.port = req.getUrl().getPort();
		StateA.postEvent (new PortResolvedEvent(res.key, req.getModuleName(), req.getModuleId(), req.getPortName(), url, req.getCookie()));
		return new PortResolvedResponseElement();
	}

	public PortResolveFailureResponseElement portResolveFailure (PortResolveFailureRequestElement req) throws RemoteException
	{
		RTSMResource res = (RTSMResource)ResourceContext.getResourceContext().getResource();
		StateA.postEvent (new PortResolveFailureEvent(res.key, req.getModuleName(), req.getModuleId(), req.getPortName(), new Exception(req.getFailure()), req.getCookie()));
		return new PortResolveFailureResponseElement();
	}

	public ConnectionDoneResponseElement connectionDone (ConnectionDoneRequestElement req) throws RemoteException
	{
		RTSMResource res = (RTSMResource)ResourceContext.getResourceContext().getResource();
		ConnectorModuleI.URL url = new ConnectorModuleI.URL();
		// The address copied here is the target side of the connection, taken from getToUrl.
		url.hostname = req.getToUrl().getHostname();
		url.port = req.getToUrl().getPort();
		StateA.postEvent (new ConnectionDoneEvent(res.key, req.getModuleName(), req.getModuleId(), req.getPortName(), url, req.getCookie()));
		return new ConnectionDoneResponseElement();
	}

	public ConnectionFailureResponseElement connectionFailure (ConnectionFailureRequestElement req) throws RemoteException
	{
		RTSMResource res = (RTSMResource)ResourceContext.getResourceContext().getResource();
		ConnectorModuleI.URL url = new ConnectorModuleI.URL();
		url.hostname = req.getToUrl().getHostname();
		url.port = req.getToUrl().getPort();
		// Carries the target address and the failure together, so a handler knows which connection
		// to retry or report.
		StateA.postEvent (new ConnectionFailureEvent(res.key, req.getModuleName(), req.getModuleId(), req.getPortName(), url, new Exception(req.getFailure()), req.getCookie()));
		return new ConnectionFailureResponseElement();
	}



	/**
	 * Stores the full request under its cookie before posting the event, so it can be found once
	 * replies come back with that cookie. The event names this resource's cm by name and instance
	 * id, so res.cm must already be set when this is called.
	 */
	public SetParameterResponseElement setParameter (SetParameterRequestElement req) throws RemoteException
	{
		RTSMResource res = (RTSMResource)ResourceContext.getResourceContext().getResource();
		res.uuidToMsg.put(req.getCookie(), req);
		StateA.postEvent (new ParameterSetEvent(res.key, res.cm.getName(), res.cm.getInstanceID(), req.getParameterNS(), req.getParameterName(), req.getParameterValue(), req.getCookie()));
		return new SetParameterResponseElement();
	}

	/**
	 * Keeps the request under its cookie, as setParameter does. It then asks the state machine to
	 * resolve the named input port of this resource's module.
	 */
	public ResolveInputPortResponseElement resolveInputPort (ResolveInputPortRequestElement req) throws RemoteException
	{
		RTSMResource res = (RTSMResource)ResourceContext.getResourceContext().getResource();
		res.uuidToMsg.put(req.getCookie(), req);
		StateA.postEvent (new PortResolveEvent(res.key, res.cm.getName(), res.cm.getInstanceID(), req.getPortName(), req.getCookie()));
		return new ResolveInputPortResponseElement();
	}

	/**
	 * Stores the request by cookie and converts the target host and port. It then posts a
	 * ConnectionEvent from the named output port of this resource's module to that address.
	 */
	public ConnectResponseElement connect (ConnectRequestElement req) throws RemoteException
	{
		RTSMResource res = (RTSMResource)ResourceContext.getResourceContext().getResource();
		res.uuidToMsg.put(req.getCookie(), req);
		ConnectorModuleI.URL urlTo = new ConnectorModuleI.URL();
		urlTo.hostname = req.getTo().getHostname();
		urlTo.port = req.getTo().getPort();
		StateA.postEvent (new ConnectionEvent(res.key, res.cm.getName(), res.cm.getInstanceID(), req.getFromName(), urlTo, req.getCookie()));
		return new ConnectResponseElement();
	}

	/**
	 * Starts this resource's own module. No field of the request is read.
	 */
	public RunResponseElement run (RunRequestElement req) throws RemoteException
	{
		RTSMResource res = (RTSMResource)ResourceContext.getResourceContext().getResource();
		StateA.postEvent (new ModuleRunEvent(res.key, res.cm.getName(), res.cm.getInstanceID()));
		return new RunResponseElement();
	}

	/**
	 * Unlike most operations, this one calls res.submit directly instead of posting an event, so
	 * submission errors reach the caller. It fetches the Globus credential tied to the request's
	 * endpoint reference. It then rebuilds it as a GSS credential usable for both initiating and
	 * accepting security contexts, and passes it on with the credential subject, the endpoint
	 * reference and the resource key. Any exception is wrapped in a RemoteException.
	 */
	public SubmitResponseElement submit (SubmitRequestElement req) throws RemoteException
	{
		try {
			RTSMResource res = (RTSMResource)ResourceContext.getResourceContext().getResource();
			GlobusCredential gc = Tool.getCredentialsByEpr(req.getEndpointReference());
			GSSCredential gssc = new GlobusGSSCredentialImpl(new org.globus.gsi.X509Credential(gc.getPrivateKey(), gc.getCertificateChain()), GSSCredential.INITIATE_AND_ACCEPT);
			res.submit (gssc, gc.getSubject(), req.getEndpointReference(), ResourceContext.getResourceContext().getResourceKey());
			return new SubmitResponseElement();
		} catch (Exception e) {
			throw new RemoteException("submit() exception", e);
		}
	}

	/**
	 * Posts a KillEvent that carries only this resource's key. The request's fields are not read.
	 */
	public KillModuleResponseElement killModule (KillModuleRequestElement req) throws RemoteException
	{
		RTSMResource res = (RTSMResource)ResourceContext.getResourceContext().getResource();
		StateA.postEvent (new KillEvent(res.key));
		return new KillModuleResponseElement();
	}

	/**
	 * The request gives a module id and a VNC host and port but no module name, so the event gets
	 * the fixed placeholder name.
	 */
	public ConnectVNCResponseElement connectVNC (ConnectVNCRequestElement req) throws RemoteException
	{
		RTSMResource res = (RTSMResource)ResourceContext.getResourceContext().getResource();
		ConnectorModuleI.URL urlVNC = new ConnectorModuleI.URL();
		urlVNC.hostname = req.getVncEndpoint().getHostname();
		urlVNC.port = req.getVncEndpoint().getPort();
		StateA.postEvent (new VncConnectEvent(res.key, "NO NAME AVAILABLE", req.getModuleId(), urlVNC));
		return new ConnectVNCResponseElement();
	}

	/**
	 * Returns the endpoint that compositeModuleIsReady recorded for the module id, read under the
	 * same lock. Before that child has registered, nothing has been stored under the id, so the
	 * response carries whatever the map returns for a missing key.
	 */
	public GetCMRTSMResponseElement getCMRTSM (GetCMRTSMRequestElement req) throws RemoteException
	{
		RTSMResource resource = (RTSMResource)ResourceContext.getResourceContext().getResource();
		GetCMRTSMResponseElement result = new GetCMRTSMResponseElement();
		synchronized (resource.cmRTSMs) {
			result.setEndpointReference(resource.cmRTSMs.get(req.getModuleId()));
		}
		return result;
	}

    /**
     * Returns the resource's current status as reported by getRtsmStatus. This is read directly
     * from the resource rather than through StateA.
     */
    public StatusResponseElement getStatus(StatusRequestElement req)
    throws RemoteException
    {
 	RTSMResource resource = (RTSMResource)ResourceContext.getResourceContext().getResource();
	StatusResponseElement result = new StatusResponseElement();
	result.setStatus(resource.getRtsmStatus());
	return result;
    }

}
