/*
 * A workflow module whose ports, parameters and categories come back as lists that callers fill by
 * adding to them, as LocalGrid.atomic does, beside settable string properties such as instance ID
 * and name.
 */
package nl.ralnotia.vle.wfd;

public interface ModuleI extends VLEXMLObject
{
	public java.util.List<InputPortI> getInputPorts();
	public java.util.List<OutputPortI> getOutputPorts();
	public java.util.List<ParameterI> getParameters();
	public java.util.List<CategoryI> getCategory();
	public String getArguments();
	public void setArguments( String arguments );
	public String getInstanceID();
	public void setInstanceID( String instanceID );
	public String getName();
	public void setName( String name );
	public String getClassification();
	public void setClassification( String classification );
}
