/*
 * Handles a PARAMETER_CHANGED message. It reads four lines in a fixed order (namespace, name,
 * value and an epoch-millisecond time) and posts a ParameterChangedEvent with this connection's
 * RTSM uuid, module name and id. It then acknowledges the message uuid with a success reply.
 */
package nl.ralnotia.vle.rtsm.impl.connector.rcommands;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.ralnotia.vle.rtsm.event.ParameterChangedEvent;
import nl.ralnotia.vle.rtsm.impl.connector.CommandHandler;
import nl.ralnotia.vle.rtsm.impl.connector.ConnectorHandler;
import nl.ralnotia.vle.rtsm.impl.connector.ResultSuccess;
import nl.ralnotia.vle.rtsm.state.StateA;

public class ParameterChangedHandler implements CommandHandler {

    private String uuid;
    private BufferedReader br;
    private ConnectorHandler ch;
    
    public ParameterChangedHandler(String uuid, BufferedReader br, ConnectorHandler ch) {
        this.uuid = uuid;
        this.br = br;
        this.ch = ch;
    }
    
    @Override
    public void process() {
        try {
            // The read order must match the sender's line order, and a line that is missing reads
            // as null.
            String parameterNamespace = br.readLine();
            String parameterName = br.readLine();
            String parameterValue = br.readLine();
            String ms_date = br.readLine();
            
            StateA.postEvent(new ParameterChangedEvent(ch.getRTSMUuid(), ch.getModuleName(), ch.getModuleId(),
                    parameterNamespace, parameterName, parameterValue, new Date(Long.parseLong(ms_date))));
            // The acknowledgement goes out only after the event is posted; after an IOException
            // while reading, the error is logged and no reply is sent.
            ch.sendBuf(ResultSuccess.getByteArray(uuid));
        } catch (IOException ex) {
            Logger.getLogger(ParameterChangedHandler.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
