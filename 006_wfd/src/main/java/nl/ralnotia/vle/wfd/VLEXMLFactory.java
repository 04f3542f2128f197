/*
 * One creation method per workflow-description interface, so code holding a factory builds
 * topologies, modules, ports, parameters, connections and categories without naming an
 * implementation class; composite modules get their own port and parameter types.
 */
package nl.ralnotia.vle.wfd;

/**
 * Creates the objects of one workflow-description implementation; GetXMLFactory loads it by name.
 */
public interface VLEXMLFactory
{
	public TopologyI createTopology();
	public AtomicModuleI createAtomicModule();
	public CompositeModuleI createCompositeModule();
	public ConnectionI createConnection();
	public PortDescrI createPortDescr();
	public InputPortI createInputPort();
	public OutputPortI createOutputPort();
	public ParameterI createParameter();
	public ParameterDescrI createParameterDescr();
	public CategoryI createCategory();
	public CompositeModuleInputPortI createCompositeModuleInputPort();
	public CompositeModuleOutputPortI createCompositeModuleOutputPort();
	public CompositeModuleParameterI createCompositeModuleParameter();
}
