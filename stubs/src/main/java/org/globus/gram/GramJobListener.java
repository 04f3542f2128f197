/*
 * Stand-in for the GRAM client library's job listener (grid job submission, which can't be had
 * here): told of every status change of a GramJob.
 */
package org.globus.gram;

public interface GramJobListener {

	public void statusChanged(GramJob job);
}
