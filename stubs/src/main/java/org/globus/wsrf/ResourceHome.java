// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// what keeps the resources of one service.
package org.globus.wsrf;

import javax.xml.namespace.QName;

public interface ResourceHome {

	public QName getKeyTypeName();

	public Resource find(ResourceKey key) throws ResourceException;
}
