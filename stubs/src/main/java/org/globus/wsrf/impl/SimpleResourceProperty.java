// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// a resource property kept in memory.
package org.globus.wsrf.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.globus.wsrf.ResourceProperty;

public class SimpleResourceProperty implements ResourceProperty {

	private final QName name;
	private final List<Object> values = new ArrayList<Object>();

	public SimpleResourceProperty(QName name) {
		this.name = name;
	}

	public QName getName() {
		return name;
	}

	public synchronized void add(Object value) {
		values.add(value);
	}

	public synchronized int size() {
		return values.size();
	}

	public synchronized Object get(int index) {
		return values.get(index);
	}
}
