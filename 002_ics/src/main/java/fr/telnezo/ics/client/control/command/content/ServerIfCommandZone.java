package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.view.command.CommandZonePeer;

/**
 * The inside of an if box of the server launch pad: its boxes are those of the if box on the
 * server (see ContainerCommandZone).
 */
public class ServerIfCommandZone extends IfCommandZone {

	public ServerIfCommandZone(ServerIfCommandBox ifCommandBox, AbstractCommandZone parentCommandZone, CommandZonePeer commandZonePeer) {
		super(ifCommandBox, parentCommandZone, commandZonePeer);
	}
}
