/*
 * Lists what a settings box peer offers: filling its directory and file combos, loading the chosen
 * settings file and reporting whether loading worked, reacting to new files and execution phase
 * changes, and syncing the chosen directory and file.
 */
package fr.telnezo.ics.client.view.command.content;

import fr.telnezo.ics.client.control.command.content.SettingsHelper;

public interface ISettingsCommandBoxPeer {
	public void loadSettingsFiles();
	
	public void addSettingsFileInCombo(String settingsFile);
	
	public void initCombo(String settingsToLoad);
	
	public void onExecutionPhaseStateChange();
	
	public void clearCombos();
	
	public void setSettingsHelper(SettingsHelper settingsHelper);
	
	public boolean load(String settingsToLoad);
	
	public String getCurrentSettingsFile();
	
	public void onNewSettingsFile(String filename);
	
	public void initDirectoryCombo(String settingsType);
	
	public void synchroniseDirectory(String settingsType);
	
	public void synchroniseFile(String filename);
	
	public void addCombosToWidgetsList();
}
