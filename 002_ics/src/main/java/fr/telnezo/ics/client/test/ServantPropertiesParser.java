package fr.telnezo.ics.client.test;

import fr.telnezo.ics.util.GenericParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Counts the property and dynamic property descriptions of servant Properties.xml files, and among
 * them those without specific information: only a name and a type, with no other attribute and
 * no format or condition tag inside. Counts add up over all the files parsed.
 */
public class ServantPropertiesParser extends GenericParser {

   // xml tags
   public static final String TAG_PROPERTY = "property";
   public static final String TAG_DYNAMIC_PROPERTY = "dynamic_property";

   /** Number of attributes of a property that has only a name and a type */
   private static final int NB_BASIC_ATTRIBUTES = 2;

   private int nProperties = 0;
   private int nPropertiesWithoutSpecificInformation = 0;
   private int nDynamicProperties = 0;
   private int nDynamicPropertiesWithoutSpecificInformation = 0;

   // temporary fields while parsing
   /** Tag of the property being parsed, null outside a property */
   private String currentPropertyTag;
   /** Whether the property being parsed carries more than its name and type */
   private boolean hasSpecificInformation;

   @Override
   public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
      super.startElement(uri, localName, qName, attributes);

      if (qName.equals(TAG_PROPERTY) || qName.equals(TAG_DYNAMIC_PROPERTY)) {
         currentPropertyTag = qName;
         hasSpecificInformation = attributes.getLength() > NB_BASIC_ATTRIBUTES;
         if (qName.equals(TAG_PROPERTY)) {
            nProperties++;
         } else {
            nDynamicProperties++;
         }
      } else if (currentPropertyTag != null) {
         // a format or a condition of the current property
         hasSpecificInformation = true;
      }
   }

   @Override
   public void endElement(String uri, String localName, String qName) throws SAXException {
      super.endElement(uri, localName, qName);

      if (qName.equals(currentPropertyTag)) {
         if (!hasSpecificInformation) {
            if (qName.equals(TAG_PROPERTY)) {
               nPropertiesWithoutSpecificInformation++;
            } else {
               nDynamicPropertiesWithoutSpecificInformation++;
            }
         }
         currentPropertyTag = null;
      }
   }

   public int getNProperties() {
      return nProperties;
   }

   public int getNPropertiesWithoutSpecificInformation() {
      return nPropertiesWithoutSpecificInformation;
   }

   public int getNDynamicProperties() {
      return nDynamicProperties;
   }

   public int getNDynamicPropertiesWithoutSpecificInformation() {
      return nDynamicPropertiesWithoutSpecificInformation;
   }
}
