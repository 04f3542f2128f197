package nl.ralnotia.vle.wfd.impl.Axis;

import java.util.Objects;

import nl.ralnotia.vle.htopology.VLEConnection;
import nl.ralnotia.vle.htopology.VLEPortDescr;
import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.PortDescrI;

/**
 * A directed link from a source port descriptor to a drain port descriptor.
 */
public class ConnectionAxis implements ConnectionI{
	private static final long serialVersionUID = -6048895947455441700L;

	private PortDescrI from;

    private PortDescrI to;
    
	/**
	 * @param from Source of a connection
	 * @param to Drain of a connection
	 */
	public ConnectionAxis(PortDescrI from, PortDescrI to) {
		super();
		this.to = to;
		this.from = from;
	}
	
	/**
	 * Both ends start as empty PortDescrAxis objects so that setXMLObject can fill them in place.
	 */
	public ConnectionAxis(){
		super();
		
		this.to = new PortDescrAxis();
		this.from = new PortDescrAxis();
	}
	
	public void setFrom(PortDescrI from) {
		this.from = from;
	}

	public void setTo(PortDescrI to) {
		this.to = to;
	}
	
	@Override
	public PortDescrI getFrom(){
		return from;
	}
	
	@Override
	public PortDescrI getTo(){
		return to;
	}
	
	 public Object getXMLObject() throws Exception{
	  VLEConnection realObject = new VLEConnection();
	  
	  VLEPortDescr fromDescr = (VLEPortDescr) from.getXMLObject();
	  realObject.setFrom(fromDescr);
	  
	  VLEPortDescr toDescr = (VLEPortDescr) to.getXMLObject();
	  
	  realObject.setTo(toDescr);
	  
	  return realObject;
	 }			
   
	/**
	 * The argument must be a VLEConnection. Both existing descriptors are filled in place, so they
	 * must be non-null.
	 */
	@Override
	public void setXMLObject(Object aConnection) {

		//Connection
		VLEConnection connection = (VLEConnection)aConnection;
		
		//PortDescr
		this.from.setXMLObject(connection.getFrom());
		this.to.setXMLObject(connection.getTo());
		
	}
	
	/*
	 * The hashcode combines the instance IDs and names of From and To.
	 */
	@Override
	public int hashCode(){
		//Calculate the hashCode of the four fields
		return Objects.hash(this.from.getInstanceID(), this.from.getName(), this.to.getInstanceID(), this.to.getName());
	}	
	
	/*
	 * Two connections are equal, if the instance IDs and names of From and To are equal.
	 */
	@Override
	public boolean equals(Object connection){
		// Equality needs the same class and the same instance IDs and names at both ends; null
		// parts are equal only to null.
		if(connection == null)
			return false;
		else if(getClass() != connection.getClass())
			return false;
		else{
			ConnectionI anotherConn = (ConnectionI) connection;
			
			//Check the fields
			return Objects.equals(this.from.getInstanceID(), anotherConn.getFrom().getInstanceID())
					&& Objects.equals(this.from.getName(), anotherConn.getFrom().getName())
					&& Objects.equals(this.to.getInstanceID(), anotherConn.getTo().getInstanceID())
					&& Objects.equals(this.to.getName(), anotherConn.getTo().getName());
		}
	}
}
