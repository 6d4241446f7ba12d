/*
 * Holds the single statistics pop-up used by the plot viewers, plus the shared constants and label
 * texts it displays. getInstance creates the window lazily through
 * SWTStatisticsWindow.getSWTInstance, and both methods use the same protected static field, so
 * there is only one instance whichever is called first. Callers pass the viewer-type constants and
 * an array of statistic values to show.
 */
package fr.telnezo.ics.client.view.widget.plot.statistics;

import fr.telnezo.ics.client.view.widget.plot.statistics.swt.SWTStatisticsWindow;
import fr.telnezo.ics.util.ConfigManager;

public abstract class StatisticsWindow {
	
	/**
	 * Cause codes for a window that has no statistics to show; they are separate from the
	 * STAT_FROM_* viewer types below.
	 */
	public static final int NO_ROI_SELECTED_CAUSE = 0;
	public static final int NO_DATA_IN_ROI_CAUSE = 1;

	public static final int STAT_FROM_XPROJECTION = 0;
	public static final int STAT_FROM_YPROJECTION = 1;
	public static final int STAT_FROM_2DVIEWER = 2;
	public static final int STAT_FROM_3DVIEWER = 3;
	
	/**
	 * Each text is read from ConfigManager once, when the class is initialized. show writes each
	 * value line as one of these texts, a space, and the formatted number; the *NotFound texts
	 * replace a whole line.
	 */
	public static final String maximum = ConfigManager.getInstance().getString("statisticsWindow.maximum");
	public static final String maxNotFound = ConfigManager.getInstance().getString("statisticsWindow.maxNotFound");
	public static final String minimum = ConfigManager.getInstance().getString("statisticsWindow.minimum");
	public static final String minNotFound = ConfigManager.getInstance().getString("statisticsWindow.minNotFound");
	public static final String integral = ConfigManager.getInstance().getString("statisticsWindow.integral");
	public static final String sum = ConfigManager.getInstance().getString("statisticsWindow.sum");
	public static final String amplitude = ConfigManager.getInstance().getString("statisticsWindow.amplitude");
	public static final String position = ConfigManager.getInstance().getString("statisticsWindow.position");
	public static final String FWHM = ConfigManager.getInstance().getString("statisticsWindow.FWHM");
	public static final String decayRate = ConfigManager.getInstance().getString("statisticsWindow.decayRate");
	public static final String fitNotFound = ConfigManager.getInstance().getString("statisticsWindow.fitNotFound");
	
	/**
	 * Set by whichever of getInstance or getSWTInstance runs first; after that both return this
	 * same object.
	 */
	protected static StatisticsWindow instance = null;
	
	public static StatisticsWindow getInstance() {
		if (instance == null) {
			instance = SWTStatisticsWindow.getSWTInstance();
		}
		return instance;
	}
	
	/**
	 * statValues is indexed by position: [0] min, [1] max, [2] integral or sum, then fit results
	 * from [3]. fitType decides how many fit values are read.
	 */
	public abstract void show(int startX, int startY, double[] statValues, boolean fitActivated, boolean fitFound, int fitType);
	public abstract boolean isVisible();
	public abstract void close();

}
