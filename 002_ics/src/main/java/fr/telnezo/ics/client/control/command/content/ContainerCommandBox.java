package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;

/**
 * A command box that holds other boxes in a zone of its own: scan, for-loop and if boxes. It has
 * no command plugin of its own.
 */
public abstract class ContainerCommandBox extends CommandBox {

	public ContainerCommandBox(AbstractCommandZone commandZone, CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		super(commandZone, commandBoxPeer, selectionTreeData);
	}

	@Override
	public boolean hasContent() {
		return true;
	}

	@Override
	public String getRole() {
		return null;
	}

	@Override
	public boolean needsToolBarContainers() {
		return true;
	}
}
