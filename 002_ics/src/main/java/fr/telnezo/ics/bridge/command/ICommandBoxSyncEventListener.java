/*
 * Callbacks by which a client mirrors, on one of its command boxes, each edit made on another
 * client, from the box's flags and fields to the lines of its for loop.
 */
package fr.telnezo.ics.bridge.command;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Told of the changes another client made to one command box, so that this client shows them.
 */
public interface ICommandBoxSyncEventListener {

    /**
     * Names the box whose edits this listener applies.
     */
    int getCommandBoxID();

    void onToggleParallel();

    void onToggleBackground();

    void onSetSettingsFileName(String fileName);

    void onSetControllerName(String value);

    void onSetPropertyName(String value);

    void onSetValue(String value);

    void onSetExpression(String value);

    /**
     * lineIndex picks the line of the box's for loop that the edit applies to.
     */
    void onSetForLoopType(CommandZoneAccessor.ForLoopType type, int lineIndex);

    void onSetForLoopStepType(CommandZoneAccessor.ForLoopStepType type, int lineIndex);

    void onSetForLoopValues(int lineIndex, String value);

    void onSetForLoopVariableName(int lineIndex, String value);

    void onSetForLoopStartValue(int lineIndex, double value);

    void onSetForLoopEndValue(int lineIndex, double value);

    void onSetForLoopStepSize(int lineIndex, double value);

    void onAddForLoopLine(int lineIndex);

    void onRemoveForLoopLine(int lineIndex);
}
