/*
 * Builds the service endpoint URLs once, when the class is first loaded. The RM URLs come from the
 * container base URL reported by ServiceHost, while the RTSM and delegation URLs come from fixed
 * base constants. Each URL is formed by plain string concatenation of a base and a suffix.
 */
package nl.ralnotia.vle.rm.impl;

import java.io.IOException;

import org.globus.wsrf.container.ServiceHost;

public class Util
{
	public static String BASE_URL;
	public static String RTSM_FACTORY_SERVICE_BASE_URL = "https://services.example:8443";
	public static String DELEGATION_FACTORY_SERVICE_BASE_URL = "https://services.example:8443";

	public static String RM_SERVICE_SUFFIX = "wtcw/vle/RMService";
	public static String RM_SERVICE_URL;

	public static String RM_FACTORY_SERVICE_SUFFIX = "/wtcw/vle/RMFactoryService";
	public static String RM_FACTORY_SERVICE_URL;

	public static String DELEGATION_SERVICE_SUFFIX = "/wsrf/services/DelegationFactoryService";
	public static String DELEGATION_FACTORY_SERVICE_URL;

	public static String RTSM_FACTORY_SERVICE_SUFFIX = "/wsrf/services/RTSMService";
	public static String RTSM_FACTORY_SERVICE_URL;

	/**
	 * The fields are public and not final, but the derived URLs are computed only here, so later
	 * changes to a base or suffix do not update them.
	 */
	static
	{
		try
		{
			BASE_URL = ServiceHost.getBaseURL().toString();
			RM_SERVICE_URL = BASE_URL + RM_SERVICE_SUFFIX;
			RM_FACTORY_SERVICE_URL = BASE_URL + RM_FACTORY_SERVICE_SUFFIX;
			RTSM_FACTORY_SERVICE_URL = RTSM_FACTORY_SERVICE_BASE_URL + RTSM_FACTORY_SERVICE_SUFFIX;
			DELEGATION_FACTORY_SERVICE_URL = DELEGATION_FACTORY_SERVICE_BASE_URL + DELEGATION_SERVICE_SUFFIX;
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			// If the container base URL cannot be obtained, the whole JVM exits with status -1.
			System.exit(-1);
		}
	}
}
