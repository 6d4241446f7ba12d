/*
 * Base class for a selection tree. It holds the plugin, the open popup menu and the text of the
 * last saved node, and it adds chosen items to the current command zone. Subclasses build the
 * tree, select nodes by text and save the current selection; selectPreviousSelectedNode replays
 * the saved text. addToCommandList checks the token and validates scans, then tells the zone which
 * kind of box comes next before dropping it.
 */
package fr.telnezo.ics.client.view.pluginpeer.selection;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.plugin.selection.GenericSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.control.variable.ExpressionChecker;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.pluginpeer.selection.menu.SelectionTreePopupMenu;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.util.ConfigManager;

import java.util.logging.Logger;

public abstract class SelectionTree {
  protected static final Logger LOGGER = Logger.getLogger(SelectionTree.class.getName());

  /**
   * Tree item label read from configuration when the class loads.
   */
  protected static final String EXECUTION_CONTROL =
      ConfigManager.getInstance().getString("executionControlTreeItem");

  public static final String SELECTION_TREE_DATA = "SELECTION_TREE_DATA";

  protected SelectionPlugin selectionPlugin;

  protected SelectionTreePopupMenu popupMenu;

  protected String previousSelectedNodeText;

  protected int initialFontSize = -1;

  /**
   * The base class keeps only the plugin; parent is not used at this level.
   */
  public void init(final PContainer parent, final SelectionPlugin selectionPlugin) {
    this.selectionPlugin = selectionPlugin;
  }

  public SelectionPlugin getSelectionPlugin() {
    return selectionPlugin;
  }

  public abstract void selectNode(final String nodeName);

  public abstract void savePreviousSelectedNodeText();

  public void deleteScan(final String selectionTreeItem) {
  // do nothing.
  }

  public void deletePALorXBU(final String fileType) {
  // do nothing.
  }

  public void reload() {
  // do nothing.
  }

  /**
   * Does nothing until savePreviousSelectedNodeText has stored a text.
   */
  public void selectPreviousSelectedNode() {
    if (previousSelectedNodeText != null) {
      selectNode(previousSelectedNodeText);
    }
  }

  protected abstract void buildTree();

  /**
   * Returns true only when the item was dropped. It refuses, with a message dialog, when the
   * current workspace is a server tab and this client does not own the token. It also refuses when
   * a scan's worst expression result is a parser or undefined-variable error; other scan results
   * still allow the drop.
   */
  public final boolean addToCommandList(final SelectionTreeData data) {
    // The wait cursor is reset before every return, but not if a call in between throws.
    MainWindowPeer.getInstance().setCursorToWait();
    boolean addCommand = true;

    if (CommandWindow.getInstance().getCurrentCommandWorkspace().isServerTab()
        && !TokenManager.getInstance().tokenIsOwnedByMe()) {
      DialogManager.getInstance().nomadMessageDialog("cannotModifyLaunchPadWithoutTokenMessage",
          "addToLaunchPadMessage");
      addCommand = false;
    }

    if (addCommand) {
      // The drop kind must be set before drop() so the zone makes the right box. The flags are
      // tested in order, so an item matching several flags takes the first one.
      if (data.isScan()) {
        final CommandZoneAccessor.ExpressionResult result =
            ExpressionChecker.getInstance().getScanWorstResult(data);

        if (result.getError() == CommandZoneAccessor.ExpressionError.PARSER_ERROR
            || result.getError() == CommandZoneAccessor.ExpressionError.UNDEFINED_VARIABLE_ERROR) {
          DialogManager.getInstance().nomadMessageDialog("unableToLoadScanMessage",
              result.getMessage(), "loadScanMessage");
          addCommand = false;
        } else {
          CommandWindow.getInstance().getCurrentCommandZone().setDropNewScan();
        }
      } else { // data is a command
        if (data.isForLoop()) {
          CommandWindow.getInstance().getCurrentCommandZone().setDropNewForLoop();
        } else if (data.isIf()) {
          CommandWindow.getInstance().getCurrentCommandZone().setDropNewIf();
        } else if (data.isBreakIf()) {
          CommandWindow.getInstance().getCurrentCommandZone().setDropNewBreakIf();
        } else if (data.isGeneric()) {
          CommandWindow.getInstance().getCurrentCommandZone()
              .setDropNewGenericCommandBox(((GenericSelectionTreeData) data).getBoxType());
        } else {
          CommandWindow.getInstance().getCurrentCommandZone().setDropNewCommand();
        }
      }

      // Checked again because the scan check may have cleared the flag.
      if (addCommand) {
        CommandWindow.getInstance().getCurrentCommandZone().drop(data, false);
        // dropTerminated ends the drop started by the line above; the two always run as a pair.
        CommandWindow.getInstance().getCurrentCommandZone().dropTerminated();
      }
    }
    MainWindowPeer.getInstance().setCursorToDefault();

    return addCommand;
  }

  public void commandStarted(final String command) {
  // do nothing.
  }

  public void commandTerminated(final String command) {
  // do nothing.
  }

  public abstract void clear();

  public abstract boolean nodeExists(String nodeName);

  public abstract void onMagnify();

  public void onPopupMenuClose() {
    // Forgets the menu once it closes, so a stale menu is not kept.
    popupMenu = null;
  }

  public abstract void setSelection();

  public abstract void setFocus();

  public abstract String getCurrentSelectionText();
}
