package fr.telnezo.ics.client.view.util.dialog;

/**
 * Entry dialog for a file name under a parent directory. Its listener decides whether and where
 * the file is written.
 */
public interface NomadFileNameEntryDialog extends NomadUserEntryDialog {
	
	/**
	 * Force the text field so that it gets the focus.
	 */
	public void setTextFocus();
	
	/**
	 * Forces the directories combo so that it gets the focus.
	 */
	public void setDirectoryFocus();
	
	/**
	 * This method is used to set the text string in the text field. 
	 */
	public void setTextValue(String textValue);
	
	/**
	 * This method returns the extension added by control when saving a file.
	 * @return String the extension followed by a dot, so it can be used to
	 * cut end of Strings.
	 */
	public String getExtension();
	
	/**
	 * This method returns the parent directory passed in the constructor.
	 */
	public String getParentDirectory();

}
