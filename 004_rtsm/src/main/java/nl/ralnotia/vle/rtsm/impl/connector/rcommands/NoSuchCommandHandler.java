/*
 * Answers an unrecognised command by sending back a FAILURE message under the same uuid. It uses
 * the line layout the outgoing commands use: uuid, keyword, text, then a blank line that closes
 * the message.
 */
package nl.ralnotia.vle.rtsm.impl.connector.rcommands;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import nl.ralnotia.vle.rtsm.impl.connector.CommandHandler;
import nl.ralnotia.vle.rtsm.impl.connector.ConnectorHandler;

public class NoSuchCommandHandler implements CommandHandler {

    private String uuid;
    private String command;
    private ConnectorHandler ch;

    public NoSuchCommandHandler(String uuid, String command, ConnectorHandler ch) {
        this.uuid = uuid;
        this.command = command;
        this.ch = ch;
    }

    @Override
    public void process() {
        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        PrintStream pstream = new PrintStream(ostream);

        pstream.println(uuid);
        pstream.println("FAILURE");
        pstream.println("Command '" + command + "' is not recognized");
        pstream.println();
        // Flushing before toByteArray makes sure all the text written so far has reached the byte
        // array.
        pstream.flush();

        ch.sendBuf(ostream.toByteArray());
    }

}
