/*
 * Client-side command zone that sends every box creation, move, delete and run control to a server
 * zone reached through CommandZoneWrapper.getInstance(serverId). The local GUI changes only when
 * that server call succeeds; a null or false result shows the access-denied dialog instead. Server
 * notifications come back through the listener interfaces: state changes swap a
 * ServerCommandZoneExecutionState object, progress updates the peer, and reset events replay
 * queued box resets. For the "real" zone only, edit events from other clients are passed to a
 * CommandZoneSynchronizer. A shared view-state property, found through the command line
 * controller, keeps text and graphical views in step across clients, and the listeners added by
 * the constructor stay until disconnect() removes them.
 */
package fr.telnezo.ics.client.control.command;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.command.AtomicCommandWrapper;
import fr.telnezo.ics.bridge.command.CommandZoneIteratorWrapper;
import fr.telnezo.ics.bridge.command.CommandZoneWrapper;
import fr.telnezo.ics.bridge.command.ControlCommandWrapper;
import fr.telnezo.ics.bridge.command.ForLoopCommandWrapper;
import fr.telnezo.ics.bridge.command.GenericCommandWrapper;
import fr.telnezo.ics.bridge.command.IServerCommand;
import fr.telnezo.ics.bridge.command.ScanCommandWrapper;
import fr.telnezo.ics.bridge.events.ServerCommandStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerResetCommandEvent;
import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.bridge.listeners.ServerCommandBoxDeletedListener;
import fr.telnezo.ics.bridge.listeners.ServerCommandStateChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerCommandZoneErrorListener;
import fr.telnezo.ics.bridge.listeners.ServerCommandZoneSyncListener;
import fr.telnezo.ics.bridge.listeners.ServerProgressChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerResetCommandListener;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.commandline.CommandLine;
import fr.telnezo.ics.client.control.command.commandline.error.ErrorManager;
import fr.telnezo.ics.client.control.command.content.BreakIfCommandBox;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.content.ForLoopCommandBox;
import fr.telnezo.ics.client.control.command.content.GenericCommandBox;
import fr.telnezo.ics.client.control.command.content.IServerCommandBox;
import fr.telnezo.ics.client.control.command.content.IfCommandBox;
import fr.telnezo.ics.client.control.command.content.ScanContainerCommandBox;
import fr.telnezo.ics.client.control.command.content.ServerAtomicCommandBox;
import fr.telnezo.ics.client.control.command.content.ServerBreakIfCommandBox;
import fr.telnezo.ics.client.control.command.content.ServerForLoopCommandBox;
import fr.telnezo.ics.client.control.command.content.ServerGenericCommandBox;
import fr.telnezo.ics.client.control.command.content.ServerIfCommandBox;
import fr.telnezo.ics.client.control.command.content.ServerScanContainerCommandBox;
import fr.telnezo.ics.client.control.command.executionstate.ServerCommandZoneExecutionState;
import fr.telnezo.ics.client.control.command.executionstate.ServerCommandZoneTerminatedState;
import fr.telnezo.ics.client.control.command.multiclient.CommandZoneSynchronizer;
import fr.telnezo.ics.client.control.plugin.selection.GenericSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.command.CommandZonePeer;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ConfigurationException;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

/**
 * All seven listener interfaces are served by this one instance, so each server callback acts on
 * the same box list (inherited from CommandZone) and the same server zone named by serverId.
 */
public class ServerCommandZone extends CommandZone implements ServerCommandStateChangeListener, ServerProgressChangeListener, ServerResetCommandListener, ServerCommandZoneErrorListener, ServerCommandZoneSyncListener, ServerCommandBoxDeletedListener, IPropertyChangeListener {
	
	/**
	 * Execution state of the command zone.
	 */
	private ServerCommandZoneExecutionState serverCommandZoneExecutionState;
	
	/**
	 * Commands that requested a reset
	 */
	private List<CommandBoxResetInformation> resetCommands;
	
	/**
	 * If true display some debug messages
	 */
	private boolean debugSynchro = false;
	
	/**
	 * Server command zone id. It should be either "real" (the real one) or the database id as a string.
	 */
	private String serverId;

	/**
	 * Database id. Matches the "serverId" above, except for real command zone. Its value is 0 in this case.
	 */
	private int databaseId = 0; 
	
	/**
	 * If true, the content is erased at the next reset
	 */
	private boolean clearAsked = false;	

	/**
	 * Command zone synchronizer that will handle command zone modifications
	 */
	private CommandZoneSynchronizer commandZoneSynchronizer;
	
	/**
	 * View state property to monitor
	 */
	private Property viewStateProperty;
	
