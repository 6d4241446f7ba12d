/*
 * Signals a command reset and carries only whether the reset command may be modified.
 */
package fr.telnezo.ics.bridge.events;

public class ServerResetCommandEvent {
	
	private boolean isModifiable;

	public ServerResetCommandEvent(boolean isModifiable) {
		this.isModifiable = isModifiable;
	}

	public boolean isModifiable() {
		return isModifiable;
	}
	
}
