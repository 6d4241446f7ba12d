package fr.telnezo.ics.client.view.util.dialog;

/**
 * Dialog used to notify the user that an action is being performed and
 * that he has to wait until the end of the process.
 */
public abstract class WaitingDialog {
	
	/**
	 * Open the dialog.
	 */
	public abstract void open();
	
	/**
	 * Close the dialog definitively.
	 */
	public abstract void close();
	
	/**
	 * Update the progression towards the end of the process.
	 * The progression is simply an int between 0 and 100 that means
	 * "(x)% of the process has been performed".
	 */
	public abstract void updateProgression(int progression);

}
