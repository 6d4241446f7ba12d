/*
 * Drives the time publisher from the SWT event loop, so listeners run on the UI thread.
 */
package fr.telnezo.ics.client.view.util.timer.swt;

import fr.telnezo.ics.client.view.util.timer.TimePublisher;

import org.eclipse.swt.widgets.Display;

public class SWTTimePublisher extends TimePublisher {

	private Display display;

	public static TimePublisher getSWTInstance() {
		if(instance == null) {
			instance = new SWTTimePublisher();
		}
		return instance;
	}
	
	/**
	 * Must be called before the first tick. It stores the display and runs once at once, and that
	 * run's sleep reschedules it through timerExec every five seconds.
	 */
	public void init(Display display) {
		this.display = display;
		display.syncExec(this);
	}

	protected void sleep(int aTime) {
		display.timerExec(aTime, this);
	}

	
}
