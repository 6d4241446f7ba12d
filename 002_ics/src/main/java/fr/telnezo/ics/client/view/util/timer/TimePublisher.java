/*
 * Singleton that notifies registered listeners periodically. run notifies every listener, then
 * asks the subclass through sleep to schedule run again after TIME milliseconds. getInstance
 * creates its instance through the SWT subclass, which stores it in the same static field.
 */
package fr.telnezo.ics.client.view.util.timer;

import fr.telnezo.ics.client.view.util.timer.swt.SWTTimePublisher;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public abstract class TimePublisher implements Runnable {

	protected static TimePublisher instance;

	public static TimePublisher getInstance() {
		if(instance == null) {
			instance = SWTTimePublisher.getSWTInstance();
		}
		return instance;
	}

	protected ArrayList timeListeners;
	protected static final int TIME = 5000; // milliseconds

	protected TimePublisher() {
		timeListeners = new ArrayList();
	}
	
	public void run() {
		notifyTimeListeners();
		sleep(TIME);
	}

	protected abstract void sleep(int time);

	/**
	 * Duplicates are ignored. Add and remove lock the list, so they can be called while a
	 * notification is in progress.
	 */
	public void addTimeListener(TimeEventListener aListener) {
		synchronized (timeListeners) {
			if (!timeListeners.contains(aListener)) {
				timeListeners.add(aListener);
			}
		}
	}

	public void removeTimeListener(TimeEventListener aListener) {
		synchronized (timeListeners) {
			if (timeListeners.contains(aListener)) {
				timeListeners.remove(aListener);
			}
		}
	}

	public void notifyTimeListeners() {
		ArrayList copy;
		TimeEventListener aListener = null;
		// Make a copy of the list in case someone adds a listener while
		// we are processing the event
		synchronized (timeListeners) {
			copy = new ArrayList(timeListeners);
		}
		// The snapshot is iterated, so a listener removed during the loop is still called this
		// round, and null entries are skipped.
		for (int i = 0; i < copy.size(); i++) {
			aListener = (TimeEventListener) copy.get(i);
			if (aListener != null) {
				aListener.timeChanged();
			}
		}
	}

	public String getActualTimeAsHHMM() {
		// A new formatter is built per call because SimpleDateFormat is not thread-safe. Example:
		// 14:05.
		Format formatter = new SimpleDateFormat("HH:mm");
		return formatter.format(new Date());
	}

	public String getActualDayAndDate() {
		// Full weekday name in the default locale followed by the two-digit day, e.g. Monday 07.
		Format formatter = new SimpleDateFormat("EEEE dd");
		return formatter.format(new Date());
	}

}
