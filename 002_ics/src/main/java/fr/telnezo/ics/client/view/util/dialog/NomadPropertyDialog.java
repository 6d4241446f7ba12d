package fr.telnezo.ics.client.view.util.dialog;

/**
 * Holds the same controller/property pair as NomadControllerPropertyNameEntryDialog, but the two
 * types are unrelated and can't stand in for each other.
 */
public interface NomadPropertyDialog extends NomadUserEntryDialog {
	
	/**
	 * This method returns the current property value selected by the user 
	 */
	public String getPropertyName();
	
	/**
	 * This method returns the current controller value selected by the user 
	 */
	public String getControllerName();
	
	/**
	 * Set the default controller name.
	 * @param controllerName
	 */
	public void setControllerName(String controllerName);
	
	/**
	 * Set the default property name.
	 * @param propertyname
	 */
	public void setPropertyName(String propertyname);
	
}
