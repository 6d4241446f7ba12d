package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.view.imageviewer.ImageViewer;

/**
 * Open image viewer action.
 */
public class OpenImageViewerAction
	implements
		IMenuAction
{
	/**
	 * Opens the image viewer.
	 * 
	 * @param checked dummy parameter
	 * @param x the abscissa of where the popup window must be displayed
	 * @param y the ordinate of where the popup window must be displayed
	 */
	@Override
	public void execute(
		final boolean checked,
		final int x,
		final int y)
	{
		// All parameters are ignored; the viewer is reached through its singleton.
		ImageViewer.getInstance().open();
	}
}
