package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.command.AtomicCommandWrapper;
import fr.telnezo.ics.bridge.command.CommandZoneIteratorWrapper;
import fr.telnezo.ics.bridge.command.ControlCommandWrapper;
import fr.telnezo.ics.bridge.command.ForLoopCommandWrapper;
import fr.telnezo.ics.bridge.command.GenericCommandWrapper;
import fr.telnezo.ics.bridge.command.IServerCommand;
import fr.telnezo.ics.bridge.command.ScanCommandWrapper;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.plugin.selection.GenericSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.command.CommandZonePeer;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;

/**
 * The inside of a for-loop box of the server launch pad: its boxes come from the server loop.
 */
public class ServerForLoopCommandZone extends ForLoopCommandZone {

	public ServerForLoopCommandZone(ServerForLoopCommandBox forLoopCommandBox, AbstractCommandZone parentCommandZone, CommandZonePeer commandZonePeer) {
		super(forLoopCommandBox, parentCommandZone, commandZonePeer);
	}

	@Override
	public void setInParent(ServerAtomicCommandBox serverAtomicCommandBox) {
		serverAtomicCommandBox.setParent(forLoopCommandBox);
	}

	@Override
	protected CommandZoneIteratorWrapper getCommandZoneIterator() {
		return ((ForLoopCommandWrapper) ((ServerForLoopCommandBox) forLoopCommandBox).getServerCommand()).iterator();
	}

	/**
	 * The new boxes are made in the loop on the server, as ServerCommandZone makes those of the
	 * launch pad; a null command means the server refused it, which the user is told.
	 */
	private ForLoopCommandWrapper getLoop() {
		return (ForLoopCommandWrapper) ((ServerForLoopCommandBox) forLoopCommandBox).getServerCommand();
	}

	private static IServerCommand getServerCommand(CommandBox commandBoxToShift) {
		return ((IServerCommandBox) commandBoxToShift).getServerCommand();
	}

	private static boolean accepted(Object serverCommand) {
		if (serverCommand == null) {
			MainWindowPeer.getInstance().displayAccessDeniedDialog();
		}
		return serverCommand != null;
	}

	@Override
	protected CommandBox getNewCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		AtomicCommandWrapper serverCommand = getLoop().addNewCommand(selectionTreeData.getText(), selectionTreeData.isSettings());
		return accepted(serverCommand) ? new ServerAtomicCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected CommandBox getNewCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		AtomicCommandWrapper serverCommand = getLoop().addNewCommand(selectionTreeData.getText(), selectionTreeData.isSettings(), getServerCommand(commandBoxToShift), above);
		return accepted(serverCommand) ? new ServerAtomicCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected ScanContainerCommandBox getNewScanContainerCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		ScanCommandWrapper serverCommand = getLoop().addNewScan(selectionTreeData.getText());
		return accepted(serverCommand) ? new ServerScanContainerCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected ScanContainerCommandBox getNewScanContainerCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		ScanCommandWrapper serverCommand = getLoop().addNewScan(selectionTreeData.getText(), getServerCommand(commandBoxToShift), above);
		return accepted(serverCommand) ? new ServerScanContainerCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected ForLoopCommandBox getNewForLoopCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		ForLoopCommandWrapper serverCommand = getLoop().addNewForLoop("$i");
		return accepted(serverCommand) ? new ServerForLoopCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected ForLoopCommandBox getNewForLoopCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		ForLoopCommandWrapper serverCommand = getLoop().addNewForLoop("$i", getServerCommand(commandBoxToShift), above);
		return accepted(serverCommand) ? new ServerForLoopCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected IfCommandBox getNewIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		// control command type 0: if
		ControlCommandWrapper serverCommand = getLoop().addNewControlCommand(0);
		return accepted(serverCommand) ? new ServerIfCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected IfCommandBox getNewIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		ControlCommandWrapper serverCommand = getLoop().addNewControlCommand(0, getServerCommand(commandBoxToShift), above);
		return accepted(serverCommand) ? new ServerIfCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected GenericCommandBox getNewGenericCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		GenericCommandWrapper serverCommand = getLoop().addNewGenericCommand(((GenericSelectionTreeData) selectionTreeData).getBoxType());
		return accepted(serverCommand) ? new ServerGenericCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected GenericCommandBox getNewGenericCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		GenericCommandWrapper serverCommand = getLoop().addNewGenericCommand(((GenericSelectionTreeData) selectionTreeData).getBoxType(), getServerCommand(commandBoxToShift), above);
		return accepted(serverCommand) ? new ServerGenericCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected BreakIfCommandBox getNewBreakIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		// control command type 1: break if
		ControlCommandWrapper serverCommand = getLoop().addNewControlCommand(1);
		return accepted(serverCommand) ? new ServerBreakIfCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected BreakIfCommandBox getNewBreakIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		ControlCommandWrapper serverCommand = getLoop().addNewControlCommand(1, getServerCommand(commandBoxToShift), above);
		return accepted(serverCommand) ? new ServerBreakIfCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	public void delete(CommandBox commandBox) {
		if (commandBox instanceof IServerCommandBox) {
			((IServerCommandBox) commandBox).detach();
		}
		super.delete(commandBox);
	}

	@Override
	public void deleteCommandBoxInGUI(CommandBox commandBox) {
		if (commandBox.isSelected()) {
			selectedCommandBox = null;
		}
		commandZonePeer.delete(commandBox.getCommandBoxPeer());
		commandBoxes.remove(commandBox);
	}
}
