/*
 * Builds a RESOLVE_INPUT_PORT command that carries one port name. The answer reaches the callback
 * as RESULT lines, which the callback reads itself through ResultHandler.
 */
package nl.ralnotia.vle.rtsm.impl.connector.scommand;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import nl.ralnotia.vle.rtsm.impl.connector.ConnectorHandler;
import nl.ralnotia.vle.rtsm.impl.connector.rcommands.ResultFailureCallback;

public class ResolveInputPort_a extends AsyncCommand {
    
    
    private final String portName;

    public ResolveInputPort_a(ConnectorHandler ch, ResultFailureCallback cb, String portName) {
        super(ch, cb);
        this.portName = portName;
    }
    
    @Override
    public ByteArrayOutputStream prepareCmd() {
        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        PrintStream pstream = new PrintStream(ostream);

        pstream.println(uuid);
        pstream.println("RESOLVE_INPUT_PORT");
        // The port name must fit on one line, because a newline in it would split it into two
        // message lines.
        pstream.println(portName);
        pstream.println();
        pstream.flush();
        return ostream;
    }
    
    
}
