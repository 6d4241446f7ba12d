package fr.telnezo.ics.client.view.util.dialog;

import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.magnifier.IMagnifyListener;
import fr.telnezo.ics.client.view.magnifier.Magnifier;

/**
 * Help Window base class.
 */
public abstract class HelpWindow implements IMagnifyListener {

	/**
	 * Open the HelpWindow.
	 * @return void
	 */
	public abstract void open();
	
	/**
	 * Gives the focus to the HelpWindow
	 * @return void
	 */
	public abstract void focus();

	/**
	 * Initialize the HelpWindow.
	 * @return void
	 */
	public abstract void init();
	
	/**
	 * Close the HelpWindow.
	 * @return void.
	 */
	public final void close() {
		// Unregisters from the magnifier and clears the open flag, so the next openHelpWindow
		// builds a fresh window. It is final, so subclasses can't skip this.
		Magnifier.getInstance().removeContainerMagnifyListener(this);
		MainWindowPeer.getInstance().helpOpen(false);
	}
	
}
