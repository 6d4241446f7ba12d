package fr.telnezo.ics.client.control.plugin.command;

import fr.telnezo.ics.client.control.plugin.common.INewScanSpyPlugin;
import fr.telnezo.ics.client.control.plugin.common.NewScanSpyControllerCommonPlugin;
import fr.telnezo.ics.client.view.pluginpeer.common.INewScanSpyPluginPeer;

/**
 * Controller specific plugin for new_scan_spy controller
 */
public class NewScanSpyControllerCommandPlugin extends ControllerCommandPlugin implements INewScanSpyPlugin { 

	
	/** Object allowing the interaction between the Model (server) and the Peer (Client) */
	private NewScanSpyControllerCommonPlugin scanspypluginImpl;

	
	/**
	 * Constructor
	 */
	public NewScanSpyControllerCommandPlugin() {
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
