/*
 * Base for a tool bar of selection buttons with a left and a right corner, each shown with either
 * an active or an activated image. The tool bar plugin is set through a setter; subclasses create
 * the buttons and switch the corner images.
 */
package fr.telnezo.ics.client.view.pluginpeer.selection;

import fr.telnezo.ics.client.control.plugin.selection.ToolBarSelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.button.ButtonSelectionPlugin;
import fr.telnezo.ics.client.view.factory.ImageFactory;

public abstract class ToolBarSelectionPluginPeer {

  /**
   * Fixed height used by every tool bar of this kind.
   */
  public final static int HEIGHT = 51;

  /**
   * Corner image keys from ImageFactory, each used by the corner setter of the same state.
   */
  protected static final String LEFT_IMAGE_ACTIVE = ImageFactory.LEFT_CORNER;

  protected static final String RIGHT_IMAGE_ACTIVE = ImageFactory.RIGHT_CORNER;

  protected static final String LEFT_IMAGE_ACTIVATED = ImageFactory.LEFT_CORNER_ACTIVATED;

  protected static final String RIGHT_IMAGE_ACTIVATED = ImageFactory.RIGHT_CORNER_ACTIVATED;

  protected ToolBarSelectionPlugin toolBarSelectionPlugin;

  protected ButtonSelectionPlugin leftButtonSelectionPlugin;

  protected ButtonSelectionPlugin rightButtonSelectionPlugin;

  public void setToolBarSelectionPlugin(final ToolBarSelectionPlugin plugin) {
    toolBarSelectionPlugin = plugin;
  }

  protected abstract void initButtons();

  public abstract void setLeftCornerActivated();

  public abstract void setLeftCornerActive();

  public abstract void setRightCornerActivated();

  public abstract void setRightCornerActive();
}
