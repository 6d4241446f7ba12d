package fr.telnezo.ics.client.view.command.clipboard.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.clipboard.ClipboardManager;
import fr.telnezo.ics.client.view.pluginpeer.selection.swt.SWTCommandsSelectionTree;

import java.util.ArrayList;
import java.util.List;

/**
 * The clipboard kept in the SWT commands tree. Its content is saved before the tree is rebuilt
 * and put back after.
 */
public class SWTClipboardManager extends ClipboardManager {

	private final List<SelectionTreeData> savedContent = new ArrayList<SelectionTreeData>();

	private SWTClipboardManager() {
	}

	public static SWTClipboardManager getInstance() {
		if (instance == null) {
			instance = new SWTClipboardManager();
		}
		return (SWTClipboardManager) instance;
	}

	private SWTCommandsSelectionTree getCommandsSelectionTree() {
		return (SWTCommandsSelectionTree) MainWindow.getInstance().getCommandsSelectionPlugin().getSelectionPluginPeer().getSelectionTree();
	}

	@Override
	public List<SelectionTreeData> getContent() {
		return getCommandsSelectionTree().getClipboardContent();
	}

	@Override
	public void clearContent() {
		getCommandsSelectionTree().clearClipboard();
	}

	/**
	 * Keeps the entries of the clipboard while the tree is rebuilt.
	 */
	public void saveContent() {
		savedContent.clear();
		savedContent.addAll(getContent());
	}

	/**
	 * Puts the kept entries back in the rebuilt clipboard node.
	 */
	public void restoreContent() {
		getCommandsSelectionTree().restoreClipboard(savedContent);
		savedContent.clear();
	}
}
