// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// client-side host authorization; a plain marker, since no sign-in is rebuilt.
package org.globus.wsrf.impl.security.authorization;

public class HostAuthorization {

	private static final HostAuthorization INSTANCE = new HostAuthorization();

	public static HostAuthorization getInstance() {
		return INSTANCE;
	}
}
