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
 * The inside of an if box of the server launch pad: its boxes come from the server.
 */
public class ServerIfCommandZone extends IfCommandZone {

	public ServerIfCommandZone(ServerIfCommandBox ifCommandBox, AbstractCommandZone parentCommandZone, CommandZonePeer commandZonePeer) {
		super(ifCommandBox, parentCommandZone, commandZonePeer);
	}

	@Override
	public void setInParent(ServerAtomicCommandBox serverAtomicCommandBox) {
		serverAtomicCommandBox.setParent(ifCommandBox);
	}

	@Override
	protected CommandZoneIteratorWrapper getCommandZoneIterator() {
		return ((ServerIfCommandBox) ifCommandBox).getControlCommandWrapper().iterator();
	}

	/**
	 * The new boxes are made in the if box on the server, as ServerCommandZone makes those of the
	 * launch pad; a null command means the server refused it, which the user is told.
	 */
	private ControlCommandWrapper getControl() {
		return ((ServerIfCommandBox) ifCommandBox).getControlCommandWrapper();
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
		AtomicCommandWrapper serverCommand = getControl().addNewCommand(selectionTreeData.getText(), selectionTreeData.isSettings());
		return accepted(serverCommand) ? new ServerAtomicCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected CommandBox getNewCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		AtomicCommandWrapper serverCommand = getControl().addNewCommand(selectionTreeData.getText(), selectionTreeData.isSettings(), getServerCommand(commandBoxToShift), above);
		return accepted(serverCommand) ? new ServerAtomicCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected ScanContainerCommandBox getNewScanContainerCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		ScanCommandWrapper serverCommand = getControl().addNewScan(selectionTreeData.getText());
		return accepted(serverCommand) ? new ServerScanContainerCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected ScanContainerCommandBox getNewScanContainerCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		ScanCommandWrapper serverCommand = getControl().addNewScan(selectionTreeData.getText(), getServerCommand(commandBoxToShift), above);
		return accepted(serverCommand) ? new ServerScanContainerCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected ForLoopCommandBox getNewForLoopCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		ForLoopCommandWrapper serverCommand = getControl().addNewForLoop("$i");
		return accepted(serverCommand) ? new ServerForLoopCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected ForLoopCommandBox getNewForLoopCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		ForLoopCommandWrapper serverCommand = getControl().addNewForLoop("$i", getServerCommand(commandBoxToShift), above);
		return accepted(serverCommand) ? new ServerForLoopCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected IfCommandBox getNewIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		// control command type 0: if
		ControlCommandWrapper serverCommand = getControl().addNewControlCommand(0);
		return accepted(serverCommand) ? new ServerIfCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected IfCommandBox getNewIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		ControlCommandWrapper serverCommand = getControl().addNewControlCommand(0, getServerCommand(commandBoxToShift), above);
		return accepted(serverCommand) ? new ServerIfCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected GenericCommandBox getNewGenericCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		GenericCommandWrapper serverCommand = getControl().addNewGenericCommand(((GenericSelectionTreeData) selectionTreeData).getBoxType());
		return accepted(serverCommand) ? new ServerGenericCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected GenericCommandBox getNewGenericCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		GenericCommandWrapper serverCommand = getControl().addNewGenericCommand(((GenericSelectionTreeData) selectionTreeData).getBoxType(), getServerCommand(commandBoxToShift), above);
		return accepted(serverCommand) ? new ServerGenericCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected BreakIfCommandBox getNewBreakIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		// control command type 1: break if
		ControlCommandWrapper serverCommand = getControl().addNewControlCommand(1);
		return accepted(serverCommand) ? new ServerBreakIfCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand) : null;
	}

	@Override
	protected BreakIfCommandBox getNewBreakIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		ControlCommandWrapper serverCommand = getControl().addNewControlCommand(1, getServerCommand(commandBoxToShift), above);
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
