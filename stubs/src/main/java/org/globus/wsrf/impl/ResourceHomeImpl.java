// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// keeps the resources of one service by key. With a cache configured, a resource that implements PersistenceCallback is held only while the cache holds it; found again later, it is loaded back from its file.
package org.globus.wsrf.impl;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.globus.wsrf.NoSuchResourceException;
import org.globus.wsrf.PersistenceCallback;
import org.globus.wsrf.Resource;
import org.globus.wsrf.ResourceException;
import org.globus.wsrf.ResourceHome;
import org.globus.wsrf.ResourceKey;
import org.globus.wsrf.utils.cache.LRUCache;

public class ResourceHomeImpl implements ResourceHome {

	private QName keyTypeName = new QName("http://wsrf.globus.org/core", "ResourceKey");
	protected Class resourceClass;
	private LRUCache cache;
	private final Map<Object, Resource> resources = new HashMap<Object, Resource>();

	/**
	 * Takes the service's parameters: resourceKeyName ({namespace}local), resourceClass, cacheClass
	 * and cacheMaximumSize (the system property wsrf.cacheMaximumSize overrides the last).
	 */
	public void configure(Map options) throws Exception {
		String keyName = (String) options.get("resourceKeyName");
		if (keyName != null) {
			keyTypeName = QName.valueOf(keyName);
		}
		String resClass = (String) options.get("resourceClass");
		if (resClass != null) {
			resourceClass = Class.forName(resClass);
		}
		String cacheClass = (String) options.get("cacheClass");
		if (cacheClass != null) {
			cache = (LRUCache) Class.forName(cacheClass).getDeclaredConstructor().newInstance();
			String size = System.getProperty("wsrf.cacheMaximumSize", (String) options.get("cacheMaximumSize"));
			if (size != null) {
				cache.setMaximumSize(Integer.parseInt(size));
			}
			cache.setRemovalListener(this::removedFromCache);
		}
	}

	public QName getKeyTypeName() {
		return keyTypeName;
	}

	public void add(ResourceKey key, Resource resource) {
		synchronized (this) {
			if (resourceClass == null) {
				resourceClass = resource.getClass();
			}
			resources.put(key.getValue(), resource);
		}
		touch(resource);
	}

	public Resource find(ResourceKey key) throws ResourceException {
		if (key == null) {
			throw new NoSuchResourceException("No resource key");
		}
		Resource resource;
		synchronized (this) {
			resource = resources.get(key.getValue());
			if (resource == null) {
				if (resourceClass == null || !PersistenceCallback.class.isAssignableFrom(resourceClass)) {
					throw new NoSuchResourceException("No resource with key " + key.getValue());
				}
				try {
					resource = (Resource) resourceClass.getDeclaredConstructor().newInstance();
				} catch (Exception e) {
					throw new ResourceException("Cannot make a " + resourceClass.getName(), e);
				}
				((PersistenceCallback) resource).load(key);
				resources.put(key.getValue(), resource);
			}
		}
		touch(resource);
		return resource;
	}

	private void touch(Resource resource) {
		if (cache != null) {
			cache.update(resource);
		}
	}

	private synchronized void removedFromCache(Object resource) {
		if (resource instanceof PersistenceCallback) {
			resources.values().remove(resource);
		}
	}
}
