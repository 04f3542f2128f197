// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// a resource that has resource properties.
package org.globus.wsrf;

public interface ResourceProperties {

	public ResourcePropertySet getResourcePropertySet();
}
