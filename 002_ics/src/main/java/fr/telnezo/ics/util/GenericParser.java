package fr.telnezo.ics.util;

import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This is THE generic sax parser. All parsers should inherit from this class.
 *
 */
public class GenericParser extends DefaultHandler {

    /** Logger. */
    protected static final Logger LOGGER = Logger.getLogger(GenericParser.class.getName());

    /** The xml file that is being parsed. */
    protected String fileName;

    /** SAX parser! */
    private XMLReader reader;
    
    /** Line separator for this system. */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    
    /**
     * Builds one XMLReader per instance with this object as its content handler, so subclass
     * overrides of startElement and endElement receive the parse events.
     */
    public GenericParser() {
        // Create the SAX parser
        SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
        // External entities are not resolved
        disableFeature(saxParserFactory, "http://xml.org/sax/features/external-general-entities");
        // A parser that rejects either feature is still used; the rejection is only logged at FINE
        // level.
        disableFeature(saxParserFactory, "http://xml.org/sax/features/external-parameter-entities");
        SAXParser saxParser = null;
        try {
			saxParser = saxParserFactory.newSAXParser();
			reader = saxParser.getXMLReader();
	        reader.setContentHandler(this);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
    }

    /**
     * Switch off a parser feature, ignoring parsers that do not know it.
     *
     * @param factory the parser factory
     * @param feature the feature name
     */
    private static void disableFeature(SAXParserFactory factory, String feature) {
        // Either failure from setFeature means only that this parser does not know the feature;
        // the factory stays usable.
        try {
            factory.setFeature(feature, false);
        } catch (ParserConfigurationException e) {
            LOGGER.log(Level.FINE, "Feature not supported: " + feature);
        } catch (SAXException e) {
            LOGGER.log(Level.FINE, "Feature not supported: " + feature);
        }
    }
    
    /**
     * Parse an xml file.
     *
     * @param xmlFile the name of the xml file
     */
    public void parseXmlFile(String xmlFile) {
        // Recorded before parsing so that callbacks running during the parse can refer to the file
        // being read.
        fileName = xmlFile;
        FileReader fileReader = null;
        try {
            // FileReader decodes with the platform default charset. SAX and I/O errors are logged,
            // not thrown, so callers cannot tell a failed parse from an empty one.
            fileReader = new FileReader(xmlFile);
            reader.parse(new InputSource(fileReader));
        } catch (SAXException e) {
            LOGGER.logp(Level.WARNING, GenericParser.class.getName(), "parseXmlFile", "SAXException while parsing XML file: " + xmlFile + " (" + e.getMessage() + ")");
        } catch (IOException e) {
            LOGGER.logp(Level.WARNING, GenericParser.class.getName(), "parseXmlFile", "IOException while parsing XML file: " + xmlFile + " (" + e.getMessage() + ")");
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    LOGGER.log(Level.FINE, "Could not close XML file: " + xmlFile);
                }
            }
        }
    }

    /**
     * Parses XML held in memory. As with files, errors are only logged, and the whole input string
     * goes into the warning.
     */
    public void parseXmlString(String xmlString) {
    	try {
            // The string is encoded as UTF-8 bytes, so the parser reads it as UTF-8, which is the
            // XML default when no declaration states another encoding.
            reader.parse(new InputSource(new ByteArrayInputStream(xmlString.getBytes("utf-8"))));
		} catch (SAXException e) {
            LOGGER.logp(Level.WARNING, GenericParser.class.getName(), "parseXmlString", "SAXException while parsing XML string: " + xmlString + " (" + e.getMessage() + ")");
		} catch (IOException e) {
            LOGGER.logp(Level.WARNING, GenericParser.class.getName(), "parseXmlString", "IOException while parsing XML string: " + xmlString + " (" + e.getMessage() + ")");
		}
	}
 
    /**
     * SAX callback.
     *
     * @param uri the namespace uri
     * @param localName the local name of the element
     * @param qName the qualified name of the element
     * @param attributes the specified or defaulted attributes
     *
     * @exception SAXException Any SAX exception, possibly wrapping another exception
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // DefaultHandler's version does nothing. Subclasses override this to react to elements.
        super.startElement(uri, localName, qName, attributes);
    }

    /**
     * SAX callback.
     *
     * @param uri the namespace uri
     * @param localName the local name of the element
     * @param qName the qualified name of the element
     *
     * @exception SAXException Any SAX exception, possibly wrapping another exception
     */
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
    }

    /**
     * Get the value of a specified attribute in the xml file.
     *
     * @param attributes the list of attributes
     * @param attributeName the name of the attribute
     */
    protected String getAttribute(Attributes attributes, String attributeName) {
        // An absent attribute yields an empty string, so absent and empty look the same here. Use
        // attributeIsPresent to tell them apart.
        String attributeValue = attributes.getValue(attributeName);
        if (attributeValue != null) {
            return attributeValue;
        } else {
            return "";
        }
    }
 
    /**
     * True only when the attribute appears in the list, even if its value is empty.
     */
    protected boolean attributeIsPresent(Attributes attributes, String attributeName) {
        String attributeValue = attributes.getValue(attributeName);
        if (attributeValue != null) {
            return true;
        } else {
            return false;
        }
    }
   
}
