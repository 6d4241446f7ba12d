/*
 * Reads a server-side count-repeater XML file through SAX callbacks into one ordered list of
 * descriptors. A countRepeater element starts the list, and each command or count element after it
 * appends a descriptor in document order, so commands and counts stay interleaved as written. The
 * plugin reads this list back to build its tooltip.
 */
package fr.telnezo.ics.client.control.parser;

import fr.telnezo.ics.client.control.parser.descriptor.countRepeater.CountRepeaterCommandDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.countRepeater.CountRepeaterCountDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.countRepeater.ICountRepeaterDescriptor;
import fr.telnezo.ics.util.GenericParser;

import java.util.LinkedList;
import java.util.logging.Level;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Element and attribute names here must match those written by CountRepeaterServerFile, or entries
 * are dropped as unknown tags.
 */
public class CountRepeaterServerParser extends GenericParser
{  
  public static final String TAG_COUNT_REPEATER = "countRepeater";
  public static final String TAG_COMMAND = "command";
  public static final String TAG_COUNT = "count";
  
  public static final String ATTRIBUTE_COUNT_TYPE = "countType";
  /**
   * Same attribute name as the command's value; the count element carries its value in
   * presetValue.
   */
  public static final String ATTRIBUTE_COUNT_VALUE = "value";
  public static final String ATTRIBUTE_TIME_UNIT = "timeUnit";
  
  public static final String ATTRIBUTE_CONTROLLER_NAME = "controllerName";
  public static final String ATTRIBUTE_PROPERTY_NAME = "propertyName";
  public static final String ATTRIBUTE_PROPERTY_TYPE = "propertyType";
  public static final String ATTRIBUTE_NEW_BLOCK = "newBlock";
  public static final String ATTRIBUTE_VALUE = "value";
  
  public static final String ATTRIBUTE_PRESET_FACTOR_VALUE = "presetValue";
  
  /**
   * Possible countType values; they are passed to the count descriptor unchanged and not checked
   * here.
   */
  public static final String COUNT_TYPE_TIME = "time";
  public static final String COUNT_TYPE_MONITOR = "monitor";
  
  /** List of <code>ICountRepeaterDescriptor</code>. */
  private LinkedList<ICountRepeaterDescriptor> descriptors;

  public void startElement(String uri, String localName, String qName, Attributes att) throws SAXException 
  {
    // The superclass handles every element first, including unknown ones.
    super.startElement(uri, localName, qName, att);
    if (qName.equals(TAG_COUNT_REPEATER))
    {
      // A new countRepeater element discards any descriptors read earlier.
      descriptors = new LinkedList<ICountRepeaterDescriptor>();
    }
    else if (qName.equals(TAG_COMMAND))
    {
      // Built from the four attributes in order: controller, property, type, value.
      CountRepeaterCommandDescriptor countRepeaterCommandDescriptor = new CountRepeaterCommandDescriptor(getAttribute(att, ATTRIBUTE_CONTROLLER_NAME),
                                                                                                         getAttribute(att, ATTRIBUTE_PROPERTY_NAME),
                                                                                                         getAttribute(att, ATTRIBUTE_PROPERTY_TYPE),                                                                    
                                                                                                         getAttribute(att, ATTRIBUTE_VALUE));
      getAttribute(att, ATTRIBUTE_NEW_BLOCK);
      descriptors.add(countRepeaterCommandDescriptor);
    }
    else if (qName.equals(TAG_COUNT))
    {
      // CountRepeaterServerFile writes the count's value as the preset factor.
      CountRepeaterCountDescriptor countRepeaterCountDescriptor = new CountRepeaterCountDescriptor(getAttribute(att, ATTRIBUTE_COUNT_TYPE),
                                                                                                   getAttribute(att, ATTRIBUTE_PRESET_FACTOR_VALUE),
                                                                                                   getAttribute(att, ATTRIBUTE_TIME_UNIT));
      // Count descriptors keep their position relative to commands, so the list order matches the
      // file.
      descriptors.add(countRepeaterCountDescriptor);
    }
    else
    {
      // Unknown elements are only logged; parsing goes on.
      LOGGER.log(Level.WARNING, "Unknown tag (" + qName + ") found in " + this.fileName + " file. Tag will be ignored.");
    }
  }

  /**
   * Returns null until a countRepeater element has been seen.
   */
  public LinkedList<ICountRepeaterDescriptor> getDescriptors()
  {
    return descriptors;
  }
}
