// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// the resource side of the current call: the service's home (made once per service from the parameters of its configuration: homeClass, resourceKeyName, resourceClass, cacheClass, cacheMaximumSize), the key read from the request's addressing headers, and the resource it names (a SingletonResourceHome's one resource needs no key).
package org.globus.wsrf;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.apache.axis.MessageContext;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.message.MessageElement;
import org.apache.axis.message.addressing.AddressingHeaders;
import org.globus.wsrf.impl.ResourceHomeImpl;
import org.globus.wsrf.impl.SimpleResourceKey;
import org.globus.wsrf.impl.SingletonResourceHome;

public class ResourceContext {

	private static final Map<String, ResourceHome> homes = new HashMap<String, ResourceHome>();

	private final MessageContext messageContext;

	private ResourceContext(MessageContext messageContext) {
		this.messageContext = messageContext;
	}

	public static ResourceContext getResourceContext() throws ResourceContextException {
		MessageContext mc = MessageContext.getCurrentContext();
		if (mc == null || mc.getService() == null) {
			throw new ResourceContextException("No service call in progress");
		}
		return new ResourceContext(mc);
	}

	/** The home of the named service, made from the given parameters when first asked for. */
	public static ResourceHome getResourceHome(String serviceName, Map options) throws ResourceContextException {
		synchronized (homes) {
			ResourceHome home = homes.get(serviceName);
			if (home == null) {
				String homeClass = (String) options.get("homeClass");
				if (homeClass == null) {
					throw new ResourceContextException("Service " + serviceName + " has no resource home");
				}
				try {
					home = (ResourceHome) Class.forName(homeClass).getDeclaredConstructor().newInstance();
					if (home instanceof ResourceHomeImpl) {
						((ResourceHomeImpl) home).configure(options);
					}
				} catch (Exception e) {
					throw new ResourceContextException("Cannot make the resource home of " + serviceName, e);
				}
				homes.put(serviceName, home);
			}
			return home;
		}
	}

	public ResourceHome getResourceHome() throws ResourceContextException {
		SOAPService service = messageContext.getService();
		Hashtable options = service.getOptions();
		return getResourceHome(service.getName(), options == null ? new Hashtable() : options);
	}

	/** The key the request's reference properties carry for this service's home, or null. */
	public ResourceKey getResourceKey() throws ResourceContextException {
		AddressingHeaders headers = (AddressingHeaders) messageContext.getProperty(AddressingHeaders.REQUEST_HEADERS);
		if (headers == null || headers.getReferenceProperties() == null) {
			return null;
		}
		ResourceHome home = getResourceHome();
		MessageElement e = headers.getReferenceProperties().get(home.getKeyTypeName());
		if (e == null) {
			return null;
		}
		return new SimpleResourceKey(home.getKeyTypeName(), e.getValue().trim());
	}

	public Resource getResource() throws ResourceContextException {
		ResourceKey key = getResourceKey();
		ResourceHome home = getResourceHome();
		if (key == null && !(home instanceof SingletonResourceHome)) {
			throw new ResourceContextException("The request names no resource");
		}
		try {
			return home.find(key);
		} catch (ResourceException e) {
			throw new ResourceContextException("No resource for " + (key == null ? "the service" : "key " + key.getValue()), e);
		}
	}
}
