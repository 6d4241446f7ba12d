/*
 * Builds and removes the boxes inside a container box, choosing on each call between creation on
 * the client alone and creation on the server. Each getNew...CommandBox override first reads the
 * container's server command. When that command is null, the superclass builds the box; otherwise
 * the server command adds the matching child command, placed next to an existing box's server
 * command when one is given. A Server* box then wraps the new command, or null is returned after
 * an access-denied dialog. The estimated-time switch, the reset list and refreshes are passed up
 * to the parent zone, so the outermost zone holds them for the whole tree.
 */
package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.command.AtomicCommandWrapper;
import fr.telnezo.ics.bridge.command.CommandWrapper;
import fr.telnezo.ics.bridge.command.CommandZoneIteratorWrapper;
import fr.telnezo.ics.bridge.command.ControlCommandWrapper;
import fr.telnezo.ics.bridge.command.ForLoopCommandWrapper;
import fr.telnezo.ics.bridge.command.GenericCommandWrapper;
import fr.telnezo.ics.bridge.command.ScanCommandWrapper;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.plugin.selection.GenericSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.command.CommandZonePeer;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;

/**
 * The inside of a for-loop or if box, a part of the zone holding the box. In a box of the server
 * launch pad the boxes are those of the box's command on the server: the new ones are made there,
 * as ServerCommandZone makes those of the launch pad.
 */
public abstract class ContainerCommandZone extends ModifiableCommandZone {

	/** The zone holding the box */
	protected AbstractCommandZone parentCommandZone;

	/**
	 * The box whose inside this zone is. Its server command decides between client-only and server
	 * creation, its construction phase decides the phase of new boxes, and it becomes the parent
	 * of new server atomic boxes.
	 */
	private CommandBox containerCommandBox;

	/**
	 * The parent zone is stored unchecked; isServerCommandZone and the forwarding methods use it
	 * without a null test, so a null parent fails only when one of them is first called.
	 */
	public ContainerCommandZone(CommandBox containerCommandBox, AbstractCommandZone parentCommandZone, CommandZonePeer commandZonePeer) {
		super(commandZonePeer);
		this.containerCommandBox = containerCommandBox;
		this.parentCommandZone = parentCommandZone;
	}

	public AbstractCommandZone getParentCommandZone() {
		return parentCommandZone;
	}

	@Override
	public boolean isServerCommandZone() {
		// A container zone has no server status of its own and answers as its parent does, so a
		// zone nested at any depth answers as the outermost zone.
		return parentCommandZone.isServerCommandZone();
	}

	@Override
	public void refreshZone() {
		// This zone refreshes first and then its parent, so a change deep in nested boxes climbs
		// zone by zone up to the outermost one.
		super.refreshZone();
		parentCommandZone.refreshZone();
	}

	@Override
	public void setComputeEstimatedTimeState(boolean compute) {
		// The switch lives in the outermost zone, so turning it off here turns it off for the
		// whole tree. IfCommandBox.loadContents relies on this to add many boxes with the
		// computation off and turn it back on once at the end.
		parentCommandZone.setComputeEstimatedTimeState(compute);
	}

	@Override
	public void addToResetList(CommandBox commandBox, boolean isModifiable) {
		// Boxes added in any nested zone end up in the one reset list of the outermost zone;
		// removal below goes to the same list.
		parentCommandZone.addToResetList(commandBox, isModifiable);
	}

	@Override
	public void removeFromResetList(CommandBox commandBox) {
		parentCommandZone.removeFromResetList(commandBox);
	}

	@Override
	public void setInParent(ServerAtomicCommandBox serverAtomicCommandBox) {
		// The parent of a server atomic box is the box holding this zone, not the zone itself.
		serverAtomicCommandBox.setParent(containerCommandBox);
	}

