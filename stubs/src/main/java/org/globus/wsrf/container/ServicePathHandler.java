// Stand-in for the grid container (the Globus WSRF host), which cannot be had: picks the service
// a request is for from the last part of its path (.../wsrf/services/<service>), which Axis's
// SimpleAxisServer leaves to the configuration.
package org.globus.wsrf.container;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;

public class ServicePathHandler extends BasicHandler {

	private static final long serialVersionUID = 1L;

	public void invoke(MessageContext mc) throws AxisFault {
		String path = (String) mc.getProperty("transport.url");
		if (mc.getService() == null && path != null) {
			int q = path.indexOf('?');
			if (q >= 0) {
				path = path.substring(0, q);
			}
			mc.setTargetService(path.substring(path.lastIndexOf('/') + 1));
		}
	}
}
