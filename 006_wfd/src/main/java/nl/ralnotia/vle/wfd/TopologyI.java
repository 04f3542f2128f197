/*
 * Defines a topology as lists of modules, connections and task-farming entries, plus a name, a
 * gid, two URIs and a layout.
 */
package nl.ralnotia.vle.wfd;

public interface TopologyI extends VLEXMLObject
{
	public java.util.List<ModuleI> getModules();
	public java.util.List<ConnectionI> getConnections();
	public java.util.List<TaskFarmingI> getTaskFarming();
	public void setLayout( Object layout );

	public String getName();
	public void setName( String name );
	public String getGid();
	public void setGid( String gid );
	public java.net.URI getRtsmURI();
	public void setRtsmURI( java.net.URI rtsmURI );
	public java.net.URI getRepositoryURI();
	public void setRepositoryURI( java.net.URI repositoryURI );
	/**
	 * The layout is typed only as Object, both here and in setLayout, so callers must know and
	 * cast the actual type themselves.
	 */
	public Object getLayout();
}
