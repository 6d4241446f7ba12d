package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.listeners.ServerCommandBoxSyncListener;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * The synchronisation events a server box ignores unless it overrides them: a box only follows
 * the edits of the fields it shows.
 */
public interface ServerCommandBoxSyncDefaults extends ServerCommandBoxSyncListener {

	@Override
	default void onSetSettingsFileName(String settingsFileName) {
	}

	@Override
	default void onSetControllerName(String controllerName) {
	}

	@Override
	default void onSetPropertyName(String propertyName) {
	}

	@Override
	default void onSetValue(String value) {
	}

	@Override
	default void onSetExpression(String expression) {
	}

	@Override
	default void onSetForLoopType(CommandZoneAccessor.ForLoopType forLoopType, int lineIndex) {
	}

	@Override
	default void onSetForLoopValues(int lineIndex, String values) {
	}

	@Override
	default void onSetForLoopVariableName(int lineIndex, String variableName) {
	}

	@Override
	default void onSetForLoopStartValue(int lineIndex, double start) {
	}

	@Override
	default void onSetForLoopEndValue(int lineIndex, double end) {
	}

	@Override
	default void onSetForLoopStepSize(int lineIndex, double stepSize) {
	}

	@Override
	default void onAddForLoopLine(int lineIndex) {
	}

	@Override
	default void onRemoveForLoopLine(int lineIndex) {
	}

	@Override
	default void onSetForLoopStepType(CommandZoneAccessor.ForLoopStepType forLoopStepType, int lineIndex) {
	}
}
