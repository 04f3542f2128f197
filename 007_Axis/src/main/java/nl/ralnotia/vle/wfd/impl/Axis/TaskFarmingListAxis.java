/*
 * Acts as a task-farming element list that is its own XML bean. setXMLObject stores a clone of the
 * source array, so later writes into the source's array slots do not show up here; a null list
 * changes nothing, and a null array is stored as null.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.TaskFarmingList;
import nl.ralnotia.vle.wfd.TaskFarmingListI;

public class TaskFarmingListAxis extends TaskFarmingList implements TaskFarmingListI {

	@Override
	public Object getXMLObject() {
		return this;
	}

	@Override
	public void setXMLObject(Object object) {
		TaskFarmingList list = (TaskFarmingList) object;
		if (list != null) {
			String[] element = list.getElement();
			String[] elementCopy = null;

			if (element != null) {
				elementCopy = element.clone();
			}

			setElement(elementCopy);
		}
	}

}
