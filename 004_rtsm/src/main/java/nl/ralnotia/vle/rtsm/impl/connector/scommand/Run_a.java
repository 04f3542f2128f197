/*
 * Builds a RUN command with no arguments, which perform sends after registering its callback. Its
 * outcome arrives as RESULT or FAILURE under the same uuid.
 */
package nl.ralnotia.vle.rtsm.impl.connector.scommand;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import nl.ralnotia.vle.rtsm.impl.connector.ConnectorHandler;
import nl.ralnotia.vle.rtsm.impl.connector.rcommands.ResultFailureCallback;

public class Run_a extends AsyncCommand {

    public Run_a(ConnectorHandler ch, ResultFailureCallback cb) {
        super(ch, cb);
    }

    @Override
    public ByteArrayOutputStream prepareCmd() {
        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        PrintStream pstream = new PrintStream(ostream);

        pstream.println(uuid);
        pstream.println("RUN");
        pstream.println();
        pstream.flush();

        return ostream;
    }

}
