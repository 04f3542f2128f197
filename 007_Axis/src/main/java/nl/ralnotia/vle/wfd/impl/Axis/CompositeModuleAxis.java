/*
 * Represents a composite module. Like the atomic form it keeps lists of ports, parameters and
 * categories plus strings, but it has no host and adds a nested topology. getXMLObject converts
 * each non-empty list into the matching VLECompositeModule array, converts the topology, and then
 * copies the strings. setXMLObject clears and rebuilds the lists from the XML arrays using the
 * composite port and parameter wrappers, then hands the XML topology to the existing topology
 * object. The topology and all four lists must be non-null whenever either method runs.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import java.util.Iterator;
import java.util.LinkedList;

import nl.ralnotia.vle.htopology.CategoryType;
import nl.ralnotia.vle.htopology.VLECompositeModule;
import nl.ralnotia.vle.htopology.VLECompositeModuleInputPort;
import nl.ralnotia.vle.htopology.VLECompositeModuleOutputPort;
import nl.ralnotia.vle.htopology.VLECompositeModuleParameter;
import nl.ralnotia.vle.htopology.VLETopology;
import nl.ralnotia.vle.wfd.CategoryI;
import nl.ralnotia.vle.wfd.CompositeModuleI;
import nl.ralnotia.vle.wfd.InputPortI;
import nl.ralnotia.vle.wfd.OutputPortI;
import nl.ralnotia.vle.wfd.ParameterI;
import nl.ralnotia.vle.wfd.TopologyI;

public class CompositeModuleAxis implements CompositeModuleI {

	private LinkedList<InputPortI> inputPorts;

	private LinkedList<OutputPortI> outputPorts;

	private LinkedList<ParameterI> parameters;

	private String arguments;

	private LinkedList<CategoryI> category;

	private String instanceID;

	private String name;

	private String classification;

	private TopologyI topology;

	/**
	 * The default topology is a TopologyAxis, so setXMLObject has an object to fill in place.
	 */
	public CompositeModuleAxis() {
		super();

		inputPorts = new LinkedList<InputPortI>();
		outputPorts = new LinkedList<OutputPortI>();
		parameters = new LinkedList<ParameterI>();
		arguments = null;
		category = new LinkedList<CategoryI>();
		instanceID = null;
		name = null;
		classification = null;
		topology = new TopologyAxis();
	}

	/**
	 * Lists and topology are kept by reference. A null topology here makes both conversion methods
	 * fail, since they call it without a check.
	 */
	public CompositeModuleAxis(LinkedList<InputPortI> inputPorts,
			LinkedList<OutputPortI> outputPorts,
			LinkedList<ParameterI> parameters, String arguments,
			LinkedList<CategoryI> category, String instanceID, String name,
			TopologyI topology, String classification) {
		super();
		this.inputPorts = inputPorts;
		this.outputPorts = outputPorts;
		this.parameters = parameters;
		this.setTopology(topology);
		this.setArguments(arguments);
		this.category = category;
		this.setInstanceID(instanceID);
		this.setName(name);

		this.setClassification(classification);
	}

	/**
	 * @return the topology
	 */
	public TopologyI getTopology() {
		return topology;
	}

	/**
	 * @param topology
	 *            the topology to set
	 */
	public void setTopology(TopologyI topology) {
		this.topology = topology;
	}

	/**
	 * @return the inputPorts
	 */
	public LinkedList<InputPortI> getInputPorts() {
		return inputPorts;
	}

	// XMLEncoder writes only properties it can also set.
	public void setInputPorts(LinkedList<InputPortI> inputPorts) {
		this.inputPorts = inputPorts;
	}

	/**
	 * @return the outputPorts
	 */
	public LinkedList<OutputPortI> getOutputPorts() {
		return outputPorts;
	}

	// XMLEncoder writes only properties it can also set.
	public void setOutputPorts(LinkedList<OutputPortI> outputPorts) {
		this.outputPorts = outputPorts;
	}

	/**
	 * @return the parameters
	 */
	public LinkedList<ParameterI> getParameters() {
		return parameters;
	}

	// XMLEncoder writes only properties it can also set.
	public void setParameters(LinkedList<ParameterI> parameters) {
		this.parameters = parameters;
	}

	/**
	 * @return the arguments
	 */
	public String getArguments() {
		return arguments;
	}

	/**
	 * @return the category
	 */
	public LinkedList<CategoryI> getCategory() {
		return category;
	}

	// XMLEncoder writes only properties it can also set.
	public void setCategory(LinkedList<CategoryI> category) {
		this.category = category;
	}

	/**
	 * @return the instanceID
	 */
	public String getInstanceID() {
		return instanceID;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the classification
	 */
	public String getClassification() {
		return classification;
	}

	/**
	 * @param arguments
	 *            the arguments to set
	 */
	public void setArguments(String arguments) {
		this.arguments = arguments;
	}

	/**
	 * @param instanceID
	 *            the instanceID to set
	 */
	public void setInstanceID(String instanceID) {
		this.instanceID = instanceID;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param classification
	 *            the classification to set
	 */
	public void setClassification(String classification) {
		this.classification = classification;
	}

	@Override
	public Object getXMLObject() throws Exception {
		VLECompositeModule compositeModule = new VLECompositeModule();

		// An empty list adds no input port array to the result.
		if (inputPorts.size() != 0) {
			VLECompositeModuleInputPort[] ports = new VLECompositeModuleInputPort[inputPorts
					.size()];
			
			int i = 0;
			
			Iterator<InputPortI> iter = inputPorts.iterator();
			
			while(iter.hasNext()){
				InputPortI port = iter.next();
				
				// Each element must yield a VLECompositeModuleInputPort, as
				// CompositeModuleInputPortAxis does. Any other type fails this cast.
				VLECompositeModuleInputPort realPort = (VLECompositeModuleInputPort) port.getXMLObject();
				
				// i tracks the iterator, so the array keeps the list order and is filled exactly
				// to the size it was given.
				ports[i] = realPort;
				
				i++;
			}

			compositeModule.setVLECompositeModuleInputPort(ports);
		}

		if (outputPorts.size() != 0) {
			VLECompositeModuleOutputPort[] ports = new VLECompositeModuleOutputPort[outputPorts
					.size()];
			
			int i = 0;
			
			Iterator<OutputPortI> iter = outputPorts.iterator();
			
			while(iter.hasNext()){
				OutputPortI port = iter.next();
				
				VLECompositeModuleOutputPort realPort = (VLECompositeModuleOutputPort) port.getXMLObject();
				
				ports[i] = realPort;
				
				i++;
			}

			compositeModule.setVLECompositeModuleOutputPort(ports);
		}

		if (parameters.size() != 0) {
			VLECompositeModuleParameter[] params = new VLECompositeModuleParameter[parameters
					.size()];
			
			int i = 0;
			
			Iterator<ParameterI> iter = parameters.iterator();
			
			while(iter.hasNext()){
				ParameterI parameter = iter.next();
				
				// CompositeModuleParameterAxis yields this type, and its nested descriptor is
				// converted as part of that call.
				VLECompositeModuleParameter realParameter = (VLECompositeModuleParameter) parameter.getXMLObject();
				
				params[i] = realParameter;
				
				i++;
			}

			compositeModule.setVLECompositeModuleParameter(params);
		}

		if (category.size() != 0) {
			CategoryType[] types = new CategoryType[category.size()];
			
			int i = 0;
			
			Iterator<CategoryI> iter = category.iterator();
			
			while(iter.hasNext()){
				CategoryI cat = iter.next();
				
				// A category with a malformed URI or a non-numeric code throws here and stops the
				// whole module conversion.
				CategoryType type = (CategoryType) cat.getXMLObject();
				
				types[i] = type;
				
				i++;
			}

			compositeModule.setCategory(types);
		}

		// The topology is converted after all four lists, and its result must be a VLETopology.
		// Any exception it raises propagates out of this method.
		compositeModule.setTopology(((VLETopology) topology.getXMLObject()));
		compositeModule.setArguments(arguments);
		compositeModule.setInstanceID(instanceID);
		compositeModule.setName(name);
		compositeModule.setClassification(classification);

		return compositeModule;
	}

	@Override
	public void setXMLObject(Object compositeModule) {

		// CompositeModule
		VLECompositeModule compMod = (VLECompositeModule) compositeModule;

		// The strings are copied first. There is no host to copy, unlike the atomic form.
		setArguments(compMod.getArguments());
		setInstanceID(compMod.getInstanceID());
		setName(compMod.getName());
		setClassification(compMod.getClassification());

		// Input
		
		this.inputPorts.clear();
		
		// The lists are cleared before each refill, so calling setXMLObject twice does not
		// duplicate entries, and a null array leaves the list empty.
		if (compMod.getVLECompositeModuleInputPort() != null) {
			for (VLECompositeModuleInputPort port : compMod
					.getVLECompositeModuleInputPort()) {
				// Composite ports use CompositeModuleInputPortAxis, whose default constructor
				// supplies the PortDescrAxis that the XML descriptor is copied into.
				InputPortI input = new CompositeModuleInputPortAxis();
				input.setXMLObject(port);

				inputPorts.add(input);
			}
		}

		// Output
		outputPorts.clear();
		if (compMod.getVLECompositeModuleOutputPort() != null) {
			for (VLECompositeModuleOutputPort port : compMod
					.getVLECompositeModuleOutputPort()) {
				OutputPortI output = new CompositeModuleOutputPortAxis();
				output.setXMLObject(port);

				outputPorts.add(output);
			}
		}

		// Parameter
		parameters.clear();
		if (compMod.getVLECompositeModuleParameter() != null) {
			for (VLECompositeModuleParameter param : compMod
					.getVLECompositeModuleParameter()) {
				ParameterI parameter = new CompositeModuleParameterAxis();
				parameter.setXMLObject(param);

				parameters.add(parameter);
			}
		}

		// Category
		category.clear();
		if (compMod.getCategory() != null) {
			for (CategoryType type : compMod.getCategory()) {
				CategoryI cat = new CategoryAxis();
				// The category name and taxonomy URI must be present. The taxonomy value is copied
				// as it is, so a missing value stays null.
				cat.setCategoryName(type.getCategoryname().toString());
				if(type.getTaxonomyCode() != null)
					cat.setTaxonomyCode(type.getTaxonomyCode().toString());
				cat.setTaxonomyURI(type.getTaxonomyURI().toString());
				cat.setTaxonomyValue(type.getTaxonomyValue());

				category.add(cat);
			}
		}

		// Topology
		topology.setXMLObject(compMod.getTopology());
	}

}
