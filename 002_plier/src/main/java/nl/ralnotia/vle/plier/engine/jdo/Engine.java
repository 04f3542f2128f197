package nl.ralnotia.vle.plier.engine.jdo;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

import nl.ralnotia.vle.plier.engine.PlierConf;
import nl.ralnotia.vle.plier.exception.JDOPlierException;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.XMLContext;
import org.xml.sax.InputSource;

/**
 * PlierEngine provides the web service application with a vector of functions to read, write, query objects
 * From the database. This intended for use in java environments.
 */
public class Engine {

    /**
     * PlierConf (contains access to the
     * @see plier.properties)
     */
    public static PlierConf _config;

    /**
     * a class to do the marshalling from java objects to xml <- mapping file (xmlMapping) <- populated by CASTOR
     */
    private Marshaller _marshaller = null;

    /**
     * a class to do the unmarshalling of xml to java objects <- mapping file (xmlMapping) <- populated by CASTOR
     */
    private Unmarshaller _unmarshaller = null;


    private Logger logger = Logger.getLogger(Engine.class);

    /**
     * Leaves the marshaller and unmarshaller null, so toXML and toObject only work after the
     * PlierConf constructor.
     */
    public Engine() throws JDOPlierException {
    }

    /**
     * a constructor that will prepare the engine for its mission. It wil lock, stock & barrel its thing based off the content of the plier.properties
     * @see PlierConf.java @see plier.properties
     */
    public Engine(PlierConf cfg) throws JDOPlierException {
            // _config is static, so each constructed engine replaces the configuration seen by
            // every Engine instance.
            try {
                // load the configuration
                _config = cfg;
                // log en plier config file are both in the classpath
                String logConfig = _config.getLOG_CONFIG();
                // Resolved against the runtime class's package. The ../ prefix added by PlierConf
                // steps up from jdo to the engine package.
                PropertyConfigurator.configure(
                            this.getClass().getResource(logConfig));
                // index is one position before nl/ralnotia, so the logged text starts at the
                // separator, e.g. ".../classes/nl/ralnotia/..." logs "/nl/ralnotia/...". Without nl/ralnotia
                // the index is -2, and substring throws an exception that is not caught below.
                int index = this.getClass().getResource( _config.getLOG_CONFIG() ).toString().indexOf("nl/ralnotia") -1;
                logger.debug("Engine(): Properties loaded from classpath: " + this.getClass().getResource( _config.getLOG_CONFIG() ).toString().substring(index));
                // Reuses the index computed from the log config URL. The two URLs need the same
                // prefix before nl/ralnotia for this to cut at the same place.
                logger.debug("Engine(): Properties loaded from classpath: " + _config.getPLIER_CONFIG().substring(index));
                                // load the XML to java mappings
                logger.debug("Engine(): [loading XML descriptors]");
                configXML(_config.getXML_MAPPING());

                logger.debug("Engine(): [end]");

            } catch ( IOException e ) {
                    logger.error("PlierEngine(): exception caught message=" + 
                    e.toString());
                    throw new JDOPlierException(e.toString());
            } catch (MappingException e) {
                    logger.error("PlierEngine(): exception caught message=" + 
                    e.toString());
                    throw new JDOPlierException(e.toString());
            }
    }
        /**
         * configure the xml to java mapping
         *
         * @param  url  location of the xml mapping file
         */
        private void configXML(String url) throws IOException, MappingException {
                Mapping xmlMapping = null;
                XMLContext context = null;

                // Mapped classes are loaded through this class's class loader.
                xmlMapping = new Mapping(getClass().getClassLoader());
                // url is the full URL string produced by PlierConf, not a classpath name.
                xmlMapping.loadMapping(url);
                context = new XMLContext();
                context.addMapping(xmlMapping);
                _marshaller = context.createMarshaller();
                // Output is indented, so toXML returns multi-line XML.
                _marshaller.setProperty("org.exolab.castor.indent",
                "true");
                _unmarshaller = context.createUnmarshaller();
        }
  public void close() throws JDOPlierException{
        // Clears the shared static configuration for every Engine instance, not only this one.
        _config = null;
                _marshaller = null;
                _unmarshaller = null;  
        }
  /**
   * In this class every database operation throws; subclasses override them.
   */
  public Vector runOQLQuery(String queryString) throws JDOPlierException{
      throw new JDOPlierException("Not yet implemented");
  }
  public Object storeObject(Object obj)  throws JDOPlierException{
      throw new JDOPlierException("Not yet implemented");
  }
  public Object updateObject(Object obj) throws JDOPlierException{
      throw new JDOPlierException("Not yet implemented");
  }
  public Object readObject(Class type, Object identity) throws JDOPlierException  {
      throw new JDOPlierException("Not yet implemented");
  }
  public void removeObject(Class type, Object identity) throws JDOPlierException  {
      throw new JDOPlierException("Not yet implemented");
  }
  public String toXML(Object obj) throws Exception {
                StringWriter writer = new StringWriter();
                // Each call gets a fresh writer, so the result holds only this object's XML.
                _marshaller.setWriter(writer);
                _marshaller.marshal(obj);
                String result = writer.toString();
                logger.debug("toXML(): [end toXML(Object)]");
		return result;
        }
  /**
   * Needs the unmarshaller from configXML. It is null after close or when the no-argument
   * constructor was used.
   */
  public Object toObject(String xml) throws Exception {
      
                InputSource input = new InputSource(new StringReader(xml));
                Object result =  _unmarshaller.unmarshal(input);
                logger.debug("toObject(): [end toObject(XML)]");
                return result;
        }
}
