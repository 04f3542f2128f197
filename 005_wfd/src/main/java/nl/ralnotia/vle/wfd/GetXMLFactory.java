/*
 * Picks a VLEXMLFactory implementation at runtime from its name, using reflection, so callers need
 * no compile-time link to any implementation.
 */
package nl.ralnotia.vle.wfd;

public class GetXMLFactory {

	// Loads the factory class named nl.ralnotia.vle.wfd.impl.<name>.VLEXMLFactory<name> and instantiates it
	public static VLEXMLFactory get(String inImplName) throws InstantiationException, IllegalAccessException, ClassNotFoundException 
	{
		String factoryClassName = "nl.ralnotia.vle.wfd.impl."+inImplName+".VLEXMLFactory" + inImplName;
		// An unknown name throws ClassNotFoundException.
		Class factoryClass = Thread.currentThread().getContextClassLoader().loadClass(factoryClassName);
		// Requires an accessible no-argument constructor; a class that is not a VLEXMLFactory
		// fails here with ClassCastException.
		return (VLEXMLFactory) factoryClass.newInstance();
	}
	
}
