// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// a resource that tells its own id.
package org.globus.wsrf;

public interface ResourceIdentifier {

	public Object getID();
}
