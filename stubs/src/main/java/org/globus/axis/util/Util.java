// Stand-in for the grid container's Axis utilities (org.globus.axis.util), which cannot be had:
// registers the transport a client uses to reach the container (plain HTTP here).
package org.globus.axis.util;

import org.apache.axis.client.Call;
import org.apache.axis.transport.http.HTTPTransport;

public class Util {

	public static void registerTransport() {
		Call.setTransportForProtocol("http", HTTPTransport.class);
	}
}
