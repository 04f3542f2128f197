/*
 * Pairs a port name and type with a nested port descriptor and converts them to and from a
 * VLECompositeModuleInputPort. In both directions the descriptor work is handed to its own
 * PortDescrI.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.VLECompositeModuleInputPort;
import nl.ralnotia.vle.htopology.VLEPortDescr;
import nl.ralnotia.vle.wfd.CompositeModuleInputPortI;
import nl.ralnotia.vle.wfd.PortDescrI;

public class CompositeModuleInputPortAxis implements CompositeModuleInputPortI{
	private static final long serialVersionUID = -4983835896342590796L;
	private PortDescrI realPort;
	
	private String name;

	private String type;
	/**
	 * Constructor that fills all the attributes
	 * 
	 * @param realPort
	 * @param name
	 * @param type
	 */
	public CompositeModuleInputPortAxis(String name, String type, PortDescrI realPort) {
		super();
		this.name = name;
		this.type = type;
		this.realPort = realPort;
	}
	
	/**
	 * Name and type start null, but the descriptor is created here because setXMLObject fills it
	 * in place instead of replacing it.
	 */
	public CompositeModuleInputPortAxis(){
		super();
		
		this.realPort = new PortDescrAxis();
	}

	public PortDescrI getRealPort() {
		return realPort;
	}

	public void setRealPort(PortDescrI realPort) {
		this.realPort = realPort;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	 public Object getXMLObject() throws Exception{
	  VLECompositeModuleInputPort realObject = new VLECompositeModuleInputPort();
	  
	  realObject.setName(name);
	  realObject.setType(type);
	  
	  // realPort must be non-null, and its XML object must be a VLEPortDescr or the cast throws.
	  VLEPortDescr descr = (VLEPortDescr) realPort.getXMLObject();
	  
	  realObject.setRealPort(descr);
	  
	  return realObject;
	 }

		@Override
		public void setXMLObject(Object aPort) {
			
			//VLECompositeModuleInputPort
			VLECompositeModuleInputPort compInputPort = (VLECompositeModuleInputPort)aPort;
			
			// The strings are set first. The existing descriptor is then updated, so any reference
			// taken earlier through getRealPort sees the new values.
			this.setName(compInputPort.getName());
			this.setType(compInputPort.getType());
			
			//descr
			this.realPort.setXMLObject(compInputPort.getRealPort());
		}
	
}
