/*
 * Declares the requests a connector can send: set a parameter, resolve or connect a port, execute,
 * kill, and open a VNC link to a host and port; the parameter, resolve and connect requests also
 * take a cookie string.
 */
package nl.ralnotia.vle.rtsm;

public interface ConnectorModuleI {
    public class URL {
        public String hostname;
        public int port;
    }

    public void setParameterSendMessage(final String parameterNS, final String parameterName,
            final String parameterValue, final String cookie);

    public void resolveInputPortSendMessage(final String portName, final String cookie);

    public void connectSendMessage(final String portName, final URL url, final String cookie);

    public void executeSendMessage();

    public void killSendMessage();

    public void vncconnectSendMessage(URL url);

}
