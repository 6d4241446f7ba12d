/*
 * Resolves the controller names of a scan's axes from an axis manager controller. The axis count
 * comes from the manager's n_experiment property, and each axis role is the configured prefix
 * followed by its index.
 */
package fr.telnezo.ics.client.control.plugin;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ConfigurationException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

public class ScanAxisUtilities
{ 
  /**
   * Created on first call to getInstance and reused afterwards.
   */
  private static ScanAxisUtilities instance;

  /**
   * private constructor
   */
  private ScanAxisUtilities()
  {
    super();
  }

  public static ScanAxisUtilities getInstance()
  {
    if (instance == null)
    {
      instance = new ScanAxisUtilities();
    }
    return instance;
  }
  
  /**
   * Returns null when the manager is null, the count is zero or less, or the property is missing;
   * a non-numeric count raises NumberFormatException from new Integer.
   */
  public String[] getAxisList(Controller axisManager, String roleKey, ConfigurationException.PluginType pluginType)
  {
    if (axisManager != null)
    {
      try
      {
        int nAxis = new Integer(PropertyManager.getInstance().getProperty(axisManager,
                                                                          "n_experiment",
                                                                          pluginType).getValue()).intValue();
        if (nAxis > 0)
        {
          String[] axisArray = new String[nAxis];
          for (int i = 0; i < nAxis; i++)
          {
            // For example, a configured prefix "axis" with a count of 3 gives the roles axis0,
            // axis1 and axis2.
            String role = ConfigManager.getInstance().getString(roleKey).concat(new Integer(i).toString());
            axisArray[i] = axisManager.getControllerNameWithRole(role);      
          }
          return axisArray;
        }
      }
      catch (PropertyNotFoundException e)
      {
        MainWindow.getInstance().onPropertyNotFoundException(e);
      }
    }
    
    return null;
  }
}
