// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// holds up to a maximum number of objects, least recently used first out; remove is where an object leaves, so a subclass may keep one by not passing it on.
package org.globus.wsrf.utils.cache;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.function.Consumer;

public class LRUCache {

	private final LinkedList<Object> objects = new LinkedList<Object>();
	private int maximumSize = 100;
	private Consumer<Object> removalListener;

	public synchronized void setMaximumSize(int maximumSize) {
		this.maximumSize = maximumSize;
	}

	public synchronized void setRemovalListener(Consumer<Object> removalListener) {
		this.removalListener = removalListener;
	}

	/** Marks the object as just used; past the maximum size the oldest others are removed. */
	public synchronized void update(Object obj) {
		objects.remove(obj);
		objects.addLast(obj);
		for (Object old : new ArrayList<Object>(objects)) {
			if (objects.size() <= maximumSize) {
				break;
			}
			if (old != obj) {
				remove(old);
			}
		}
	}

	public synchronized void remove(Object obj) {
		if (objects.remove(obj) && removalListener != null) {
			removalListener.accept(obj);
		}
	}
}
