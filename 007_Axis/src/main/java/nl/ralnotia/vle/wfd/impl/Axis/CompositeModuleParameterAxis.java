/*
 * Holds a parameter's name, type and value together with a nested parameter descriptor, and
 * converts them to and from a VLECompositeModuleParameter. In both directions the descriptor work
 * is handed to its ParameterDescrI.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.VLECompositeModuleParameter;
import nl.ralnotia.vle.htopology.VLEParameterDescr;
import nl.ralnotia.vle.wfd.CompositeModuleParameterI;
import nl.ralnotia.vle.wfd.ParameterDescrI;

public class CompositeModuleParameterAxis implements CompositeModuleParameterI{

	private ParameterDescrI realParameter;
	
	private String name;
	
	private String type;
	
	private String value;
	
	
	/**
	 * Only the descriptor is created here. Name, type and value stay null until they are set or
	 * read from XML.
	 */
	public CompositeModuleParameterAxis(){
		super();
		
		realParameter =  new ParameterDescrAxis();
	}
	
	/**
	 * A null realParameter here makes both conversion methods throw, since they call it without a
	 * check.
	 */
	public CompositeModuleParameterAxis(String name, String type, String value, ParameterDescrI realParameter) {
		super();
		this.name = name;
		this.type = type;
		this.value = value;
		this.realParameter = realParameter;
	}

	public ParameterDescrI getRealParameter() {
		return realParameter;
	}

	
	public void setRealParameter(ParameterDescrI realParameter) {
		this.realParameter = realParameter;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}
	
	 public Object getXMLObject() throws Exception{
	  VLECompositeModuleParameter realObject = new VLECompositeModuleParameter();
	  
	  realObject.setName(name);
	  realObject.setType(type);
	  realObject.setValue(value);
	  
	  // The descriptor is converted after the three strings are set. It must yield a
	  // VLEParameterDescr, and any exception it raises propagates out of this method.
	  VLEParameterDescr descr = (VLEParameterDescr) realParameter.getXMLObject();
	  
	  realObject.setRealParameter(descr);
	  
	  return realObject;
	 }

		@Override
		public void setXMLObject(Object aParameter) {
			//VLECompositeModuleParameter
			VLECompositeModuleParameter parameter = (VLECompositeModuleParameter)aParameter;
			
			// The strings are copied as they are. The existing descriptor is then updated in place
			// rather than replaced.
			this.name = parameter.getName();
			this.type = parameter.getType();
			this.value = parameter.getValue();
			
			//ParameterDescr
			this.realParameter.setXMLObject(parameter.getRealParameter());
		}
	
}
