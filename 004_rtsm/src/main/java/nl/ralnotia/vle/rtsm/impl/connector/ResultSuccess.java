package nl.ralnotia.vle.rtsm.impl.connector;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Class to transform an Success to a bytestream.
 * 
 *
 */
public class ResultSuccess {
	
	/**
	 * Convert a Success to a byte stream
	 * 
	 * @param uuid identification of the execution that succeeded
	 * @return byte[] representation of the results
	 */
	public static byte[] getByteArray(final String uuid) {
		final ByteArrayOutputStream ostream = new ByteArrayOutputStream();
		final PrintStream pstream = new PrintStream(ostream);

		pstream.println(uuid);
		pstream.println("RESULT");
		pstream.println("SUCCESS");
		pstream.println();
		pstream.flush();
		return ostream.toByteArray();
	}

}
