/*
 * Callback contract for variables being added, deleted or changed, each identified by name.
 */
package fr.telnezo.ics.client.control.variable;

public interface ClientVariableChangeListener {

	void onAddVariable(String typeName);
	void onDeleteVariable(String typeName);
	void onChangeVariable(String typeName);
	
}
