/*
 * Holds an atomic module as mutable lists of input ports, output ports, parameters and categories,
 * plus five strings, and converts it to and from a VLEAtomicModule. getXMLObject turns each
 * non-empty list into an array by asking every element for its own XML object, then copies the
 * strings across. setXMLObject works the other way: it copies the strings, then clears each list
 * and refills it with fresh InputPortAxis, OutputPortAxis, ParameterAxis and CategoryAxis objects.
 * Both methods call size() or clear() on all four lists, so none of them may be null.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import java.util.Iterator;
import java.util.LinkedList;

import nl.ralnotia.vle.htopology.CategoryType;
import nl.ralnotia.vle.htopology.VLEAtomicModule;
import nl.ralnotia.vle.htopology.VLEInputPort;
import nl.ralnotia.vle.htopology.VLEOutputPort;
import nl.ralnotia.vle.htopology.VLEParameter;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.CategoryI;
import nl.ralnotia.vle.wfd.InputPortI;
import nl.ralnotia.vle.wfd.OutputPortI;
import nl.ralnotia.vle.wfd.ParameterI;

public class AtomicModuleAxis implements AtomicModuleI{

	private static final long serialVersionUID = 5586306877893218907L;

	private LinkedList<InputPortI> inputPorts;

	private LinkedList<OutputPortI> outputPorts;

	private LinkedList<ParameterI> parameters;

	private String arguments;

	private LinkedList<CategoryI> category;

	private String instanceID;

	private String name;

	private String host;

	private String classification;

	/**
	 * The four lists are stored as given, not copied, so the caller and this module share them and
	 * later changes on either side show up in both.
	 */
	public AtomicModuleAxis(LinkedList<InputPortI> inputPorts,
			LinkedList<OutputPortI> outputPorts,
			LinkedList<ParameterI> parameters, String arguments,
			LinkedList<CategoryI> category, String instanceID, String name,
			String host, String classification) {
		super();
		this.inputPorts = inputPorts;
		this.outputPorts = outputPorts;
		this.parameters = parameters;
		this.setArguments(arguments);
		this.category = category;
		this.setInstanceID(instanceID);
		this.setName(name);
		this.setHost(host);
		this.setClassification(classification);
	}

	/**
	 * Starts with empty lists and null strings, which setXMLObject can then fill.
	 */
	public AtomicModuleAxis() {
		super();
		inputPorts = new LinkedList<InputPortI>();
		outputPorts = new LinkedList<OutputPortI>();
		parameters = new LinkedList<ParameterI>();
		arguments = null;
		category = new LinkedList<CategoryI>();
		instanceID = null;
		name = null;
		host = null;
		classification = null;
	}

	/**
	 * Returns the live list, so adding or removing ports through it changes what getXMLObject
	 * writes.
	 */
	@Override
	public LinkedList<InputPortI> getInputPorts() {
		return inputPorts;
	}

	@Override
	public LinkedList<OutputPortI> getOutputPorts() {
		return outputPorts;
	}

	@Override
	public LinkedList<ParameterI> getParameters() {
		return parameters;
	}

	@Override
	public String getHost() {
		return host;
	}

	@Override
	public void setHost(String host) {

		this.host = host;
	}

	@Override
	public String getArguments() {
		return arguments;
	}

	@Override
	public LinkedList<CategoryI> getCategory() {
		return category;
	}

	@Override
	public String getInstanceID() {
		return instanceID;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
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

		VLEAtomicModule atomModule = new VLEAtomicModule();

		// An empty list leaves the input port array unset on the result instead of writing a
		// zero-length array.
		if (inputPorts.size() != 0) {
			VLEInputPort[] ports = new VLEInputPort[inputPorts.size()];
			
			int i = 0;
			
			Iterator<InputPortI> iter = inputPorts.iterator();
			
			while(iter.hasNext()){
				InputPortI port = iter.next();
				
				// Each element must yield a VLEInputPort. InputPortAxis does so by returning
				// itself, and any element that yields another type fails this cast with a
				// ClassCastException.
				VLEInputPort realPort = (VLEInputPort) port.getXMLObject();
				// i advances in step with the iterator, so ports keeps the list order and the
				// array, sized from the list, is filled exactly.
				ports[i] = realPort;
				
				i++;
			}

			atomModule.setVLEInputPort(ports);
		}

		if (outputPorts.size() != 0) {
			VLEOutputPort[] ports = new VLEOutputPort[outputPorts.size()];
			
			int i = 0;
			
			Iterator<OutputPortI> iter = outputPorts.iterator();
			while(iter.hasNext()){
				OutputPortI port = iter.next();
				
				VLEOutputPort realPort = (VLEOutputPort) port.getXMLObject();
				
				ports[i] = realPort;
				
				i++;
			}

			atomModule.setVLEOutputPort(ports);
		}

		if (parameters.size() != 0) {
			VLEParameter[] params = new VLEParameter[parameters.size()];
			
			int i = 0;
			
			Iterator<ParameterI> iter = parameters.iterator();
			
			while(iter.hasNext()){
				ParameterI param = iter.next();
				
				VLEParameter realParam = (VLEParameter) param.getXMLObject();
				
				params[i] = realParam;
				
				i++;
			}

			atomModule.setVLEParameter(params);
		}

		if (category.size() != 0) {
			CategoryType[] types = new CategoryType[category.size()];
			
			int i = 0;
			
			Iterator<CategoryI> iter = category.iterator();
			
			while(iter.hasNext()){
				CategoryI cat = iter.next();
				
				// Each CategoryAxis builds its CategoryType here, which throws when its URI text
				// cannot be parsed or its code is not a whole number, and that aborts the whole
				// conversion.
				CategoryType realType = (CategoryType) cat.getXMLObject();
				
				types[i] = realType;
				
				i++;
			}

			atomModule.setCategory(types);
		}

		// The strings are copied as they are, nulls included.
		atomModule.setArguments(arguments);
		atomModule.setHost(host);
		atomModule.setInstanceID(instanceID);
		atomModule.setName(name);
		atomModule.setClassification(classification);

		return atomModule;
	}

	@Override
	public void setXMLObject(Object atomicModule) {

		// AtomicModule
		VLEAtomicModule atomModule = (VLEAtomicModule) atomicModule;

		// The strings are taken over before any list is touched.
		setArguments(atomModule.getArguments());
		setHost(atomModule.getHost());
		setInstanceID(atomModule.getInstanceID());
		setName(atomModule.getName());
		setClassification(atomModule.getClassification());

		// Input
		inputPorts.clear();
		// The list was cleared just above, so a null port array in the source leaves the module
		// with no input ports rather than with the old ones.
		if (atomModule.getVLEInputPort() != null) {
			for (VLEInputPort input : atomModule.getVLEInputPort()) {
				// Each XML port gets a new InputPortAxis, which copies only its name and type.
				InputPortI port = new InputPortAxis();
				port.setXMLObject(input);
				
				inputPorts.add(port);
			}
		}

		// Output
		outputPorts.clear();
		if (atomModule.getVLEOutputPort() != null) {
			for (VLEOutputPort output : atomModule.getVLEOutputPort()) {
				OutputPortI port = new OutputPortAxis();
				port.setXMLObject(output);
				
				outputPorts.add(port);
			}
		}

		// Parameters
		parameters.clear();
		if (atomModule.getVLEParameter() != null) {
			for (VLEParameter parameter : atomModule.getVLEParameter()) {
				ParameterI param = new ParameterAxis();
				param.setXMLObject(parameter);
				
				parameters.add(param);
			}
		}

		// Category
		category.clear();
		if (atomModule.getCategory() != null) {
			for (CategoryType type : atomModule.getCategory()) {
				// The local named category shadows the field, so the add below must go through
				// this.category.
				CategoryI category = new CategoryAxis();
				// The category name and taxonomy URI are dereferenced without a null check, so
				// each incoming CategoryType must carry both. The taxonomy code and value are
				// optional and stay null when absent.
				category.setCategoryName(type.getCategoryname().toString());
				if(type.getTaxonomyCode() != null)
					category.setTaxonomyCode(type.getTaxonomyCode().toString());
				
				category.setTaxonomyURI(type.getTaxonomyURI().toString());
				
				if(type.getTaxonomyValue() != null)
					category.setTaxonomyValue(type.getTaxonomyValue());
				
				this.category.add(category);
			}
		}
	}

}
