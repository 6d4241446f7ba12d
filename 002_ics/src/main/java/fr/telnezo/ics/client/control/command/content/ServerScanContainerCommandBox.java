/*
 * A scan container box mirrored by a server ScanCommandWrapper, whose events drive the box. The
 * constructor registers the box for state-change, reset, progress and sync events, and
 * removeListeners unregisters all four. State changes from start or continue set the finished,
 * paused or running phase; resets apply at once inside a for loop and are otherwise queued in the
 * zone's reset list. Background and parallel toggles go to the wrapper first, and the execution
 * type state is then read back from its parallel flag.
 */
package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.command.IServerCommand;
import fr.telnezo.ics.bridge.command.ScanCommandWrapper;
import fr.telnezo.ics.bridge.events.ServerCommandStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerResetCommandEvent;
import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.content.state.ConstructionModifiablePhaseState;
import fr.telnezo.ics.client.control.command.content.state.MinimisedState;
import fr.telnezo.ics.client.control.command.content.state.NoBackgroundExecutionTypeState;
import fr.telnezo.ics.client.control.command.content.state.NoBackgroundParallelExecutionTypeState;
import fr.telnezo.ics.client.control.command.content.state.ScanState;
import fr.telnezo.ics.client.control.command.content.state.UnselectedState;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.ScanCommandZonePeer;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

import java.util.HashSet;
import java.util.Set;

public class ServerScanContainerCommandBox extends ScanContainerCommandBox implements IServerCommandBox {
	
	private ScanCommandWrapper serverCommandWrapper;
	
	/**
	 * Recorded by setConstructionUnmodifiablePhase so doReset can restore the unmodifiable phase
	 * with the same parent; null until then.
	 */
	private CommandBox parent;

	public ServerScanContainerCommandBox(AbstractCommandZone commandZone, CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, ScanCommandWrapper serverCommandWrapper) {
		super(commandZone, commandBoxPeer, selectionTreeData);
		this.serverCommandWrapper = serverCommandWrapper;
		this.serverCommandWrapper.addServerCommandStateChangeListener(this);
		this.serverCommandWrapper.addServerResetCommandListener(this);
		this.serverCommandWrapper.addServerProgressChangeListener(this);
		this.serverCommandWrapper.addServerCommandBoxSyncListener(this);
		this.typeState = new ScanState();
	}
	
	@Override
	public void init(boolean initProperties) {
		super.init(initProperties);
		// The future-creation listeners are only notified while the box is still in construction.
		if (inConstruction()) {
			CommandWindow.getInstance().notifyFutureCommandBoxCreationListeners();
		}
	}

	@Override
	public IServerCommand getServerCommand() {
		return serverCommandWrapper;
	}
	
	public ScanCommandWrapper getServerScanCommand() {
		return serverCommandWrapper;
	}
	
	@Override
	protected ScanCommandZone getNewScanCommandZone(AbstractCommandZone commandZone, ScanCommandZonePeer scanCommandZonePeer) {
		return new ServerScanCommandZone(this, commandZone, scanCommandZonePeer);
	}
	
	/**
	 * Rebuilds the box from server state. A modifiable phase is set only when none exists, because
	 * organiseExecutionTypeState needs a phase. The inner zone must be assigned before its own
	 * rebuild at the end. Paused is checked before running, so a command reporting both shows
	 * paused; a finished scan also has its minimised state toggled.
	 */
	public void initialiseServerScan() {
		minMaxState = new MinimisedState(0);
		typeState = new ScanState();
		selectionState = new UnselectedState();
		if (executionPhaseState==null) {
			setExecutionPhaseState(new ConstructionModifiablePhaseState(this, new NoBackgroundExecutionTypeState()));
		}
		organiseExecutionTypeState();
		commandBoxPeer.init();
		
		ScanCommandZonePeer scanCommandZonePeer = scanContainerCommandBoxPeer.createScanCommandZonePeer();
		scanCommandZone = getNewScanCommandZone(commandZone, scanCommandZonePeer);
		if (serverCommandWrapper.isPaused()) {
			setPausedPhase();
		} else if (serverCommandWrapper.isRunning()) {
			setRunningPhase();
		} else if (serverCommandWrapper.isFinished()) {
			setFinishedPhase();
			toggleMinMax();
		}
		
		((ServerScanCommandZone)scanCommandZone).initialiseServerScan();
	}
	
	@Override
	public void removeListeners() {
		super.removeListeners();
		serverCommandWrapper.removeServerProgressChangeListener(this);
		serverCommandWrapper.removeServerCommandStateChangeListener(this);
		serverCommandWrapper.removeServerResetCommandListener(this);
		serverCommandWrapper.removeServerCommandBoxSyncListener(this);
	}
	
	@Override
	public void toggleBackground() {
		serverCommandWrapper.toggleBackground();
		// The wrapper is toggled first so organiseExecutionTypeState reads the new parallel flag.
		organiseExecutionTypeState();
		commandBoxPeer.refreshBackgroundImage();
		commandBoxPeer.refreshParallelImage();
	}
	
