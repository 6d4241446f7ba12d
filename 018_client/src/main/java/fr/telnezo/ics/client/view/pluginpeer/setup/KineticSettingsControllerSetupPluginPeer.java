package fr.telnezo.ics.client.view.pluginpeer.setup;

import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;

/**
 * Interface which must be implemented by the peer of KineticSettings setup plugin.
 * */
public interface KineticSettingsControllerSetupPluginPeer {

    /** Display a table for the load dialog. */
    void displayTable();

    /** Refresh combos. */
    void refreshCombos();

    /**
     * Get the save as dialog.
     * 
     * @return the dialog
     */
    NomadFileNameEntryDialog getSaveAsDialog();

    /** Clear the load combo. */
    void clearLoadCombo();

    /**
     * Add a file in the load combo.
     * 
     * @param fileName
     *            the file name
     */
    void addFileInLoadCombo(String fileName);

    /**
     * Select a file in the load combo.
     * 
     * @param fileName
     *            the file name
     */
    void setLoadedFile(String fileName);

    /**
     * Get a proposal directory.
     * 
     * @param index
     *            the proposal index
     * @return the directory
     */
    String getProposalDirectory(int index);
}
