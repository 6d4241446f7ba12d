package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.command.CommandZoneIteratorWrapper;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.view.command.CommandZonePeer;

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