	/**
	 * serverId selects the server zone. "real" leaves databaseId at 0, and any other value is
	 * parsed, so "42" gives databaseId 42. A value that does not parse prints a message and also
	 * leaves databaseId at 0.
	 */
	public ServerCommandZone(CommandWorkspace commandWorkspace, CommandZonePeer commandZonePeer, String serverId) {
		super(commandWorkspace, commandZonePeer);
		this.serverId = serverId;
		if (!serverId.equals("real")) {
			try {
				databaseId = Integer.parseInt(serverId);
			} catch (NumberFormatException e) {
				System.out.println("parse error for ServerCommandZone databaseId");
			}
		}
		// These registrations last for the zone's lifetime; disconnect() removes the same set,
		// plus the sync listener.
		CommandZoneWrapper.getInstance(serverId).addServerCommandStateChangeListener(this);
		CommandZoneWrapper.getInstance(serverId).addServerProgressChangeListener(this);
		CommandZoneWrapper.getInstance(serverId).addServerResetCommandListener(this);
		CommandZoneWrapper.getInstance(serverId).addServerCommandZoneErrorListener(this);
		CommandZoneWrapper.getInstance(serverId).addServerCommandBoxDeletedListener(this);
		// Only the real zone listens for sync events, so edits made by other clients are mirrored
		// only there.
		if (serverId.equals("real")) {
			CommandZoneWrapper.getInstance(serverId).addServerCommandZoneSyncListener(this);
		}
		// Every zone starts in the terminated state and is then moved to match the server. Paused
		// is tested before running, so a server zone reporting both ends up paused here.
		serverCommandZoneExecutionState = new ServerCommandZoneTerminatedState(this);
		
		// The lite client has no main-window progress bar, so the initial progress is only pushed
		// to it in the full client.
		if (!Nomad.isLite()) { 
			MainWindowPeer.getInstance().setCommandZoneProgress(CommandZoneWrapper.getInstance(serverId).getProgression());
		}
		if (CommandZoneWrapper.getInstance(serverId).isPaused()) {
			serverCommandZoneExecutionState.setPaused();
		} else if (CommandZoneWrapper.getInstance(serverId).isRunning()) {
			serverCommandZoneExecutionState.setStarted();
		}

		// The synchronizer is built last, once the listeners and execution state are in place.
		commandZoneSynchronizer = new CommandZoneSynchronizer(this);
	}

	
	/**
	 * Try to find the command line controller and initialise the viewstate of the central area
	 * @return true if command line controller is found, false otherwise
	 */

	public boolean initialiseCommandLineController() {
		// The view state is tracked only when exactly one controller of the configured command
		// line type exists. Zero or several matches fall through to return false and leave
		// viewStateProperty null.
		Set<String> controllers = ControllerManager.getInstance().getControllersOfType(ConfigManager.getInstance().getString("COMMANDLINE_CONTROLLER"),false);
		if (controllers != null && !controllers.isEmpty()) {
			if (controllers.size() == 1) {
				try {
					// The one name in the set is read through its array form.
					Controller controller = ControllerManager.getInstance().getController((String)controllers.toArray()[0]);
					if (controller != null) {
						viewStateProperty = PropertyManager.getInstance().getProperty(controller, ConfigManager.getInstance().getString("COMMANDLINE_VIEW_STATE_PROPERTY"), ConfigurationException.PluginType.GENERAL);
						if (viewStateProperty != null) {
							viewStateProperty.addPropertyChangeListener(this);
							// Integer.valueOf returns an Integer that is unboxed for the != test,
							// so the comparison is numeric. A server value that is not a number
							// makes it throw NumberFormatException, which is not caught here. When
							// the local view disagrees, it is switched and the command bar buttons
							// follow the new text-mode setting.
							if (commandWorkspace.getViewState().getStateAsInt() != Integer.valueOf(viewStateProperty.getServerValue())) {
								commandWorkspace.switchView(true);
								MainWindowPeer.getInstance().getCommandBar().manageButtonsVisibility(commandWorkspace.isInTextMode());
							}
						}
						// true means the controller was found, even if the property lookup
						// returned null and nothing is being monitored.
						return true;
					}
				}  catch (ControllerNotFoundException e) {
					// Lookup failures are reported through the main window and then fall through
					// to return false.
					MainWindow.getInstance().onControllerNotFoundException(e);
				} catch (PropertyNotFoundException e) {
					MainWindow.getInstance().onPropertyNotFoundException(e);
				}
			}
		} 	
		return false;
	}

	/**
	 * Get the command zone iterator corresponding to the real/non real command zone
	 */
	protected final CommandZoneIteratorWrapper getCommandZoneIterator() {
		// Walks the commands held by the server zone; isCoherentWithServer uses it to count
		// server-side boxes.
		return CommandZoneWrapper.getInstance(serverId).iterator();
	}

