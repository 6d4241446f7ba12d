package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.view.command.CommandZonePeer;

/**
 * The inside of a for-loop box of the server launch pad: its boxes are those of the loop on the
 * server (see ContainerCommandZone).
 */
public class ServerForLoopCommandZone extends ForLoopCommandZone {

	public ServerForLoopCommandZone(ServerForLoopCommandBox forLoopCommandBox, AbstractCommandZone parentCommandZone, CommandZonePeer commandZonePeer) {
		super(forLoopCommandBox, parentCommandZone, commandZonePeer);
	}
}
