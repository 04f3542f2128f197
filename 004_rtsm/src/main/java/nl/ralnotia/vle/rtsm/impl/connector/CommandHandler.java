package nl.ralnotia.vle.rtsm.impl.connector;

/**
 * Interface for all command handler decorators
 *
 *
 */
public interface CommandHandler {

	/**
	 * Process the command
	 */
	public void process();

}
