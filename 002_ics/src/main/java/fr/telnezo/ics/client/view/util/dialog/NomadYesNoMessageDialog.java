package fr.telnezo.ics.client.view.util.dialog;

/**
 * Interface used to implement yes/no question dialogs
 */
public interface NomadYesNoMessageDialog extends NomadMessageDialog {

	/**
	 * @return boolean true if the user clicked on "YES", false if clicked on "NO"
	 */
	public boolean userSaysYes();
	
}