	@Override
	protected void setConstructionState(CommandBox commandBox) {
		// Example: while the container is still being built and is modifiable, the new box gets
		// the modifiable construction phase. If the container is already built or is not
		// modifiable, the new box gets the unmodifiable phase tied to the container.
		if (containerCommandBox.inConstruction() && containerCommandBox.isModifiable()) {
			commandBox.setConstructionModifiablePhase();
		} else {
			commandBox.setConstructionUnmodifiablePhase(containerCommandBox);
		}
	}

	@Override
	protected void onInitialisationFinished() {
	}

	/**
	 * The command on the server of the box, null for a box of the client alone.
	 */
	private CommandWrapper getServerContainer() {
		// The cast assumes that the container's server command, when present, is a CommandWrapper,
		// the type that can add child commands and give an iterator.
		return (CommandWrapper) containerCommandBox.getServerCommand();
	}

	@Override
	protected CommandZoneIteratorWrapper getCommandZoneIterator() {
		// A client-only container has nothing to iterate, so null is returned; otherwise the
		// server command's own iterator is returned.
		return getServerContainer() == null ? null : getServerContainer().iterator();
	}

	/**
	 * A null command means the server refused it, which the user is told.
	 */
	private static boolean accepted(Object serverCommand) {
		// The dialog is shown only on refusal. The boolean lets each caller end in one conditional
		// expression that yields either the new box or null.
		if (serverCommand == null) {
			MainWindowPeer.getInstance().displayAccessDeniedDialog();
		}
		return serverCommand != null;
	}