	/**
	 * Every getNew...CommandBox factory below follows one pattern. It creates the command on the
	 * server first, then wraps the returned wrapper in the matching Server... box; if the server
	 * returns null, it shows the access-denied dialog and returns null. Callers must handle a null
	 * box.
	 */
	protected GenericCommandBox getNewGenericCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		GenericCommandWrapper serverCommand = CommandZoneWrapper.getInstance(serverId).addNewGenericCommand(((GenericSelectionTreeData)selectionTreeData).getBoxType());
		if (serverCommand != null) {
			return new ServerGenericCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand);
		}
		else {
			MainWindowPeer.getInstance().displayAccessDeniedDialog();
			return null;
		}
	}
 
	/**
	 * This shifted variant inserts the new command next to commandBoxToShift, above or below it
	 * according to the flag. A box that is not an IServerCommandBox is logged as SEVERE and gives
	 * null without any dialog.
	 */
	protected GenericCommandBox getNewGenericCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		try {
			IServerCommand serverCommandToShift = ((IServerCommandBox)commandBoxToShift).getServerCommand();
			GenericCommandWrapper serverCommand = CommandZoneWrapper.getInstance(serverId).addNewGenericCommand(serverCommandToShift, above, ((GenericSelectionTreeData)selectionTreeData).getBoxType());
			if (serverCommand != null) {
				return new ServerGenericCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand);
			}
			else {
				MainWindowPeer.getInstance().displayAccessDeniedDialog();
				return null;
			}
		} catch (ClassCastException cce) {
			String message = "ClassCastException while trying to cast "+commandBoxToShift.getName()+" in IServerCommandBox"; 
			LOGGER.log(Level.SEVERE, message);
			return null;
		}
	}   
 
	/**
	 * The break-if box is a control command, created with the BREAK_BOX kind rather than through a
	 * generic box type.
	 */
	protected BreakIfCommandBox getNewBreakIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		// control command type 1: break if
		ControlCommandWrapper serverCommand =  CommandZoneWrapper.getInstance(serverId).addNewControlCommand(ControlCommandWrapper.BREAK_BOX);
		if (serverCommand != null) {    
			return new ServerBreakIfCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand);
		}
		else {
			MainWindowPeer.getInstance().displayAccessDeniedDialog();
			return null;
		}
	}
 
	protected BreakIfCommandBox getNewBreakIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		IServerCommand serverCommandToShift = ((IServerCommandBox)commandBoxToShift).getServerCommand();
		ControlCommandWrapper serverCommand = CommandZoneWrapper.getInstance(serverId).addNewControlCommand(serverCommandToShift, above, 1);
		if (serverCommand != null) {
			return new ServerBreakIfCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand);
		}
		else {
			MainWindowPeer.getInstance().displayAccessDeniedDialog();
			return null;
		}
	}

	/**
	 * Atomic commands are created from the selection tree entry's text, together with its
	 * isSettings flag.
	 */
	protected CommandBox getNewCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		AtomicCommandWrapper serverCommand = CommandZoneWrapper.getInstance(serverId).addNewCommand(selectionTreeData.getText(), selectionTreeData.isSettings());
		if (serverCommand != null) {
			return new ServerAtomicCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand);
		}
		else {
			MainWindowPeer.getInstance().displayAccessDeniedDialog();
			return null;
		}
	 
	}
 
	protected ScanContainerCommandBox getNewScanContainerCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		// A scan is created from the selection entry's text alone.
		ScanCommandWrapper serverCommand = CommandZoneWrapper.getInstance(serverId).addNewScan(selectionTreeData.getText()); 
		if (serverCommand != null) {   
			return new ServerScanContainerCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand);
		}
		else {
			MainWindowPeer.getInstance().displayAccessDeniedDialog();
			return null;
		}
	}
	
 
	/**
	 * Same server-first pattern as the other shifted factories, with a logged null result when the
	 * box to shift is not a server box.
	 */
	protected CommandBox getNewCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		try {
			IServerCommand serverCommandToShift = ((IServerCommandBox)commandBoxToShift).getServerCommand();
			AtomicCommandWrapper serverCommand = CommandZoneWrapper.getInstance(serverId).addNewCommand(selectionTreeData.getText(), selectionTreeData.isSettings(), serverCommandToShift, above);
			if (serverCommand != null) {
				return new ServerAtomicCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand);
			}
			else {
				MainWindowPeer.getInstance().displayAccessDeniedDialog();
				return null;
			}
		} catch (ClassCastException cce) {
			String message = "ClassCastException while trying to cast "+commandBoxToShift.getName()+" in IServerCommandBox"; 
			LOGGER.log(Level.SEVERE, message);
			return null;
		}
	}
	
	protected ScanContainerCommandBox getNewScanContainerCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		IServerCommand serverCommandToShift = ((IServerCommandBox)commandBoxToShift).getServerCommand();
		ScanCommandWrapper serverCommand = CommandZoneWrapper.getInstance(serverId).addNewScan(selectionTreeData.getText(), serverCommandToShift, above);
		if (serverCommand != null) {
			return new ServerScanContainerCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand);
		}	else {
			MainWindowPeer.getInstance().displayAccessDeniedDialog();
			return null;
		}
	}
	
	protected ForLoopCommandBox getNewForLoopCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		// New for loops always get the variable name "$i"; the shifted variant uses the same name.
		ForLoopCommandWrapper serverCommand = CommandZoneWrapper.getInstance(serverId).addNewForLoop("$i");
		if (serverCommand != null) {
			return new ServerForLoopCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand);
		}
		else {
			MainWindowPeer.getInstance().displayAccessDeniedDialog();
			return null;
		}

	}

	protected ForLoopCommandBox getNewForLoopCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		IServerCommand serverCommandToShift = ((IServerCommandBox)commandBoxToShift).getServerCommand();
		ForLoopCommandWrapper serverCommand = CommandZoneWrapper.getInstance(serverId).addNewForLoop("$i", serverCommandToShift, above);
		if (serverCommand != null) {
			return new ServerForLoopCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand);
		}
		else {
			MainWindowPeer.getInstance().displayAccessDeniedDialog();
			return null;
		}
	}

	/**
	 * The if box uses the IF_BOX control kind; the shifted variant below passes the kind as a
	 * literal.
	 */
	protected IfCommandBox getNewIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		// control command type 0: if
		ControlCommandWrapper serverCommand =  CommandZoneWrapper.getInstance(serverId).addNewControlCommand(ControlCommandWrapper.IF_BOX);
		if (serverCommand != null) {    
			return new ServerIfCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand);
		}
		else {
			MainWindowPeer.getInstance().displayAccessDeniedDialog();
			return null;
		}
	}
 
	protected IfCommandBox getNewIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, CommandBox commandBoxToShift, boolean above) {
		IServerCommand serverCommandToShift = ((IServerCommandBox)commandBoxToShift).getServerCommand();
		ControlCommandWrapper serverCommand = CommandZoneWrapper.getInstance(serverId).addNewControlCommand(serverCommandToShift, above, 0);
		if (serverCommand != null) {
			return new ServerIfCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand);
		}
		else {
			MainWindowPeer.getInstance().displayAccessDeniedDialog();
			return null;
		}
	}
	
	
	/**
	 * ghost is the drag target inherited from CommandZone. With no ghost, or a ghost at the end,
	 * the box goes to the end of the zone. Otherwise it goes above or below the entered box
	 * according to ghost.isAbove().
	 */
	public void moveCommandBox(CommandBox commandBoxToMove) {
		if (ghost != null && !ghost.isAtEnd()) {
			IServerCommand serverCommandToShift = ((IServerCommandBox)ghost.getEnteredCommandBox()).getServerCommand();
			IServerCommand serverCommandToMove = ((IServerCommandBox)commandBoxToMove).getServerCommand();
			// The server move must succeed before the local move is done, after which listeners
			// for future command box creation are told of the new order.
			if (CommandZoneWrapper.getInstance(serverId).moveCommand(serverCommandToMove, serverCommandToShift, ghost.isAbove())) { 
				super.moveCommandBox(commandBoxToMove);
				CommandWindow.getInstance().notifyFutureCommandBoxCreationListeners();
			}
			else {
				MainWindowPeer.getInstance().displayAccessDeniedDialog();
			}
		} else { //move to end of command zone
			IServerCommand serverCommandToMove = ((IServerCommandBox)commandBoxToMove).getServerCommand();
			if (CommandZoneWrapper.getInstance(serverId).moveCommandToEnd(serverCommandToMove)) {
				super.moveCommandBox(commandBoxToMove);
				CommandWindow.getInstance().notifyFutureCommandBoxCreationListeners();
			}
			else {
				MainWindowPeer.getInstance().displayAccessDeniedDialog();
			}
		}
	}
	
 
	/**
	 * The box is detached before the server delete and reattached if the server refuses. A refused
	 * delete therefore leaves the box attached and in the list, with only the dialog shown.
	 */
	public void delete(CommandBox commandBox) {
		IServerCommand serverCommandToDelete = ((IServerCommandBox)commandBox).getServerCommand();
		((IServerCommandBox)commandBox).detach();
		if (CommandZoneWrapper.getInstance(serverId).deleteCommand(serverCommandToDelete)) {
			super.delete(commandBox);
		}
		else {
			((IServerCommandBox)commandBox).attach();
			MainWindowPeer.getInstance().displayAccessDeniedDialog();
		}

	}
	
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.control.command.CommandZone#onStartPressed()
	 */
	public void onStartPressed() {
		// There should be at least 1 command box in command zone, 
		// the token must be owned and the content must be valid
		if (TokenManager.getInstance().tokenIsOwnedByMe() && !commandBoxes.isEmpty() && contentOkToStart()) {
			// The lite client's launch pad is the graphical one of the other clients.
			if (Nomad.isLite()) {
				serverCommandZoneExecutionState.onStartButtonPressed(false);
			} else {				
				// The execution state decides what start means in its current phase; it is given
				// whether the workspace is in text mode.
				serverCommandZoneExecutionState.onStartButtonPressed(commandWorkspace.isInTextMode());
			}
		}			
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.control.command.CommandZone#onStopPressed()
	 */
	public void onStopPressed() {
		// There should be at least 1 command box in command zone to be able 
		// to stop commands, and the token must be owned
		if (TokenManager.getInstance().tokenIsOwnedByMe() && !commandBoxes.isEmpty()) {
			// As with start, the lite client always passes false for text mode. Unlike start, stop
			// does not check the zone content.
			if (Nomad.isLite()) {
				serverCommandZoneExecutionState.onStopButtonPressed(false);
			} else {				
				serverCommandZoneExecutionState.onStopButtonPressed(commandWorkspace.isInTextMode());
			}
		}		
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.control.command.CommandZone#onPausePressed()
	 */
	public void onPausePressed() {
		// Pause requires only the token; an empty zone still lets the state object handle the
		// press.
		if (TokenManager.getInstance().tokenIsOwnedByMe()) {
			serverCommandZoneExecutionState.onPauseButtonPressed();
		}
	}
 
	/**
	 * Checks the content of the command zone before starting it
	 */
	public final boolean contentOkToStart() {
		 
		// The checks stop at the first failure. First come errors held by the ErrorManager, then
		// unknown boxes, reported on the console in lite mode and in a dialog otherwise, and last
		// for-loop validity, whose result is returned.
		if (ErrorManager.getInstance().containsErrors()) {
			return false;
		}

		if (atLeastOneUnknownCommandBoxInCommandZone()) {
			if (Nomad.isLite()) {
				System.out.println(ConfigManager.getInstance().getString("impossibleStartBecauseUnknownCommandsMessage"));
			} else {
				DialogManager.getInstance().nomadMessageDialog("impossibleStartBecauseUnknownCommandsMessage", "impossibleStartBecauseUnknownCommandsTitle");
			}
			return false; 	
		}
		
		return forLoopCommandsValid();
	}
	
	 
	/**
	 * Updates the execution state according to the received event.
	 */
	public final void commandStateChanged(ServerCommandStateChangeEvent event) {
		// Terminated takes precedence over paused, and any event that is neither is treated as a
		// start.
		if (event.isTerminated()) { 
			serverCommandZoneExecutionState.setTerminated(); 
		} else if (event.isPaused()) {
			serverCommandZoneExecutionState.setPaused();
		} else { // this is a start event
			serverCommandZoneExecutionState.setStarted();
		} 
	}
 
	public void setComputeEstimatedTimeState(boolean state) {
		CommandZoneWrapper.getInstance(serverId).setComputeEstimatedTimeState(state);
	}
 
	/**
	 * Progress of the command zone changed
	 */
	public void progressChanged(int progress) {
		// Later progress goes to this zone's peer, while the constructor's initial value went to
		// the main window.
		commandZonePeer.setCommandZoneProgress(progress);
	}

	/**
	 * Sets the execution state and refreshes the command bar buttons
	 */
	public final void setExecutionState(ServerCommandZoneExecutionState serverCommandZoneExecutionState) {
		// State objects call this to change phase. The buttons are refreshed because the image
		// getters below all delegate to the current state.
		this.serverCommandZoneExecutionState = serverCommandZoneExecutionState;
		commandZonePeer.refreshCommandBarButtons();
	}
	
	/**
	 * Returns the current execution state of the command zone
	 */
	public ServerCommandZoneExecutionState getExecutionState() {
		return serverCommandZoneExecutionState;
	}
	 
	/**
	 * Is something is running in the commandzone ?
	 */
	public boolean somethingRunning() {
		// Running and paused status come from the execution state, not from scanning the boxes.
		return serverCommandZoneExecutionState.somethingRunning();
	}

	/**
	 * Is something is paused in the commandzone ?
	 */
	public boolean somethingPaused() {
		return serverCommandZoneExecutionState.somethingPaused();
	}
	
	/**
	 * Check if all commands are terminated
	 */
	public boolean allTerminated() {
		// A null or empty box list gives true. Only top-level boxes are checked, each through its
		// own isTerminated().
		if (commandBoxes != null) {
			for (Iterator<CommandBox> it = commandBoxes.iterator();it.hasNext();) {
				if (!it.next().isTerminated()) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Start button image.
	 */
	public String getStartButtonImage() {
		return serverCommandZoneExecutionState.getStartButtonImage();
	}

	/**
	 * Stop button image.
	 */
	public String getStopButtonImage() {
		return serverCommandZoneExecutionState.getStopButtonImage();
	}

	/**
	 * Stop button image when mouse is over
	 */
	public String getMouseOverStopButtonImage() {
		return serverCommandZoneExecutionState.getMouseOverStopButtonImage();
	}
	
	/**
	 * Pause button image when mouse is over
	 */
	public String getMouseOverPauseButtonImage() {
		return serverCommandZoneExecutionState.getMouseOverPauseButtonImage();
	}
	
	/**
	 * Pause button image.
	 */
	public String getPauseButtonImage() {
		return serverCommandZoneExecutionState.getPauseButtonImage();
	}
	
	public void executeIfNecessary() {
		// Runs only when the command window asks for immediate execution. On failure, access
		// denied is checked before conflicts, so at most one dialog appears; a failure with
		// neither cause shows nothing.
		if (CommandWindow.getInstance().executeImmediately()) {
			if (!CommandZoneWrapper.getInstance(serverId).execute()) {
				if (CommandZoneWrapper.getInstance(serverId).accessDenied()) {
					MainWindowPeer.getInstance().displayAccessDeniedDialog();
				}
				else if (CommandZoneWrapper.getInstance(serverId).commandConflicts()) {
					MainWindowPeer.getInstance().displayConflictingCommandsDialog(serverId);
				}
			}
		}
	}
	
	public void addToResetList(CommandBox commandBox, boolean isModifiable) {
		// The list is created lazily and set back to null by each reset event.
		if (resetCommands == null) {
			resetCommands = new ArrayList<CommandBoxResetInformation>();
		}
		// Duplicates are kept: adding the same box twice makes two entries, and both are reset on
		// the next reset event.
		resetCommands.add(new CommandBoxResetInformation(commandBox, isModifiable));
	}

	public void removeFromResetList(CommandBox commandBox) {
		if (resetCommands != null) {
			Iterator<CommandBoxResetInformation> it = resetCommands.iterator();
			CommandBoxResetInformation resetInformation = null;
			while (it.hasNext()) {
				resetInformation = it.next();
				// Entries match by identity. Only the first entry for the box is removed, so a box
				// added twice still has one entry left.
				if (resetInformation.getCommandBox() == commandBox) {
					break;
				}
				// Cleared after each non-match, so a loop that ends without finding the box leaves
				// null and nothing is removed.
				resetInformation = null;
			}
			if (resetInformation != null){
				resetCommands.remove(resetInformation);
			}
		}
	}

	/**
	 * Reset all commands of the command zone that asked it
	 */
	public void reset(ServerResetCommandEvent anEvent) {
		// Boxes deleted since they were queued are skipped. The list is dropped after one pass, so
		// each request is served by a single reset event.
		if (resetCommands != null) {
			for (Iterator<CommandBoxResetInformation> it = resetCommands.iterator(); it.hasNext(); ) {
				CommandBoxResetInformation commandBoxResetInformation = it.next();
				if (!commandBoxResetInformation.getCommandBox().isDeleted()) {
					((IServerCommandBox)commandBoxResetInformation.getCommandBox()).doReset(commandBoxResetInformation.isModifiable());
			   }
			}
			resetCommands = null;
		}
		// The peer is reset after the boxes have been reset.
		commandZonePeer.reset();
		
		// clearAsked is set by rewindWithErase(). The content is erased only here, once the
		// server's reset event has arrived, and the flag is cleared so later resets keep the
		// content.
		if (clearAsked) {
			eraseContent();
			clearAsked = false;
		}
	}
	
	public ArrayList<CommandBox> getFutureRunningCommandBoxes() {
		ArrayList<CommandBox> futureCommandBoxes = new ArrayList<CommandBox>();
		CommandBox commandBox;
		// Both branches apply the same inConstruction() test. The result is every top-level box in
		// construction, scans included, in zone order.
		for (Iterator<CommandBox> it = commandBoxes.iterator(); it.hasNext();) {
			commandBox = it.next();
			if (commandBox.isScan()) {
				if (commandBox.inConstruction()) {
					futureCommandBoxes.add(commandBox);
				}
			}
			else {
				if (commandBox.inConstruction()) {
					futureCommandBoxes.add(commandBox);
				}	
			}
		}
		return futureCommandBoxes;
	}
	
	
	/**
	 * Pairs a box waiting for reset with the isModifiable flag later passed to its doReset call.
	 */
	public class CommandBoxResetInformation {

		private CommandBox commandBox;
		private boolean isModifiable;

		public CommandBoxResetInformation(CommandBox commandBox, boolean isModifiable) {
			this.commandBox = commandBox;
			this.isModifiable = isModifiable;
		}

		public CommandBox getCommandBox() {
			return commandBox;					
		}

		public boolean isModifiable() {
			return isModifiable;
		}
	}

	@Override
	public int getCommandID() {
		// This zone always reports command id 0.
		return 0;
	}

	/**
	 * A command zone error occurred
	 * @param message
	 */
	@Override
	public void errorOccurred(String message) {
		// The server's message is shown as given, in a dialog.
		MainWindowPeer.getInstance().displayCommandZoneErrorDialog(message);		
	}

	/**
	 * Sample environment changes need no action in this zone.
	 */
	public void onSampleEnvironmentChange(Set<String> missingControllerNames, Set<String> addedControllerNames) {}


	@Override
	public boolean isServerCommandZone() {		return true;	}

	/**
	 * The flag is set before the server reset is requested, so the reset event that follows erases
	 * the content in reset(ServerResetCommandEvent). The boolean result of the server reset is not
	 * used here.
	 */
	public void rewindWithErase() {
		clearAsked = true;
		CommandZoneWrapper.getInstance(serverId).reset();
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.control.command.CommandZone#getServerId()
	 */
	public String getServerId() {
		return serverId;
	}
	
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.control.command.CommandZone#getDatabaseID()
	 */
	public int getDatabaseID() {
		return databaseId;
	}
	 
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.control.command.CommandZone#reset()
	 */
	public boolean reset() {
		// Returns the server's result directly; the local content is not erased on this path
		// unless clearAsked was already set.
		return CommandZoneWrapper.getInstance(serverId).reset();
	}
	
	/**
	 * Shows the simulation results when in simulation mode and not in text mode
	 */
	public void isTerminated() {
		// The workspace is cast to ServerCommandWorkspace to read simulation mode. Results are
		// shown only in the full client, in simulation mode and in graphical view.
		if (!Nomad.isLite() && ((ServerCommandWorkspace)commandWorkspace).isSimulationMode() && !commandWorkspace.isInTextMode()) {
			MainWindowPeer.getInstance().showSimulationResults();
		}
	}


	/**
	 * Check that the current client data is coherent with the data on the server,
	 * by comparing the numbers of command boxes.
	 */
	
	public boolean isCoherentWithServer() {
	   
		// Each side's per-element counts are summed and only the totals are compared. For example,
		// server counts 2 + 3 and client counts 1 + 4 both give 5 and return true, even though the
		// boxes are grouped differently.
		int nbCommandBoxesInServer = 0;
		CommandZoneIteratorWrapper it = getCommandZoneIterator();
		while (it.hasNext()) {
			IServerCommand serverCommand = it.next();
			nbCommandBoxesInServer += serverCommand.getServerCommandBox().getNumberOfCommandBoxes();
		}
		 
		int nbCommandBoxesInClient = 0;
		CommandBox commandBox;
		for (Iterator<CommandBox> itc = commandBoxes.iterator(); itc.hasNext();) {
			commandBox = itc.next();
			nbCommandBoxesInClient += commandBox.getTotalNumberOfCommandBoxes();
		}
		
		if (nbCommandBoxesInServer == nbCommandBoxesInClient) {
			return true;
		}
		else {
			return false;
		}

	}

	/**
	 * Stop currently running commands
	 */
	@Override
	public void onStopCurrentCommand() {
		// Acts only when this client owns the token and the execution state reports something
		// running.
		CommandBox commandBox;
		if (TokenManager.getInstance().tokenIsOwnedByMe() && somethingRunning()) {
			// A HashSet gathers the running boxes reported by every running top-level box, so a
			// box reported more than once is stopped only once.
			Set<CommandBox> runningCommandBoxes = new HashSet<CommandBox>();
			for (Iterator<CommandBox> it = commandBoxes.iterator(); it.hasNext();) {
				commandBox = it.next();
				if (commandBox.getExecutionPhaseState().isRunning()) {
					runningCommandBoxes.addAll(commandBox.getRunningCommandBox());
				}	
			}
			if (!runningCommandBoxes.isEmpty())  {
				for (Iterator<CommandBox> itr = runningCommandBoxes.iterator(); itr.hasNext();) {
					commandBox = itr.next();
					commandBox.stop();
				}
			}
		}
	 
	}
	
	/**
	 * Ask the server to stop the command zone at end
	 */
	@Override
	public void onStopCommandAtEnd() {
		// the token must be owned
		if (TokenManager.getInstance().tokenIsOwnedByMe()) {
			// The stop is left to the server, which ends the zone after its current run rather
			// than stopping boxes here.
			CommandZoneWrapper.getInstance(serverId).stopAtEnd();
		}
		
	}
	
	public void onStartPressedFromSimulationCommandLine() {
		// In text mode the command line for this server id takes the request; otherwise the
		// graphical start path runs, with its token and content checks.
		if (commandWorkspace.isInTextMode()) {
			CommandLine.getInstance(serverId).restart();
		} else {
			onStartPressed();
		}
	}

	public void onStopPressedFromSimulationCommandLine() {
		if (commandWorkspace.isInTextMode()) {
			CommandLine.getInstance(serverId).stop();
		} else {
			onStopPressed();
		}
	}

	public void onPausePressedFromSimulationCommandLine() {
		if (commandWorkspace.isInTextMode()) {
			// Pause in text mode is handled like a Ctrl+C in the workspace.
			commandWorkspace.onCtrlC();
		} else {
			onPausePressed();
		}
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.control.command.CommandZone#delete()
	 */
	public void delete() {
		// The local content is removed first, then the server listeners, so no event arrives for a
		// zone that is being dropped.
		super.delete();
		disconnect();
	}
	
	/**     
	 * Print the command zone
	 */
	public void print() {
		commandZonePeer.print(serverId);
	}
	
	private void debug(String message) {
		// Output appears only when debugSynchro is true, followed by the inherited printDebug
		// output.
		if (debugSynchro) {
			System.out.println(message);
			printDebug("");
		}
	}
	 
	/**
	 * Add new atomic command box at the end of the container given
	 */
	@Override
	public void onAddNewAtomicCommandBoxAtEnd(CommandZoneAccessor.ContainerType type, int commandBoxId, int commandId, boolean isSettings, int newCommandBoxId) {
		// Each sync handler wraps the synchronizer call in debug traces and forwards only the ids
		// it needs. Here commandId and isSettings are not passed on, so the synchronizer works
		// from the new box id and its container.
		debug("onAddNewAtomicCommandBoxAtEnd BEFORE");
		commandZoneSynchronizer.addNewAtomicCommandBoxAtEnd(newCommandBoxId, type, commandBoxId);
		debug("onAddNewAtomicCommandBoxAtEnd AFTER");
	}
 
	/**
	 * Add new atomic command box 
	 */
	@Override
	public void onAddNewAtomicCommandBox(CommandZoneAccessor.ContainerType type, int commandBoxId, int commandId, boolean isSettings, int commandBoxIdToMove, boolean above, int newCommandBoxId) {
		debug("onAddNewAtomicCommandBox BEFORE");
		commandZoneSynchronizer.addNewAtomicCommandBox(newCommandBoxId, commandBoxIdToMove, above, type, commandBoxId);
		debug("onAddNewAtomicCommandBox AFTER");
	}

	@Override
	public void onAddNewControlCommandBoxAtEnd(CommandZoneAccessor.ContainerType type, int commandBoxId, int boxType, int newCommandBoxId) {
		debug("onAddNewControlCommandBoxAtEnd BEFORE");
		// For control boxes the boxType is forwarded, since it decides which kind of control box
		// is rebuilt.
		commandZoneSynchronizer.addNewControlCommandBoxAtEnd(boxType, newCommandBoxId, type, commandBoxId);
		debug("onAddNewControlCommandBoxAtEnd AFTER");
	}

	@Override
	public void onAddNewControlCommandBox(CommandZoneAccessor.ContainerType type, int commandBoxId, int boxType, int commandBoxIdToMove, boolean above, int newCommandBoxId) {
		debug("onAddNewControlCommandBox BEFORE");
		commandZoneSynchronizer.addNewControlCommandBox(boxType, newCommandBoxId, commandBoxIdToMove, above, type, commandBoxId);
		debug("onAddNewControlCommandBox AFTER");
	}

	@Override
	public void onAddNewForLoopCommandBoxAtEnd(CommandZoneAccessor.ContainerType type, int commandBoxId, String variableName, int newCommandBoxId) {
		debug("onAddNewForLoopCommandBoxAtEnd BEFORE");
		// variableName is not forwarded; the synchronizer receives only the box ids and container.
		commandZoneSynchronizer.addNewForLoopCommandBoxAtEnd(newCommandBoxId, type, commandBoxId);
		debug("onAddNewForLoopCommandBoxAtEnd AFTER");
	}

	@Override
	public void onAddNewForLoopCommandBox(CommandZoneAccessor.ContainerType type, int commandBoxId, String variableName, int commandBoxIdToMove, boolean above, int newCommandBoxId) {
		debug("onAddNewForLoopCommandBox BEFORE");
		commandZoneSynchronizer.addNewForLoopCommandBox(newCommandBoxId, commandBoxIdToMove, above, type, commandBoxId);
		debug("onAddNewForLoopCommandBox AFTER");
	}

	@Override
	public void onAddNewGenericCommandBoxAtEnd(CommandZoneAccessor.ContainerType type, int commandBoxId, int boxType, int newCommandBoxId) {
		debug("onAddNewGenericCommandBoxAtEnd BEFORE");
		// Generic boxes pass boxType so the mirrored box matches the type created on the other
		// client.
		commandZoneSynchronizer.addNewGenericCommandBoxAtEnd(newCommandBoxId, boxType, type, commandBoxId);
		debug("onAddNewGenericCommandBoxAtEnd AFTER");
	}

	@Override
	public void onAddNewGenericCommandBox(CommandZoneAccessor.ContainerType type, int commandBoxId, int boxType, int commandBoxIdToMove, boolean above, int newCommandBoxId) {
		debug("onAddNewGenericCommandBox BEFORE");
		commandZoneSynchronizer.addNewGenericCommandBox(newCommandBoxId, boxType, commandBoxIdToMove, above, type, commandBoxId);
		debug("onAddNewGenericCommandBox AFTER");
	}

	@Override
	public void onMoveCommandBox(CommandZoneAccessor.ContainerType type, int commandBoxId, int commandBoxIdToMove, int commandBoxIdToShift, boolean above) {
		debug("onMoveCommandBox BEFORE");
		// Moves are resolved by box ids alone; the container type and id are not forwarded.
		commandZoneSynchronizer.onMoveCommandBox(commandBoxIdToMove, commandBoxIdToShift, above);
		debug("onMoveCommandBox AFTER");
	}

	@Override
	public void onMoveCommandBoxToEnd(CommandZoneAccessor.ContainerType type, int commandBoxId, int commandBoxIdToMove) {
		debug("onMoveCommandBoxToEnd BEFORE");
		// Move-to-end also ignores the container arguments and passes only the moved box id.
		commandZoneSynchronizer.onMoveCommandBoxAtEnd(commandBoxIdToMove);
		debug("onMoveCommandBoxToEnd AFTER");
	}

	@Override
	public void deleteCommandBox(CommandZoneAccessor.ContainerType type, int commandBoxId, int commandBoxIdToDelete) {
		debug("deleteCommandBox BEFORE");
		// Only the id of the deleted box is passed on.
		commandZoneSynchronizer.deleteCommandBox(commandBoxIdToDelete);
		debug("deleteCommandBox AFTER");
	}

	@Override
	public void onAddNewScanCommandBox(CommandZoneAccessor.ContainerType type, int commandBoxId, String scanName, int commandBoxIdToMove, boolean above, int newCommandBoxId) {
		debug("onAddNewScanCommandBox BEFORE");
		// Scans keep their name, unlike for loops, which drop their variable name.
		commandZoneSynchronizer.addNewScanCommandBox(newCommandBoxId, scanName, commandBoxIdToMove, above, type, commandBoxId);
		debug("onAddNewScanCommandBox AFTER");
	}

	@Override
	public void onAddNewScanCommandBoxAtEnd(CommandZoneAccessor.ContainerType type, int commandBoxId, String scanName, int newCommandBoxId) {
		debug("onAddNewScanCommandBoxAtEnd BEFORE");
		// The at-end scan handler passes the container type before the scan name, a different
		// argument order from the shifted handler above.
		commandZoneSynchronizer.addNewScanCommandBoxAtEnd(newCommandBoxId, type, scanName, commandBoxId);
		debug("onAddNewScanCommandBoxAtEnd AFTER");
	}
	
	public void onTokenChangeEvent(TokenEvent event) {
		// The token change is passed to every top-level box so each can update itself.
		for (CommandBox commandBox: commandBoxes) {
			commandBox.onTokenChangeEvent(event);
		}
	}

	@Override
	public void propertyChanged(Property property) {
		// Properties are matched by name. switchView runs only when the new value differs from the
		// local view, so an echo of this client's own state causes no switch.
		if (property.getName().equals(viewStateProperty.getName())) {
			// if monitored property has changed, switch the view to the new state if necessary
			if (Integer.valueOf(property.getValue()) != commandWorkspace.getViewState().getStateAsInt()) {
				commandWorkspace.switchView(true);
			}
		}
	}

	/**
	 * Update manually the view state property that is monitored by everyone.
	 */
	
	public void onSwitchView() {
		// Writes only when the server value differs from the local view, so a call made after a
		// switch driven by propertyChanged, where both already agree, does not write the value
		// back. The int is sent as its decimal string.
		if ((viewStateProperty != null) && (Integer.valueOf(viewStateProperty.getServerValue()) != commandWorkspace.getViewState().getStateAsInt())) {
			viewStateProperty.setServerValue(commandWorkspace.getViewState().getStateAsInt()+"");
		}
	}
	
	/**
	 * Command box deletion event received from the server
	 * @param commandBoxIds
	 */
	@Override
	public void onCommandBoxDeleted(List<Integer> commandBoxIds) {
		// Only top-level boxes are searched by getCommandBox. Ids not found are skipped, and the
		// zone is refreshed once after all deletions.
		for (Integer id: commandBoxIds) {
			CommandBox commandBox = getCommandBox(id);
			if (commandBox != null) {
				commandBox.deleteCommandBoxInGUI();
			}			
		}
		refreshZone();
	}
	
	/**
	 * Retrieve the command box from its Id
	 * @param id command box Id
	 * @return command box corresponding to the id. Null if not found
	 */
	private CommandBox getCommandBox(int id) {
		for (CommandBox commandBox: commandBoxes) {
			// Every box in this zone is cast to IServerCommandBox, and the first box whose id
			// matches is returned.
			IServerCommandBox serverCommandBox = (IServerCommandBox)commandBox;
			if (serverCommandBox.getCommandBoxId() == id) {
				return commandBox;
			}
		}
		return null;
	}
	
	/**
	 * Delete a command box from command zone
	 * @param commandBox
	 */
	public void deleteCommandBoxInGUI(CommandBox commandBox) {
		// we must set selectedCommandBox to null if the deleted one is selected
		if (commandBox.isSelected()) {
			// Clearing the selection first means the zone never keeps a selected box that is no
			// longer in its list.
			selectedCommandBox = null;
		}
		
		// The view peer is removed before the box leaves the list.
		commandZonePeer.delete(commandBox.getCommandBoxPeer());
		commandBoxes.remove(commandBox);
		// Only the local parameter is cleared; callers still holding the box keep their reference.
		commandBox = null;
	}
	
	/**
	 * Remove the event's listeners
	 */
	public void disconnect() {
		// A message is always printed to the console, even when disconnect() is reached through
		// delete().
		System.out.println("Client is disconnected! Removing all server event's listeners.");
		CommandZoneWrapper.getInstance(serverId).removeServerCommandStateChangeListener(this);
		CommandZoneWrapper.getInstance(serverId).removeServerProgressChangeListener(this);
		CommandZoneWrapper.getInstance(serverId).removeServerResetCommandListener(this);
		CommandZoneWrapper.getInstance(serverId).removeServerCommandZoneErrorListener(this);
		// The sync listener is removed for every zone, including zones that never registered it
		// because they are not "real".
		CommandZoneWrapper.getInstance(serverId).removeServerCommandZoneSyncListener(this);
		CommandZoneWrapper.getInstance(serverId).removeServerCommandBoxDeletedListener(this);
		// The property listener exists only if initialiseCommandLineController found the view
		// state property.
		if (viewStateProperty != null) {
			viewStateProperty.removePropertyChangeListener(this);
		}
	}
}
