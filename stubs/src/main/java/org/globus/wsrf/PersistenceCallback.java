// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// a resource that stores itself and is loaded back by its home.
package org.globus.wsrf;

public interface PersistenceCallback {

	public void load(ResourceKey key) throws ResourceException, NoSuchResourceException, InvalidResourceKeyException;

	public void store() throws ResourceException;
}
