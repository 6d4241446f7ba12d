/*
 * Acts as the SWT setup peer for scan spy controller plugins, passing plot launcher setup and plot
 * refreshes to a helper built in the constructor; init links that helper to the plugin's scan spy
 * implementation before the superclass init runs.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.plugin.setup.NewScanSpyControllerSetupPlugin;
import fr.telnezo.ics.client.view.pluginpeer.common.INewScanSpyPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.common.IScanSpyPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.common.swt.NewScanSpyControllerCommonPluginPeer;

/**
 * The scan spy behaviour is delegated to a NewScanSpyControllerCommonPluginPeer. The peer of the
 * scan spy plugins of 015 (ScanSpyControllerSetupPlugin) too, whose plots no peer draws.
 */
public class SWTNewScanSpyControllerSetupPluginPeer extends SWTControllerSetupPluginPeer implements INewScanSpyPluginPeer, IScanSpyPluginPeer
{
	/**
	 * Created once per peer; every scan spy method of this class forwards to it.
	 */
	private NewScanSpyControllerCommonPluginPeer scanspypluginImpl;
	
	public SWTNewScanSpyControllerSetupPluginPeer()
	{
		scanspypluginImpl = new NewScanSpyControllerCommonPluginPeer();
	}
	
	public void init()
	{
		// Only a NewScanSpyControllerSetupPlugin offers a scan spy implementation to bind; for any
		// other plugin the helper's init is never called here.
		if (getControllerPlugin() instanceof NewScanSpyControllerSetupPlugin) {
			scanspypluginImpl.init(((NewScanSpyControllerSetupPlugin)getControllerPlugin()).getScanSpyPluginImpl(), this);
		}
		super.init();
	}
	
	public void initScanspyPlotLauncher()
	{
		scanspypluginImpl.initScanspyPlotLauncher();
	}
	
	public void initScanspyImagePlotLauncher()
	{
		scanspypluginImpl.initScanspyImagePlotLauncher();
	}
	
	public void updatePlot()
	{
		scanspypluginImpl.updatePlot();
	}
}
