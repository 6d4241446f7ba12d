package fr.telnezo.ics.client.view.util.dialog;

/**
 * Entry dialog reading one controller name. setControllerName supplies its starting value.
 */
public interface NomadControllerDialog extends NomadUserEntryDialog {
	
	/**
	 * This method returns the current controller value selected by the user 
	 */
	public String getControllerName();
	
	/**
	 * Set the default controller name.
	 * @param controllerName
	 */
	public void setControllerName(String controllerName);

}
