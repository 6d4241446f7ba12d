/*
 * Status bar sink with three callbacks for specific property and command messages, plus setMessage
 * for arbitrary text.
 */
package fr.telnezo.ics.bridge.listeners;

public interface StatusBarMessageListener {

	public void showSettingPropertyMessage(String propertyName, String propertyValue);
	public void showStartingCommandMessage(String commandName);
	public void showStoppingCommandMessage(String commandName);
	public void setMessage(String message);

}
