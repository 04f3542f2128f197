// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// a stateful resource the container keeps for a service.
package org.globus.wsrf;

public interface Resource {
}
