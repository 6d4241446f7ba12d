/*
 * Base SWT setup peer plus one particular-widget hook, initCommand1.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

public class SWTInterfaceTestControllerSetupPluginPeer
    extends SWTControllerSetupPluginPeer
{
  public void initCommand1()
  {
  }
}
