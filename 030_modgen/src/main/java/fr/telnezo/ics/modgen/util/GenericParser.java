package fr.telnezo.ics.modgen.util;

import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * XML SAX parser.
 *
 */
public class GenericParser extends DefaultHandler
{
    /**
     * LOGGER instance.
     */
    protected static final Logger LOGGER = Logger.getLogger(GenericParser.class.getName());

    /**
     * Parsed file name.
     */
    protected String fileName;

    /**
     * XML reader.
     */
    private XMLReader reader;

    /**
     * Line separator of the system.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");


    /**
     * Constructor.
     */
    public GenericParser()
    {
        try
        {
            // If creation fails, only a warning is logged and reader stays null, so the parse
            // methods then throw a NullPointerException.
            reader = XMLReaderFactory.createXMLReader();
            // This object receives the SAX events, so subclasses take part by overriding
            // startElement and endElement.
            reader.setContentHandler(this);
            // Do not resolve external entities
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // With both features off, external entity references are not fetched while parsing.
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch(SAXException e)
        {
            LOGGER.logp(Level.WARNING, GenericParser.class.getName(), "GenericParser", "SAXException while instantiating XML reader (" + e.getMessage() + ")");
        }
    }


    /**
     * Parse XML file.
     *
     * @param fileName {@link String} XML file name
     */
    public void parseXmlFile(String fileName)
    {
        // fileName is set before parsing so that subclasses can read it during the callbacks.
        this.fileName = fileName;
        FileReader fileReader = null;

        try
        {
            // FileReader decodes with the platform default charset.
            fileReader = new FileReader(fileName);
            reader.parse(new InputSource(fileReader));
        }
        catch(SAXException e)
        {
            // Parse errors are logged and not rethrown, so callers keep whatever state was built
            // before the failure.
            LOGGER.logp(Level.WARNING, GenericParser.class.getName(), "parseXmlFile", "SAXException while parsing XML file: " + fileName + " (" + e.getMessage() + ")");
        }
        catch(IOException e)
        {
            LOGGER.logp(Level.WARNING, GenericParser.class.getName(), "parseXmlFile", "IOException while parsing XML file: " + fileName + " (" + e.getMessage() + ")");
        }
        finally
        {
            if (fileReader != null)
            {
                try
                {
                    fileReader.close();
                }
                catch(IOException e)
                {
                    LOGGER.log(Level.FINE, "Could not close XML file: " + fileName);
                }
            }
        }
    }


    /**
     * Parse XML string.
     *
     * @param string {@link String} XML string
     */
    public void parseXmlString(String string)
    {
        try
        {
            // The string is handed to the parser as UTF-8 bytes.
            reader.parse(new InputSource(new ByteArrayInputStream(string.getBytes("utf-8"))));
        }
        catch(SAXException e)
        {
            LOGGER.logp(Level.WARNING, GenericParser.class.getName(), "parseXmlString", "SAXException while parsing XML string: " + string + " (" + e.getMessage() + ")");
        }
        catch(IOException e)
        {
            LOGGER.logp(Level.WARNING, GenericParser.class.getName(), "parseXmlString", "IOException while parsing XML string: " + string + " (" + e.getMessage() + ")");
        }
    }


    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);
    }


    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);
    }


    /**
     * Get attribute value. Return empty string if not found.
     *
     * @param attributes SAX {@link Attributes}
     * @param attributeName {@link String} Attribute name
     * @return {@link String} Attribute value or empty string if not found
     */
    protected String getAttribute(Attributes attributes, String attributeName)
    {
        // The lookup uses the qualified attribute name.
        String value = attributes.getValue(attributeName);
        if(value != null)
            return value;

        // A missing attribute and an empty one both give "". Use attributeIsPresent to tell them
        // apart.
        return "";
    }


    /**
     * Check if a given attribute is present.
     *
     * @param attributes SAX {@link Attributes}
     * @param attributeName {@link String} Attribute name
     * @return true if the attribute is found
     */
    protected boolean attributeIsPresent(Attributes attributes, String attributeName)
    {
        return attributes.getValue(attributeName) != null;
    }
}
