/*
 * Collects the failure text that follows a FAILURE message and passes it, wrapped in an Exception,
 * to the callback of the command that failed.
 */
package nl.ralnotia.vle.rtsm.impl.connector.rcommands;

import java.io.BufferedReader;
import java.io.IOException;

import nl.ralnotia.vle.rtsm.impl.connector.CommandHandler;

public class FailureHandler implements CommandHandler {

    ResultFailureCallback rfcb;
    BufferedReader br;
    
    public FailureHandler(BufferedReader br, ResultFailureCallback rfcb) {
        this.rfcb = rfcb;
        this.br = br;
    }

    @Override
    public void process() {
        try {
            String message = "";
            // Reads only while input is ready without blocking, and joins the lines with no
            // separator, so the lines "a" and "b" become "ab".
            while (br.ready())
                message = message.concat(br.readLine());
            
            rfcb.analyseFailure(new Exception(message));
        } catch (IOException e) {
            rfcb.analyseFailure(e);
        }
    }

}
