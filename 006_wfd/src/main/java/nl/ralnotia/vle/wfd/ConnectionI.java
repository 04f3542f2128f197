/*
 * Joins two module ports, each end given as instance ID and port name.
 */
package nl.ralnotia.vle.wfd;

public interface ConnectionI extends VLEXMLObject
{
	public PortDescrI getFrom();
	public void setFrom( PortDescrI from );
	public PortDescrI getTo();
	public void setTo( PortDescrI to );
}
