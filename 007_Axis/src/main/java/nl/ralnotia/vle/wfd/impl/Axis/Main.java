/*
 * Builds sample workflow objects through the factory from GetXMLFactory.get("Axis") and
 * round-trips one of them through XML. main builds an atomic module and hands it to print, which
 * names the root element and passes the module's XML object to createXMLWSRF; that method
 * serializes it, echoes the text and deserializes it back. createTopology and
 * createCompositeModule build on createAtomicModule, and createCompositeTopology nests both, so
 * the instance IDs and port names set in one builder must match the PortDescr values in the next.
 * createXMLAxis is a second writer that uses the Axis serialization context and sends its output
 * straight to standard output.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.namespace.QName;

import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.CategoryI;
import nl.ralnotia.vle.wfd.CompositeModuleI;
import nl.ralnotia.vle.wfd.CompositeModuleInputPortI;
import nl.ralnotia.vle.wfd.CompositeModuleOutputPortI;
import nl.ralnotia.vle.wfd.CompositeModuleParameterI;
import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.GetXMLFactory;
import nl.ralnotia.vle.wfd.InputPortI;
import nl.ralnotia.vle.wfd.ModuleI;
import nl.ralnotia.vle.wfd.OutputPortI;
import nl.ralnotia.vle.wfd.ParameterDescrI;
import nl.ralnotia.vle.wfd.ParameterI;
import nl.ralnotia.vle.wfd.PortDescrI;
import nl.ralnotia.vle.wfd.TopologyI;
import nl.ralnotia.vle.wfd.VLEXMLFactory;
import nl.ralnotia.vle.wfd.VLEXMLObject;

import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.encoding.SerializationContext;
import org.globus.wsrf.encoding.DeserializationException;
import org.globus.wsrf.encoding.ObjectDeserializer;
import org.globus.wsrf.encoding.ObjectSerializer;
import org.globus.wsrf.encoding.SerializationException;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.AttributesImpl;

public class Main {
	
	/**
	 * Any exception, whether from the factory lookup or from serialization, is only printed, so
	 * main returns normally instead of failing.
	 */
	public static void main(String[] args) {
		try {
			Main main=new Main();
			VLEXMLObject o = createAtomicModule();
			main.print(o);
		} 
		catch (InstantiationException e) {
			e.printStackTrace();
		} 
		catch (IllegalAccessException e) {
			e.printStackTrace();
		} 
		catch (ClassNotFoundException e) {
			e.printStackTrace();		
		}
		catch (Exception e) {
			e.printStackTrace();		
		}
	}

	void testCreateDefault() 
			throws InstantiationException, IllegalAccessException, ClassNotFoundException {
	}
	
	/**
	 * Callers change the instance ID of the returned module, and later builders refer to names set
	 * here: 'Output Port1 name', 'Input Port1 name' and 'Parameter2 name'. Renaming any of them
	 * breaks those references. The ports and parameters are added to the module's lists in the
	 * order shown.
	 */
	public static AtomicModuleI createAtomicModule()
			throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		VLEXMLFactory factory = GetXMLFactory.get("Axis");

		AtomicModuleI atomicModule=factory.createAtomicModule();
		InputPortI inputPort1=factory.createInputPort();
		inputPort1.setName("Input Port1 name");
		inputPort1.setType("Input Port1 type");
		InputPortI inputPort2=factory.createInputPort();
		inputPort2.setName("Input Port2 name");
		inputPort2.setType("Input Port2 type");
		atomicModule.getInputPorts().add(inputPort1);
		atomicModule.getInputPorts().add(inputPort2);
		OutputPortI outputPort1=factory.createOutputPort();
		outputPort1.setName("Output Port1 name");
		outputPort1.setType("Output Port1 type");
		OutputPortI outputPort2=factory.createOutputPort();
		outputPort2.setName("Output Port2 name");
		outputPort2.setType("Output Port2 type");
		atomicModule.getOutputPorts().add(outputPort1);
		atomicModule.getOutputPorts().add(outputPort2);
		ParameterI parameter1=factory.createParameter();
		parameter1.setName("Parameter1 name");
		parameter1.setValue("Parameter1 value");
		parameter1.setType("Parameter1 type");
		ParameterI parameter2=factory.createParameter();
		parameter2.setName("Parameter2 name");
		parameter2.setValue("Parameter2 value");
		parameter2.setType("Parameter2 type");
		atomicModule.getParameters().add(parameter1);
		atomicModule.getParameters().add(parameter2);

		atomicModule.setArguments("arguments");
		atomicModule.setHost("host");
		// Every caller that places the module in a topology overwrites this instance ID.
		atomicModule.setInstanceID("instanceID");
		atomicModule.setName("repositoryName");
		atomicModule.setClassification("\u0425\u0423\u0419");
		
		CategoryI category = factory.createCategory();
		category.setCategoryName("categoryName");
		category.setTaxonomyCode("1234567890");
		category.setTaxonomyURI("http://TaxonomyURI");
		category.setTaxonomyValue("taxonomyValue");
		
		atomicModule.getCategory().add( category );
		
		return atomicModule;
	}
	
	/**
	 * Each PortDescr pairs an instance ID set here with a port name set in createAtomicModule. The
	 * connection runs from 'Module Id1'/'Output Port1 name' to 'Module Id2'/'Input Port1 name'.
	 */
	public static TopologyI createTopology()
		throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		VLEXMLFactory factory = GetXMLFactory.get("Axis");
		
		AtomicModuleI module1 = createAtomicModule();
		module1.setInstanceID("Module Id1");
		AtomicModuleI module2 = createAtomicModule();
		module2.setInstanceID("Module Id2");
		
		TopologyI topology = factory.createTopology();
		topology.getModules().add(module1);
		topology.getModules().add(module2);
		ConnectionI connection = factory.createConnection();
		PortDescrI from = factory.createPortDescr();
		from.setInstanceID("Module Id1");
		from.setName("Output Port1 name");
		PortDescrI to = factory.createPortDescr();
		to.setInstanceID("Module Id2");
		to.setName("Input Port1 name");
		connection.setFrom(from);
		connection.setTo(to);
		topology.getConnections().add(connection);
		
		return topology;
	}

	/**
	 * Wraps the two-module topology from createTopology. The composite input port forwards to
	 * Input Port1 of 'Module Id1', and the output port comes from Output Port1 of 'Module Id2'.
	 * The composite parameter maps onto Parameter2 of 'Module Id2' and repeats that parameter's
	 * name, value and type.
	 */
	public static CompositeModuleI createCompositeModule() throws InstantiationException,
			IllegalAccessException, ClassNotFoundException {
		VLEXMLFactory factory = GetXMLFactory.get("Axis");
		
		TopologyI topology = createTopology();
		CompositeModuleI compositeModule = factory.createCompositeModule();
		compositeModule.setArguments("Composite module arguments");
		compositeModule.setInstanceID("Composite module ID");
		compositeModule.setName(" dummy repositoryName");
		compositeModule.setTopology(topology);
		CompositeModuleInputPortI compositeModuleInputPort = factory.createCompositeModuleInputPort();
		compositeModuleInputPort.setName("Composite input port name");
		compositeModuleInputPort.setType("Composite input port type");
		PortDescrI inputRealPort = factory.createPortDescr();
		inputRealPort.setInstanceID("Module Id1");
		inputRealPort.setName("Input Port1 name");
		compositeModuleInputPort.setRealPort(inputRealPort);
		CompositeModuleOutputPortI compositeModuleOutputPort = factory.createCompositeModuleOutputPort();
		compositeModuleOutputPort.setName("Composite output port name");
		compositeModuleOutputPort.setType("Composite output port type");
		PortDescrI outputRealPort = factory.createPortDescr();
		outputRealPort.setInstanceID("Module Id2");
		outputRealPort.setName("Output Port1 name");
		compositeModuleOutputPort.setRealPort(outputRealPort);
		compositeModule.getInputPorts().add(compositeModuleInputPort);
		compositeModule.getOutputPorts().add(compositeModuleOutputPort);
		CompositeModuleParameterI compositeModuleParameter = factory.createCompositeModuleParameter();
		compositeModuleParameter.setName("Composite parameter name");
		compositeModuleParameter.setType("Composite parameter type");
		compositeModuleParameter.setValue("Composite parameter value");
		ParameterDescrI realParameter = factory.createParameterDescr();
		realParameter.setName("Parameter2 name");
		realParameter.setValue("Parameter2 value");
		realParameter.setType("Parameter2 type");
		realParameter.setInstanceID("Module Id2");
		compositeModuleParameter.setRealParameter(realParameter);
		compositeModule.getParameters().add(compositeModuleParameter);
		
		return compositeModule;
	}

	void load() {
	}

	/**
	 * The root element takes the simple class name of the XML object, in the topology namespace,
	 * so a different bean class produces a different element name.
	 */
	public void print(VLEXMLObject object) throws Exception {
		QName qname = new QName(
				"http://vle.ralnotia.nl/topology", 
				object.getXMLObject().getClass().getSimpleName());
		System.out.println();
		System.out.println("=============================================================");

		// Create XML using WSRF
		createXMLWSRF(qname, object.getXMLObject());
	}

	/**
	 * Mixes an atomic and a composite module, so a writer of this topology meets both module
	 * kinds. The connection ends at the composite's own input port name, which the composite
	 * forwards to 'Module Id1' inside its nested topology; that inner ID is separate from the
	 * outer 'instanceID - 1'.
	 */
	public static TopologyI createCompositeTopology()
			throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		VLEXMLFactory factory = GetXMLFactory.get("Axis");
		
		ModuleI module1 = createAtomicModule();
		module1.setInstanceID("instanceID - 1");
		ModuleI module2 = createCompositeModule();
		module2.setInstanceID("instanceID - 2");
		
		// Create and add connection
		ConnectionI connection = factory.createConnection();
		PortDescrI from = factory.createPortDescr();
		from.setInstanceID("instanceID - 1");
		from.setName("Output Port1 name");
		PortDescrI to = factory.createPortDescr();
		to.setInstanceID("instanceID - 2");
		to.setName("Composite input port name");
		connection.setFrom(from);
		connection.setTo(to);
		
		// Create and add topology
		TopologyI topology = factory.createTopology();
		topology.getModules().add(module1);
		topology.getModules().add(module2);
		topology.getConnections().add(connection);

		return topology;
	}

	/**
	 * Copies the first descriptor's XML object into a second descriptor, clears only the second
	 * one's type, and prints whether the two still compare equal. The answer depends on the equals
	 * method the descriptor classes inherit.
	 */
	void testParameterDescrComparison() throws Exception {
		VLEXMLFactory factory=GetXMLFactory.get("Axis");
		ParameterDescrI parameterDescr1 = factory.createParameterDescr();
		parameterDescr1.setInstanceID("ID");
		parameterDescr1.setName("Name");
		parameterDescr1.setType("type");
		parameterDescr1.setValue("value");
		
		ParameterDescrI parameterDescr2 = factory.createParameterDescr();
		parameterDescr2.setXMLObject(parameterDescr1.getXMLObject());
		parameterDescr2.setType(null);
		
		if(parameterDescr1.equals(parameterDescr2)) {
			System.out.println("Equals");
		}
		else {
			System.out.println("NOT Equals");
		}
	}
	
	
	public void createXMLAxis(QName qname, Object object) {
		AttributesImpl attr = new AttributesImpl();	// put here attributes we may need
		PrintWriter wr = new PrintWriter(new OutputStreamWriter(System.out, StandardCharsets.UTF_8));
		SerializationContext sc = new SerializationContext(wr);
		// Only sc writes output.
		DeserializationContext dc = new DeserializationContext(null, null, null);

		sc.setSendDecl(true);
		sc.setPretty(true);
		try {
			// An IOException from writing is printed, and the method still flushes and returns.
			sc.serialize(qname, attr, object);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The PrintWriter wraps an OutputStreamWriter that buffers characters, so without this
		// flush part or all of the XML might never reach standard output.
		wr.flush();
	}
	
	/**
	 * Writes the object into an in-memory UTF-8 buffer, echoes that text, then parses the same
	 * bytes back into an instance of the object's own class and prints that class name. This shows
	 * whether the written XML can be read back.
	 */
	public void createXMLWSRF(QName qname, Object object) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(baos, StandardCharsets.UTF_8));
		try {
			// The XML declaration is written by hand, ahead of the serializer's output.
			printWriter.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			ObjectSerializer.serialize(printWriter, object, qname);
			// The writers hold characters until they are flushed, so toByteArray must come after
			// this call, or the buffer could hold an incomplete or empty document.
			printWriter.flush();
			
			// The stream reads a copy of the bytes taken at this point; deserialize consumes it
			// after the echo below.
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			InputSource source = new InputSource(bais);
			
			// print SOURCE
			System.out.println(baos.toString(StandardCharsets.UTF_8));
			
			// Deserialization targets object.getClass(), so the XML object's class must be one the
			// WSRF deserializer can build. A failure in either direction is printed, and the
			// method returns normally.
			Object newobject = ObjectDeserializer.deserialize(source, object.getClass());
			System.out.println(newobject.getClass().getCanonicalName());
		} catch (SerializationException e) {
			e.printStackTrace();
		} catch (DeserializationException e) {
			e.printStackTrace();
		}
	}

}
