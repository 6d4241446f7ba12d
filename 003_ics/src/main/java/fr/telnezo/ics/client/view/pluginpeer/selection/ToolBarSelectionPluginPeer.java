package fr.telnezo.ics.client.view.pluginpeer.selection;

import fr.telnezo.ics.client.control.plugin.selection.ToolBarSelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.button.ButtonSelectionPlugin;
import fr.telnezo.ics.client.view.factory.ImageFactory;

/**
 * Base of toolbar selection peers. It holds the toolbar plugin and its left and right buttons, and
 * each corner image switches between the active and the activated state. Subclasses create the
 * buttons and set the corners.
 */
public abstract class ToolBarSelectionPluginPeer
{
	/**
	 * Image for the left corner in control or selection plugin.
	 */
	protected static final String LEFT_IMAGE_ACTIVE = ImageFactory.LEFT_CORNER;

	/**
	 * Image for the right corner in control or selection plugin.
	 */
	protected static final String RIGHT_IMAGE_ACTIVE = ImageFactory.RIGHT_CORNER;

	/**
	 * Image for the left corner when the view is active in the case the active view is a control plugin.
	 */
	protected static final String LEFT_IMAGE_ACTIVATED = ImageFactory.LEFT_CORNER_ACTIVATED;

	/**
	 * Image for the right corner when the view is active in the case the active view is a control plugin.
	 */
	protected static final String RIGHT_IMAGE_ACTIVATED = ImageFactory.RIGHT_CORNER_ACTIVATED;

	/**
	 * The ToolBarSelectionPlugin associated to this ToolBarSelectionPluginPeer.
	 */
	protected ToolBarSelectionPlugin toolBarSelectionPlugin;

	/**
	 * The left button of the toolbar.
	 */
	protected ButtonSelectionPlugin leftButtonSelectionPlugin;

	/**
	 * The right button of the toolbar.
	 */
	protected ButtonSelectionPlugin rightButtonSelectionPlugin;

	/**
	 * Set the ToolBarSelectionPlugin associated to this ToolBarSelectionPluginPeer
	 *
	 * @param toolBarSelectionPlugin the ToolBarSelectionPlugin associated to this ToolBarSelectionPluginPeer
	 */
	public void setToolBarSelectionPlugin(final ToolBarSelectionPlugin toolBarSelectionPlugin)
	{
		// Only stored here and not checked for null; subclasses read it through the protected
		// field.
		this.toolBarSelectionPlugin = toolBarSelectionPlugin;
	}

	/**
	 * Init the buttons of the ToolBarSelectionPlugin
	 */
	protected abstract void initButtons();

	/**
	 * Set the left toolbar corner as activated
	 */
	public abstract void setLeftCornerActivated();

	/**
	 * Set the left toolbar corner as active
	 */
	public abstract void setLeftCornerActive();

	/**
	 * Set the right toolbar corner as activated
	 */
	public abstract void setRightCornerActivated();

	/**
	 * Set the right toolbar corner as active
	 */
	public abstract void setRightCornerActive();
}
