// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// the resource properties of a resource, kept in memory.
package org.globus.wsrf.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.globus.wsrf.ResourceProperty;
import org.globus.wsrf.ResourcePropertySet;

public class SimpleResourcePropertySet implements ResourcePropertySet {

	private final QName name;
	private final Map<QName, ResourceProperty> properties = new LinkedHashMap<QName, ResourceProperty>();

	public SimpleResourcePropertySet(QName name) {
		this.name = name;
	}

	public synchronized boolean add(ResourceProperty property) {
		return properties.put(property.getName(), property) == null;
	}

	public synchronized ResourceProperty get(QName name) {
		return properties.get(name);
	}
}
