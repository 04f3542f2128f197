package nl.ralnotia.vle.wfd;

/**
 * An output port of a composite module, standing for a real port of its inner topology.
 */
public interface CompositeModuleOutputPortI extends OutputPortI
{
	public PortDescrI getRealPort();
	public void setRealPort( PortDescrI realPort );
}
