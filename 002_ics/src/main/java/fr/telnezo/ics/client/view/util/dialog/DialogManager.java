package fr.telnezo.ics.client.view.util.dialog;

import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.util.dialog.swt.SWTDialogManager;
import fr.telnezo.ics.util.ServerException;
import fr.telnezo.ics.util.exception.ConfigurationException;

/**
 * Dialog Manager, allows to manage SWT dialogs that have already been defined
 * elsewhere.
 */
public abstract class DialogManager {
	
	/**
	 * Protected so the SWT subclass can set it; getInstance only fills it while it is null.
	 */
	protected static DialogManager instance;

	private HelpWindow helpWindow;
	
	public static DialogManager getInstance() {
		if (instance == null) {
			instance = SWTDialogManager.getSWTInstance();
		}
		return instance;
	}
	
	/**
	 * This method opens a SWT dialog asking the user a yes/no question.
	 * @param messageName
	 * @param title
	 * @return true if the user answered yes
	 */
	public abstract boolean nomadYesNoMessageDialog(String messageName, String title);

	/**
	 * This methods opens a SWT dialog with only an "OK button" (it can be configured via a customized NomadDialog
	 * but this is the default configuration).
	 *	@param messageName
	 *	@param title
	 */
	public abstract NomadDialog nomadMessageDialog(String messageName, String title);
	
	/**
	 * This methods opens a SWT dialog with only an "OK button" (it can be configured via a customized NomadDialog
	 * but this is the default configuration). A message and a subMessage has to be provided. 
	 *	@param messageName
	 *	@param title
	 *	@param subMessageName
	 */
	public abstract void nomadMessageDialog(String messageName, String title, String subMessageName);
	
	/**
	 * This methods opens a SWT dialog with only an "OK button" to display an about message.
	 *	@param messageName
	 *	@param title
	 */
	public abstract void nomadAboutMessageDialog(String messageName, String title);
	
	/**
	 * This methods opens a SMC Edit Perspective dialog.
	 * @return
	 */
	public abstract int switchToImmediateDialog();
	
	/**
	 * This methods opens a SMC "other view" Dialog.
	 * @return
	 */
	public abstract int switchToOtherViewDialog();
	
	/**
	 * This method displays a message dialog containing the exception message and the stack trace.
	 * @param e ServerException
	 */
	public abstract void onServerException(ServerException e);

	/**
	 * This method displays a message dialog containing the exception message and the stack trace.
	 * @return void
	 */
	public abstract void onConfigurationException(ConfigurationException e);

	/**
	 * Return the HelpWindow.
	 * @return HelpWindow
	 */
	protected abstract HelpWindow getHelpWindow();
	
	/**
	 * Open the HelpWindow.
	 * @return void
	 */	
	public final void openHelpWindow() {
		// The open flag lives in MainWindowPeer, so only one help window is built at a time. The
		// flag is raised before init and open, and HelpWindow.close lowers it.
		if (!MainWindowPeer.getInstance().helpIsOpen()) {
			MainWindowPeer.getInstance().helpOpen(true);
			helpWindow = getHelpWindow();
			helpWindow.init();
			helpWindow.open();
		} else {
			// Relies on helpWindow having been set by an earlier call on this same manager.
			helpWindow.focus();
		}
	}
	
	
}
