package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.command.ForLoopCommandWrapper;
import fr.telnezo.ics.bridge.command.IServerCommand;
import fr.telnezo.ics.bridge.events.ServerCommandStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerForLoopChangeEvent;
import fr.telnezo.ics.bridge.events.ServerResetCommandEvent;
import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.bridge.listeners.ServerForLoopChangeListener;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.content.state.ConstructionModifiablePhaseState;
import fr.telnezo.ics.client.control.command.content.state.ForLoopState;
import fr.telnezo.ics.client.control.command.content.state.MaximisedState;
import fr.telnezo.ics.client.control.command.content.state.NoBackgroundExecutionTypeState;
import fr.telnezo.ics.client.control.command.content.state.NoBackgroundParallelExecutionTypeState;
import fr.telnezo.ics.client.control.command.content.state.UnselectedState;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.command.CommandZonePeer;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.client.view.command.content.ForLoopLinePeer;
import fr.telnezo.ics.client.view.command.content.IForLoopCommandBoxPeer;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

import java.util.HashSet;
import java.util.Set;

/**
 * Client-side for loop box that mirrors a server for loop command held in a ForLoopCommandWrapper.
 * Local edits are written through to the wrapper, and server changes arrive through the listener
 * callbacks below.
 */
public class ServerForLoopCommandBox extends ForLoopCommandBox implements
        IServerCommandBox, ServerForLoopChangeListener{

    private ForLoopCommandWrapper serverCommandWrapper;

    private CommandBox parent;

    public ServerForLoopCommandBox(AbstractCommandZone commandZone,
                                   CommandBoxPeer commandBoxPeer,
                                   SelectionTreeData selectionTreeData,
                                   ForLoopCommandWrapper serverCommandWrapper) {
        super(commandZone, commandBoxPeer, selectionTreeData);
        this.serverCommandWrapper = serverCommandWrapper;
        // Five listeners are registered here. removeListeners must remove the same five.
        serverCommandWrapper.addServerCommandStateChangeListener(this);
        serverCommandWrapper.addServerResetCommandListener(this);
        serverCommandWrapper.addServerProgressChangeListener(this);
        serverCommandWrapper.addServerPropertyChangeListener(this);
        serverCommandWrapper.addServerCommandBoxSyncListener(this);
    }

    @Override
    public ForLoopLine createForLoopLine(int index) {
        // The parent may return null, and then no types are set. Otherwise the line's loop and
        // step types are taken from the wrapper before its peer is refreshed.
        ForLoopLine forLoopLine =  super.createForLoopLine(index);
        if(forLoopLine != null){
            forLoopLine.setForLoopLineType(getForLoopLineType(forLoopLine));
            forLoopLine.setForLoopStepType(getForLoopStepType(forLoopLine));
            forLoopLine.getForLoopLinePeer().refresh();
        }
        return forLoopLine;
    }

    /**
     * Create the forLoopCommandZone and add it to the command workspace unless in lite mode.
     *
     * @param commandZone The parent command zone
     * @param forLoopCommandZonePeer The peer of the new command zone
     * @return Newly created forLoopCommandZone
     */
    @Override
    protected ForLoopCommandZone getForLoopCommandZone(AbstractCommandZone commandZone, CommandZonePeer forLoopCommandZonePeer) {
        ForLoopCommandZone forLoopCommandZone = new ServerForLoopCommandZone(this, commandZone, forLoopCommandZonePeer);
        // The zone is initialised before it is added to the workspace. In lite mode it is never
        // added there.
        forLoopCommandZone.init();
        if (!Nomad.isLite()) {
            CommandWindow.getInstance().getSelectedTab().getCommandWorkspace().addCommandZone(forLoopCommandZone);
        }
        return forLoopCommandZone;
    }

    @Override
    public void removeForLoopLine(ForLoopLine forLoopLine, boolean refreshMinMaxState, boolean forClientSynchronisation) {
        int index = getIndexOf(forLoopLine);
        super.removeForLoopLine(forLoopLine, refreshMinMaxState, forClientSynchronisation);
        if(!forClientSynchronisation){
            serverCommandWrapper.removeForLoopLine(index);
        }
    }

    public void initialiseServerScan() {
        // Min/Max state
        minMaxState = new MaximisedState(1);

        // Type state
        typeState = new ForLoopState();

        // Selection state
        selectionState = new UnselectedState();

        // Execution phase state
        if (executionPhaseState == null) {
            setExecutionPhaseState(new ConstructionModifiablePhaseState(this, new NoBackgroundExecutionTypeState()));
        }
        organiseExecutionTypeState();
        commandBoxPeer.init();

        initialiseRanges();

        CommandZonePeer forLoopCommandZonePeer =  forLoopCommandBoxPeer.createForLoopCommandZonePeer();
        forLoopCommandZone = getForLoopCommandZone(commandZone, forLoopCommandZonePeer);

        // The initial phase follows the wrapper's state, checked in the order paused, running,
        // finished. If none of them applies, the construction phase stays.
        if(serverCommandWrapper.isPaused()){
            setPausedPhase();
        }
        else if(serverCommandWrapper.isRunning()){
            setRunningPhase();
        }
        else if(serverCommandWrapper.isFinished()){
            setFinishedPhase();
            // A finished scan also toggles the min/max state that was set to maximised above.
            toggleMinMax();
        }
        // The nested zone is initialised only after this box's lines and phase are set up.
        forLoopCommandZone.initialiseServerScan();
    }

    private void initialiseRanges() {
        // Estimated-time computation is switched off while lines are created one by one and
        // switched back on once the last line is filled in.
        commandZone.setComputeEstimatedTimeState(false);

        for(int i = 0; i<serverCommandWrapper.getNumberOfLines(); i++){
            ForLoopLine forLoopLine = createForLoopLine(i, true);
            // Encodes the wrapper's loop type with the same integers that getForLoopLineType
            // returns: 0 for RANGE, 1 otherwise.
            if (serverCommandWrapper.getForLoopType(i) == ForLoopCommandWrapper.LoopType.RANGE) {
                forLoopLine.setForLoopLineType(ForLoopLine.TYPE_RANGE);
            } else {
                forLoopLine.setForLoopLineType(ForLoopLine.TYPE_VALUES);
            }

            // Step type uses 1 for DELTA and any other value becomes 2, matching
            // getForLoopStepType.
            if (serverCommandWrapper.getForLoopStepType(i) == ForLoopCommandWrapper.StepType.DELTA) {
                forLoopLine.setForLoopStepType(ForLoopLine.INCREMENT_STEP);
            } else {
                forLoopLine.setForLoopStepType(ForLoopLine.INCREMENT_NB_POINTS);
            }

            forLoopLine.setFromValue(serverCommandWrapper.getStartValue(i));
            forLoopLine.setToValue(serverCommandWrapper.getEndValue(i));
            forLoopLine.setVariableName(serverCommandWrapper.getVariableName(i));
            // Names restored from the server are recorded in variableNames just as locally created
            // ones are.
            variableNames.add(forLoopLine.getVariableName());

            forLoopLine.getForLoopLinePeer().refresh();
        }

        commandZone.setComputeEstimatedTimeState(true);
    }


    /**
     * Get the server command.
     *
     * @return The server command
     */
    @Override
    public IServerCommand getServerCommand() {
        return serverCommandWrapper;
    }

    /**
     * Get the server for loop command.
     *
     * @return The server for loop command
     */
    public ForLoopCommandWrapper getServerForLoopCommand() {
        return serverCommandWrapper;
    }

    @Override
    protected ForLoopLine getNewForLoopLine(ForLoopCommandBox forLoopCommandBox, ForLoopLinePeer forLoopLinePeer, int index) {
        ForLoopLine serverForLoopLine = new ServerForLoopLine(forLoopCommandBox, forLoopLinePeer);
        // Registers the new line with the wrapper at the same index. The wrapper's result is kept
        // in lineCreated.
        lineCreated = serverCommandWrapper.addForLoopLine(index);
        return serverForLoopLine;
    }

    /**
     * Remove all listeners linked to the command.
     */
    @Override
    public void removeListeners() {
        serverCommandWrapper.removeServerPropertyChangeListener(this);
        serverCommandWrapper.removeServerProgressChangeListener(this);
        serverCommandWrapper.removeServerCommandStateChangeListener(this);
        serverCommandWrapper.removeServerResetCommandListener(this);
        serverCommandWrapper.removeServerCommandBoxSyncListener(this);
    }

    /**
     * Toggle the background and notify the custom peer.
     */
    @Override
    public void toggleBackground() {
        // The flag is changed on the server first, then the execution type state is rebuilt from
        // the wrapper's parallel flag.
        serverCommandWrapper.toggleBackground();
        organiseExecutionTypeState();
        commandBoxPeer.refreshBackgroundImage();
        commandBoxPeer.refreshParallelImage();
    }

    /**
     * Toggle the parallel mode and notify the custom peer.
     */
    @Override
    public void toggleParallel() {
        serverCommandWrapper.toggleParallel();
        organiseExecutionTypeState();
        commandBoxPeer.refreshParallelImage();
        commandBoxPeer.refreshBackgroundImage();
    }

    /**
     * The execution type state is chosen from the wrapper's parallel flag alone. Both choices are
     * no-background states.
     */
    private void organiseExecutionTypeState(){
        if (serverCommandWrapper.isParallel()) {
            executionPhaseState.setExecutionTypeState(new NoBackgroundParallelExecutionTypeState());
        } else {
            executionPhaseState.setExecutionTypeState(new NoBackgroundExecutionTypeState());
        }
    }

    @Override
    public void setConstructionModifiablePhase() {
        super.setConstructionModifiablePhase();
        serverCommandWrapper.setConstructionModifiable();
    }

    @Override
    public void setConstructionUnmodifiablePhase(CommandBox parent) {
        // Stored before anything else so that doReset can restore the unmodifiable phase with the
        // same parent later.
        this.parent = parent;
        super.setConstructionUnmodifiablePhase(parent);
        serverCommandWrapper.setConstructionUnmodifiable();
    }

    @Override
    public void commandStateChanged(ServerCommandStateChangeEvent event) {
        // Only state changes of "start" and "continue" move the phase. Terminated is checked
        // before paused, so a terminated event that also reports paused ends in the finished
        // phase.
        if (event.getCommandName().equals("start") || event.getCommandName().equals("continue")) {
            if (event.isTerminated()) {
                setFinishedPhase();
            } else if (event.isPaused()) {
                setPausedPhase();
            } else {
                setRunningPhase();
            }
        }
    }

    @Override
    public void reset(ServerResetCommandEvent event) {
        // Inside a for loop the reset is applied at once. Otherwise it is queued on the command
        // zone and applied later through doReset.
        if(isInAForLoop()){
            doReset(event.isModifiable());
        }
        else { // the reset is delayed through the command zone's reset list
            commandZone.addToResetList(this, event.isModifiable());
        }


    }

    /**
     * Always calls the super phase setters rather than this class's overrides, so a reset does not
     * write the construction state back to the wrapper. The parent is the one stored by the last
     * setConstructionUnmodifiablePhase call, and it is null if that was never called.
     */
    @Override
    public void doReset(boolean isModifiable){
        // A deferred reset can reach a box that was deleted meanwhile. In that case it is only
        // logged and no phase changes.
        if(isDeleted){
            System.err.println("Problem on reset : for loop command box has already been deleted");
        }
        else if(isModifiable){
            super.setConstructionModifiablePhase();
        }
        else{
            super.setConstructionUnmodifiablePhase(parent);
        }
    }

    @Override
    public void progressChanged(int progress) {
        onProgressEvent(progress);
    }

    @Override
    public void currentValueChanged(ServerForLoopChangeEvent event) {
        // A line index of -1 means every line's properties are refreshed, not a single line.
        if (event.getLineIndex() != -1) {
            ((IForLoopCommandBoxPeer) commandBoxPeer).refreshForLoopProperty(event.getLineIndex());
        } else {
            ((IForLoopCommandBoxPeer) commandBoxPeer).refreshForLoopProperties();
        }
    }

    @Override
    public void stopCommandBox() {
        serverCommandWrapper.stopCommand();
    }

    @Override
    public void attach() {
        serverCommandWrapper.attach();
    }

    @Override
    public void detach() {
        serverCommandWrapper.detach();
    }

    @Override
    public void deleteCommandBox() {
        super.deleteCommandBox();
        // Drops any queued reset so the zone does not later reset a deleted box.
        commandZone.removeFromResetList(this);
    }

    /**
     * Get the database id of the server command.
     */
    @Override
    public int getDatabaseID() {
        return serverCommandWrapper.getDatabaseId();
    }

    /**
     * Always 0 for a server for loop command box.
     */
    @Override
    public int getCommandID() {
        // A for loop has no command of its own, so the ID is fixed at 0.
        return 0;
    }

    /**
     * Always 0 for a server for loop command box.
     */
    @Override
    public int getPropertyID() {
        // A for loop has no property of its own, so the ID is fixed at 0.
        return 0;
    }

    /**
     * Set the variable name for the given line.
     *
     * @param variableName The new name of the variable
     */
    public void setVariableName(ForLoopLine forLoopLine, String variableName) {
        // Like every per-line accessor below, this looks up the line's position with getIndexOf.
        // The line must belong to this box for the index to address the right wrapper line.
        serverCommandWrapper.setVariableName(getIndexOf(forLoopLine), variableName);
    }

    /**
     * Set the loop type of the given line.
     *
     * @param loopType The new loop type
     */
    public void setForLoopLineType(ForLoopLine forLoopLine, ForLoopCommandWrapper.LoopType loopType) {
        serverCommandWrapper.setForLoopType(getIndexOf(forLoopLine), loopType);
    }

    /**
     * Set the "from" value of the given line.
     *
     * @param fromValue The new "from" value
     */
    public void setFromValue(ForLoopLine forLoopLine, double fromValue) {
        serverCommandWrapper.setStartValue(getIndexOf(forLoopLine), fromValue);
    }

    /**
     * Set the "to" value of the given line.
     *
     * @param toValue The new "to" value
     */
    public void setToValue(ForLoopLine forLoopLine, double toValue) {
        serverCommandWrapper.setEndValue(getIndexOf(forLoopLine), toValue);
    }

    /**
     * Set the step value of the given line.
     *
     * @param stepValue The new step value
     */
    public void setStepValue(ForLoopLine forLoopLine, double stepValue) {
        serverCommandWrapper.setStepSize(getIndexOf(forLoopLine), stepValue);
    }

    /**
     * Set the values of the given line.
     *
     * @param values The new values
     * @return Whether or not the setting of the values succeded
     */
    public boolean setValues(ForLoopLine forLoopLine, String values) {
        return serverCommandWrapper.setValues(getIndexOf(forLoopLine), values);
    }

    /**
     * Get the variable name of the given line.
     *
     * @return The name of the variable
     */
    public String getVariableName(ForLoopLine forLoopLine) {
        return serverCommandWrapper.getVariableName(getIndexOf(forLoopLine));
    }

    /**
     * Get the "from" value of the given line.
     *
     * @return The value of the "from" value
     */
    public double getFromValue(ForLoopLine forLoopLine) {
        return serverCommandWrapper.getStartValue(getIndexOf(forLoopLine));
    }

    /**
     * Get the "to" value of the given line.
     *
     * @return The value of the "to" value
     */
    public double getToValue(ForLoopLine forLoopLine) {
        return serverCommandWrapper.getEndValue(getIndexOf(forLoopLine));
    }

    /**
     * Get the step value of the given line.
     *
     * @return The step value
     */
    public double getStepValue(ForLoopLine forLoopLine) {
        return serverCommandWrapper.getStepSize(getIndexOf(forLoopLine));
    }

    /**
     * Get the current value of the given line.
     *
     * @return The value of the current value
     */
    public double getCurrentValue(ForLoopLine forLoopLine) {
        return serverCommandWrapper.getCurrentValue(getIndexOf(forLoopLine));
    }

    /**
     * Get the values of the given line.
     *
     * @return The values
     */
    public String getValues(ForLoopLine forLoopLine) {
        return serverCommandWrapper.getValues(getIndexOf(forLoopLine));
    }

    /**
     * Get the loop type of the given line.
     *
     * @return 0 for a range, 1 for values, -1 otherwise
     */
    public int getForLoopLineType(ForLoopLine forLoopLine) {
        ForLoopCommandWrapper.LoopType loopType = serverCommandWrapper.getForLoopType(getIndexOf(forLoopLine));
        if (loopType == ForLoopCommandWrapper.LoopType.RANGE) {
            return ForLoopLine.TYPE_RANGE;
        } else if (loopType == ForLoopCommandWrapper.LoopType.VALUES) {
            return ForLoopLine.TYPE_VALUES;
        } else {
            return -1;
        }
    }

    /**
     * Get the step type of the given line.
     *
     * @return 1 for a delta, 2 for a number of points, -1 otherwise
     */
    public int getForLoopStepType(ForLoopLine forLoopLine) {
        ForLoopCommandWrapper.StepType stepType = serverCommandWrapper.getForLoopStepType(getIndexOf(forLoopLine));
        if (stepType == ForLoopCommandWrapper.StepType.DELTA) {
            return ForLoopLine.INCREMENT_STEP;
        } else if (stepType == ForLoopCommandWrapper.StepType.NBPOINTS) {
            return ForLoopLine.INCREMENT_NB_POINTS;
        } else {
            return -1;
        }
    }

    /**
     * Set the step type of the given line.
     *
     * @param stepType The new step type
     */
    public void setForLoopStepType(ForLoopLine forLoopLine, ForLoopCommandWrapper.StepType stepType) {
        serverCommandWrapper.setForLoopStepType(getIndexOf(forLoopLine), stepType);
    }


    /**
     * Get the progression of the command box from the server command.
     *
     * @return The progression in percentage
     */
    @Override
    protected int getProgression() {
        return serverCommandWrapper.getProgression();
    }

    /**
     * Get the running command boxes
     *
     * @return The running command boxes
     */
    @Override
    public Set<CommandBox> getRunningCommandBox() {
        if (isParallel()) {
            // In parallel mode the whole loop counts as a single running box. Otherwise the
            // running boxes come from the nested zone.
            HashSet<CommandBox> set = new HashSet<CommandBox>();
            set.add(this);
            return set;
        } else {
            return forLoopCommandZone.getRunningCommandBoxes();
        }
    }

    /**
     * Callback of the synchronization listener for the parallel flag
     */
    @Override
    public void onToggleParallel() {
        // Synchronisation callback: the flag has already changed on the server, so only the local
        // state is toggled and the wrapper is not called.
        executionPhaseState.toggleParallel();
        commandBoxPeer.refreshParallelImage();
        commandBoxPeer.refreshBackgroundImage();
    }

    /**
     * Callback of the synchronization listener for the background flag
     */
    @Override
    public void onToggleBackground() {
        executionPhaseState.toggleBackground();
        commandBoxPeer.refreshBackgroundImage();
        commandBoxPeer.refreshParallelImage();
    }

    /**
     * Does nothing for a for loop command box.
     *
     * @param fileName The settings file name
     */
    @Override
    public void onSetSettingsFileName(String fileName) {
    }

    /**
     * Does nothing for a for loop command box.
     *
     * @param value The controller name
     */
    @Override
    public void onSetControllerName(String value) {
    }

    /**
     * Does nothing for a for loop command box.
     *
     * @param value The property name
     */
    @Override
    public void onSetPropertyName(String value) {
    }

    /**
     * Does nothing for a for loop command box.
     *
     * @param value The value
     */
    @Override
    public void onSetValue(String value) {
    }

    /**
     * Does nothing for a for loop command box.
     *
     * @param value The expression
     */
    @Override
    public void onSetExpression(String value) {
    }

    /**
     * Callback of the synchronization listener for the for loop type
     *
     * @param type The new type
     */
    @Override
    public void onSetForLoopType(CommandZoneAccessor.ForLoopType type, int lineIndex) {
        ForLoopLine forLoopLine = getForLoopLine(lineIndex);
        forLoopLine.updateTypeForSynchronisation(type);
    }

    /**
     * Callback of the synchronization listener for the for loop values
     *
     * @param value The new values
     */
    @Override
    public void onSetForLoopValues(int lineIndex, String value) {
        ForLoopLine forLoopLine = getForLoopLine(lineIndex);
        forLoopLine.updateValuesForSynchronisation(value);
    }

    /**
     * Callback of the synchronization listener for the for loop variable name
     *
     * @param value The new name
     */
    @Override
    public void onSetForLoopVariableName(int lineIndex, String value) {
        ForLoopLine forLoopLine = getForLoopLine(lineIndex);
        forLoopLine.updateVariableNameForSynchronisation(value);
    }

    /**
     * Callback of the synchronization listener for the start value
     *
     * @param value The new start value
     */
    @Override
    public void onSetForLoopStartValue(int lineIndex, double value) {
        ForLoopLine forLoopLine = getForLoopLine(lineIndex);
        forLoopLine.updateFromForSynchronisation(value);
    }

    /**
     * Callback of the synchronization listener for the end value
     *
     * @param value The new end value
     */
    @Override
    public void onSetForLoopEndValue(int lineIndex, double value) {
        ForLoopLine forLoopLine = getForLoopLine(lineIndex);
        forLoopLine.updateToForSynchronisation(value);
    }

    /**
     * Callback of the synchronization listener for the step size
     *
     * @param value The new step size
     */
    @Override
    public void onSetForLoopStepSize(int lineIndex, double value) {
        ForLoopLine forLoopLine = getForLoopLine(lineIndex);
        forLoopLine.updateStepSizeForSynchronisation(value);
    }

    /**
     * Add a for loop line
     *
     * @param lineIndex Not used, the line is added at the end
     */
    @Override
    public void onAddForLoopLine(int lineIndex) {
        // The given index is ignored and the line is always appended after the existing ranges. It
        // is editable only if the current phase allows modifications.
        ForLoopLine forLoopLine = createForLoopLine(getNbRanges(), true);
        if (forLoopLine != null) {
            forLoopLine.getForLoopLinePeer().allowModifications(executionPhaseState.allowModifications());
            forLoopLine.getForLoopLinePeer().refresh();
            getCommandZone().refreshZone();
        }
    }

    /**
     * Remove the line
     *
     * @param lineIndex The line index to remove
     */
    @Override
    public void onRemoveForLoopLine(int lineIndex) {
        // An index at or beyond the current line count is ignored.
        if (lineIndex < getForLoopLines().size()) {
            ForLoopLine forLoopLine = getForLoopLine(lineIndex);
            forLoopCommandBoxPeer.onRemoveForLoopLine(forLoopLine);
        }
    }

    /**
     * Get the command box id
     *
     * @return The command box id
     */
    @Override
    public int getCommandBoxId() {
        return serverCommandWrapper.getCommandBoxID();
    }

    /**
     * Callback of the synchronization listener for the for loop step type
     *
     * @param type The new type
     */
    @Override
    public void onSetForLoopStepType(CommandZoneAccessor.ForLoopStepType type, int lineIndex) {
        ForLoopLine forLoopLine = getForLoopLine(lineIndex);
        forLoopLine.updateStepTypeForSynchronisation(type);
    }

    /**
     * Synchronize the token change
     *
     * @param evt The token event
     */
    @Override
    public void onTokenChangeEvent(TokenEvent evt) {
        super.onTokenChangeEvent(evt);
        // Editing is allowed only while this client owns the token, and the event is passed on to
        // every box nested in the loop.
        forLoopCommandBoxPeer.allowModifications(TokenManager.getInstance().tokenIsOwnedByMe());
        for (CommandBox commandBox : forLoopCommandZone.getCommandBoxes()) {
            commandBox.onTokenChangeEvent(evt);
        }
    }

    /**
     * Test if it is a server command box
     *
     * @return true if it is a server command box
     */
    @Override
    public boolean isServerCommandBox() {
        return true;
    }
}
