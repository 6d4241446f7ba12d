package fr.telnezo.ics.client.view.command.clipboard;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.clipboard.swt.SWTClipboardManager;

import java.util.List;

/**
 * The clipboard of command boxes: the entries under the clipboard node of the commands tree, in
 * their order. Pasting drops them all in the zone of the selected tab.
 */
public abstract class ClipboardManager {

	protected static ClipboardManager instance = null;

	protected ClipboardManager() {
	}

	public static ClipboardManager getInstance() {
		if (instance == null) {
			instance = SWTClipboardManager.getInstance();
		}
		return instance;
	}

	/**
	 * @return the entries of the clipboard, in their order
	 */
	public abstract List<SelectionTreeData> getContent();

	/**
	 * Empties the clipboard.
	 */
	public abstract void clearContent();

	/**
	 * Drops every entry of the clipboard, in its order, in the zone of the selected tab.
	 */
	public void pasteContent() {
		ModifiableCommandZone commandZone = CommandWindow.getInstance().getCurrentCommandZone();
		for (SelectionTreeData selectionTreeData : getContent()) {
			selectionTreeData.setCommandZoneDropState();
			commandZone.verifyAndDropCommandBox(selectionTreeData, false);
		}
	}
}
