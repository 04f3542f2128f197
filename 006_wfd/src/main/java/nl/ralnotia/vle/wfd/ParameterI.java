/*
 * A named module parameter with a readable value; its type is set-only.
 */
package nl.ralnotia.vle.wfd;

public interface ParameterI extends VLEXMLObject
{
	public String getName();
	public void setName( String name );
	public void setType( String type );
	public String getValue();
	public void setValue( String value );
}
