package fr.telnezo.ics.client.view.pluginpeer.command.swt;

import fr.telnezo.ics.client.control.plugin.command.NewScanSpyControllerCommandPlugin;
import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.common.INewScanSpyPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.common.IScanSpyPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.common.swt.NewScanSpyControllerCommonPluginPeer;

/**
 * Controller specific plugin peer for new_scan_spy, and for the scan spy plugins of 015
 * (ScanSpyControllerCommandPlugin), whose plots no peer draws.
 */
public class SWTNewScanSpyControllerCommandPluginPeer extends
		ControllerCommandPluginPeer implements INewScanSpyPluginPeer, IScanSpyPluginPeer {

	
	/** Object allowing the interaction between the Model (server) and the Peer (Client) */
	private NewScanSpyControllerCommonPluginPeer scanspypluginImpl;
	
	
	/**
	 * Constructor
	 */
	public SWTNewScanSpyControllerCommandPluginPeer() {
		super();
		// The common peer is created here, so init and the delegating methods always have an
		// object to call.
		this.scanspypluginImpl = new NewScanSpyControllerCommonPluginPeer();
	}


	/**
	 * {@inheritDoc}
	 */
	public void init(){
		// Only a NewScanSpyControllerCommandPlugin or a subclass such as
		// NewScanControllerCommandPlugin has a common plugin to wire. The common peer is wired
		// before the parent's init runs.
		if (this.getControllerPlugin() instanceof NewScanSpyControllerCommandPlugin) {
			this.scanspypluginImpl.init(((NewScanSpyControllerCommandPlugin) this.getControllerPlugin()).getScanSpyPluginImpl(), this);
		}
		super.init();
	}

	
	/**
	 * {@inheritDoc}
	 */
	public void initScanspyPlotLauncher(){
		this.scanspypluginImpl.initScanspyPlotLauncher();
	}

	
	/**
	 * {@inheritDoc}
	 */
	public void initScanspyImagePlotLauncher(){
		this.scanspypluginImpl.initScanspyImagePlotLauncher();	
	}


	/**
	 * {@inheritDoc}
	 */
	public void updatePlot(){
		// Called by the common plugin when the number of plots changes.
		this.scanspypluginImpl.updatePlot();
	}

			

}
