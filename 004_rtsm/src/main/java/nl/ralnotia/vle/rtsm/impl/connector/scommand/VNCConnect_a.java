/*
 * Builds a VNCCONNECT command that gives the hostname and port from the URL, one per line,
 * followed by the closing blank line.
 */
package nl.ralnotia.vle.rtsm.impl.connector.scommand;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import nl.ralnotia.vle.rtsm.ConnectorModuleI;
import nl.ralnotia.vle.rtsm.impl.connector.ConnectorHandler;
import nl.ralnotia.vle.rtsm.impl.connector.rcommands.ResultFailureCallback;

public class VNCConnect_a extends AsyncCommand{

    private final ConnectorModuleI.URL to;

    public VNCConnect_a(ConnectorHandler ch, ResultFailureCallback cb, ConnectorModuleI.URL to) {
        super(ch, cb);
        this.to = to;
    }
    
    @Override
    public ByteArrayOutputStream prepareCmd() {
        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        PrintStream pstream = new PrintStream(ostream);

        pstream.println(uuid);
        pstream.println("VNCCONNECT");
        // Unlike Connect_a there is no source-name line, so the hostname comes directly after the
        // keyword.
        pstream.println(to.hostname);
        pstream.println(to.port);
        pstream.println();
        pstream.flush();
        return ostream;
    }
    
}
