/*
 * Checks that Axis workflow descriptions survive conversion. A sample atomic module goes through
 * SOAP XML with the Globus serializer. A composite topology goes to its XML bean and back, and
 * also through a file written by XMLEncoder and read by XMLDecoder. The topology and modules come
 * from Main's sample builders, with RTSM URIs added because the bean form needs them. The
 * remaining tests cover connection equality and the IllegalArgumentException raised for a bean
 * without an RTSM URL or a URL with a space.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URI;
import java.net.URL;
import java.util.LinkedList;

import javax.xml.namespace.QName;

import nl.ralnotia.vle.htopology.VLEAtomicModule;
import nl.ralnotia.vle.htopology.VLETopology;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.CompositeModuleI;
import nl.ralnotia.vle.wfd.CompositeModuleInputPortI;
import nl.ralnotia.vle.wfd.CompositeModuleOutputPortI;
import nl.ralnotia.vle.wfd.CompositeModuleParameterI;
import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.GetXMLFactory;
import nl.ralnotia.vle.wfd.ModuleI;
import nl.ralnotia.vle.wfd.ParameterDescrI;
import nl.ralnotia.vle.wfd.TaskFarmingI;
import nl.ralnotia.vle.wfd.TopologyI;

import org.globus.wsrf.encoding.ObjectDeserializer;
import org.globus.wsrf.encoding.ObjectSerializer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;

public class AxisWorkflowDescriptionTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Main's composite topology with the RTSM URIs that getXMLObject needs. */
	private static TopologyI compositeTopology() throws Exception {
		TopologyI topology = Main.createCompositeTopology();
		topology.setRtsmURI(new URI("http://localhost:23001/rtsm"));
		topology.setName("sample");
		topology.setGid("gid-1");
		((CompositeModuleI) topology.getModules().get(1)).getTopology().setRtsmURI(new URI("http://localhost:23001/inner"));
		return topology;
	}

	@Test
	public void sampleModuleSurvivesSerializeAndDeserialize() throws Exception {
		AtomicModuleI module = Main.createAtomicModule();
		StringWriter xml = new StringWriter();
		// The module's bean is written under the element name VLEAtomicModule in the topology
		// namespace, and deserialized back into that bean class.
		ObjectSerializer.serialize(xml, module.getXMLObject(), new QName("http://vle.ralnotia.nl/topology", "VLEAtomicModule"));
		Object read = ObjectDeserializer.deserialize(new InputSource(new StringReader(xml.toString())), VLEAtomicModule.class);

		// A fresh Axis module is filled from the deserialized bean, so every value checked below
		// must have crossed the XML round trip.
		AtomicModuleI back = GetXMLFactory.get("Axis").createAtomicModule();
		back.setXMLObject(read);
		assertEquals(2, back.getInputPorts().size());
		assertEquals("Input Port2 name", back.getInputPorts().get(1).getName());
		assertEquals("Input Port2 type", ((InputPortAxis) back.getInputPorts().get(1)).getType());
		assertEquals("Output Port1 name", back.getOutputPorts().get(0).getName());
		assertEquals(2, back.getParameters().size());
		assertEquals("Parameter2 value", back.getParameters().get(1).getValue());
		assertEquals("\u0425\u0423\u0419", back.getClassification());
		CategoryAxis category = (CategoryAxis) back.getCategory().get(0);
		assertEquals("categoryName", category.getCategoryName());
		assertEquals("1234567890", category.getTaxonomyCode());
		assertEquals("http://TaxonomyURI", category.getTaxonomyURI());
		assertEquals("taxonomyValue", category.getTaxonomyValue());
	}

	@Test
	public void compositeTopologyConvertsToBeanAndBack() throws Exception {
		TopologyI topology = compositeTopology();
		((CategoryAxis) topology.getModules().get(0).getCategory().get(0)).setTaxonomyCode(null);

		TopologyI back = GetXMLFactory.get("Axis").createTopology();
		back.setXMLObject(topology.getXMLObject());

		assertEquals("gid-1", back.getGid());
		assertEquals("sample", back.getName());
		assertEquals(2, back.getModules().size());
		assertNull(((CategoryAxis) back.getModules().get(0).getCategory().get(0)).getTaxonomyCode());
		assertEquals("taxonomyValue", ((CategoryAxis) back.getModules().get(0).getCategory().get(0)).getTaxonomyValue());
		// Without task farming the converted topology returns an empty list, not null.
		assertTrue(back.getTaskFarming().isEmpty());

		CompositeModuleI composite = (CompositeModuleI) back.getModules().get(1);
		assertEquals("instanceID - 2", composite.getInstanceID());
		assertTrue(composite.getCategory().isEmpty());
		CompositeModuleInputPortI in = (CompositeModuleInputPortI) composite.getInputPorts().get(0);
		assertEquals("Composite input port name", in.getName());
		// The composite input port keeps its mapping to a real port of an inner module.
		assertEquals("Module Id1", in.getRealPort().getInstanceID());
		assertEquals("Input Port1 name", in.getRealPort().getName());
		CompositeModuleOutputPortI out = (CompositeModuleOutputPortI) composite.getOutputPorts().get(0);
		assertEquals("Module Id2", out.getRealPort().getInstanceID());
		CompositeModuleParameterI parameter = (CompositeModuleParameterI) composite.getParameters().get(0);
		assertEquals("Composite parameter value", parameter.getValue());
		ParameterDescrI realParameter = parameter.getRealParameter();
		assertEquals("Module Id2", realParameter.getInstanceID());
		assertEquals("Parameter2 name", realParameter.getName());
		assertEquals("Parameter2 value", ((ParameterDescrAxis) realParameter).getValue());

		TopologyI inner = composite.getTopology();
		assertEquals(new URI("http://localhost:23001/inner"), inner.getRtsmURI());
		assertEquals(2, inner.getModules().size());
		assertEquals("Module Id2", inner.getConnections().get(0).getTo().getInstanceID());
		ConnectionI connection = back.getConnections().get(0);
		assertEquals("instanceID - 1", connection.getFrom().getInstanceID());
		// The outer connection ends at the composite's own input port name, not at the real inner
		// port.
		assertEquals("Composite input port name", connection.getTo().getName());
	}

	@Test
	public void topologyFileWrittenByXMLEncoderReadsBackUnchanged() throws Exception {
		TopologyI topology = compositeTopology();
		topology.setRepositoryURI(new URI("file:///tmp/repository"));
		ParameterDescrI swept = GetXMLFactory.get("Axis").createParameterDescr();
		swept.setInstanceID("instanceID - 1");
		swept.setName("Parameter1 name");
		swept.setType("Parameter1 type");
		// The sweep runs from 1.0 to 3.0 in steps of 0.5, paired with a list of the two elements a
		// and b.
		RangeAxis range = new RangeAxis();
		range.setBegin(1.0);
		range.setEnd(3.0);
		range.setInterval(0.5);
		TaskFarmingListAxis list = new TaskFarmingListAxis();
		list.setElement(new String[] { "a", "b" });
		topology.getTaskFarming().add(new TaskFarmingAxis(swept, range, list));

		File file = folder.newFile("topology.xml");
		XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)));
		// XMLEncoder would otherwise only report an encoding problem and go on writing an
		// incomplete file. The listener turns any such report into a test failure.
		encoder.setExceptionListener(e -> { throw new AssertionError(e); });
		encoder.writeObject(topology);
		encoder.close();
		XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(file)));
		TopologyI back = (TopologyI) decoder.readObject();
		decoder.close();

		VLETopology expected = (VLETopology) topology.getXMLObject();
		VLETopology actual = (VLETopology) back.getXMLObject();
		// These spot checks give a clearer failure than the full bean comparison that follows.
		assertEquals(1, actual.getCmodule()[0].getVLECompositeModuleInputPort().length);
		assertEquals(2, actual.getCmodule()[0].getTopology().getAmodule().length);
		assertEquals(Double.valueOf(0.5), actual.getTaskFarming()[0].getRange().getInterval());
		// Whole topologies are compared through their beans, so the check depends on the bean
		// classes' equals.
		assertEquals(expected, actual);
	}

	@Test
	public void connectionsWhoseFieldsConcatenateToTheSameTextDiffer() {
		// Both connections concatenate to the same text abc ("a"+"bc" and "ab"+"c"), so equality
		// must compare instance id and port name separately.
		PortDescrAxis a = new PortDescrAxis(), ab = new PortDescrAxis(), to = new PortDescrAxis();
		a.setInstanceID("a");
		a.setName("bc");
		ab.setInstanceID("ab");
		ab.setName("c");
		assertNotEquals(new ConnectionAxis(a, to), new ConnectionAxis(ab, to));
	}

	/** Without an RTSM URL the bean can't be read; the caller gets the error (the JVM used to exit). */
	@Test
	public void topologyBeanWithoutRtsmURLIsReportedToTheCaller() {
		assertThrows(IllegalArgumentException.class, () -> new TopologyAxis().setXMLObject(new VLETopology()));
	}

	@Test
	public void urlWithUnescapedSpaceIsReportedToTheCaller() {
		// java.net.URL accepts the unescaped space, so the IllegalArgumentException has to come
		// from the TopologyAxis constructor.
		assertThrows(IllegalArgumentException.class, () -> new TopologyAxis(new URL("file:///tmp/repository"),
				new URL("http://localhost:23001/my rtsm"), new LinkedList<ModuleI>(), new LinkedList<ConnectionI>(), new LinkedList<TaskFarmingI>(), null));
	}
}
