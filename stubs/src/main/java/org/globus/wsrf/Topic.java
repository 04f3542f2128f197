// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// a notification topic; notify sends a message to its subscribers.
package org.globus.wsrf;

import javax.xml.namespace.QName;

public interface Topic {

	public QName getName();

	public void notify(Object message) throws Exception;
}
