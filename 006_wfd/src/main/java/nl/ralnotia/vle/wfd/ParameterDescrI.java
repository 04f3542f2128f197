package nl.ralnotia.vle.wfd;

/**
 * Names one parameter of one module instance.
 */
public interface ParameterDescrI extends VLEXMLObject
{
	public String getInstanceID();
	public void setInstanceID( String instanceID );
	public String getName();
	public void setName( String name );
	public void setType( String type );
	public void setValue( String value );
}
