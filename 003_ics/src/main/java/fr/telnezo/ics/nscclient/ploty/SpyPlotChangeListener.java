package fr.telnezo.ics.nscclient.ploty;

/**
 * Shows the image of a spy plot and reloads it when the plot changes.
 */
public interface SpyPlotChangeListener {

	public String getImageKey();

	public void reloadImage();
}
