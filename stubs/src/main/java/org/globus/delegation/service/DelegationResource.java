// Stand-in for the grid container's delegation service (org.globus.delegation), which cannot be
// had: one delegated credential kept in the container.
package org.globus.delegation.service;

import org.globus.gsi.GlobusCredential;

public class DelegationResource {

	private GlobusCredential credential;

	public DelegationResource(GlobusCredential credential) {
		this.credential = credential;
	}
}
