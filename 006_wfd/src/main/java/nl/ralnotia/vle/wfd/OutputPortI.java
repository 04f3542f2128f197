/*
 * A module's named output port; its type is set-only here.
 */
package nl.ralnotia.vle.wfd;

public interface OutputPortI extends VLEXMLObject
{
	public String getName();
	public void setName( String name );
	public void setType( String type );
}
