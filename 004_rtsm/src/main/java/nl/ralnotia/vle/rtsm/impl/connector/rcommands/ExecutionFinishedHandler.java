/*
 * Handles a FINISHED_EXECUTION message. It reads one line holding a time in epoch milliseconds,
 * posts an ExecutionFinishedEvent tagged with this connection's RTSM uuid, module name and id, and
 * then acknowledges the message uuid with a success reply.
 */
package nl.ralnotia.vle.rtsm.impl.connector.rcommands;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.ralnotia.vle.rtsm.event.ExecutionFinishedEvent;
import nl.ralnotia.vle.rtsm.impl.connector.CommandHandler;
import nl.ralnotia.vle.rtsm.impl.connector.ConnectorHandler;
import nl.ralnotia.vle.rtsm.impl.connector.ResultSuccess;
import nl.ralnotia.vle.rtsm.state.StateA;

public class ExecutionFinishedHandler implements CommandHandler {

    private String uuid;
    private BufferedReader br;
    private ConnectorHandler ch;

    public ExecutionFinishedHandler(String uuid, BufferedReader br, ConnectorHandler ch) {
        this.uuid = uuid;
        this.br = br;
        this.ch = ch;
    }

    @Override
    public void process() {
        try {
            String ms_date = br.readLine();

            // Long.parseLong throws NumberFormatException for a missing (null) or non-numeric
            // line; that is not an IOException, so it leaves process and no reply is sent.
            StateA.postEvent(new ExecutionFinishedEvent(ch.getRTSMUuid(),
                    ch.getModuleName(), ch.getModuleId(), new Date(Long.parseLong(ms_date))));
            ch.sendBuf(ResultSuccess.getByteArray(uuid));
        } catch (IOException ex) {
            Logger.getLogger(ExecutionFinishedHandler.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
