// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// security setting values.
package org.globus.wsrf.security;

public class Constants {

	public static final Integer SIGNATURE = Integer.valueOf(1);
}
