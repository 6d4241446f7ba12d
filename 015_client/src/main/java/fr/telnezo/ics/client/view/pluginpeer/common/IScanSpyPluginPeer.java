/*
 * Declares the three plot operations a scan-spy plugin peer provides.
 */
package fr.telnezo.ics.client.view.pluginpeer.common;

public interface IScanSpyPluginPeer {
	public void initScanspyPlotLauncher();
	public void initScanspyImagePlotLauncher();
	public void updatePlot();

}
