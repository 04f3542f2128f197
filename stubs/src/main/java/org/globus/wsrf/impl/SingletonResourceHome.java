// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// the home of a service with one resource, which its requests reach without a resource key: made from the configured resourceClass when first asked for and kept.
package org.globus.wsrf.impl;

import org.globus.wsrf.Resource;
import org.globus.wsrf.ResourceException;
import org.globus.wsrf.ResourceKey;

public class SingletonResourceHome extends ResourceHomeImpl {

	private Resource singleton;

	public synchronized Resource find(ResourceKey key) throws ResourceException {
		if (singleton == null) {
			try {
				singleton = (Resource) resourceClass.getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new ResourceException("Cannot make a " + resourceClass, e);
			}
		}
		return singleton;
	}
}
