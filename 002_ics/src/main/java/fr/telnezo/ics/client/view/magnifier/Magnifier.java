/*
 * Holds the process-wide zoom level as an index into three scale factors. On a change it tells the
 * main window by how much to rescale, then notifies widget listeners before container listeners.
 * MainWindowPeer refresh is turned off during notification, and one global layout runs at the end.
 * getScaledValue lets any code size values by the current scale. getInstance always hands out the
 * SWTMagnifier singleton.
 */
package fr.telnezo.ics.client.view.magnifier;

import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.util.ConfigManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Magnifier holding the current scale and notifying the magnify listeners.
 */
public class Magnifier {

	public static final int UNZOOM = -1;
	public static final int ZOOM = 1;
	private static final float DEFAULT_SCALE = 1;
	/**
	 * Valid indices are 0 to 2; onMagnify and init do no range check, so any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final float[] scales = {1, 1.2f, 1.4f};

	/**
	 * Static state, so the scale is shared no matter which instance is used.
	 */
	private static int currentScaleIndex = 0;
	private static float scale = scales[currentScaleIndex];
	private static Magnifier instance = null;

	private Set<IMagnifyListener> widgetListeners = new HashSet<IMagnifyListener>();
	private Set<IMagnifyListener> containerListeners = new HashSet<IMagnifyListener>();

	protected Magnifier() {
	}
	
	public static Magnifier getInstance() {

		// Delegates to the SWT subclass, so Magnifier.getInstance and SWTMagnifier.getInstance
		// return the same object.
		if (instance == null)
			instance = SWTMagnifier.getInstance();
		return instance;
	}
	
	public void onMagnify(int index) {
		
		if (currentScaleIndex == index)
			return;
		
		int value = ZOOM;
		if (currentScaleIndex > index)
			value = UNZOOM;
			
		currentScaleIndex = index;
		
		float previousScale = scale;
		scale = scales[currentScaleIndex];

		// Zooming in passes the new absolute scale; zooming out passes 1 divided by the previous
		// scale. Example: from index 2 to 0 passes 1/1.4, about 0.714; from 0 to 1 passes 1.2.
		if (value == UNZOOM)
			MainWindowPeer.getInstance().onMagnify(DEFAULT_SCALE / previousScale);
		else if (value == ZOOM)
			MainWindowPeer.getInstance().onMagnify(scale);
		
		notifyListeners();
		MainWindowPeer.getInstance().globalLayout();
	}
	
	public void notifyListeners() {
		// Turning refresh off lets listeners skip their own parent layouts while they are being
		// notified.
		MainWindowPeer.setRefresh(false);
		notifyWidgetListeners();
		notifyContainerListeners();
		MainWindowPeer.setRefresh(true);
	}
	
	private void notifyWidgetListeners() {
		
		synchronized (widgetListeners) {
			// Iterating a copy lets a widget listener remove itself inside onMagnify. The
			// container set is iterated directly, so a container listener must not change it
			// during the callback, or a ConcurrentModificationException is thrown.
			Set<IMagnifyListener> copy = new HashSet<IMagnifyListener>(widgetListeners);
			IMagnifyListener listener;
			for (Iterator<IMagnifyListener> it = copy.iterator(); it.hasNext();) {
				listener = it.next();
				listener.onMagnify();
			}
		}
	}

	private void notifyContainerListeners() {
		
		synchronized (containerListeners) {
			IMagnifyListener listener;
			for (Iterator<IMagnifyListener> it = containerListeners.iterator(); it.hasNext();) {
				listener = it.next();
				listener.onMagnify();
			}
		}
	}
	
	private static float getScale() {
		return scale;
	}
	
	public static int getScaleIndex() {
		return currentScaleIndex;
	}
	
	public void addWidgetMagnifyListener(IMagnifyListener listener) {
		
		synchronized (widgetListeners) {
			widgetListeners.add(listener);
		}
	}

	public void removeWidgetMagnifyListener(IMagnifyListener listener) {
		
		synchronized (widgetListeners) {
			widgetListeners.remove(listener);
		}
	}
	
	public void addContainerMagnifyListener(IMagnifyListener listener) {
		
		synchronized (containerListeners) {
			containerListeners.add(listener);
		}
	}
	
	public void removeContainerMagnifyListener(IMagnifyListener listener) {
		
		synchronized (containerListeners) {
			containerListeners.remove(listener);
		}
	}
	
	public static int getScaledValue(int value) {
		// Rounds half up for non-negative values. Example: 9 at scale 1.4 gives 12.6 + 0.5, which
		// truncates to 13.
		return (int) ((value * getScale()) + 0.5);
	}
	
	public void init() {
		
		String currentScaleIndexAsString = ConfigManager.getInstance().getPreferenceValue("MAGNIFY_FACTOR_INDEX");
		if (currentScaleIndexAsString != null) {
			// A missing preference keeps the default scale of 1, and nothing is notified. A
			// non-numeric value throws NumberFormatException.
			currentScaleIndex = Integer.valueOf(currentScaleIndexAsString).intValue();
			scale = scales[currentScaleIndex];

			MainWindowPeer.getInstance().onMagnify(scale);
			
			notifyListeners();
			MainWindowPeer.getInstance().globalLayout();
		}
	}
	
	// For debugging
	public void displayListeners() {
		
		System.out.println("============================================================== DEBUT =====================================================================");
		IMagnifyListener listener;
		for (Iterator<IMagnifyListener> it = widgetListeners.iterator(); it.hasNext();) {
			listener = it.next();
			System.out.println("LISTENER " + listener);
		}
		System.out.println("==============================================================  FIN  =====================================================================");
	}
	
	/**
	 * Only the widget listener set is checked.
	 */
	public boolean contains(IMagnifyListener listener) {
		return widgetListeners.contains(listener);
	}
}
