/*
 * Setup plugin that passes scan-spy behaviour to a ScanSpyControllerCommonPlugin it owns.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.client.control.plugin.common.IScanSpyPlugin;
import fr.telnezo.ics.client.control.plugin.common.ScanSpyControllerCommonPlugin;
import fr.telnezo.ics.client.view.pluginpeer.common.IScanSpyPluginPeer;

public class ScanSpyControllerSetupPlugin extends ControllerSetupPlugin implements IScanSpyPlugin
{

    private ScanSpyControllerCommonPlugin scanspypluginImpl = new ScanSpyControllerCommonPlugin();

    @Override
    public void init()
    {
        // The helper is given this plugin and its peer before the parent init runs. The cast
        // throws ClassCastException if the peer does not implement IScanSpyPluginPeer.
        scanspypluginImpl.init(this, (IScanSpyPluginPeer)getPluginPeer());
        super.init();
    }

    @Override
    public ScanSpyControllerCommonPlugin getScanSpyPluginImpl()
    {
        return scanspypluginImpl;
    }
}
