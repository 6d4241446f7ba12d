/*
 * Builds and keeps the boxes of a scan's inner command zone, each backed by a command held in the
 * owning container's server scan command. Every factory override first asks that
 * ScanCommandWrapper to add a matching server command and then wraps it in the corresponding
 * Server*CommandBox, so a box created from the selection tree always has a server counterpart.
 * initialiseServerScan works the other way: it walks the commands the server scan already holds,
 * finds each one's selection-tree entry, and rebuilds one box per command in an unmodifiable
 * construction phase. Reset-list calls go up to the enclosing zone, and running boxes are gathered
 * from the boxes whose phase reports running.
 */
package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.command.AtomicCommandWrapper;
import fr.telnezo.ics.bridge.command.CommandZoneIteratorWrapper;
import fr.telnezo.ics.bridge.command.ControlCommandWrapper;
import fr.telnezo.ics.bridge.command.ForLoopCommandWrapper;
import fr.telnezo.ics.bridge.command.GenericCommandWrapper;
import fr.telnezo.ics.bridge.command.IServerCommand;
import fr.telnezo.ics.bridge.command.ScanCommandWrapper;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.content.state.ConstructionUnmodifiablePhaseState;
import fr.telnezo.ics.client.control.command.content.state.NoBackgroundExecutionTypeState;
import fr.telnezo.ics.client.control.command.content.state.SequentialExecutionTypeState;
import fr.telnezo.ics.client.control.plugin.selection.GenericSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.ScanSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.ScanCommandZonePeer;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.util.ConfigManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;

public class ServerScanCommandZone extends ScanCommandZone {
	
	/**
	 * Same container passed to super, kept with its server type so its ScanCommandWrapper can
	 * create and list this zone's commands.
	 */
	private ServerScanContainerCommandBox serverScanContainerCommandBox;

	public ServerScanCommandZone(ServerScanContainerCommandBox scanContainerCommandBox, AbstractCommandZone commandZone, ScanCommandZonePeer scanCommandZonePeer) {
		super(scanContainerCommandBox, commandZone, scanCommandZonePeer);
		this.serverScanContainerCommandBox = scanContainerCommandBox;
	}
	
