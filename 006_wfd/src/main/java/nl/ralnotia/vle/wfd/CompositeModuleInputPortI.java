package nl.ralnotia.vle.wfd;

/**
 * An input port of a composite module, standing for a real port of its inner topology.
 */
public interface CompositeModuleInputPortI extends InputPortI
{
	public PortDescrI getRealPort();
	public void setRealPort( PortDescrI realPort );
}
