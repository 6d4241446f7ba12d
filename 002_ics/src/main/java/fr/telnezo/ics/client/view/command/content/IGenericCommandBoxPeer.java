/*
 * Lists what a generic box peer offers: setting up fields, locking edits, and syncing names and
 * values.
 */
package fr.telnezo.ics.client.view.command.content;

public interface IGenericCommandBoxPeer {
	void initFields();
	
	
	void allowModifications(boolean allowModifications);
	void synchroniseControllerName(String controllerName);
	void synchroniseValue(String value);
	void synchronisePropertyName(String propertyName);
}
