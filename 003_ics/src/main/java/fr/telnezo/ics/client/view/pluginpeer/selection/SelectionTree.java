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

/**
 * This is the base class of all selection tree
 */
public abstract class SelectionTree
{
	/**
	 * Logger
	 */
	protected static final Logger LOGGER = Logger.getLogger(SelectionTree.class.getName());

	/**
	 * Label of the execution control tree item, read from the configuration.
	 */
	protected static final String EXECUTION_CONTROL = ConfigManager.getInstance().getString("executionControlTreeItem");

	/**
	 * Key associated to SelectionData. Used to add a SelectionTreeData in a PTreeItem.
	 */
	public static final String SELECTION_TREE_DATA = "SELECTION_TREE_DATA";

	/**
	 * The SelectionPlugin associated to this object
	 */
	protected SelectionPlugin selectionPlugin;

	/**
	 * The PopUpMenu associated to the tree
	 */
	protected SelectionTreePopupMenu popupMenu;

	/**
	 * Contain the text of the previous selected item in the tree. It is used to select it again later.
	 */
	protected String previousSelectedNodeText;

	/**
	 * Indicate the initial font size. Useful to recompute the new font size if the magnifier factor evolves.
	 */
	protected int initialFontSize = -1;

	/**
	 * Initialize the selection tree
	 *
	 * @param parent the parent container
	 * @param selectionPlugin the SelectionPlugin associated to the view
	 */
	public void init(final PContainer parent, final SelectionPlugin selectionPlugin)
	{
		// remember the SelectionPlugin
		this.selectionPlugin = selectionPlugin;
	}

	/**
	 * @return the SelectionPlugin
	 */
	public SelectionPlugin getSelectionPlugin()
	{
		// Null until init is called.
		return selectionPlugin;
	}

	/**
	 * Delete the content of the corresponding scan (children of the corresponding parent selection node).
	 * Does nothing by default.
	 *
	 * @param itemText the text of the tree item to delete
	 */
	public void deleteScan(final String itemText)
	{
	}

	/**
	 * Delete the content of the corresponding files (children of the corresponding parent selection node).
	 * Does nothing by default.
	 *
	 * @param itemText the text of the tree item to delete
	 */
	public void deletePALorXBU(final String itemText)
	{
	}

	/**
	 * Select the node corresponding to the given text
	 *
	 * @param text the text of the node tree to select
	 */
	public abstract void selectNode(final String text);

	/**
	 * Save info corresponding to the current selected node in the tree.
	 * This is useful to reselect the node when the state of the container evolves.
	 */
	public abstract void savePreviousSelectedNodeText();

	/**
	 * Select the node stored in previousSelectedNodeText, if any.
	 */
	public void selectPreviousSelectedNode()
	{
		// Nothing saved means nothing to reselect, so selectNode never receives null from here.
		if (previousSelectedNodeText != null)
		{
			selectNode(previousSelectedNodeText);
		}
	}

	/**
	 * Make the tree be redrawn
	 */
	public void reload()
	{
	}

	/**
	 * Set the selection to the corresponding node
	 */
	public abstract void setSelection();

	/**
	 * Remove all children from the nodes of the view
	 */
	public abstract void clear();

	/**
	 * Fill the tree with nodes
	 */
	protected abstract void buildTree();

