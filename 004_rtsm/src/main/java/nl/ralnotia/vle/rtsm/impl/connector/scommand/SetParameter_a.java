/*
 * Builds a SET_PARAMETER command with the namespace, name and value on three lines. This is the
 * same order in which ParameterChangedHandler reads incoming parameter changes.
 */
package nl.ralnotia.vle.rtsm.impl.connector.scommand;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import nl.ralnotia.vle.rtsm.impl.connector.ConnectorHandler;
import nl.ralnotia.vle.rtsm.impl.connector.rcommands.ResultFailureCallback;

public class SetParameter_a extends AsyncCommand{

    private final String parameterNS;
    private final String parameterName;
    private final String parameterValue;

    public SetParameter_a(ConnectorHandler ch, ResultFailureCallback cb, String parameterNS, String parameterName, String parameterValue) {
        super(ch, cb);
        this.parameterNS = parameterNS;
        this.parameterName = parameterName;
        this.parameterValue = parameterValue;
    }
    
    @Override
    public ByteArrayOutputStream prepareCmd() {
        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        PrintStream pstream = new PrintStream(ostream);

        pstream.println(uuid);
        pstream.println("SET_PARAMETER");
        // Each value is written with println, so none may contain a line break, and a null field
        // prints as the text null.
        pstream.println(parameterNS);
        pstream.println(parameterName);
        pstream.println(parameterValue);
        pstream.println();
        pstream.flush();
        return ostream;
    }
    
}