	@Override
	public void toggleParallel() {
		serverCommandWrapper.toggleParallel();
		organiseExecutionTypeState();
		commandBoxPeer.refreshParallelImage();
		commandBoxPeer.refreshBackgroundImage();
	}
	
	private void organiseExecutionTypeState() {
		// Only the parallel flag is read; both outcomes are no-background states.
		if (serverCommandWrapper.isParallel()) {
			executionPhaseState.setExecutionTypeState(new NoBackgroundParallelExecutionTypeState());
		} else {
			executionPhaseState.setExecutionTypeState(new NoBackgroundExecutionTypeState());
		}
	}
	
	@Override
	public void setConstructionModifiablePhase() {
		super.setConstructionModifiablePhase();
		// The local phase changes first, then the server is told.
		serverCommandWrapper.setConstructionModifiable();
	}
	
	@Override
	public void setConstructionUnmodifiablePhase(CommandBox parent) {
		this.parent = parent;
		super.setConstructionUnmodifiablePhase(parent);
		serverCommandWrapper.setConstructionUnmodifiable();
	}
	
	public void commandStateChanged(ServerCommandStateChangeEvent event) {
		// Only start and continue events move the phase; terminated wins over paused, and paused
		// over running.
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
	
	public void reset(ServerResetCommandEvent event) {
		// Inside a for loop the reset applies at once; otherwise it is queued in the zone's reset
		// list, which nested zones forward to their enclosing zone.
		if (isInAForLoop()) {
			doReset(event.isModifiable());
		} else {
			commandZone.addToResetList(this,event.isModifiable());
		}
	}
	
	public void doReset(boolean isModifiable) {
		// A deleted box is only reported on stderr. The super methods are called so the phase
		// changes without these overrides telling the server again.
		if (isDeleted) {
			System.err.println("Problem on reset : scan command box has already been deleted");
		} else if (isModifiable) {
			super.setConstructionModifiablePhase();
		} else {
			super.setConstructionUnmodifiablePhase(parent);
		}
	}
	
	public void progressChanged(int progress) {
		onProgressEvent(progress);
	}
	
	public void stopCommandBox() {
		serverCommandWrapper.stopCommand();
	}
	
	public void attach() {
		serverCommandWrapper.attach();
	}
	
	public void detach() {
		serverCommandWrapper.detach();
	}
	
	@Override
	public void deleteCommandBox() {
		// Taking the box off the reset list keeps a queued reset from reaching it after deletion.
		super.deleteCommandBox();
		commandZone.removeFromResetList(this);
		CommandWindow.getInstance().notifyFutureCommandBoxDeletionListeners(this);
	}
	
	public int getDatabaseID() {
		return serverCommandWrapper.getDatabaseId();
	}
	
	@Override
	public int getCommandID() {
		// This box reports 0 as command ID; its database and box IDs come from the wrapper.
		return 0;
	}
	
	@Override
	protected int getProgression() {
		return serverCommandWrapper.getProgression();
	}
	
	@Override
	public Set<CommandBox> getRunningCommandBox() {
		// A parallel scan counts as one running box; a sequential one hands over to its inner
		// zone, which recurses into nested scans.
		if (isParallel()) {
			HashSet<CommandBox> set = new HashSet<CommandBox>();
			set.add(this);
			return set;
		} else {
			return scanCommandZone.getRunningCommandBoxes();
		}
	}

	@Override
	public void onToggleParallel() {
		// Unlike toggleParallel and toggleBackground, these handlers change only the phase state
		// and do not call the wrapper.
		executionPhaseState.toggleParallel();
		commandBoxPeer.refreshParallelImage();
		commandBoxPeer.refreshBackgroundImage();
	}

	@Override
	public void onToggleBackground() {
		executionPhaseState.toggleBackground();
		commandBoxPeer.refreshBackgroundImage();
		commandBoxPeer.refreshParallelImage();
	}

	/**
	 * This handler and the other settings, property, expression and for-loop handlers below have
	 * empty bodies here.
	 */
	@Override
	public void onSetSettingsFileName(String fileName) {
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

	public int getCommandBoxId() {
		return serverCommandWrapper.getCommandBoxID();
	}
	
	@Override
	public void onSetForLoopStepType(CommandZoneAccessor.ForLoopStepType type, int lineIndex) {
	}
	
	@Override
	public void onTokenChangeEvent(TokenEvent tokenEvent) {
		super.onTokenChangeEvent(tokenEvent);
		// After its own handling, the token event goes to every box in the inner zone, so nested
		// scans pass it further down.
		for (CommandBox commandBox : scanCommandZone.getCommandBoxes()) {
			commandBox.onTokenChangeEvent(tokenEvent);
		}
	}
	
	@Override
	public boolean isServerCommandBox() {
		return true;
	}
}
