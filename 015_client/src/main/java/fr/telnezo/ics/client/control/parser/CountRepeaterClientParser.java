/*
 * Reads a client-side count-repeater XML description through SAX callbacks and builds an ordered
 * list of property/value entries plus a parallel flag. A countRepeater element starts a fresh
 * list, and each later propertyAndValue element adds one entry to it. Callers run the parse
 * through the inherited GenericParser machinery, then read the results with getPropertyAndValues
 * and isParallel.
 */
package fr.telnezo.ics.client.control.parser;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.setup.CountRepeaterPropertyAndValue;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.util.GenericParser;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;

import java.util.LinkedList;
import java.util.logging.Level;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CountRepeaterClientParser extends GenericParser
{  
  public static final String TAG_COUNT_REPEATER = "countRepeater";
  public static final String TAG_PROPERTY_AND_VALUE = "propertyAndValue";    
  public static final String ATTRIBUTE_PARALLEL = "parallel";
  public static final String ATTRIBUTE_CONTROLLER_NAME = "controllerName";
  public static final String ATTRIBUTE_PROPERTY_NAME = "propertyName";
  public static final String ATTRIBUTE_PROPERTY_TYPE = "propertyType";
  public static final String ATTRIBUTE_VALUES = "values";
  public static final String ATTRIBUTE_RATIOS = "ratios";
  
  /** List of <code>CountRepeaterPropertyAndValue</code>. */
  private LinkedList<CountRepeaterPropertyAndValue> propertyAndValues;
  
  /**
   * Entry most recently built from a propertyAndValue element; it is also appended to the list.
   */
  private CountRepeaterPropertyAndValue propertyAndValue;
  
  /**
   * Starts false and only becomes true when a countRepeater element carries exactly the string
   * "true"; no code here sets it back to false.
   */
  private boolean parallel = false;

  public void startElement(String uri, String localName, String qName, Attributes att) throws SAXException 
  {
    // The superclass sees every element first, including the ones ignored below.
    super.startElement(uri, localName, qName, att);
    if (qName.equals(TAG_COUNT_REPEATER))
    {
      // Each countRepeater element replaces the list, so entries read before it are dropped.
      propertyAndValues = new LinkedList<CountRepeaterPropertyAndValue>();
      if (getAttribute(att, ATTRIBUTE_PARALLEL).equals("true"))
      {
        parallel = true;
      }
    }
    else if (qName.equals(TAG_PROPERTY_AND_VALUE))
    {
      try
      {
        // Values and ratios are applied after construction from their raw attribute strings; the
        // constructor's last argument is fixed at 0.
        propertyAndValue = new CountRepeaterPropertyAndValue(getAttribute(att, ATTRIBUTE_CONTROLLER_NAME),
                                                             getAttribute(att, ATTRIBUTE_PROPERTY_NAME),
                                                             getAttribute(att, ATTRIBUTE_PROPERTY_TYPE),
                                                             0);
        String values = getAttribute(att, ATTRIBUTE_VALUES);
        String ratios = getAttribute(att, ATTRIBUTE_RATIOS);
        propertyAndValue.setValues(values);
        propertyAndValue.setPresetFactors(ratios);
        this.propertyAndValues.add(propertyAndValue);
      }
      catch (ControllerNotFoundException e)
      {
        // On ControllerNotFoundException no entry is added, the user gets a dialog and the main
        // window is told; parsing then continues with the next element.
        DialogManager.getInstance().nomadMessageDialog("Controller " + getAttribute(att, ATTRIBUTE_CONTROLLER_NAME) + " not found!",
            "Error");
        MainWindow.getInstance().onControllerNotFoundException(e);
      }
    }
    else
    {
      LOGGER.log(Level.WARNING, "Unknown tag (" + qName + ") found in " + this.fileName + " file. Tag will be ignored.");
    }
  }

  /**
   * Returns null until a countRepeater element has been parsed.
   */
  public LinkedList<CountRepeaterPropertyAndValue> getPropertyAndValues()
  {
    return propertyAndValues;
  }

  public boolean isParallel()
  {
    return parallel;
  }

}
