// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// the key of a resource: the reference property named getName() holding getValue().
package org.globus.wsrf;

import javax.xml.namespace.QName;

public interface ResourceKey {

	public QName getName();

	public Object getValue();
}
