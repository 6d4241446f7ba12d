package fr.telnezo.ics.client.control.plugin.spy;

import fr.telnezo.ics.client.control.plugin.common.IScanSpyPlugin;
import fr.telnezo.ics.client.control.plugin.common.ScanSpyControllerCommonPlugin;
import fr.telnezo.ics.client.view.pluginpeer.common.IScanSpyPluginPeer;

/**
 * Controller specific spy plugin for scan_spy.
 */
public class ScanSpyControllerSpyPlugin extends ControllerSpyPlugin implements IScanSpyPlugin {

	/** Object allowing the interaction between the Model (server) and the Peer (Client) */
	private ScanSpyControllerCommonPlugin scanspypluginImpl;

	/**
	 * Constructor
	 */
	public ScanSpyControllerSpyPlugin() {
		super();
		this.scanspypluginImpl = new ScanSpyControllerCommonPlugin();
	}

	/**
	 * Wires the common plugin to this plugin and its peer, which must implement IScanSpyPluginPeer.
	 */
	public void init() {
		this.scanspypluginImpl.init(this, (IScanSpyPluginPeer) this.getPluginPeer());
		super.init();
	}

	public ScanSpyControllerCommonPlugin getScanSpyPluginImpl() {
		return this.scanspypluginImpl;
	}
}
