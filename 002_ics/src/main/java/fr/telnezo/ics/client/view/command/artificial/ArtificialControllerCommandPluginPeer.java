package fr.telnezo.ics.client.view.command.artificial;

import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.common.INewScanSpyPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.common.IScanSpyPluginPeer;

/**
 * Plugin peer returned by ArtificialCommandBoxPeer; init does nothing. The scan spy plugins take it
 * as their peer too: it draws no plot.
 */
public class ArtificialControllerCommandPluginPeer extends ControllerCommandPluginPeer implements IScanSpyPluginPeer, INewScanSpyPluginPeer {
    public void init() {

    }

    public void initScanspyPlotLauncher() {
    }

    public void initScanspyImagePlotLauncher() {
    }

    public void updatePlot() {
    }
}
