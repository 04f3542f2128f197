// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// the base URL of the container's services, from the system property wsrf.baseURL (default http://localhost:8080/wsrf/services/; ServiceContainer sets it from its port).
package org.globus.wsrf.container;

import java.io.IOException;
import java.net.URL;

public class ServiceHost {

	public static final String BASE_URL_PROPERTY = "wsrf.baseURL";

	public static URL getBaseURL() throws IOException {
		return new URL(System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/wsrf/services/"));
	}
}
