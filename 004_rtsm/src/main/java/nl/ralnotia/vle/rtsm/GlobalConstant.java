package nl.ralnotia.vle.rtsm;

public class GlobalConstant {

    public static int CONNECTOR_PORT;
    static {
        // The system property overrides the default port. A non-numeric value makes parseInt throw
        // during class initialization.
        String sport = System.getProperty("vlerpcport");
        if (sport != null) {
            CONNECTOR_PORT = Integer.parseInt(sport);
        } else {
            CONNECTOR_PORT = 10808;
        }
    }

    public static final int EXP_TIMEOUT = 20 * 1000000;

}
