package fr.telnezo.ics.client.view.pluginpeer.command.swt;

import fr.telnezo.ics.client.control.plugin.common.IScanSpyPlugin;
import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.common.IScanSpyPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.common.swt.ScanSpyControllerCommonPluginPeer;

/**
 * SWT command peer of the scan spy plugins (ScanSpyControllerCommandPlugin and its subclasses).
 * The scan spy behaviour is delegated to a ScanSpyControllerCommonPluginPeer.
 */
public class SWTScanSpyControllerCommandPluginPeer extends ControllerCommandPluginPeer implements IScanSpyPluginPeer
{
	private ScanSpyControllerCommonPluginPeer scanspypluginImpl;

	public SWTScanSpyControllerCommandPluginPeer()
	{
		scanspypluginImpl = new ScanSpyControllerCommonPluginPeer();
	}

	public void init()
	{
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
