package nl.ralnotia.vle.wfd;

/**
 * A workflow-description object that converts to and from its XML bean.
 */
public interface VLEXMLObject extends java.io.Serializable
{
	public Object getXMLObject() throws Exception;
	public void setXMLObject( Object xmlObject );
}
