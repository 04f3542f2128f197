package nl.ralnotia.vle.wfd;

public interface CompositeModuleI extends ModuleI
{
	public TopologyI getTopology();
	public void setTopology( TopologyI topology );
}
