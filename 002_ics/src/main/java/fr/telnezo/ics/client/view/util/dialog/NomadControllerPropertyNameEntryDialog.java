package fr.telnezo.ics.client.view.util.dialog;

/**
 * Entry dialog for a controller and a property name. Both can be preset through the setters.
 */
public interface NomadControllerPropertyNameEntryDialog extends NomadUserEntryDialog {
	
	/**
	 * This method returns the current controller value selected by the user 
	 */
	public String getControllerName();
	
	/**
	 * This method returns the current property name entered by the user.
	 */
	public String getPropertyName();
	
	/**
	 * Set the default controller name.
	 * @param controllerName
	 */
	public void setControllerName(String controllerName);


	/**
	 * This method sets the property name with the String passed in parameter.
	 * @param propertyName String
	 */
	public void setPropertyName(String propertyName);

}
