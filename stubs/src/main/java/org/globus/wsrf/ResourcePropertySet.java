// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// the resource properties of a resource, by name.
package org.globus.wsrf;

import javax.xml.namespace.QName;

public interface ResourcePropertySet {

	public boolean add(ResourceProperty property);

	public ResourceProperty get(QName name);
}
