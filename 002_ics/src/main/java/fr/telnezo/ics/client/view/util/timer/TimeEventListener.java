/*
 * Callback run on each periodic tick of the time publisher.
 */
package fr.telnezo.ics.client.view.util.timer;

public interface TimeEventListener {

	public void timeChanged();
	
}
