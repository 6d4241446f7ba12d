/*
 * SWT peer for the new scan spy plugin that forwards every scan spy call to a
 * NewScanSpyControllerCommonPluginPeer created in its constructor, so init must run before the
 * forwarding methods are used.
 */
package fr.telnezo.ics.client.view.pluginpeer.spy.swt;

import fr.telnezo.ics.client.control.plugin.spy.NewScanSpyControllerSpyPlugin;
import fr.telnezo.ics.client.view.pluginpeer.common.INewScanSpyPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.common.swt.NewScanSpyControllerCommonPluginPeer;

/**
 * SWT spy peer of NewScanSpyControllerSpyPlugin. The scan spy behaviour is delegated to a
 * NewScanSpyControllerCommonPluginPeer.
 */
public class SWTNewScanSpyControllerSpyPluginPeer extends SWTControllerSpyPluginPeer implements INewScanSpyPluginPeer {

	private NewScanSpyControllerCommonPluginPeer scanspypluginImpl;

	public SWTNewScanSpyControllerSpyPluginPeer() {
		scanspypluginImpl = new NewScanSpyControllerCommonPluginPeer();
	}

	public void init() {
		// The common peer is set up with the plugin's scan spy implementation before super.init
		// runs; the cast requires the controller plugin to be a NewScanSpyControllerSpyPlugin, or
		// a ClassCastException is thrown.
		scanspypluginImpl.init(((NewScanSpyControllerSpyPlugin) getControllerPlugin()).getScanSpyPluginImpl(), this);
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
