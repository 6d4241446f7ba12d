package fr.telnezo.ics.client.view.magnifier;

/**
 * Interface used by all controls to place magnify listeners.
 * The onMagnify() methods is called whenever the current magnify level changes.
 */
public interface IMagnifyListener {
	
	/**
	 * Called after the new scale is set, so getScaledValue already returns the new sizes.
	 */
	public void onMagnify();
}
