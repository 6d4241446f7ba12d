/*
 * Scan-axis command plugin that caches the axis controller names of the scan_axis1 controller and
 * sets scan_axis1.savedata to "true" after the inherited initialisation.
 */
package fr.telnezo.ics.client.control.plugin.command;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.ScanAxisUtilities;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

public class ScanAxisControllerCommandPlugin extends ScanSpyControllerCommandPlugin
{  
  /**
   * Null until the first successful lookup.
   */
  private String[] axisList;

  public ScanAxisControllerCommandPlugin()
  {
    super();
  }
  
  public String[] getAxisList()
  {
    // The lookup repeats on each call while the result is null, for example after a missing
    // controller or zero axes.
    if (axisList == null)
    {
      try
      {
        Controller controller = getControllerWithRole("scan_axis1");
        // Axis roles are built from the prefix configured under scan_axis.axisRole plus an index.
        axisList = ScanAxisUtilities.getInstance().getAxisList(controller,
                                                               "scan_axis.axisRole",
                                                               getPluginType());
      }
      catch (ControllerNotFoundException e)
      {
        MainWindow.getInstance().onControllerNotFoundException(e);
      }
    }
    return axisList;
  }
  
  public void endInit()
  {    
    super.endInit();
    try
    {
      Property property = getProperty("scan_axis1.savedata");
      property.setValue("true");
    }
    catch (PropertyNotFoundException e)
    {
      MainWindow.getInstance().onPropertyNotFoundException(e);
    }
  }  
}
