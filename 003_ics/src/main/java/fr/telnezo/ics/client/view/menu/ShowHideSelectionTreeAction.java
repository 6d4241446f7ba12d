package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.view.MainWindowPeer;

/**
 * This class shows/hides the selection area
 */
public class ShowHideSelectionTreeAction implements IMenuAction
{
	/**
	 * Default constructor
	 */
	public ShowHideSelectionTreeAction()
	{
	}

	/**
	 * @see fr.telnezo.ics.client.view.menu.IMenuAction#execute(boolean, int, int)
	 */
	public void execute(boolean checked, int x, int y)
	{
		// The menu item's checked state decides the action: checked shows the selection area,
		// unchecked hides it.
		if (checked)
		{
			MainWindowPeer.getInstance().showSelectionArea();
		}
		else
		{
			MainWindowPeer.getInstance().hideSelectionArea();
		}
	}

}
