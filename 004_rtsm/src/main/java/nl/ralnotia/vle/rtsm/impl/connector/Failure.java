package nl.ralnotia.vle.rtsm.impl.connector;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Class to transform an Failure to a bytestream.
 * 
 *
 */
public class Failure {
	
	/**
	 * Convert an Failure to a byte stream
	 * 
	 * @param uuid The uuid of the execution that resulted in a failure
	 * @param e Exception containing the faulure
	 * @return byte[] representation of the results
	 */
	public static byte[] getByteArray(final String uuid, final Exception e) {
		final ByteArrayOutputStream ostream = new ByteArrayOutputStream();
		final PrintStream pstream = new PrintStream(ostream);

		pstream.println(uuid);
		pstream.println("FAILURE");
		e.printStackTrace(pstream);
		pstream.println();
		pstream.flush();
		return ostream.toByteArray();
	}

}
