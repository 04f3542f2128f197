package nl.ralnotia.vle.plier.exception;

/**
 * Checked exception used by the plier code.
 */
public class JDOPlierException extends Exception {
	/**
	 * Carries no message; this class has no constructor that takes a cause.
	 */
	public JDOPlierException() {
	}
	/**
	 * The message is the only detail kept.
	 */
	public JDOPlierException(String msg) {
		super(msg);
	}
}
