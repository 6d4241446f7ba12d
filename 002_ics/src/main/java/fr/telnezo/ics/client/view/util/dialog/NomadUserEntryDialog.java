package fr.telnezo.ics.client.view.util.dialog;

/**
 * Interface used to implement dialogs that need to get from the user one or several piece of
 * information.
 */
public interface NomadUserEntryDialog extends NomadDialog {
	
	/**
	 * Matches the three setButtonText and onButtonClick methods.
	 */
	public static final int maxNumberOfButtons = 3;
	/**
	 * Button ids are powers of two so they can be combined as bit flags: LEFT_BUTTON |
	 * RIGHT_BUTTON = 5.
	 */
	public static final int LEFT_BUTTON = 1;
	public static final int MIDDLE_BUTTON = 2;
	public static final int RIGHT_BUTTON = 4;
	
	/**
	 * Give the text to display in the first button of the current dialog.
	 */
	public void setButtonText1(String text);
	
	/**
	 * Give the text to display in the second button of the current dialog.
	 */
	public void setButtonText2(String text);
	
	/**
	 * Give the text to display in the third button of the current dialog.
	 */
	public void setButtonText3(String text);
	
	/**
	 * Perform the actions needed when the first button is really clicked
	 * (this method is called from a SelectionListener).
	 */
	public void onButton1Click();
	
	/**
	 * Perform the actions needed when the second button is really clicked
	 * (this method is called from a SelectionListener).
	 */
	public void onButton2Click();
	
	/**
	 * Perform the actions needed when the third button is really clicked
	 * (this method is called from a SelectionListener).
	 */
	public void onButton3Click();

	/**
	 * @return String String entered by the user
	 */
	public String getEnteredValue();
	
}
