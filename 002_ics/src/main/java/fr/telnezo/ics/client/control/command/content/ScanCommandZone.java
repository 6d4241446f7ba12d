/*
 * A command zone holding the boxes of one scan box, which passes most zone-wide work to the zones
 * around it. Its factory methods build each kind of box with this zone as its owner. Refreshing
 * and the modifiable-zone lookup go to the zone holding the scan box, and variable scope comes
 * from the scan box's own zone. Drops are refused, and boxes are removed either one at a time or
 * all together through delete().
 */
package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.plugin.selection.ScanSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.ScanCommandZonePeer;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;

/**
 * The inside of a scan box: the boxes of the scan, which cannot be moved or deleted one by one.
 */
public class ScanCommandZone extends AbstractCommandZone {

	/**
	 * The scan box whose inside this is. Variable scope is read from the zone that holds it.
	 */
	protected ScanContainerCommandBox scanContainerCommandBox;

	/** The zone holding the scan box */
	protected AbstractCommandZone commandZone;

	/**
	 * The view of this zone. delete(CommandBox) removes each box's peer from it.
	 */
	protected ScanCommandZonePeer scanCommandZonePeer;

	public ScanCommandZone(ScanContainerCommandBox scanContainerCommandBox, AbstractCommandZone commandZone, ScanCommandZonePeer scanCommandZonePeer) {
		this.scanContainerCommandBox = scanContainerCommandBox;
		this.commandZone = commandZone;
		this.scanCommandZonePeer = scanCommandZonePeer;
	}

	public ScanCommandZonePeer getScanCommandZonePeer() {
		return scanCommandZonePeer;
	}

	/**
	 * Appends at the end of the list without checking whether the box is already there.
	 */
	public void addCommandBox(CommandBox commandBox) {
		commandBoxes.add(commandBox);
	}

	/**
	 * Each factory passes this zone, not the outer one, as the zone of the new box.
	 */
	protected CommandBox getNewCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		return new CommandBox(this, commandBoxPeer, selectionTreeData);
	}

	protected ScanContainerCommandBox getNewScanContainerCommandBox(CommandBoxPeer commandBoxPeer, ScanSelectionTreeData scanSelectionTreeData) {
		return new ScanContainerCommandBox(this, commandBoxPeer, scanSelectionTreeData);
	}

	protected IfCommandBox getNewIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		return new IfCommandBox(this, commandBoxPeer, selectionTreeData);
	}

	protected BreakIfCommandBox getNewBreakIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		return new BreakIfCommandBox(this, commandBoxPeer, selectionTreeData);
	}

	protected CommandBox getNewForLoopCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		return new ForLoopCommandBox(this, commandBoxPeer, selectionTreeData);
	}

	protected CommandBox getNewGenericCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		return new GenericCommandBox(this, commandBoxPeer, selectionTreeData);
	}

	@Override
	public boolean isScanCommandZone() {
		return true;
	}

	/**
	 * No box may be dropped into a scan, whatever is dragged.
	 */
	@Override
	public boolean dropAllowed() {
		return false;
	}

	/**
	 * This zone does not refresh itself. The request goes to the zone holding the scan box.
	 */
	@Override
	public void refreshZone() {
		commandZone.refreshZone();
	}

	@Override
	public void refreshZone(boolean sizeChanged) {
		commandZone.refreshZone(sizeChanged);
	}

	@Override
	public ModifiableCommandZone getModifiableCommandZone() {
		return commandZone.getModifiableCommandZone();
	}

	/**
	 * The selection is cleared first, so the zone keeps no reference to a box it is removing.
	 * Listeners, the peer and the list entry are removed after that.
	 */
	@Override
	public void delete(CommandBox commandBox) {
		if (commandBox.isSelected()) {
			selectedCommandBox = null;
		}
		commandBox.removeListeners();
		scanCommandZonePeer.delete(commandBox.getCommandBoxPeer());
		commandBoxes.remove(commandBox);
	}

	/**
	 * A deletion that comes from client synchronisation takes the same path as a local one.
	 */
	@Override
	public void deleteCommandBoxForSynchronization(CommandBox commandBox) {
		delete(commandBox);
	}

	/**
	 * Deletes every box of the scan.
	 */
	public void delete() {
		// The loop runs over a copy, so it is not disturbed if a box leaves commandBoxes while it
		// is being deleted.
		for (CommandBox commandBox : new java.util.ArrayList<CommandBox>(commandBoxes)) {
			commandBox.deleteCommandBox();
		}
	}

	/**
	 * The scope is that of the zone where the scan box sits, not of this zone.
	 */
	@Override
	public java.util.List<String> getVariableNamesInScope() {
		return scanContainerCommandBox.getCommandZone().getVariableNamesInScope();
	}
}
