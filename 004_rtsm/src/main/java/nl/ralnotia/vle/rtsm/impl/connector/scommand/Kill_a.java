/*
 * Builds the shortest outgoing message, a KILL command with no arguments: the uuid line, the
 * keyword line, and the blank line that ends every message.
 */
package nl.ralnotia.vle.rtsm.impl.connector.scommand;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import nl.ralnotia.vle.rtsm.impl.connector.ConnectorHandler;
import nl.ralnotia.vle.rtsm.impl.connector.rcommands.ResultFailureCallback;

public class Kill_a extends AsyncCommand{
    
    public Kill_a(ConnectorHandler ch, ResultFailureCallback cb) {
        super(ch, cb);
    }

    @Override
    public ByteArrayOutputStream prepareCmd() {
        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        PrintStream pstream = new PrintStream(ostream);

        pstream.println(uuid);
        pstream.println("KILL");
        pstream.println();
        pstream.flush();
        return ostream;
    }
    
}
