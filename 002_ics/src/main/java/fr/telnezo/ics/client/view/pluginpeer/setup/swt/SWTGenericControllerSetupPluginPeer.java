/*
 * Before the inherited setup runs, it checks whether the plugin's view file exists locally and, if
 * not, requests the controller type's "View.xml" resource from the resource manager.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.nscclient.servant.ResourceNotFoundException;

import java.io.File;

public class SWTGenericControllerSetupPluginPeer
    extends SWTControllerSetupPluginPeer
{
  @Override
  public void init()
  {
    File viewFile
      = new File(getControllerPlugin().getViewFileName());

    boolean existsOnClientSide = viewFile.exists();
    
    if (!existsOnClientSide)
    {

      // The controller type is derived from the plugin title and names both the resource group and
      // the file prefix, as in type + "View.xml".
      String controllerType
        = Nomad.getControllerType(getControllerPlugin().getPluginTitle());

      try
      {
        ResourceManager.getInstance().getFileContent(controllerType,
                                                    controllerType + "View.xml");
      }
      catch (ResourceNotFoundException e)
      {
      }
    }
    super.init();
  }
}
