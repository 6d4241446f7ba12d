package fr.telnezo.ics.client.view.pluginpeer.setup;

/**
 * 
 * To be implemented by the classes which manage the GUI panels of the
 * modules which display an Image in their screen
 *
 */
public interface IImageViewerControllerSetupPluginPeer {
	
	/**
	 * Called when the displayed image has changed
	 */
	public void onImageChange();
}
