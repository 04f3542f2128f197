// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// a notification topic. Nothing subscribes yet (notifications come later), so notify delivers to nobody.
package org.globus.wsrf.impl;

import javax.xml.namespace.QName;

import org.globus.wsrf.Topic;

public class SimpleTopic implements Topic {

	private final QName name;

	public SimpleTopic(QName name) {
		this.name = name;
	}

	public QName getName() {
		return name;
	}

	public void notify(Object message) throws Exception {
	}
}
