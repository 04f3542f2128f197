/*
 * Answers each factory call with a new object of the matching Axis class, so callers see only the
 * interfaces; no call shares or caches state, and each returned object is independent.
 * RMServiceTest relies on this family when it casts a topology's getXMLObject result to the
 * VLETopology bean.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.CategoryI;
import nl.ralnotia.vle.wfd.CompositeModuleI;
import nl.ralnotia.vle.wfd.CompositeModuleInputPortI;
import nl.ralnotia.vle.wfd.CompositeModuleOutputPortI;
import nl.ralnotia.vle.wfd.CompositeModuleParameterI;
import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.InputPortI;
import nl.ralnotia.vle.wfd.OutputPortI;
import nl.ralnotia.vle.wfd.ParameterDescrI;
import nl.ralnotia.vle.wfd.ParameterI;
import nl.ralnotia.vle.wfd.PortDescrI;
import nl.ralnotia.vle.wfd.TopologyI;
import nl.ralnotia.vle.wfd.VLEXMLFactory;

/**
 * The "Axis" workflow-description factory, loaded by GetXMLFactory.get("Axis").
 */
public class VLEXMLFactoryAxis implements VLEXMLFactory {

	/**
	 * Each create method returns a fresh object on every call, so two calls never hand back the
	 * same instance and callers may fill one without touching the other.
	 */
	public TopologyI createTopology() {
		return new TopologyAxis();
	}

	public AtomicModuleI createAtomicModule() {
		return new AtomicModuleAxis();
	}

	public CompositeModuleI createCompositeModule() {
		return new CompositeModuleAxis();
	}

	public ConnectionI createConnection() {
		return new ConnectionAxis();
	}

	/**
	 * Port descriptions are separate objects from ports: a connection needs one for each end, as
	 * RMServiceTest.connection makes two.
	 */
	public PortDescrI createPortDescr() {
		return new PortDescrAxis();
	}

	public InputPortI createInputPort() {
		return new InputPortAxis();
	}

	public OutputPortI createOutputPort() {
		return new OutputPortAxis();
	}

	public ParameterI createParameter() {
		return new ParameterAxis();
	}

	public ParameterDescrI createParameterDescr() {
		return new ParameterDescrAxis();
	}

	public CategoryI createCategory() {
		return new CategoryAxis();
	}

	public CompositeModuleInputPortI createCompositeModuleInputPort() {
		return new CompositeModuleInputPortAxis();
	}

	public CompositeModuleOutputPortI createCompositeModuleOutputPort() {
		return new CompositeModuleOutputPortAxis();
	}

	public CompositeModuleParameterI createCompositeModuleParameter() {
		return new CompositeModuleParameterAxis();
	}
}
