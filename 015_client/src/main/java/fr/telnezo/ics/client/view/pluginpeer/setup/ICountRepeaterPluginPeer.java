package fr.telnezo.ics.client.view.pluginpeer.setup;

/**
 * What the count repeater plugins need from their peer.
 */
public interface ICountRepeaterPluginPeer
{
	/**
	 * The directory (Shared or a proposal) the view currently shows.
	 * @param index the index of the directory chooser in the view
	 */
	String getCurrentDirectory(int index);

	/**
	 * Shows the summary of the selected file.
	 */
	void setToolTip(String toolTip);
}
