// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// a resource that has notification topics.
package org.globus.wsrf;

public interface TopicListAccessor {

	public TopicList getTopicList();
}