	@Override
	protected CommandBox getNewCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		// Same pattern in every override below: for a client-only container the superclass makes
		// the box. Otherwise the server adds the command first and the box is made only around a
		// returned command, so a refusal leaves no box and the caller gets null.
		if (getServerContainer() == null) {
			return super.getNewCommandBox(commandBoxPeer, selectionTreeData);
		}
		// The child command is named by the selection text and flagged by whether the selection is
		// settings.
		AtomicCommandWrapper serverCommand = getServerContainer().addNewCommand(selectionTreeData.getText(), selectionTreeData.isSettings());
		return accepted(serverCommand) ? new ServerAtomicCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected CommandBox getNewCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		if (getServerContainer() == null) {
			return super.getNewCommandBox(commandBoxPeer, selectionTreeData, commandBoxToShift, above);
		}
		// The new server command goes above or below the server command of commandBoxToShift, as
		// the box does in the client zone; commandBoxToShift must have a server command here.
		AtomicCommandWrapper serverCommand = getServerContainer().addNewCommand(selectionTreeData.getText(), selectionTreeData.isSettings(), commandBoxToShift.getServerCommand(), above);
		return accepted(serverCommand) ? new ServerAtomicCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected ScanContainerCommandBox getNewScanContainerCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		if (getServerContainer() == null) {
			return super.getNewScanContainerCommandBox(commandBoxPeer, selectionTreeData);
		}
		// For a scan only the selection text is passed, with no settings flag.
		ScanCommandWrapper serverCommand = getServerContainer().addNewScan(selectionTreeData.getText());
		return accepted(serverCommand) ? new ServerScanContainerCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected ScanContainerCommandBox getNewScanContainerCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		if (getServerContainer() == null) {
			return super.getNewScanContainerCommandBox(commandBoxPeer, selectionTreeData, commandBoxToShift, above);
		}
		ScanCommandWrapper serverCommand = getServerContainer().addNewScan(selectionTreeData.getText(), commandBoxToShift.getServerCommand(), above);
		return accepted(serverCommand) ? new ServerScanContainerCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected ForLoopCommandBox getNewForLoopCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		if (getServerContainer() == null) {
			return super.getNewForLoopCommandBox(commandBoxPeer, selectionTreeData);
		}
		// Every new server for-loop gets the loop variable name "$i", whatever the selection data
		// holds.
		ForLoopCommandWrapper serverCommand = getServerContainer().addNewForLoop("$i");
		return accepted(serverCommand) ? new ServerForLoopCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected ForLoopCommandBox getNewForLoopCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		if (getServerContainer() == null) {
			return super.getNewForLoopCommandBox(commandBoxPeer, selectionTreeData, commandBoxToShift, above);
		}
		ForLoopCommandWrapper serverCommand = getServerContainer().addNewForLoop("$i", commandBoxToShift.getServerCommand(), above);
		return accepted(serverCommand) ? new ServerForLoopCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected IfCommandBox getNewIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		if (getServerContainer() == null) {
			return super.getNewIfCommandBox(commandBoxPeer, selectionTreeData);
		}
		// control command type 0: if
		ControlCommandWrapper serverCommand = getServerContainer().addNewControlCommand(ControlCommandWrapper.IF_BOX);
		return accepted(serverCommand) ? new ServerIfCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected IfCommandBox getNewIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		if (getServerContainer() == null) {
			return super.getNewIfCommandBox(commandBoxPeer, selectionTreeData, commandBoxToShift, above);
		}
		ControlCommandWrapper serverCommand = getServerContainer().addNewControlCommand(ControlCommandWrapper.IF_BOX, commandBoxToShift.getServerCommand(), above);
		return accepted(serverCommand) ? new ServerIfCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected GenericCommandBox getNewGenericCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		if (getServerContainer() == null) {
			return super.getNewGenericCommandBox(commandBoxPeer, selectionTreeData);
		}
		// The cast requires generic boxes to be made from GenericSelectionTreeData; any other
		// selection data throws ClassCastException.
		GenericCommandWrapper serverCommand = getServerContainer().addNewGenericCommand(((GenericSelectionTreeData) selectionTreeData).getBoxType());
		return accepted(serverCommand) ? new ServerGenericCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected GenericCommandBox getNewGenericCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		if (getServerContainer() == null) {
			return super.getNewGenericCommandBox(commandBoxPeer, selectionTreeData, commandBoxToShift, above);
		}
		GenericCommandWrapper serverCommand = getServerContainer().addNewGenericCommand(((GenericSelectionTreeData) selectionTreeData).getBoxType(), commandBoxToShift.getServerCommand(), above);
		return accepted(serverCommand) ? new ServerGenericCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected BreakIfCommandBox getNewBreakIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		if (getServerContainer() == null) {
			return super.getNewBreakIfCommandBox(commandBoxPeer, selectionTreeData);
		}
		// control command type 1: break if
		ControlCommandWrapper serverCommand = getServerContainer().addNewControlCommand(ControlCommandWrapper.BREAK_BOX);
		return accepted(serverCommand) ? new ServerBreakIfCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected BreakIfCommandBox getNewBreakIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		if (getServerContainer() == null) {
			return super.getNewBreakIfCommandBox(commandBoxPeer, selectionTreeData, commandBoxToShift, above);
		}
		ControlCommandWrapper serverCommand = getServerContainer().addNewControlCommand(ControlCommandWrapper.BREAK_BOX, commandBoxToShift.getServerCommand(), above);
		return accepted(serverCommand) ? new ServerBreakIfCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	public void delete(CommandBox commandBox) {
		// Server boxes are detached before the superclass removes the box from the zone;
		// client-only boxes go straight to the superclass.
		if (commandBox instanceof IServerCommandBox) {
			((IServerCommandBox) commandBox).detach();
		}
		super.delete(commandBox);
	}

	/**
	 * Takes a box deleted on the server out of the zone.
	 */
	public void deleteCommandBoxInGUI(CommandBox commandBox) {
		// Unlike delete, nothing is detached and the superclass delete does not run: only the peer
		// and the list entry go. Clearing the selection first stops selectedCommandBox from
		// pointing at a box that is no longer in the zone.
		if (commandBox.isSelected()) {
			selectedCommandBox = null;
		}
		commandZonePeer.delete(commandBox.getCommandBoxPeer());
		commandBoxes.remove(commandBox);
	}
}
