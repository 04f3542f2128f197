/*
 * Receives the outcome of a sent command: either a reader over its result lines or a failure.
 */
package nl.ralnotia.vle.rtsm.impl.connector.rcommands;

import java.io.BufferedReader;

public interface ResultFailureCallback {
    public void analyseResults(BufferedReader br);
    public void analyseFailure(Exception e);
}
