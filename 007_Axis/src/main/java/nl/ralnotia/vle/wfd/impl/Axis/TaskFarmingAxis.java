/*
 * Holds the parameter, range and element list of one task-farming entry and converts them to and
 * from the TaskFarming bean. getXMLObject builds a new bean from the XML objects of the parts that
 * are set. setXMLObject fills this wrapper from such a bean.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.Range;
import nl.ralnotia.vle.htopology.TaskFarming;
import nl.ralnotia.vle.htopology.TaskFarmingList;
import nl.ralnotia.vle.htopology.VLEParameterDescr;
import nl.ralnotia.vle.wfd.ParameterDescrI;
import nl.ralnotia.vle.wfd.RangeI;
import nl.ralnotia.vle.wfd.TaskFarmingI;
import nl.ralnotia.vle.wfd.TaskFarmingListI;

public class TaskFarmingAxis implements TaskFarmingI {

	private ParameterDescrI parameter;
	private RangeI range;
	private TaskFarmingListI farmingList;
	
	
	/**
	 * setXMLObject copies into the existing parameter instead of replacing it, so the parameter
	 * must be non-null before that call; this constructor ensures it.
	 */
	public TaskFarmingAxis() {
	 this.parameter=new ParameterDescrAxis();
	}

	public TaskFarmingAxis(ParameterDescrI parameter, RangeI range, TaskFarmingListI farmingList) {
		this.parameter = parameter;
		this.range = range;
		this.farmingList = farmingList;
	}
	
	public ParameterDescrI getParameter() {
		return parameter;
	}
	public void setParameter(ParameterDescrI parameter) {
		this.parameter = parameter;
	}
	public RangeI getRange() {
		return range;
	}
	public void setRange(RangeI range) {
		this.range = range;
	}
	public TaskFarmingListI getList() {
		return farmingList;
	}
	public void setList(TaskFarmingListI list) {
		this.farmingList = list;
	}

	@Override
	public Object getXMLObject() throws Exception {
		TaskFarming taskFarming = new TaskFarming();
		if( parameter != null ) {
			// The cast requires the parameter's XML object to be a VLEParameterDescr, which
			// ParameterDescrAxis meets by returning itself. Parts that are null are left unset on
			// the bean.
			taskFarming.setParameter( (VLEParameterDescr) parameter.getXMLObject() );
		}
		if( range != null ) {
			taskFarming.setRange( (Range) range.getXMLObject() );
		}
		if( farmingList != null ) {
			taskFarming.setList( (TaskFarmingList) farmingList.getXMLObject() );
		}
		return taskFarming;
	}

	@Override
	public void setXMLObject(Object object) {
		TaskFarming taskFarming = (TaskFarming) object;
		this.parameter.setXMLObject( taskFarming.getParameter() );
		
		Range r=taskFarming.getRange();
		if(r!=null) {
			// The range and the list are replaced by new wrappers only when the bean carries them.
			// A bean without them leaves the previous range and list in place.
			this.range=new RangeAxis();
			this.range.setXMLObject(r);
		}
		TaskFarmingList tfl=taskFarming.getList();
		if(tfl!=null) {
			this.farmingList=new TaskFarmingListAxis();		
			this.farmingList.setXMLObject(tfl);
		}
	}

}
