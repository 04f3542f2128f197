/*
 * Holds a topology as lists of module, connection and task-farming wrappers, plus RTSM and
 * repository URIs, a name, a gid and an opaque layout, and converts it to and from the VLETopology
 * bean. getXMLObject builds a new bean from each wrapper's XML object and splits the modules into
 * atomic and composite arrays. setXMLObject clears the lists in place and refills them with new
 * wrappers built from the bean. The static block adjusts java.beans introspection so XMLEncoder
 * can write this class and related types, and the list setters exist for the same encoder.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import java.beans.Encoder;
import java.beans.Expression;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PersistenceDelegate;
import java.beans.PropertyDescriptor;
import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import nl.ralnotia.vle.htopology.TaskFarming;
import nl.ralnotia.vle.htopology.VLEAtomicModule;
import nl.ralnotia.vle.htopology.VLECompositeModule;
import nl.ralnotia.vle.htopology.VLEConnection;
import nl.ralnotia.vle.htopology.VLETopology;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.ModuleI;
import nl.ralnotia.vle.wfd.TaskFarmingI;
import nl.ralnotia.vle.wfd.TopologyI;

import org.apache.axis.types.NCName;

public class TopologyAxis implements TopologyI {

	private static final long serialVersionUID = 2458688752316730477L;
	/**
	 * Constructors store the caller's lists as given, without copying them. setXMLObject clears
	 * and refills these lists in place, so any list passed in or returned by a getter changes with
	 * it.
	 */
	List<ModuleI> modules = new LinkedList<ModuleI>();
	List<ConnectionI> connections = new LinkedList<ConnectionI>();
	List<TaskFarmingI> taskFarming = new LinkedList<TaskFarmingI>();
	/**
	 * getXMLObject calls toASCIIString on this URI without a null check, so it must be set before
	 * the topology is written.
	 */
	URI rtsmUri = null; 
	URI repositoryUri = null; 
	Object layout = null;
	String name = null;
	String gid = null;

	// mark the XMLObject bean property as transient
	static {
	    // An IntrospectionException from any getBeanInfo call is printed, and the rest of the
	    // block is skipped for the remaining classes.
	    try {
			// Setting "transient" on a property descriptor is the java.beans convention XMLEncoder
			// uses to skip a property. It relies on Introspector caching this BeanInfo.
			// A composite module and a category (like a topology) are written through their own
			// properties: their XML object can't be made from a freshly constructed instance.
			for (Class<?> c : new Class<?>[] { TopologyAxis.class, CompositeModuleAxis.class, CategoryAxis.class }) {
			PropertyDescriptor pd[] = Introspector.getBeanInfo(c).getPropertyDescriptors();
		    for(int i = 0; i < pd.length; i++){
		      // Introspector turns getXMLObject into the property name "XMLObject" rather than
		      // "xMLObject", because a name whose first two letters are upper case is left as it
		      // is.
		      if(pd[i].getName().equals("XMLObject"))
		        pd[i].setValue("transient", Boolean.TRUE);
		    }
			}
		    // Modules are written through their XML beans; XMLEncoder can't see the value of these
		    // bean field types, so each is written as new T(toString()).
		    PersistenceDelegate byString = new PersistenceDelegate() {
		    	protected Expression instantiate(Object old, Encoder out) {
		    		// For example, an NCName "abc" is written as new NCName("abc") and a
		    		// BigInteger 42 as new BigInteger("42"). This needs toString to produce text
		    		// that the type's String constructor accepts.
		    		return new Expression(old, old.getClass(), "new", new Object[] { old.toString() });
		    	}
		    };
		    for (Class<?> c : new Class<?>[] { NCName.class, BigInteger.class, org.apache.axis.types.URI.class })
		    	Introspector.getBeanInfo(c).getBeanDescriptor().setValue("persistenceDelegate", byString);
		} catch (IntrospectionException e) {
			e.printStackTrace();
		}
		
	}

	public TopologyAxis() {
	}

	/**
	 * The lists are kept as passed in, and getXMLObject calls size() on each one, so none of them
	 * may be null when the topology is written.
	 */
	public TopologyAxis(URI repositoryUri, URI rtsmUri, LinkedList<ModuleI> modules, LinkedList<ConnectionI> connections, LinkedList<TaskFarmingI> taskFarming, Object layout) {
		this.repositoryUri = repositoryUri;
		this.rtsmUri = rtsmUri;
		this.modules = modules;
		this.connections = connections;
		this.taskFarming = taskFarming;
		this.layout = layout;
	}

	/**
	 * If either toURI call fails, an IllegalArgumentException wrapping the cause is thrown.
	 */
	public TopologyAxis(URL repositoryUrl, URL rtsmUrl, LinkedList<ModuleI> modules, LinkedList<ConnectionI> connections, LinkedList<TaskFarmingI> taskFarming, Object layout) {
		try {
			this.repositoryUri = repositoryUrl.toURI();
			this.rtsmUri = rtsmUrl.toURI();
			this.modules = modules;
			this.connections = connections;
			this.taskFarming = taskFarming;
			this.layout = layout;
		} catch (URISyntaxException ex) {
			throw new IllegalArgumentException(ex);
		}
	}

	/**
	 * The repository URI stays null, so getXMLObject writes no repository URL.
	 */
	public TopologyAxis(URL rtsmUrl, LinkedList<ModuleI> modules, LinkedList<ConnectionI> connections, LinkedList<TaskFarmingI> taskFarming, Object layout) {
		try {
			this.rtsmUri = rtsmUrl.toURI();
			this.modules = modules;
			this.connections = connections;
			this.taskFarming = taskFarming;
			this.layout = layout;
		} catch (URISyntaxException ex) {
			throw new IllegalArgumentException(ex);
		}
	}

	/**
	 * The repository URI also stays null here, and rtsmUri is explicitly null, so setRtsmURI must
	 * be called before getXMLObject.
	 */
	public TopologyAxis(LinkedList<ModuleI> modules, LinkedList<ConnectionI> connections, LinkedList<TaskFarmingI> taskFarming, Object layout) {
		this.modules = modules;
		this.connections = connections;
		this.taskFarming = taskFarming;
		this.layout = layout;
		this.rtsmUri = null;
	}

	/**
	 * An empty task-farming list is created, so getXMLObject leaves the bean's task farming unset.
	 */
	public TopologyAxis(LinkedList<ModuleI> modules, LinkedList<ConnectionI> connections, Object layout) {
		this.modules = modules;
		this.connections = connections;
		this.taskFarming = new LinkedList<TaskFarmingI>();
		this.layout = layout;
		this.rtsmUri = null;
	}

	@Override
	public List<ConnectionI> getConnections() {
		return connections;
	}

	// XMLEncoder writes only properties it can also set.
	public void setConnections(List<ConnectionI> connections) {
		this.connections = connections;
	}

	@Override
	public List<ModuleI> getModules() {
		return modules;
	}

	// XMLEncoder writes only properties it can also set.
	public void setModules(List<ModuleI> modules) {
		this.modules = modules;
	}

	@Override
	public List<TaskFarmingI> getTaskFarming() {
		return taskFarming;
	}

	// XMLEncoder writes only properties it can also set.
	public void setTaskFarming(List<TaskFarmingI> taskFarming) {
		this.taskFarming = taskFarming;
	}

	/**
	 * Each call builds a new bean, and the connection and task-farming arrays keep the order of
	 * their lists. Each wrapper's getXMLObject must return the matching bean type, or the casts
	 * throw a ClassCastException.
	 */
	@Override
	public Object getXMLObject() throws Exception {
		VLETopology topology = new VLETopology();
		topology.setRtsmURL( new org.apache.axis.types.URI(getRtsmURI().toASCIIString()) );
		topology.setName(name);
		topology.setGid(gid);
		// The repository URL is written only when the URI is set and not empty. A URI whose text
		// is "" is left out.
		if( repositoryUri != null && repositoryUri.toString().length() != 0 ) {
			topology.setRepositoryURL( new org.apache.axis.types.URI(getRepositoryURI().toASCIIString()) );
		}
		
		if (modules.size()!=0) {
			// The zero-length arrays only fix the element type; toArray returns a new array of the
			// right size. With one atomic and one composite module, each array has length one.
			// When every module is atomic, cmodule is set to an empty array rather than left null.
			VLEAtomicModule amodules[] = new VLEAtomicModule[0];
			VLECompositeModule cmodules[] = new VLECompositeModule[0];
			ArrayList<VLEAtomicModule> arraylistAtomic = new ArrayList<VLEAtomicModule>();
			ArrayList<VLECompositeModule> arraylistComposite = new ArrayList<VLECompositeModule>();
			for (ModuleI m : modules) {
				// Every module that is not an AtomicModuleI is treated as composite, so it must
				// yield a VLECompositeModule bean.
				if (m instanceof AtomicModuleI) {
					VLEAtomicModule am = (VLEAtomicModule) m.getXMLObject();
					arraylistAtomic.add(am);
				} 
				else {
					VLECompositeModule cm = (VLECompositeModule) m.getXMLObject();
					arraylistComposite.add(cm);
				}
			}
			topology.setAmodule(arraylistAtomic.toArray(amodules));
			topology.setCmodule(arraylistComposite.toArray(cmodules));
		}
		
		if (connections.size() != 0) {
			int n = 0;
			VLEConnection conn[] = new VLEConnection[connections.size()];
			for (ConnectionI c : connections) {
				conn[n] = (VLEConnection) c.getXMLObject();
				n++;
			}
			topology.setConnection(conn);
		}
		
		if (taskFarming.size() != 0) {
			int n = 0;
			TaskFarming task[]=new TaskFarming[taskFarming.size()];
			for (TaskFarmingI t : taskFarming) {
				task[n] = (TaskFarming) t.getXMLObject();
				n++;
			}
			topology.setTaskFarming(task);
		}
		
		return topology;
	}

	@Override
	public void setXMLObject(Object object) {
		try {
			VLETopology topology = (VLETopology) object;
			modules.clear();
			// The bean must carry an RTSM URL. A null one fails here, and the catch below reports it
			// to the caller.
			rtsmUri = new URI(topology.getRtsmURL().toString());
			repositoryUri = ( topology.getRepositoryURL() == null ? null : new URI(topology.getRepositoryURL().toString()) );
			name = topology.getName();
			gid = topology.getGid();
			
			// Atomic modules are added before composite ones, so a round trip regroups the list.
			// For example, [composite, atomic] comes back as [atomic, composite].
			if (topology.getAmodule() != null) {
				for (VLEAtomicModule am : topology.getAmodule()) {
					ModuleI mod = new AtomicModuleAxis();
					mod.setXMLObject(am);
					modules.add(mod);
				}
			}
			if (topology.getCmodule() != null) {
				for (VLECompositeModule cm : topology.getCmodule()) {
					ModuleI mod = new CompositeModuleAxis();
					mod.setXMLObject(cm);
					modules.add(mod);
				}
			}

			connections.clear();
			if (topology.getConnection() != null) {
				for (VLEConnection conn : topology.getConnection()) {
					ConnectionI connection = new ConnectionAxis();
					connection.setXMLObject(conn);
					connections.add(connection);
				}
			}
			
			taskFarming.clear();
			if (topology.getTaskFarming() != null) {
				for (TaskFarming task : topology.getTaskFarming()) {
					// The no-argument constructor is needed here because
					// TaskFarmingAxis.setXMLObject copies into a parameter that must already
					// exist.
					TaskFarmingI taskFarm = new TaskFarmingAxis();
					taskFarm.setXMLObject(task);
					taskFarming.add(taskFarm);
				}
			}
		} 
		catch (Exception e) {
			// Any failure, including a bad URI or a wrong bean type, prints the trace and is thrown
			// to the caller wrapped in an IllegalArgumentException.
			e.printStackTrace();
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public URI getRtsmURI() {
		return rtsmUri;
	}

	@Override
	public void setRtsmURI(URI rtsmUri) {
		this.rtsmUri = rtsmUri;
	}

	@Override
	public URI getRepositoryURI() {
		return repositoryUri;
	}

	@Override
	public void setRepositoryURI(URI repositoryUri) {
		this.repositoryUri = repositoryUri;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getGid() {
		return gid;
	}

	@Override
	public void setGid(String gid) {
		this.gid = gid;
	}

	@Override
	public Object getLayout() {
		return layout;
	}

	@Override
	public void setLayout(Object layout) {
		this.layout = layout;
	}

}
