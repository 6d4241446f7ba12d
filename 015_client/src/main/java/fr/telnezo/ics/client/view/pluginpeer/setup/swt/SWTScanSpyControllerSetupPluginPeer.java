package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.plugin.common.IScanSpyPlugin;
import fr.telnezo.ics.client.view.pluginpeer.common.IScanSpyPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.common.swt.ScanSpyControllerCommonPluginPeer;

/**
 * SWT setup peer of the scan spy plugins (ScanSpyControllerSetupPlugin and its subclasses). The
 * scan spy behaviour is delegated to a ScanSpyControllerCommonPluginPeer.
 */
public class SWTScanSpyControllerSetupPluginPeer extends SWTControllerSetupPluginPeer implements IScanSpyPluginPeer
{
	private ScanSpyControllerCommonPluginPeer scanspypluginImpl;

	public SWTScanSpyControllerSetupPluginPeer()
	{
		scanspypluginImpl = new ScanSpyControllerCommonPluginPeer();
	}

	public void init()
	{
		// The delegate is bound to the plugin's scan spy implementation before the base
		// initialisation runs.
		scanspypluginImpl.init(((IScanSpyPlugin) getControllerPlugin()).getScanSpyPluginImpl(), this);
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
