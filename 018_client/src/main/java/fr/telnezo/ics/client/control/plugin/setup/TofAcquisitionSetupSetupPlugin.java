/*
 * Setup-side counterpart of the command plugin: init creates the shared TOF acquisition helper
 * bound to this plugin, and copyValues passes the call on to it.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.client.control.plugin.common.TofAcquisitionSetupCommonPlugin;

public class TofAcquisitionSetupSetupPlugin extends ControllerSetupPlugin
{
	private TofAcquisitionSetupCommonPlugin commonPlugin;

	public void init() 
	{
		super.init();
		
		commonPlugin = new TofAcquisitionSetupCommonPlugin(this);
	}
	
	public void copyValues()
	{
		// commonPlugin is only created in init, so calling this before init throws
		// NullPointerException.
		commonPlugin.copyValues();
	}
}
