/*
 * Pairs an output port's name and type with a nested port descriptor and converts them to and from
 * a VLECompositeModuleOutputPort. In both directions the descriptor work is handed to its
 * PortDescrI.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.VLECompositeModuleOutputPort;
import nl.ralnotia.vle.htopology.VLEPortDescr;
import nl.ralnotia.vle.wfd.CompositeModuleOutputPortI;
import nl.ralnotia.vle.wfd.PortDescrI;

public class CompositeModuleOutputPortAxis implements CompositeModuleOutputPortI{

	private PortDescrI realPort;
	
	private String name;
	
	private String type;
	
	  public CompositeModuleOutputPortAxis(String name, String type, PortDescrI realPort) {
			super();
			this.name = name;
			this.type = type;
			this.realPort = realPort;
		}
	  
	  /**
	   * Only the descriptor is created, because setXMLObject fills it in place. Name and type
	   * start null.
	   */
	  public CompositeModuleOutputPortAxis(){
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
		  VLECompositeModuleOutputPort realObject = new VLECompositeModuleOutputPort();
		  
		  realObject.setName(name);
		  realObject.setType(type);
		  
		  // realPort must be non-null and must yield a VLEPortDescr, or this line throws.
		  VLEPortDescr descr = (VLEPortDescr) realPort.getXMLObject();
		  
		  realObject.setRealPort(descr);
		  
		  return realObject;
		 }

		@Override
		public void setXMLObject(Object aPort) {
			
			//VLECompositeModuleOutputPort
			VLECompositeModuleOutputPort outputPort = (VLECompositeModuleOutputPort)aPort;
			
			// The fields are assigned directly, which has the same effect as the setters here
			// since those only assign.
			this.name =outputPort.getName();
			this.type = outputPort.getType();
			
			//PortDescr
			this.realPort.setXMLObject(outputPort.getRealPort());
			
		}
	  
	}
