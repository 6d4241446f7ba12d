package fr.telnezo.ics.client.control.plugin.common;

/**
 * This interface groups the specific methods that the Command controller plugin needs
 * to access from the controller plugin
 */
public interface INewScanSpyPlugin {
	
	/**
	 * Method returning the plugin
	 * @return the plugin object
	 */
	public NewScanSpyControllerCommonPlugin getScanSpyPluginImpl();

}
