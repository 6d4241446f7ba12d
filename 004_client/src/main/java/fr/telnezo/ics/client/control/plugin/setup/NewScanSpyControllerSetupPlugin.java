package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.client.control.plugin.common.INewScanSpyPlugin;
import fr.telnezo.ics.client.control.plugin.common.NewScanSpyControllerCommonPlugin;
import fr.telnezo.ics.client.view.pluginpeer.common.INewScanSpyPluginPeer;

/**
 * Controller specific plugin for new_scan_spy controller
 */
public class NewScanSpyControllerSetupPlugin extends ControllerSetupPlugin implements INewScanSpyPlugin { 

	
	/** Object allowing the interaction between the Model (server) and the Peer (Client) */
	private NewScanSpyControllerCommonPlugin scanspypluginImpl;

	
	/**
	 * Constructor
	 */
	public NewScanSpyControllerSetupPlugin() {
		super();
		// The common plugin is created here, so getScanSpyPluginImpl never returns null, even
		// before init.
		this.scanspypluginImpl = new NewScanSpyControllerCommonPlugin();
	}


	/**
	 * {@inheritDoc}
	 */
	public void init(){
		// The common plugin is wired before the parent's init runs. The cast throws
		// ClassCastException unless the peer implements INewScanSpyPluginPeer.
		this.scanspypluginImpl.init(this, (INewScanSpyPluginPeer) this.getPluginPeer());
		super.init();
	}

	/**
	 * {@inheritDoc}
	 */
	public NewScanSpyControllerCommonPlugin getScanSpyPluginImpl(){
		return this.scanspypluginImpl;
	}


}
