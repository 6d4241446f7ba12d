/*
 * Peak-scan command plugin that, once the inherited initialisation ends, sets the
 * peak_scan1.savedata property to "true"; a missing property goes to the main window handler.
 */
package fr.telnezo.ics.client.control.plugin.command;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

public class PeakScanControllerCommandPlugin extends ScanSpyControllerCommandPlugin
{ 
  public void endInit()
  {    
    super.endInit();
    try
    {
      Property property = getProperty("peak_scan1.savedata");
      property.setValue("true");
    }
    catch (PropertyNotFoundException e)
    {
      MainWindow.getInstance().onPropertyNotFoundException(e);
    }
  }
}
