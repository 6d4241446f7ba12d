/*
 * SWT peer for the scan spy controller plugin that hands all scan-spy plot work to a shared common
 * peer. The constructor creates that delegate, init binds it to the plugin's scan spy
 * implementation and to this peer before the parent init runs, and the plot methods just forward
 * to it.
 */
package fr.telnezo.ics.client.view.pluginpeer.spy.swt;

import fr.telnezo.ics.client.control.plugin.spy.ScanSpyControllerSpyPlugin;
import fr.telnezo.ics.client.view.pluginpeer.common.IScanSpyPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.common.swt.ScanSpyControllerCommonPluginPeer;

/**
 * Peer SWT pour ScanSpyControllerSpyPlugin
 * 
 */
public class SWTScanSpyControllerSpyPluginPeer extends
        SWTControllerSpyPluginPeer implements IScanSpyPluginPeer {

    private ScanSpyControllerCommonPluginPeer scanspypluginImpl;

    public SWTScanSpyControllerSpyPluginPeer() {
        // instancie l'implementation commune
        scanspypluginImpl = new ScanSpyControllerCommonPluginPeer();
    }

    public void init() {
        // Throws ClassCastException if the attached controller plugin is not a
        // ScanSpyControllerSpyPlugin.
        ScanSpyControllerSpyPlugin plugin = (ScanSpyControllerSpyPlugin) getControllerPlugin();
        scanspypluginImpl.init(plugin.getScanSpyPluginImpl(), this);
        // Runs only after the delegate has been bound.
        super.init();
    }

    public void initScanspyPlotLauncher() {
        scanspypluginImpl.initScanspyPlotLauncher();
    }

    public void initScanspyImagePlotLauncher() {
        scanspypluginImpl.initScanspyImagePlotLauncher();
    }

    public void updatePlot() {
        scanspypluginImpl.updatePlot();
    }
}
