/*
 * Scan-spy command plugin that hands the shared scan-spy behaviour to one
 * ScanSpyControllerCommonPlugin object, the base for the scan plugins above.
 */
package fr.telnezo.ics.client.control.plugin.command;

import fr.telnezo.ics.client.control.plugin.common.IScanSpyPlugin;
import fr.telnezo.ics.client.control.plugin.common.ScanSpyControllerCommonPlugin;
import fr.telnezo.ics.client.view.pluginpeer.common.IScanSpyPluginPeer;

public class ScanSpyControllerCommandPlugin extends ControllerCommandPlugin implements IScanSpyPlugin
{
  private ScanSpyControllerCommonPlugin scanspypluginImpl = new ScanSpyControllerCommonPlugin();
  
  public void init()
  {
    // The common implementation gets this plugin and its peer before the superclass init runs.
    scanspypluginImpl.init(this, (IScanSpyPluginPeer)getPluginPeer());
    super.init();
  }

  public ScanSpyControllerCommonPlugin getScanSpyPluginImpl()
  {
    return scanspypluginImpl;
  }
}
