/*
 * A module's named input port; its type is set-only here.
 */
package nl.ralnotia.vle.wfd;

public interface InputPortI extends VLEXMLObject
{
	public String getName();
	public void setName( String name );
	public void setType( String type );
}
