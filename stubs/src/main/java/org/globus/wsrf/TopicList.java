// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// the notification topics of a resource.
package org.globus.wsrf;

import java.util.Iterator;

public interface TopicList {

	public void addTopic(Topic topic);

	public Iterator topicIterator();
}
