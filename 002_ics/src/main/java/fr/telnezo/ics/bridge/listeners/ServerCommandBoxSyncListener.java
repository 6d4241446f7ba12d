/*
 * Callbacks that mirror edits to a single command box, one method per editable field. The for-loop
 * methods address a loop line by its index.
 */
package fr.telnezo.ics.bridge.listeners;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

public interface ServerCommandBoxSyncListener {

	public void onToggleParallel();

	public void onToggleBackground();
	
	public void onSetSettingsFileName(String settingsFileName);

	public void onSetControllerName(String controllerName);

	public void onSetPropertyName(String propertyName);

	public void onSetValue(String value);

	public void onSetExpression(String expression);

	/**
	 * Unlike the other for-loop callbacks, the two type setters take the line index last.
	 */
	public void onSetForLoopType(CommandZoneAccessor.ForLoopType forLoopType, int lineIndex);

	public void onSetForLoopValues(int lineIndex, String values);

	public void onSetForLoopVariableName(int lineIndex, String variableName);

	/**
	 * Start, end and step size arrive as doubles, while loop values and variable names arrive as
	 * text.
	 */
	public void onSetForLoopStartValue(int lineIndex, double start);

	public void onSetForLoopEndValue(int lineIndex, double end);

	public void onSetForLoopStepSize(int lineIndex, double stepSize);

	public void onAddForLoopLine(int lineIndex);

	public void onRemoveForLoopLine(int lineIndex);

	public void onSetForLoopStepType(CommandZoneAccessor.ForLoopStepType forLoopStepType, int lineIndex);

}
