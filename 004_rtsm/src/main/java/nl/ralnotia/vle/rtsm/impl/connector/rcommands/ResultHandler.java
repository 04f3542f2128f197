/*
 * Hands the reader, positioned after the RESULT line, straight to the waiting command's callback,
 * which reads the result lines itself.
 */
package nl.ralnotia.vle.rtsm.impl.connector.rcommands;

import java.io.BufferedReader;

import nl.ralnotia.vle.rtsm.impl.connector.CommandHandler;

public class ResultHandler implements CommandHandler {

    ResultFailureCallback rfcb;
    BufferedReader br;
    
    public ResultHandler(BufferedReader br, ResultFailureCallback rfcb) {
        this.rfcb = rfcb;
        this.br = br;
    }
    
    @Override
    public void process() {
        rfcb.analyseResults(br);
    }
    
}
