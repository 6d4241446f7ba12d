/*
 * Represents a server command that the client cannot interpret, as an UnknownCommandBox that also
 * answers the server command box interface. The only added state is the CommandWrapper given at
 * construction; getServerCommand returns it and getCommandBoxId reads its box ID from it. Server
 * events, progress, phase changes and every editing callback are accepted but have no effect.
 */
package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.command.CommandWrapper;
import fr.telnezo.ics.bridge.command.IServerCommand;
import fr.telnezo.ics.bridge.events.ServerCommandStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerResetCommandEvent;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

public class ServerUnknownCommandBox extends UnknownCommandBox implements
		IServerCommandBox {
	/**
	 * Set only by the constructor and never checked for null, so getCommandBoxId throws a
	 * NullPointerException if a null wrapper was passed.
	 */
	private CommandWrapper serverCommandWrapper;

	public ServerUnknownCommandBox(AbstractCommandZone commandZone,
			CommandBoxPeer commandBoxPeer,
			CommandWrapper serverCommandWrapper, String name) {
		super(commandZone, commandBoxPeer, name);
		this.serverCommandWrapper = serverCommandWrapper;
	}

	/**
	 * State changes pushed by the server are ignored, so the box keeps whatever display
	 * UnknownCommandBox gave it.
	 */
	@Override
	public void commandStateChanged(
			ServerCommandStateChangeEvent commandStateChangeEvent) {
	}

	@Override
	public int getDatabaseID() {
		// Fixed at 0 for every instance; the wrapper is not consulted here, unlike
		// getCommandBoxId.
		return 0;
	}

	@Override
	public int getCommandID() {
		return 0;
	}

	@Override
	public void reset(ServerResetCommandEvent anEvent) {
	}

	@Override
	public void progressChanged(int progress) {
	}

	@Override
	public IServerCommand getServerCommand() {
		return this.serverCommandWrapper;
	}

	@Override
	public void toggleBackground() {
	}

	@Override
	public void toggleParallel() {
	}

	@Override
	public void setConstructionModifiablePhase() {
	}

	@Override
	public void setConstructionUnmodifiablePhase(CommandBox parent) {
	}

	@Override
	public void removeListeners() {
	}

	@Override
	public void doReset(boolean isModifiable) {
	}

	@Override
	public void detach() {
	}

	@Override
	public void attach() {
	}

	@Override
	public void onToggleParallel() {
	}

	@Override
	public void onToggleBackground() {
	}

	@Override
	public void onSetSettingsFileName(String value) {
	}

	@Override
	public void onSetControllerName(String value) {
	}

	@Override
	public void onSetPropertyName(String value) {
	}

	@Override
	public void onSetValue(String value) {
	}

	@Override
	public void onSetExpression(String value) {
	}

	/**
	 * None of the for-loop callbacks from here to the end store anything, so the box cannot be
	 * edited.
	 */
	@Override
	public void onSetForLoopType(CommandZoneAccessor.ForLoopType type, int lineIndex) {
	}

	@Override
	public void onSetForLoopValues(int lineIndex, String value) {
	}

	@Override
	public void onSetForLoopVariableName(int lineIndex, String value) {
	}

	@Override
	public void onSetForLoopStartValue(int lineIndex, double value) {
	}

	@Override
	public void onSetForLoopEndValue(int lineIndex, double value) {
	}

	@Override
	public void onSetForLoopStepSize(int lineIndex, double value) {
	}

	@Override
	public void onAddForLoopLine(int lineIndex) {
	}

	@Override
	public void onRemoveForLoopLine(int lineIndex) {
	}

	@Override
	public int getCommandBoxId() {
		// The box ID comes from the wrapper, so it matches the ID that the wrapped server command
		// carries.
		return this.serverCommandWrapper.getCommandBoxID();
	}

	@Override
	public boolean isServerCommandBox() {
		return true;
	}

	@Override
	public void onSetForLoopStepType(CommandZoneAccessor.ForLoopStepType type, int lineIndex) {
	}

}
