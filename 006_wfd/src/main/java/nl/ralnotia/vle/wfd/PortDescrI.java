package nl.ralnotia.vle.wfd;

/**
 * Names one port of one module instance.
 */
public interface PortDescrI extends VLEXMLObject
{
	public String getInstanceID();
	public void setInstanceID( String instanceID );
	public String getName();
	public void setName( String name );
}
