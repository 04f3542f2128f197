/*
 * Maps an incoming command name to the CommandHandler that will read the rest of the message from
 * the reader and act on it.
 */
package nl.ralnotia.vle.rtsm.impl.connector.rcommands;

import java.io.BufferedReader;
import java.util.Map;

import nl.ralnotia.vle.rtsm.impl.connector.CommandHandler;
import nl.ralnotia.vle.rtsm.impl.connector.ConnectorHandler;

public class CommandDecoder {
    public enum Commands {
        RESULT, FAILURE, PARAMETER_CHANGED, REGISTER_MODULE, FINISHED_EXECUTION
    }

    public static CommandHandler getCommand(Map<String, ResultFailureCallback> callbacks, String uuid, String command, BufferedReader br, ConnectorHandler ch) {
        CommandHandler result = null;
        
        try {
            // Commands.valueOf throws for a null or unknown name, which lands in the catch and
            // yields a NoSuchCommandHandler; an exception from a handler constructor ends up there
            // too.
            switch (Commands.valueOf(command)) {
                case PARAMETER_CHANGED:
                    result = new ParameterChangedHandler(uuid, br, ch);
                    break;
                case REGISTER_MODULE:
                    result = new RegisterModuleHandler(uuid, br, ch);
                    break;
                case RESULT:
                    // The callback that AsyncCommand.perform stored under this uuid is taken out
                    // of the map, so a second RESULT or FAILURE for the same uuid receives a null
                    // callback.
                    result = new ResultHandler(br, callbacks.get(uuid));
                    callbacks.remove(uuid);
                    break;
                case FAILURE:
                    result = new FailureHandler(br, callbacks.get(uuid));
                    callbacks.remove(uuid);
                    break;
                case FINISHED_EXECUTION:
                    result = new ExecutionFinishedHandler(uuid, br, ch);
                    break;
            }
        } catch (Exception e) {
            result = new NoSuchCommandHandler(uuid, command, ch);
        }

        return result;
    }

}
