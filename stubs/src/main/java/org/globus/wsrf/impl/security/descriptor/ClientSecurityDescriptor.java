// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// the security settings of a client call; a plain holder, since no sign-in is rebuilt.
package org.globus.wsrf.impl.security.descriptor;

import org.globus.wsrf.impl.security.authorization.HostAuthorization;
import org.ietf.jgss.GSSCredential;

public class ClientSecurityDescriptor {

	private GSSCredential gssCredential;
	private HostAuthorization authz;
	private Integer gsiSecureMsg;
	private Integer gsiTransport;

	public void setGSSCredential(GSSCredential gssCredential) {
		this.gssCredential = gssCredential;
	}

	public void setAuthz(HostAuthorization authz) {
		this.authz = authz;
	}

	public void setGSISecureMsg(Integer gsiSecureMsg) {
		this.gsiSecureMsg = gsiSecureMsg;
	}

	public void setGSITransport(Integer gsiTransport) {
		this.gsiTransport = gsiTransport;
	}
}
