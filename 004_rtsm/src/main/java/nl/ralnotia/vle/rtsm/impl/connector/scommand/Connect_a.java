/*
 * Builds a CONNECT command that carries fromName and a target host and port, sent through
 * AsyncCommand.perform.
 */
package nl.ralnotia.vle.rtsm.impl.connector.scommand;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import nl.ralnotia.vle.rtsm.ConnectorModuleI;
import nl.ralnotia.vle.rtsm.impl.connector.ConnectorHandler;
import nl.ralnotia.vle.rtsm.impl.connector.rcommands.ResultFailureCallback;

public class Connect_a extends AsyncCommand{

    private final String fromName;

    private final ConnectorModuleI.URL to;

    public Connect_a(ConnectorHandler ch, ResultFailureCallback cb, String fromName, ConnectorModuleI.URL to) {
        super(ch, cb);
        this.fromName = fromName;
        this.to = to;
    }
    
    @Override
    public ByteArrayOutputStream prepareCmd() {
        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        PrintStream pstream = new PrintStream(ostream);

        // Message layout: uuid, keyword, source name, hostname, port, then an empty line that
        // marks the end. The RESULT or FAILURE reply comes back under this uuid.
        pstream.println(uuid);
        pstream.println("CONNECT");
        pstream.println(fromName);
        pstream.println(to.hostname);
        pstream.println(to.port);
        pstream.println();
        pstream.flush();
        return ostream;
    }
    
}
