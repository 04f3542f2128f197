/*
 * Handles REGISTER_MODULE. It reads the RTSM id and module id lines, stores both on the
 * connection, posts a ModuleRegisteredEvent that carries the connection itself, and replies with
 * success for the message uuid.
 */
package nl.ralnotia.vle.rtsm.impl.connector.rcommands;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.ralnotia.vle.rtsm.event.ModuleRegisteredEvent;
import nl.ralnotia.vle.rtsm.impl.connector.CommandHandler;
import nl.ralnotia.vle.rtsm.impl.connector.ConnectorHandler;
import nl.ralnotia.vle.rtsm.impl.connector.ResultSuccess;
import nl.ralnotia.vle.rtsm.state.StateA;

public class RegisterModuleHandler implements CommandHandler {

    private String uuid;
    private BufferedReader br;
    private ConnectorHandler ch;

    public RegisterModuleHandler(String uuid, BufferedReader br, ConnectorHandler ch) {
        this.uuid = uuid;
        this.br = br;
        this.ch = ch;
    }

    @Override
    public void process() {
        try {
            String rtsmId = br.readLine();
            String moduleId = br.readLine();

            // The ids are stored first because the event reads the module id back from the
            // connection, and the other handlers tag their events with these stored ids.
            ch.setRTSMUuid(rtsmId);
            ch.setModuleId(moduleId);

            StateA.postEvent(new ModuleRegisteredEvent(rtsmId, ch.getModuleName(), ch.getModuleId(), ch));
            ch.sendBuf(ResultSuccess.getByteArray(uuid));
        } catch (IOException ex) {
            Logger.getLogger(RegisterModuleHandler.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
}
