/*
 * Base for outgoing commands. Each instance gets a random uuid, and perform registers the callback
 * under that uuid before it sends the bytes built by prepareCmd, so the reply that CommandDecoder
 * decodes can find the callback.
 */
package nl.ralnotia.vle.rtsm.impl.connector.scommand;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import nl.ralnotia.vle.rtsm.impl.connector.ConnectorHandler;
import nl.ralnotia.vle.rtsm.impl.connector.rcommands.ResultFailureCallback;

public abstract class AsyncCommand {

    private final ConnectorHandler ch;
    private final ResultFailureCallback cb;
    protected final String uuid = UUID.randomUUID().toString();

    public abstract ByteArrayOutputStream prepareCmd();

    public AsyncCommand(ConnectorHandler ch, ResultFailureCallback cb) {
        this.ch = ch;
        this.cb = cb;
    }

    public void perform() {
        ch.callbacks.put(uuid, cb);
        ch.sendBuf(prepareCmd().toByteArray());
    }

}
