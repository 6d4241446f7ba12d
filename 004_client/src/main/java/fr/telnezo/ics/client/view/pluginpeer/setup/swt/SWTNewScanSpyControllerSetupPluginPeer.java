package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.plugin.setup.NewScanSpyControllerSetupPlugin;
import fr.telnezo.ics.client.view.pluginpeer.common.INewScanSpyPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.common.swt.NewScanSpyControllerCommonPluginPeer;

/**
 * The scan spy behaviour is delegated to a NewScanSpyControllerCommonPluginPeer.
 */
public class SWTNewScanSpyControllerSetupPluginPeer extends SWTControllerSetupPluginPeer implements INewScanSpyPluginPeer
{
	private NewScanSpyControllerCommonPluginPeer scanspypluginImpl;
	
	public SWTNewScanSpyControllerSetupPluginPeer()
	{
		scanspypluginImpl = new NewScanSpyControllerCommonPluginPeer();
	}
	
	public void init()
	{
		// The delegate is bound to the plugin's scan spy implementation before the base
		// initialisation runs.
		scanspypluginImpl.init(((NewScanSpyControllerSetupPlugin)getControllerPlugin()).getScanSpyPluginImpl(), this);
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
