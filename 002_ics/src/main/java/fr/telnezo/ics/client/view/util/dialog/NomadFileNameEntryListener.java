package fr.telnezo.ics.client.view.util.dialog;

/**
 * An implementation returning null from getItemsForDirectoryCreation hides the directory creation
 * button, as the acquisition editor does.
 */
public interface NomadFileNameEntryListener {
	
	/**
	 * This method is called when the user clicks the "save" button.
	 * Note that this method does not allow to known which kind of save it is (save
	 * or save as), but this is not usefull, as we prefer to get something like
	 * "I make all my operations on the directory that the user chose.".
	 */
	public void onSave();
	
	/**
	 * This method is called when the user clicks the "cancel" button.
	 */
	public void onCancel();
	
	/**
	 * Returns an array of strings that the user can chose from to choose the parent directory of the
	 * file name.
	 */
	public default String[] getItemsForDirectoryCreation() {
		return getDirectories();
	}

	/**
	 * The directories the user can choose from, as the newer listeners name it. Each listener
	 * implements this or getItemsForDirectoryCreation.
	 */
	public default String[] getDirectories() {
		return getItemsForDirectoryCreation();
	}

	/**
	 * Whether the text typed so far is acceptable as a name; listeners that check nothing accept
	 * all.
	 */
	public default boolean verifyEntry(String text) {
		return true;
	}

	/**
	 * Whether the name entered may be saved; listeners that check nothing accept all.
	 */
	public default boolean verifyUserEntry() {
		return true;
	}

}
