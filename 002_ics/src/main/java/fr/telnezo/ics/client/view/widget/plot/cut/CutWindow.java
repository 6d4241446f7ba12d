package fr.telnezo.ics.client.view.widget.plot.cut;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.client.view.widget.plot.cut.swt.SWTCutWindow;
import fr.telnezo.ics.client.view.widget.plot.renderer.Heavy3DGLEventRenderer;
import fr.telnezo.ics.util.ConfigManager;

/**
 * Window which display Min, Max, integral info about the cut in 3/2 DPlot
 */
public abstract class CutWindow {

	// Static and final data
	// -----------------------------------------------------------------------------------------

	/** Maximum containing about the cut */
	public static final String maximum = ConfigManager.getInstance().getString("statisticsWindow.maximum");
	/** Minimum containing about the cut */
	public static final String minimum = ConfigManager.getInstance().getString("statisticsWindow.minimum");
	/** integral containing about the cut */
	public static final String integral = ConfigManager.getInstance().getString("statisticsWindow.integral");

	/** The Singleton of this class */
	protected static CutWindow instance = null;

	/**
	 * Lazily creates the SWT implementation through the shared static instance. There is no
	 * synchronization, so calls are expected from a single thread.
	 */
	public static CutWindow getInstance() {
		if (instance == null) {
			instance = SWTCutWindow.getSWTInstance();
		}
		return instance;
	}

	/**
	 * The four coordinates bound the cut passed to the cut command. Closing the window ends the
	 * renderer's interaction.
	 */
	public abstract void show(final Heavy3DGLEventRenderer orgrenderer, float px0, float px1, float py0, float py1, Controller dataPlot,
			int selectedplot);

	// Public methods
	// -------------------------------------------------------------------------------------------

	public abstract boolean isVisible();

	/**
	 * Close the window
	 */
	public abstract void close();

}
