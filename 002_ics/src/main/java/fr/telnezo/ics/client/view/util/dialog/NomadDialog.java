package fr.telnezo.ics.client.view.util.dialog;

/**
 * Call init first, then open. close also serves to discard a dialog in error cases.
 */
public interface NomadDialog {
	
	/**
	 * Interface constants are implicitly public static final, so every implementation shares this
	 * icon height.
	 */
	static final int ICON_HEIGHT = 34;
	
	/**
	 * Initialise the dialog
	 * this has to always be the first method that is called
	 */
	public void init();
	
	/**
	 * Open the dialog
	 * this must always be the second method that is called
	 */
	public void open();
	
	/**
	 * Close the dialog when it is not used any more
	 * used in error cases
	 */
	public void close();
	
	/**
	 * Set the title displayed in the title bar of the returned shell
	 */
	public void setTitle(String title);
	
	/**
	 * Set the main message is displayed next to the returned shell's icon  
	 * @param message
	 */
	public void setMessage(String message);
	
	/**
	 * Set the optional sub-message, that is an additional message displayed
	 * below the main message but in smaller characters
	 * @param subMessage
	 */
	public void setSubMessage(String subMessage);

	/**
	 * Set the icon to display next to the main message
	 * @param iconKey
	 */
	public void setIconImageKey(String iconKey);
	
	/**
	 * @return boolean true if the dialog shell is closed, false otherwise
	 */
	public boolean isClosed();

}
