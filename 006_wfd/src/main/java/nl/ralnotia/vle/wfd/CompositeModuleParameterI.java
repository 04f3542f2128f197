package nl.ralnotia.vle.wfd;

/**
 * A parameter of a composite module, standing for a real parameter of its inner topology.
 */
public interface CompositeModuleParameterI extends ParameterI
{
	public ParameterDescrI getRealParameter();
	public void setRealParameter( ParameterDescrI realParameter );
}
