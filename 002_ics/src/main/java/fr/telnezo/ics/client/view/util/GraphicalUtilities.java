package fr.telnezo.ics.client.view.util;

import fr.telnezo.ics.client.view.util.swt.SWTGraphicalUtilities;
import fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer;

/**
 * This class provides utilities functions as its name suggests.
 * This class is designed to be subclassed (eg SWT, etc.).
 */
public abstract class GraphicalUtilities {
	
	protected static GraphicalUtilities instance;
	
	/**
	 * Return the current instance of GraphicalUtilities service provider.
	 * @return GraphicalUtilities
	 */
	public static GraphicalUtilities getInstance() {
		// The first call installs the SWT implementation. The field is protected so a subclass can
		// set its own instance before that.
		if (instance == null) {
			instance = SWTGraphicalUtilities.getSWTInstance();
		}
		return instance;
	}
	
	/**
	 * This function takes a height and calculates the corresponding width depending
	 * on the width/height ratio of the IMAGE that will be drawn in the provided height.
	 * @param imageWidth
	 * @param imageHeight
	 * @param wantedHeight
	 * @return int
	 */
	public int getJudiciousWidth(int imageWidth, int imageHeight, int wantedHeight) {
		// Scales the width by the height ratio. For a 200x100 image drawn 50 high: 100/50 = 2.0
		// and 200/2.0 = 100. A zero wantedHeight gives 0; a zero imageHeight gives
		// Integer.MAX_VALUE.
		int width = (int) (imageWidth / ((double) imageHeight / wantedHeight));
		return width;
	}
	
	/**
	 * This function returns the x value of the center of the provided dimensions.
	 * @return int
	 */
	public int getCenterX(int startX, int width) {
		// Integer division rounds down: startX 10 and width 5 give 12.
		return startX + width / 2;
	}
	
	/**
	 * This function returns the y value of the center of the provided dimensions.
	 * @return int
	 */
	public int getCenterY(int startY, int height) {
		return startY + height / 2;
	}

	/**
	 * Create a Maximized Plot Viewer
	 * @return MaxiPlotViewer
	 */
	public abstract MaxiPlotViewer create2DPlotViewer();
	
	/**
	 * Create a Maximized 3D Plot Viewer
	 * @return MaxiPlotViewer
	 */
	public abstract MaxiPlotViewer create3DPlotViewer();
	
}
