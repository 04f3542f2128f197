/*
 * Callbacks to a parent about a composite module: readiness, finish, and submission or
 * communication failures, plus done or failure replies for parameter, port-resolve and connect
 * requests, each reply carrying a cookie string like the matching ConnectorModuleI request.
 */
package nl.ralnotia.vle.rtsm;

public interface ConnectorParentRTSMI {

	public abstract void compositeModuleIsReady();

	public abstract void compositeModuleHasFinished();

	public abstract void compositeModuleSubmissionFailure(final String failure);

	public abstract void compositeModuleCommunicationFailure(final String failure);

	public abstract void parameterSetDone(final String cookie);

	public abstract void parameterSetFailure(final String failure, final String cookie);

	public abstract void portResolved(final ConnectorModuleI.URL url, final String cookie);

	public abstract void portResolveFailure(final String failure, final String cookie);

	public abstract void connectionDone(final String cookie);

	public abstract void connectionFailure(final String failure, final String cookie);

}