	@Override
	protected CommandBox getNewCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		// The settings flag goes to the server so the new atomic command is recorded as a settings
		// command or not.
		AtomicCommandWrapper serverCommand = serverScanContainerCommandBox.getServerScanCommand().addNewCommand(selectionTreeData.getText(), selectionTreeData.isSettings());
		return new ServerAtomicCommandBox(this, commandBoxPeer,selectionTreeData, serverCommand);
	}
	
	@Override
	protected ScanContainerCommandBox getNewScanContainerCommandBox(CommandBoxPeer commandBoxPeer, ScanSelectionTreeData scanSelectionTreeData) {
		ScanCommandWrapper serverCommand = serverScanContainerCommandBox.getServerScanCommand().addNewScan(scanSelectionTreeData.getText());
		return new ServerScanContainerCommandBox(this, commandBoxPeer, scanSelectionTreeData, serverCommand);
	}

	@Override
	protected IfCommandBox getNewIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		ControlCommandWrapper serverCommand = serverScanContainerCommandBox.getServerScanCommand().addNewIf();
		return new ServerIfCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand);
	}

	@Override
	protected BreakIfCommandBox getNewBreakIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		ControlCommandWrapper serverCommand = serverScanContainerCommandBox.getServerScanCommand().addNewBreakIf();
		return new ServerBreakIfCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand);
	}

	@Override
	protected CommandBox getNewForLoopCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		// New for loops are always created on the server with the loop variable name "$i".
		ForLoopCommandWrapper serverCommand = serverScanContainerCommandBox.getServerScanCommand().addNewForLoop("$i");
		return new ServerForLoopCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand);
	}

	@Override
	protected CommandBox getNewGenericCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		// Assumes generic boxes are only requested with GenericSelectionTreeData; any other data
		// type raises ClassCastException here, before a server command is added.
		GenericCommandWrapper serverCommand = serverScanContainerCommandBox.getServerScanCommand().addNewGenericCommand(((GenericSelectionTreeData)selectionTreeData).getBoxType());
		return new ServerGenericCommandBox(this, commandBoxPeer, selectionTreeData, serverCommand);
	}
	
	/**
	 * Rebuilds boxes from the server scan's commands in iteration order and makes the last box
	 * built the current one. It needs this zone's container and peer to exist, which
	 * ServerScanContainerCommandBox.initialiseServerScan ensures by creating the zone just before
	 * calling this.
	 */
	public void initialiseServerScan() {
		CommandZoneIteratorWrapper it = serverScanContainerCommandBox.getServerScanCommand().iterator();
		CommandBox commandBox=null;
		while (it.hasNext()) {
			IServerCommand serverCommand = it.next();
			String commandType = serverCommand.getCommandType();
			String textNode = null;
			// Picks the text used to find the selection-tree entry: for loops use the configured
			// tree item, generic and control commands their box-type text, and every other command
			// its name.
			if (commandType.equals(ConfigManager.getInstance().getString("forLoopCommandType"))) {
				textNode = ConfigManager.getInstance().getString("forLoopTreeItem");
			} else if (commandType.startsWith(ConfigManager.getInstance().getString("genericCommandType"))) {
				GenericCommandWrapper genericCommand = (GenericCommandWrapper)serverCommand;
				textNode = genericCommand.getBoxTypeText();
			} else if (commandType.equals(ConfigManager.getInstance().getString("controlCommandType"))) {
				ControlCommandWrapper controlCommand = (ControlCommandWrapper)serverCommand;
				textNode = controlCommand.getBoxTypeText();
			} else {
				textNode = serverCommand.getName();
			}
			SelectionTreeData selectionTreeData;
			// Scan commands are looked up among the scan entries, everything else among the
			// ordinary entries.
			if (commandType.equals(ConfigManager.getInstance().getString("scanCommandType"))) {
				selectionTreeData = MainWindow.getInstance().getCommandsSelectionPlugin().getScanSelectionTreeData(textNode);
			} else {
				selectionTreeData = MainWindow.getInstance().getCommandsSelectionPlugin().getSelectionTreeData(textNode);
			}
			// An unknown entry stops the whole rebuild: later commands get no box, while boxes
			// already built stay and the last of them still becomes current.
			if (selectionTreeData == null) {
				LOGGER.log(Level.SEVERE, new StringBuilder("SelectionTreeData not found for ").append(textNode).toString());
				break;
			}
			if (commandType.equals(ConfigManager.getInstance().getString("scanCommandType"))) {
				CommandBoxPeer commandBoxPeer = scanCommandZonePeer.createNewScanContainerCommandBoxPeer();
				ServerScanContainerCommandBox scanContainerCommandBox = new ServerScanContainerCommandBox(this, commandBoxPeer, selectionTreeData, (ScanCommandWrapper)serverCommand);
				
				// The nested box rebuilds its own inner zone first, and only afterwards is its
				// phase replaced by an unmodifiable construction phase tied to this zone's
				// container; the other box kinds get their phase before they initialise.
				scanContainerCommandBox.initialiseServerScan();
				scanContainerCommandBox.setExecutionPhaseState(new ConstructionUnmodifiablePhaseState(scanContainerCommandBox, this.serverScanContainerCommandBox, new NoBackgroundExecutionTypeState()));
				
				commandBoxes.add(scanContainerCommandBox);
				commandBox = scanContainerCommandBox;
			} else if (commandType.equals(ConfigManager.getInstance().getString("forLoopCommandType"))) {
				CommandBoxPeer commandBoxPeer = scanCommandZonePeer.createNewForLoopCommandBoxPeer();
				ServerForLoopCommandBox serverForLoopCommandBox = new ServerForLoopCommandBox(this, commandBoxPeer, selectionTreeData, (ForLoopCommandWrapper)serverCommand);
				
				serverForLoopCommandBox.setExecutionPhaseState(new ConstructionUnmodifiablePhaseState(serverForLoopCommandBox, this.serverScanContainerCommandBox, new SequentialExecutionTypeState()));
				serverForLoopCommandBox.initialiseServerScan();
				
				commandBoxes.add(serverForLoopCommandBox);
				commandBox = serverForLoopCommandBox;
			} else if (commandType.equals(ConfigManager.getInstance().getString("controlCommandType"))) {
				// Control commands are split by box-type text; a text matching neither configured
				// item builds no box and leaves commandBox on the previous one.
				if (textNode.equals(ConfigManager.getInstance().getString("ifTreeItem"))) {
					CommandBoxPeer commandBoxPeer = scanCommandZonePeer.createNewIfCommandBoxPeer();
					ServerIfCommandBox serverIfCommandBox = new ServerIfCommandBox(this, commandBoxPeer, selectionTreeData, (ControlCommandWrapper)serverCommand);
					
					serverIfCommandBox.setExecutionPhaseState(new ConstructionUnmodifiablePhaseState(serverIfCommandBox, this.serverScanContainerCommandBox, new SequentialExecutionTypeState()));
					serverIfCommandBox.initialiseServerScan();
					
					commandBoxes.add(serverIfCommandBox);
					commandBox = serverIfCommandBox;
				} else if (textNode.equals(ConfigManager.getInstance().getString("breakIfTreeItem"))) {
					CommandBoxPeer commandBoxPeer = scanCommandZonePeer.createNewBreakIfCommandBoxPeer();
					ServerBreakIfCommandBox serverBreakIfCommandBox = new ServerBreakIfCommandBox(this, commandBoxPeer, selectionTreeData, (ControlCommandWrapper)serverCommand);
					
					// Unlike the if box, the break-if box gets no initialiseServerScan call.
					serverBreakIfCommandBox.setExecutionPhaseState(new ConstructionUnmodifiablePhaseState(serverBreakIfCommandBox, this.serverScanContainerCommandBox, new SequentialExecutionTypeState()));
					
					commandBoxes.add(serverBreakIfCommandBox);
					commandBox = serverBreakIfCommandBox;
				}
			} else if (commandType.startsWith(ConfigManager.getInstance().getString("genericCommandType"))) {
				CommandBoxPeer commandBoxPeer = scanCommandZonePeer.createNewGenericCommandBoxPeer();
				ServerGenericCommandBox serverGenericCommandBox = new ServerGenericCommandBox(this, commandBoxPeer, selectionTreeData, (GenericCommandWrapper)serverCommand);
				
				serverGenericCommandBox.setExecutionPhaseState(new ConstructionUnmodifiablePhaseState(serverGenericCommandBox, this.serverScanContainerCommandBox, new SequentialExecutionTypeState()));
				// Generic boxes are initialised with true, while the atomic boxes below use
				// init(false) followed by endInit.
				serverGenericCommandBox.init(true);
				
				commandBoxes.add(serverGenericCommandBox);
				commandBox = serverGenericCommandBox;
			} else if (commandType.equals(ConfigManager.getInstance().getString("settingsCommandType"))) {
				CommandBoxPeer commandBoxPeer = scanCommandZonePeer.createNewSettingsCommandBoxPeer();
				commandBox = new ServerAtomicCommandBox(this, commandBoxPeer, selectionTreeData, (AtomicCommandWrapper)serverCommand);
				commandBox.init(false);
				commandBox.endInit();
				commandBoxes.add(commandBox);
			} else if (selectionTreeData.isSettings()) {
				CommandBoxPeer commandBoxPeer = scanCommandZonePeer.createNewSettingsCommandBoxPeer();
				commandBox = new ServerAtomicCommandBox(this, commandBoxPeer, selectionTreeData, (AtomicCommandWrapper)serverCommand);
				commandBox.init(false);
				commandBox.endInit();
				commandBoxes.add(commandBox);
			} else {
				CommandBoxPeer commandBoxPeer = scanCommandZonePeer.createNewCommandBoxPeer();
				commandBox = new ServerAtomicCommandBox(this, commandBoxPeer, selectionTreeData, (AtomicCommandWrapper)serverCommand);
				((ServerAtomicCommandBox)commandBox).setParent(serverScanContainerCommandBox);
				commandBox.init(false);
				commandBox.endInit();
				commandBoxes.add(commandBox);
			}
		}
		// commandBox is still null only when no box was built, for example with an empty scan or
		// when the first lookup fails.
		if (commandBox!=null) {
			setCurrentCommandBox(commandBox);
		}
		it.release();
	}
	
	@Override
	public void delete(CommandBox commandBox) {
		// Boxes not implementing IServerCommandBox skip detaching through the caught
		// ClassCastException; super.delete runs either way, after any detach.
		try {
			((IServerCommandBox)commandBox).detach();
		} catch (ClassCastException cce) {
		}
		super.delete(commandBox);
	}
	
	
	@Override
	public void addToResetList(CommandBox box, boolean isModifiable) {
		// The reset list lives in the enclosing zone, so resets queued from nested scans all end
		// up in one place.
		commandZone.addToResetList(box, isModifiable);		
	}

	
	@Override
	public void removeFromResetList(CommandBox box) {
		commandZone.removeFromResetList(box);
	}
	
	@Override
	public Set<CommandBox> getRunningCommandBoxes() {
		// Only boxes whose phase reports running contribute, each through getRunningCommandBox: a
		// parallel scan container adds itself, a sequential one adds its own inner zone's running
		// boxes. Nested sequential scans are therefore flattened into one set.
		Iterator<CommandBox> it = commandBoxes.iterator();
		Set<CommandBox> runningCommandBoxes = new HashSet<CommandBox>();
		while (it.hasNext()) {
			CommandBox commandBox = it.next();
			if (commandBox.getExecutionPhaseState().isRunning()) {
				runningCommandBoxes.addAll(commandBox.getRunningCommandBox());
			}
		}
		return runningCommandBoxes;
	}
	
	/**
	 * Removes the box from the view and from this zone's list only, with no detach and no server
	 * call, unlike delete; a selected box also clears the selection.
	 */
	public void deleteCommandBoxInGUI(CommandBox commandBox) {
		if (commandBox.isSelected()) {
			selectedCommandBox=null;
		}
		scanCommandZonePeer.delete(commandBox.getCommandBoxPeer());
		commandBoxes.remove(commandBox);
		commandBox=null;
	}

}
