// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// a resource key of a name and a value.
package org.globus.wsrf.impl;

import javax.xml.namespace.QName;

import org.globus.wsrf.ResourceKey;

public class SimpleResourceKey implements ResourceKey {

	private final QName name;
	private final Object value;

	public SimpleResourceKey(QName name, Object value) {
		this.name = name;
		this.value = value;
	}

	public QName getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
