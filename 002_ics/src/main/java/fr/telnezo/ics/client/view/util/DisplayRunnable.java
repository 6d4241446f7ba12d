package fr.telnezo.ics.client.view.util;

import fr.telnezo.ics.client.view.MainWindowPeer;

/**
 * This class is used to perform animations in the GUI.
 */
public abstract class DisplayRunnable implements Runnable {
	
	private boolean isRepeated;
	private boolean isStopped = false;
	private int milliSeconds;
	
	public DisplayRunnable(boolean isRepeated, int milliSeconds) {
		this.isRepeated = isRepeated;
		this.milliSeconds = milliSeconds;
	}
	
	/**
	 * Runs one step, then reschedules itself with the same delay while repeated and not stopped.
	 * stop() acts after one more doAction, then end() runs. A run that is not repeated and not
	 * stopped never calls end().
	 */
	public final void run() {
		doAction();
		if (isRepeated && ! isStopped) {
			MainWindowPeer.getInstance().addRunnable(this, milliSeconds);
		} else if (isStopped) { // if the Runnable was stopped, clean resources
			end();
		}
	}
	
	protected abstract void doAction();
	
	protected abstract void end();
	
	public int getMilliSeconds() {
		return milliSeconds;
	}
	
	public final void stop() {
		isStopped = true;
	}
	
	public boolean isStopped() {
		return isStopped;
	}

}
