package fr.telnezo.ics.client.view.util.dialog;

/**
 * This interface define the main methods needed to define a dialog that allows the user to choose
 * a controller, a property, an action and a property value. Those pieces of information are then
 * used to fill a condition/action pair (will be used when end user will launch scripts).
 */
public interface ConditionsActionPropertySelectorDialog extends NomadUserEntryDialog {
	
	/**
	 * @return String corresponding to the user's choice for controller name
	 */
	public String getControllerName();
	
	/**
	 * @return String corresponding to the user's choice for property name
	 */
	public String getPropertyName();
	
	/**
	 * @return String corresponding to the user's choice for action name
	 */
	public String getActionName();
	
	/**
	 * @return String corresponding to the user's choice for property value
	 */
	public String getPropertyValue();

}