	/**
	 * Add the current selection in the LaunchPad
	 *
	 * @param selectionData the data corresponding to the current selected node in the tree
	 * @return true if the operation is accepted
	 */
	public final boolean addToCommandList(SelectionTreeData selectionData)
	{
		// set cursor to wait
		MainWindowPeer.getInstance().setCursorToWait();

		// the server LaunchPad can only be modified by the owner of the token
		boolean ok = true;
		// Only the server tab needs the token, and local tabs are always accepted at this step.
		if (CommandWindow.getInstance().getCurrentCommandWorkspace().isServerTab() && !TokenManager.getInstance().tokenIsOwnedByMe())
		{
			DialogManager.getInstance().nomadMessageDialog("cannotModifyLaunchPadWithoutTokenMessage", "addToLaunchPadMessage");
			// Refusing skips the expression check and the drop, but the cursor is still reset
			// below.
			ok = false;
		}

		if (ok)
		{
			// if it is a scan, set the scan drop node
			if (selectionData.isScan())
			{
				// before executing the drop of the scan, we have to check if its expressions are correct
				final CommandZoneAccessor.ExpressionResult result = ExpressionChecker.getInstance().getScanWorstResult(selectionData);
				// Only parser and undefined-variable errors block the drop. Any other result lets
				// the scan load.
				if ((result.getError() == CommandZoneAccessor.ExpressionError.PARSER_ERROR) || (result.getError() == CommandZoneAccessor.ExpressionError.UNDEFINED_VARIABLE_ERROR))
				{
					// notify the user about the error
					DialogManager.getInstance().nomadMessageDialog("unableToLoadScanMessage", result.getMessage(), "loadScanMessage");
					// Clearing ok skips the drop below, so no drop mode is left set for the scan.
					ok = false;
				}
				else
				{
					// no error, load the scan
					CommandWindow.getInstance().getCurrentCommandZone().setDropNewScan();
				}
			}
			else if (selectionData.isForLoop())
			{
				// if it is a for loop, set the for loop drop node
				CommandWindow.getInstance().getCurrentCommandZone().setDropNewForLoop();
			}
			else if (selectionData.isIf())
			{
				// if it is an if, set the if drop node
				CommandWindow.getInstance().getCurrentCommandZone().setDropNewIf();
			}
			else if (selectionData.isBreakIf())
			{
				// if it is a break if, set the break if drop node
				CommandWindow.getInstance().getCurrentCommandZone().setDropNewBreakIf();
			}
			else if (selectionData.isGeneric())
			{
				// if it is a generic select the drop node
				CommandWindow.getInstance().getCurrentCommandZone().setDropNewGenericCommandBox(((GenericSelectionTreeData) selectionData).getBoxType());
			}
			else
			{
				// otherwise it is a usual command, we set the command drop node
				CommandWindow.getInstance().getCurrentCommandZone().setDropNewCommand();
			}
			// perform the drop
			if (ok)
			{
				// The drop mode chosen above decides how selectionData is inserted, and
				// dropTerminated must follow to clear that state.
				CommandWindow.getInstance().getCurrentCommandZone().drop(selectionData, false);

				// clear its data
				CommandWindow.getInstance().getCurrentCommandZone().dropTerminated();
			}
		}
		// set cursor to ready
		MainWindowPeer.getInstance().setCursorToDefault();
		// True only when the drop was performed.
		return ok;
	}

	/**
	 * Indicate if the node corresponding to the given key exists in the tree
	 *
	 * @param key the key coding the position in the tree
	 * @return true if the node exists
	 */
	public abstract boolean nodeExists(String key);

	/**
	 * Set the focus to the selection tree
	 */
	public abstract void setFocus();

	/**
	 * Change the selection tree fonts when the magnifier default factor evolves.
	 */
	public abstract void onMagnify();

	/**
	 * Notify the start of a command
	 *
	 * @param command the name of the command
	 */
	public void commandStarted(final String command)
	{
	}

	/**
	 * Notify the end of a command
	 *
	 * @param command the name of the command
	 */
	public void commandTerminated(final String command)
	{
	}

	/**
	 * Return the position in the tree corresponding to the current selection.
	 */
	public abstract String getCurrentSelectionText();

	/**
	 * Delete the proposal scripts tree item of the given experiment. Does nothing by default.
	 *
	 * @param experimentNumber the experiment number
	 */
	protected void deleteProposalScriptsTreeItem(final String experimentNumber)
	{
	}

	/**
	 * Forget the popup menu once it is closed
	 */
	public void onPopupMenuClose()
	{
		// Clears the reference once the menu is closed, so the tree no longer holds a closed menu.
		popupMenu = null;
	}
}
