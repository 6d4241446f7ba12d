/*
 * A settings setup plugin that takes its saved-property lists from the controller config parser,
 * keeps them in step when a role is renamed, and holds the current file name itself.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.client.control.parser.ControllerConfigParser;

import java.util.ArrayList;
import java.util.List;

public class SimpleSettingsControllerSetupPlugin extends
		SettingsControllerSetupPlugin {
	
	// name of current file loaded
	private String currentLoadedFileName;

	@Override
	protected void initialiseSpecificParserResults(ControllerConfigParser parser) {
		// Each list is copied into a new ArrayList, so later renames here leave the parser's lists
		// unchanged. A null list from the parser keeps the empty lists set by the parent class.
		if (parser.getPropertiesToSave() != null) 
			setPropertiesToSave(new ArrayList<String>(parser.getPropertiesToSave()));
		if (parser.getDynamicPropertiesToSave() != null) 
			setDynamicPropertiesToSave(new ArrayList<String>(parser.getDynamicPropertiesToSave()));
		super.initialiseSpecificParserResults(parser);
	}
		
	@Override
	protected void changeRoleInCollections(String oldRole, String newRole) {
		super.changeRoleInCollections(oldRole, newRole);
		
		if (getPropertiesToSave() != null) {
			// Iterating over a copy lets entries be removed from and re-added to the real list
			// without a ConcurrentModificationException. Since each entry is removed and then
			// appended, one full pass keeps the original order.
			List<String> copy = new ArrayList<String>();
			copy.addAll(getPropertiesToSave());
			for (String propertyRoleAndName : copy) {
				getPropertiesToSave().remove(propertyRoleAndName);
				// Replaces only the role prefix, not the property name. For example, "mono"
				// to "mono2" turns "mono.monoAngle" into "mono2.monoAngle".
				String newPropertyRoleAndName = propertyRoleAndName.startsWith(oldRole + ".")
						? newRole + propertyRoleAndName.substring(oldRole.length())
						: propertyRoleAndName;
				getPropertiesToSave().add(newPropertyRoleAndName);
			}
			copy.clear();
			copy = null;
		}
		
		if (getDynamicPropertiesToSave() != null) {
			List<String> copy = new ArrayList<String>();
			copy.addAll(getDynamicPropertiesToSave());
			for (String propertyRoleAndName : copy) {
				getDynamicPropertiesToSave().remove(propertyRoleAndName);
				// Uses the same prefix rule as above; names from other roles are re-added
				// unchanged.
				String newDynamicPropertyRoleAndName = propertyRoleAndName.startsWith(oldRole + ".")
						? newRole + propertyRoleAndName.substring(oldRole.length())
						: propertyRoleAndName;
				getDynamicPropertiesToSave().add(newDynamicPropertyRoleAndName);
			}
			copy.clear();
			copy = null;
		}
		
		
	}

	//--------------------------------------------------------------------------------
	// getters/setters
	public String getCurrentLoadedFileName() {
		return currentLoadedFileName;
	}

	public void setCurrentLoadedFileName(String currentLoadedFileName) {
		this.currentLoadedFileName = currentLoadedFileName;
	}	

}
