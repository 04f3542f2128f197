// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// one resource property: a named list of values.
package org.globus.wsrf;

import javax.xml.namespace.QName;

public interface ResourceProperty {

	public QName getName();

	public void add(Object value);

	public int size();

	public Object get(int index);
}
