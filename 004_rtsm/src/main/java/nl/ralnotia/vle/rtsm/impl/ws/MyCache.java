/*
 * LRU cache that refuses to drop an RTSMResource whose done flag is still false. Finished
 * resources and all other objects are removed normally, and each decision is logged to stderr.
 */
package nl.ralnotia.vle.rtsm.impl.ws;

import org.globus.wsrf.utils.cache.LRUCache;

public class MyCache extends LRUCache {

    @Override
    public void remove(Object obj) {
        boolean keep = false;
        if (obj instanceof RTSMResource) {
            RTSMResource res = (RTSMResource) obj;
            keep = (!res.done);
        }
        if (!keep) {
            super.remove(obj);
            System.err.println("Resource is removed from cache");
        } else {
            System.err.println("Resource is prevented to be removed from cache");
        }
    }
}
