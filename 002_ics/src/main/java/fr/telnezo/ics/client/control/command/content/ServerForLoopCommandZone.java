package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.command.CommandZoneIteratorWrapper;
import fr.telnezo.ics.bridge.command.ForLoopCommandWrapper;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.view.command.CommandZonePeer;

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
