// Stand-in for the grid container (the Globus WSRF host), which cannot be had: hosts the services
// of server-config.wsdd over real SOAP with Axis's SimpleAxisServer, below /wsrf/services/.
// Usage: ServiceContainer [port] (default 8080). Unless the system property wsrf.baseURL is set,
// it sets it to http://localhost:<port>/wsrf/services/ for the services' own endpoint references.
package org.globus.wsrf.container;

import java.net.ServerSocket;

import org.apache.axis.configuration.FileProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

public class ServiceContainer {

	private final SimpleAxisServer server;

	private ServiceContainer(SimpleAxisServer server) {
		this.server = server;
	}

	public static ServiceContainer start(int port) throws Exception {
		if (System.getProperty(ServiceHost.BASE_URL_PROPERTY) == null) {
			System.setProperty(ServiceHost.BASE_URL_PROPERTY, "http://localhost:" + port + "/wsrf/services/");
		}
		SimpleAxisServer server = new SimpleAxisServer();
		server.setMyConfig(new FileProvider(ServiceContainer.class.getResourceAsStream("/server-config.wsdd")));
		server.setServerSocket(new ServerSocket(port));
		server.start(true);
		return new ServiceContainer(server);
	}

	public void stop() {
		server.stop();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		start(port);
		System.out.println("Container started at " + ServiceHost.getBaseURL());
		Thread.currentThread().join();
	}
}
