/*
 * Reads plier.properties from this class's package on the classpath and keeps its values for the
 * engines, which read them through getters. The constructor does all the reading up front. Missing
 * files, missing mapping resources and missing keys whose values are used straight away throw
 * inside the try. Each of these is logged and rethrown as IOException, so a caller gets either a
 * fully loaded object or an exception. Mapping file names are turned into classpath URL strings,
 * and the log config name gets a "../" prefix.
 */
package nl.ralnotia.vle.plier.engine;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Random;

import org.apache.log4j.Logger;

public class PlierConf  {
    private  Logger logger = Logger.getLogger(PlierConf.class);

    private  String _PLIER_CONFIG_FILE;
    private  String _LOG_CONFIG_FILE;
    private  String _STRATEGY;  
    private  boolean _DBCP = false;
    private  String _MAXACTIVE;
    private  String _ENGINE;
    private  String _DRIVER;
    private  String _URL;
    private  String _USERNAME;
    private  String _PASSWORD;
    private  String _JDO_MAPPING;
    private  String _XML_MAPPING;
    Random generator;

    public PlierConf() throws IOException {
            Properties prop = new Properties();
            generator = new Random();
	    try {
		    // first we want to get the plier.properties file
		    // this is found in the class path
		    _PLIER_CONFIG_FILE = getClass().getResource("plier.properties").toString();
                    InputStream is = getClass().getResourceAsStream("plier.properties");
                    prop.load(is);
                    is.close();
		    // get the log config file from plier.properties
		    _LOG_CONFIG_FILE = prop.getProperty("LOG.CONFIG.FILE");
                    // LOG.CONFIG.FILE must be present, because a missing key gives null and
                    // isEmpty then throws. A value such as "log4j.properties" becomes
                    // "../log4j.properties", and an empty value stays empty.
                    if (!_LOG_CONFIG_FILE.isEmpty()) {
                        _LOG_CONFIG_FILE = "../" + _LOG_CONFIG_FILE;
		    }
		    // get the rest of the properties
		    _ENGINE = prop.getProperty("JDO.ENGINE");
		    _DRIVER = prop.getProperty("JDO.DRIVER");
		    _URL = prop.getProperty("JDO.URL");
		    _USERNAME = prop.getProperty("JDO.USERNAME");
		    _PASSWORD = prop.getProperty("JDO.PASSWORD");
		    // Lowercasing lets PlierEngine's exact and substring tests against "onecon", "maxcon",
		    // "queue" and "dbcpq" accept any letter case, so "MaxCon" selects maxcon. A missing
		    // key throws here.
		    _STRATEGY = prop.getProperty("JDO.STRATEGY").toLowerCase();
                    // Only "true" in any letter case gives true, and every other value gives
                    // false.
                    _DBCP = prop.getProperty("JDO.DBCP").toLowerCase().equals("true");
                    // The value is kept as text, and lowercasing leaves digits unchanged.
                    _MAXACTIVE = prop.getProperty("JDO.MAX.ACTIVE").toLowerCase();
                    // fall back to a default when no maximum is configured
                    if (_MAXACTIVE.isEmpty()) {
                        _MAXACTIVE = "20";
		    }

		    _JDO_MAPPING = prop.getProperty("JDO.MAPPING.FILE");
                    // The configured resource name is replaced by its full URL string. Names
                    // starting with "/" resolve from the classpath root, and other names resolve
                    // from this package.
                    _JDO_MAPPING = getClass().getResource(_JDO_MAPPING).toString();
		    _XML_MAPPING = prop.getProperty("XML.MAPPING.FILE");
                    _XML_MAPPING = getClass().getResource(_XML_MAPPING).toString();
	    } catch ( Exception e ) {
		    String error = "There was a problem with at least one " +
		    "property in the 'plier.properties' file. ";
		    logger.error("PlierConf(): exception caught message=" + 
                                error + e.toString());
		    // Only the original exception's text is carried over, not the exception itself.
		    throw new IOException(e.toString());
	    }
    }
    /**
     * Returns any int, negatives included, from the generator created in the constructor.
     */
    public int NextInt(){
        return generator.nextInt();
    }
    public String getSTRATEGY() {
            return _STRATEGY;
    }
    public String getMAX_ACTIVE() {
            return _MAXACTIVE;
    }

    /**
     * Returns the "../"-prefixed name, or an empty string when the property was empty.
     */
    public String getLOG_CONFIG() {
            return _LOG_CONFIG_FILE;
    }

    /**
     * This is a URL string, not a bare name; Engine cuts it at an offset computed from the log
     * config URL.
     */
    public String getPLIER_CONFIG() {
            return _PLIER_CONFIG_FILE;
    }
    public String getENGINE() {
            return _ENGINE;
    }
    public String getDRIVER() {
            return _DRIVER;
    }
    public String getURL() {
            return _URL;
    }
    public String getUSERNAME() {
            return _USERNAME;
    }
    public String getPASSWORD() {
            return _PASSWORD;
    }
    public String getJDO_MAPPING() {
            return _JDO_MAPPING;
    }
    public String getXML_MAPPING() {
            return _XML_MAPPING;
    }
    public boolean getDBCP() {
        return _DBCP;
    }
}
