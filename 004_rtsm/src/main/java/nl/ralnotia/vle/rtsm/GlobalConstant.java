/*
 * Holds shared settings; CONNECTOR_PORT comes from the vlerpcport system property, or 10808 when
 * that property is absent.
 */
package nl.ralnotia.vle.rtsm;

public class GlobalConstant {

    public static int CONNECTOR_PORT;
    static {
        String portProperty = System.getProperty("vlerpcport");
        if (portProperty != null) {
            // A non-numeric value throws NumberFormatException while the class initializes.
            CONNECTOR_PORT = Integer.parseInt(portProperty);
        } else {
            CONNECTOR_PORT = 10808;
        }
    }

    public static final int EXP_TIMEOUT = 20 * 1000000;

}
