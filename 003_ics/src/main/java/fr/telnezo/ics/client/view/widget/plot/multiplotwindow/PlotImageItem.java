package fr.telnezo.ics.client.view.widget.plot.multiplotwindow;

import java.util.StringTokenizer;

/**
 * One image of the multiplot window. The image file is named after the controller and the plot
 * data it shows, as "controller#plotDataKey"; the title shows both.
 */
public abstract class PlotImageItem {

	protected String controllerName = "";
	protected String plotDataKey = "";
	protected String imageTitle;

	/**
	 * @param index the place of the image in the window
	 */
	protected PlotImageItem(String fileName, int index) {
		StringTokenizer tokenizer = new StringTokenizer(fileName, "#");
		if (tokenizer.countTokens() >= 2) {
			controllerName = tokenizer.nextToken();
			plotDataKey = tokenizer.nextToken();
			imageTitle = controllerName + " " + plotDataKey;
		} else {
			imageTitle = fileName;
		}
	}
}
