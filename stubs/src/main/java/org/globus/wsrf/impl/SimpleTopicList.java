// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// the topics of one resource.
package org.globus.wsrf.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.globus.wsrf.Topic;
import org.globus.wsrf.TopicList;
import org.globus.wsrf.TopicListAccessor;

public class SimpleTopicList implements TopicList {

	private final TopicListAccessor producer;
	private final List<Topic> topics = new ArrayList<Topic>();

	public SimpleTopicList(TopicListAccessor producer) {
		this.producer = producer;
	}

	public synchronized void addTopic(Topic topic) {
		topics.add(topic);
	}

	public synchronized Iterator topicIterator() {
		return new ArrayList<Topic>(topics).iterator();
	}
}
