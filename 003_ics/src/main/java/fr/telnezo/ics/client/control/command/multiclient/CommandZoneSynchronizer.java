/*
 * Mirrors, on the client, the command box changes that a server reports for one ServerCommandZone:
 * adding atomic, if, break-if, for loop, scan and generic boxes, moving boxes and deleting them.
 * Each add first resolves the target zone with getTargetCommandZone, which is either the root
 * server zone or the nested zone of a for loop, if or scan container found by parent id. It then
 * builds a server-side box from the zone's server id and the box id, wraps it, looks up its
 * selection tree data, creates a view peer and the client box, and inserts it. Scan zones always
 * get a fresh peer and append the box; modifiable zones turn their ghost peer into the real one
 * and either append or place the box next to another box found by id. Atomic, control and generic
 * boxes are completed by finishAddCommandBox, while for loop and scan containers use
 * initForClientSynchronisation instead.
 */
package fr.telnezo.ics.client.control.command.multiclient;

import fr.telnezo.ics.bridge.command.AtomicCommandWrapper;
import fr.telnezo.ics.bridge.command.ControlCommandWrapper;
import fr.telnezo.ics.bridge.command.ForLoopCommandWrapper;
import fr.telnezo.ics.bridge.command.GenericCommandWrapper;
import fr.telnezo.ics.bridge.command.ScanCommandWrapper;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.ServerCommandZone;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.content.ContainerCommandBox;
import fr.telnezo.ics.client.control.command.content.ForLoopCommandBox;
import fr.telnezo.ics.client.control.command.content.GenericCommandBox;
import fr.telnezo.ics.client.control.command.content.IServerCommandBox;
import fr.telnezo.ics.client.control.command.content.IfCommandBox;
import fr.telnezo.ics.client.control.command.content.ScanCommandZone;
import fr.telnezo.ics.client.control.command.content.ScanContainerCommandBox;
import fr.telnezo.ics.client.control.command.content.ServerBreakIfCommandBox;
import fr.telnezo.ics.client.control.command.content.ServerScanContainerCommandBox;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor.ContainerType;
import fr.telnezo.ics.nscclient.command.ServerAtomicCommandBox;
import fr.telnezo.ics.nscclient.command.ServerBreakCommandBox;
import fr.telnezo.ics.nscclient.command.ServerCommandBox;
import fr.telnezo.ics.nscclient.command.ServerControlCommandBox;
import fr.telnezo.ics.nscclient.command.ServerForLoopCommandBox;
import fr.telnezo.ics.nscclient.command.ServerGenericCommandBox;
import fr.telnezo.ics.nscclient.command.ServerIfCommandBox;
import fr.telnezo.ics.nscclient.command.ServerScanCommandBox;
import fr.telnezo.ics.util.ConfigManager;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A command zone synchronizer receives commands from the server and forwards
 * them to its server command zone.
 */
public class CommandZoneSynchronizer {
    /**
     * Our logger.
     */
    private static final Logger LOGGER = Logger.getLogger(CommandZoneSynchronizer.class.getName());
    /**
     * The server command zone to regularly update.
     */
    private ServerCommandZone serverCommandZone;

    /**
     * Creates a new command zone synchronizer.
     */
    public CommandZoneSynchronizer(ServerCommandZone serverCommandZone) {
        // This zone supplies the server id for every server-side box built here and the lookup of
        // boxes by id for moves, deletes and parent resolution.
        this.serverCommandZone = serverCommandZone;
    }

    /**
     * Adds an atomic command box. It manages the parent command box, needed by
     * container boxes such as for loop boxes.
     *
     * @param commandBoxId
     * @param parentContainerType
     * @param parentCommandBoxId
     * @param commandBoxToMoveId
     * @param above True to add above of the command box to move, false to add
     *               below.
     */
    private void addAtomicCommandBox(int commandBoxId, ContainerType parentContainerType, int parentCommandBoxId, int commandBoxToMoveId, boolean above) {
        // The target is resolved before anything is built; a parent id of 0 means the root server
        // zone.
        AbstractCommandZone targetCommandZone = getTargetCommandZone(parentCommandBoxId, parentContainerType);

        ServerAtomicCommandBox serverCommandBox = new ServerAtomicCommandBox(serverCommandZone.getServerId(), commandBoxId);
        // A command id of -1 makes the whole method a no-op: no peer, no client box, no refresh.
        if (serverCommandBox.getCommandID() != -1) {
            AtomicCommandWrapper atomicCommandWrapper = new AtomicCommandWrapper(serverCommandBox);

            // The selection data is found by the wrapper's name and is used below without a null
            // check, so isSettings decides the peer kind in both branches.
            SelectionTreeData selectionTreeData = MainWindow.getInstance().getCommandsSelectionPlugin().getSelectionTreeData(atomicCommandWrapper.getName());

            CommandBox commandBox = null;
            // Scan zones ignore commandBoxToMoveId and above; the new box is always appended
            // there.
            if (targetCommandZone.isScanCommandZone()) {
                ScanCommandZone scanCommandZone = (ScanCommandZone) targetCommandZone;

                CommandBoxPeer commandBoxPeer;
                // Handle settings command boxes
                if (selectionTreeData.isSettings()) {
                    commandBoxPeer = scanCommandZone.getScanCommandZonePeer().createNewSettingsCommandBoxPeer();
                } else {
                    commandBoxPeer = scanCommandZone.getScanCommandZonePeer().createNewCommandBoxPeer();
                }
                // The fully qualified class is the client-side box, distinct from the imported
                // server-side ServerAtomicCommandBox that it wraps through atomicCommandWrapper.
                commandBox = new fr.telnezo.ics.client.control.command.content.ServerAtomicCommandBox(scanCommandZone, commandBoxPeer, selectionTreeData, atomicCommandWrapper);
                scanCommandZone.addCommandBox(commandBox);
            } else {
                ModifiableCommandZone modifiableCommandZone = (ModifiableCommandZone) targetCommandZone;

                // The zone's ghost placeholder becomes the real peer, a settings peer when the
                // selection data is a settings item.
                CommandBoxPeer commandBoxPeer = modifiableCommandZone.getCommandZonePeer().replaceGhostWithCommandBoxPeer(selectionTreeData.isSettings());
                commandBox = new fr.telnezo.ics.client.control.command.content.ServerAtomicCommandBox(modifiableCommandZone, commandBoxPeer, selectionTreeData, atomicCommandWrapper);
                // Set the command box in parent
                modifiableCommandZone.setInParent((fr.telnezo.ics.client.control.command.content.ServerAtomicCommandBox) commandBox);
                // An id of -1 means append at the end; any other id places the box next to that
                // box, and if no box with that id is found moveCommandBox does nothing, so the box
                // is neither appended nor placed.
                if (commandBoxToMoveId != -1) {
                    moveCommandBox(modifiableCommandZone, commandBoxToMoveId, commandBox, above);
                } else {
                    modifiableCommandZone.addCommandBox(commandBox);
                }
            }
            // Runs for both branches, after the box is already in its zone.
            finishAddCommandBox(targetCommandZone, commandBox);
        }
    }

    /**
     * Adds an execution control box. It manages the parent command box, needed
     * by container boxes such as for loop boxes.
     *
     * @param controlCommandBoxType
     * @param commandBoxId
     * @param parentContainerType
     * @param parentCommandBoxId
     * @param commandBoxToMoveId
     * @param above True to add above of the command box to move, false to add
     *               below.
     */
    private void addControlCommandBox(int controlCommandBoxType, int commandBoxId, ContainerType parentContainerType, int parentCommandBoxId, int commandBoxToMoveId, boolean above) {
        AbstractCommandZone targetCommandZone = getTargetCommandZone(parentCommandBoxId, parentContainerType);

        ServerCommandBox serverCommandBox = null;
        // The server-side box is chosen from the control type; for any type other than IF_BOX or
        // BREAK_BOX it stays null and the wrapper below is built from null.
        if (controlCommandBoxType == ControlCommandWrapper.IF_BOX) {
            serverCommandBox = new ServerIfCommandBox(serverCommandZone.getServerId(), commandBoxId);
        } else if (controlCommandBoxType == ControlCommandWrapper.BREAK_BOX) {
            serverCommandBox = new ServerBreakCommandBox(serverCommandZone.getServerId(), commandBoxId);
        }

        ControlCommandWrapper controlCommandWrapper = new ControlCommandWrapper((ServerControlCommandBox) serverCommandBox);

        SelectionTreeData selectionTreeData = null;
        CommandBoxPeer commandBoxPeer = null;
        CommandBox commandBox = null;
        ScanCommandZone scanCommandZone = null;
        ModifiableCommandZone modifiableCommandZone = null;

        // Each case reads a configured tree item key, then creates the peer kind that matches both
        // the control type and the zone kind; the default case leaves commandBox null.
        switch (controlCommandBoxType) {
            case ControlCommandWrapper.IF_BOX:
                selectionTreeData = MainWindow.getInstance().getCommandsSelectionPlugin().getSelectionTreeData(ConfigManager.getInstance().getString("ifTreeItem"));
                if (targetCommandZone.isScanCommandZone()) {
                    scanCommandZone = (ScanCommandZone) targetCommandZone;

                    commandBoxPeer = scanCommandZone.getScanCommandZonePeer().createNewIfCommandBoxPeer();
                    // The fully qualified class is the client-side if box, not the imported
                    // server-side one.
                    commandBox = new fr.telnezo.ics.client.control.command.content.ServerIfCommandBox(scanCommandZone, commandBoxPeer, selectionTreeData, controlCommandWrapper);
                } else {
                    modifiableCommandZone = (ModifiableCommandZone) targetCommandZone;

                    // In a modifiable zone the ghost placeholder is converted into an if peer
                    // rather than a new peer being created.
                    commandBoxPeer = modifiableCommandZone.getCommandZonePeer().replaceGhostWithIfCommandBoxPeer();
                    commandBox = new fr.telnezo.ics.client.control.command.content.ServerIfCommandBox(modifiableCommandZone, commandBoxPeer, selectionTreeData, controlCommandWrapper);
                }
                break;
            case ControlCommandWrapper.BREAK_BOX:
                selectionTreeData = MainWindow.getInstance().getCommandsSelectionPlugin().getSelectionTreeData(ConfigManager.getInstance().getString("breakIfTreeItem"));
                if (targetCommandZone.isScanCommandZone()) {
                    scanCommandZone = (ScanCommandZone) targetCommandZone;

                    commandBoxPeer = scanCommandZone.getScanCommandZonePeer().createNewBreakIfCommandBoxPeer();
                    commandBox = new ServerBreakIfCommandBox(scanCommandZone, commandBoxPeer, selectionTreeData, controlCommandWrapper);
                } else {
                    modifiableCommandZone = (ModifiableCommandZone) targetCommandZone;

                    // Same ghost conversion as the if case, but into a break-if peer.
                    commandBoxPeer = modifiableCommandZone.getCommandZonePeer().replaceGhostWithBreakIfCommandBoxPeer();
                    commandBox = new ServerBreakIfCommandBox(modifiableCommandZone, commandBoxPeer, selectionTreeData, controlCommandWrapper);
                }
                break;
            default:
                break;
        }
        // Positioning is only done in a modifiable zone; with a scan target the box is appended
        // even when an id to move next to is given, e.g. target scan zone and commandBoxToMoveId 5
        // ends in addCommandBox.
        if (commandBoxToMoveId != -1 && !targetCommandZone.isScanCommandZone()) {
            moveCommandBox(modifiableCommandZone, commandBoxToMoveId, commandBox, above);
        } else if (targetCommandZone.isScanCommandZone()) {
            scanCommandZone.addCommandBox(commandBox);
        } else {
            modifiableCommandZone.addCommandBox(commandBox);
        }

        // Unlike the atomic path, there is no -1 command id check, so this always runs.
        finishAddCommandBox(targetCommandZone, commandBox);
    }

    /**
     * The order is fixed: execution-type state initialization is switched off before init(true),
     * endInit closes initialization, the zone is refreshed with the box already inserted, and only
     * then is the token change event raised on the box.
     */
    private void finishAddCommandBox(AbstractCommandZone commandZone, CommandBox commandBox) {
        commandBox.doNotInitExecutionTypeState();
        commandBox.init(true);
        commandBox.endInit();
        commandZone.refreshZone();

        commandBox.onTokenChangeEvent();
    }

    /**
     * Adds an atomic command box at end of the command zone.
     */
    public void addNewAtomicCommandBoxAtEnd(int commandBoxId, ContainerType type, int parentCommandBoxId) {
        // -1 as the box to move selects the append path; above is then ignored.
        addAtomicCommandBox(commandBoxId, type, parentCommandBoxId, -1, false);
    }

    /**
     * Adds an atomic command box above or below the specified command box.
     *
     * @param commandBoxToMoveId The command box to move.
     */
    public void addNewAtomicCommandBox(int commandBoxId, int commandBoxToMoveId, boolean above, ContainerType type, int parentCommandBoxId) {
        // The box id to move is the neighbour the new box is placed against, above or below it.
        addAtomicCommandBox(commandBoxId, type, parentCommandBoxId, commandBoxToMoveId, above);
    }

    /**
     * Adds a control command box at end of the command zone.
     */
    public void addNewControlCommandBoxAtEnd(int boxType, int commandBoxId, ContainerType type, int parentCommandBoxId) {
        // boxType must be ControlCommandWrapper.IF_BOX or BREAK_BOX to yield a box.
        addControlCommandBox(boxType, commandBoxId, type, parentCommandBoxId, -1, false);
    }

    /**
     * Adds a new control command box above or below a command box.
     *
     * @param commandBoxToMoveId The command box to move.
     */
    public void addNewControlCommandBox(int boxType, int commandBoxId, int commandBoxToMoveId, boolean above, ContainerType type, int parentCommandBoxId) {
        // Same placement rules as the atomic variant, except that scan zones always append.
        addControlCommandBox(boxType, commandBoxId, type, parentCommandBoxId, commandBoxToMoveId, above);
    }

    /**
     * Looks the neighbour up in the given zone, not in the root server zone, and places the new
     * box above or below it; an unknown id leaves the box unplaced.
     */
    private void moveCommandBox(ModifiableCommandZone commandZone, int commandBoxToMoveId, CommandBox commandBox, boolean above) {
        // Search for a positionned command box equals to commandBoxToMove.

        CommandBoxPositionInformation commandBoxPositionInformation = commandZone.getCommandBoxToMovePositionInformation(commandBoxToMoveId);
        if (commandBoxPositionInformation != null) {
            int position = commandBoxPositionInformation.getPosition();
            if (!above) {
                position++;
            }

            // The zone does the actual insertion relative to the found box, using the above flag
            // directly.
            commandZone.moveCommandBox(commandBox, (CommandBox) commandBoxPositionInformation.getCommandBox(), above);
        }
    }

    /**
     * Adds a for loop command box at end.
     */
    public void addNewForLoopCommandBoxAtEnd(int commandBoxId, ContainerType type, int parentCommandBoxId) {
        // -1 selects append at the end of the target zone.
        addForLoopCommandBox(commandBoxId, type, parentCommandBoxId, -1, false);
    }

    /**
     * Adds a here for loop command box.
     *
     * @param commandBoxToMoveId The command box to move.
     */
    public void addNewForLoopCommandBox(int commandBoxId, int commandBoxToMoveId, boolean above, ContainerType type, int parentCommandBoxId) {
        // The for loop box is placed against commandBoxToMoveId in modifiable zones only.
        addForLoopCommandBox(commandBoxId, type, parentCommandBoxId, commandBoxToMoveId, above);
    }

    /**
     * Builds a for loop container box; it does not go through finishAddCommandBox but is set up by
     * initForClientSynchronisation once inserted.
     */
    private void addForLoopCommandBox(int commandBoxId, ContainerType parentContainerType, int parentCommandBoxId, int commandBoxToMoveId, boolean above) {
        AbstractCommandZone targetCommandZone = getTargetCommandZone(parentCommandBoxId, parentContainerType);

        ServerCommandBox serverCommandBox = new ServerForLoopCommandBox(serverCommandZone.getServerId(), commandBoxId);
        ForLoopCommandWrapper forLoopCommandWrapper = new ForLoopCommandWrapper((ServerForLoopCommandBox) serverCommandBox);

        // The selection data comes from the configured "forLoopTreeItem" label, not from the
        // server box.
        SelectionTreeData selectionTreeData = MainWindow.getInstance().getCommandsSelectionPlugin().getSelectionTreeData(ConfigManager.getInstance().getString("forLoopTreeItem"));

        CommandBox commandBox = null;
        if (targetCommandZone.isScanCommandZone()) {
            ScanCommandZone scanCommandZone = (ScanCommandZone) targetCommandZone;
            CommandBoxPeer commandBoxPeer = scanCommandZone.getScanCommandZonePeer().createNewForLoopCommandBoxPeer();
            commandBox = new fr.telnezo.ics.client.control.command.content.ServerForLoopCommandBox(scanCommandZone, commandBoxPeer, selectionTreeData, forLoopCommandWrapper);
            // Scan zones append regardless of commandBoxToMoveId.
            scanCommandZone.addCommandBox(commandBox);
        } else {
            ModifiableCommandZone modifiableCommandZone = (ModifiableCommandZone) targetCommandZone;
            CommandBoxPeer commandBoxPeer = modifiableCommandZone.getCommandZonePeer().replaceGhostWithForLoopCommandBoxPeer();
            // The box is given targetCommandZone, which is the same object as
            // modifiableCommandZone here.
            commandBox = new fr.telnezo.ics.client.control.command.content.ServerForLoopCommandBox(targetCommandZone, commandBoxPeer, selectionTreeData, forLoopCommandWrapper);
            // -1 appends; any other id places the loop next to that box if the zone finds it.
            if (commandBoxToMoveId != -1) {
                moveCommandBox(modifiableCommandZone, commandBoxToMoveId, commandBox, above);
            } else {
                modifiableCommandZone.addCommandBox(commandBox);
            }
        }

        ((ContainerCommandBox) commandBox).initForClientSynchronisation();
    }

    /**
     * Adds a scan command box at end.
     */
    public void addNewScanCommandBoxAtEnd(int commandBoxId, ContainerType type, String scanName, int parentCommandBoxId) {
        // scanName selects the scan's selection data; -1 appends at the end.
        addScanCommandBox(commandBoxId, type, scanName, parentCommandBoxId, -1, false);
    }

    /**
     * Adds a here scan command box.
     *
     * @param commandBoxToMoveId The command box to move.
     */
    public void addNewScanCommandBox(int commandBoxId, String scanName, int commandBoxToMoveId, boolean above, ContainerType type, int parentCommandBoxId) {
        // Placement against commandBoxToMoveId only applies in modifiable zones.
        addScanCommandBox(commandBoxId, type, scanName, parentCommandBoxId, commandBoxToMoveId, above);
    }

    /**
     * Builds a scan container box; like the for loop it is finished by
     * initForClientSynchronisation rather than finishAddCommandBox.
     */
    private void addScanCommandBox(int commandBoxId, ContainerType parentContainerType, String scanName, int parentCommandBoxId, int commandBoxToMoveId, boolean above) {
        AbstractCommandZone targetCommandZone = getTargetCommandZone(parentCommandBoxId, parentContainerType);

        ServerCommandBox serverCommandBox = new ServerScanCommandBox(serverCommandZone.getServerId(), commandBoxId);
        ScanCommandWrapper scanCommandWrapper = new ScanCommandWrapper((ServerScanCommandBox) serverCommandBox);

        // Scan selection data is looked up by the scan name received, through a separate scan
        // lookup.
        SelectionTreeData selectionTreeData = MainWindow.getInstance().getCommandsSelectionPlugin().getScanSelectionTreeData(scanName);

        CommandBox commandBox = null;
        if (targetCommandZone.isScanCommandZone()) {
            ScanCommandZone scanCommandZone = (ScanCommandZone) targetCommandZone;
            CommandBoxPeer commandBoxPeer = scanCommandZone.getScanCommandZonePeer().createNewScanContainerCommandBoxPeer();
            commandBox = new ServerScanContainerCommandBox(scanCommandZone, commandBoxPeer, selectionTreeData, scanCommandWrapper);
            // Scan zones always append the nested scan container.
            scanCommandZone.addCommandBox(commandBox);
        } else {
            ModifiableCommandZone modifiableCommandZone = (ModifiableCommandZone) targetCommandZone;
            // The ghost placeholder becomes a scan container peer.
            CommandBoxPeer commandBoxPeer = modifiableCommandZone.getCommandZonePeer().replaceGhostWithScanContainerCommandBoxPeer();
            commandBox = new ServerScanContainerCommandBox(modifiableCommandZone, commandBoxPeer, selectionTreeData, scanCommandWrapper);
            // -1 appends; otherwise the box goes above or below the found box.
            if (commandBoxToMoveId != -1) {
                moveCommandBox(modifiableCommandZone, commandBoxToMoveId, commandBox, above);
            } else {
                modifiableCommandZone.addCommandBox(commandBox);
            }
        }

        ((ScanContainerCommandBox) commandBox).initForClientSynchronisation();
    }

    /**
     * Adds a generic command box.
     */
    private void addGenericCommandBox(int commandBoxId, int boxType, ContainerType parentContainerType, int parentCommandBoxId, int commandBoxToMoveId, boolean above) {
        // Builds a generic box whose selection item depends on boxType through
        // getGenericBoxTypeLabel.
        AbstractCommandZone targetCommandZone = getTargetCommandZone(parentCommandBoxId, parentContainerType);

        ServerCommandBox serverCommandBox = new ServerGenericCommandBox(serverCommandZone.getServerId(), commandBoxId);
        GenericCommandWrapper genericCommandWrapper = new GenericCommandWrapper((ServerGenericCommandBox) serverCommandBox);

        // The label is a configured tree item name; an unmapped boxType gives an empty label.
        SelectionTreeData selectionTreeData = MainWindow.getInstance().getCommandsSelectionPlugin().getSelectionTreeData(getGenericBoxTypeLabel(boxType));

        // A missing selection item is only logged; construction continues with null selection
        // data.
        if (selectionTreeData == null) {
            // "?" is logged when the target is not a modifiable zone, since only those have a drop
            // state.
            String dropState = "?";
            if (targetCommandZone instanceof ModifiableCommandZone) {
                dropState = ((ModifiableCommandZone) targetCommandZone).getDropState().toString();
            }
            LOGGER.logp(Level.SEVERE, getClass().getName(), "addGenericCommandBox", "SelectionTreeData not found: " + getGenericBoxTypeLabel(boxType) + ". DropState is: " + dropState);
        }

        CommandBox commandBox = null;
        // Scan zones create a new generic peer and append; commandBoxToMoveId is ignored there.
        if (targetCommandZone.isScanCommandZone()) {
            ScanCommandZone scanCommandZone = (ScanCommandZone) targetCommandZone;
            CommandBoxPeer commandBoxPeer = scanCommandZone.getScanCommandZonePeer().createNewGenericCommandBoxPeer();
            commandBox = new fr.telnezo.ics.client.control.command.content.ServerGenericCommandBox(scanCommandZone, commandBoxPeer, selectionTreeData, genericCommandWrapper);
            scanCommandZone.addCommandBox(commandBox);
        } else {
            ModifiableCommandZone modifiableCommandZone = (ModifiableCommandZone) targetCommandZone;
            // In a modifiable zone the ghost placeholder becomes the generic peer.
            CommandBoxPeer commandBoxPeer = modifiableCommandZone.getCommandZonePeer().replaceGhostWithGenericCommandBoxPeer();
            commandBox = new fr.telnezo.ics.client.control.command.content.ServerGenericCommandBox(modifiableCommandZone, commandBoxPeer, selectionTreeData, genericCommandWrapper);
            // -1 appends; another id places the box next to the found box, or leaves it unplaced
            // if none is found.
            if (commandBoxToMoveId != -1) {
                moveCommandBox(modifiableCommandZone, commandBoxToMoveId, commandBox, above);
            } else {
                modifiableCommandZone.addCommandBox(commandBox);
            }
        }

        // Runs even when the selection data was not found.
        finishAddCommandBox(targetCommandZone, commandBox);
    }

    /**
     * Adds a generic command box at end.
     */
    public void addNewGenericCommandBoxAtEnd(int commandBoxId, int boxType, ContainerType type, int parentCommandBoxId) {
        // -1 selects append at the end of the target zone.
        addGenericCommandBox(commandBoxId, boxType, type, parentCommandBoxId, -1, false);
    }

    /**
     * Adds a here generic command box.
     *
     * @param commandBoxToMoveId The command box to move.
     */
    public void addNewGenericCommandBox(int commandBoxId, int boxType, int commandBoxToMoveId, boolean above, ContainerType type, int parentCommandBoxId) {
        // The box id to move is the neighbour used for above or below placement.
        addGenericCommandBox(commandBoxId, boxType, type, parentCommandBoxId, commandBoxToMoveId, above);
    }

    /**
     * Returns the label of this kind of box.
     */
    private String getGenericBoxTypeLabel(int boxType) {
        // Maps each generic box type constant to its configured tree item key; any other value
        // returns an empty string.
        if (boxType == GenericCommandBox.FIX_BOX) {
            return ConfigManager.getInstance().getString("fixTreeItem");
        } else if (boxType == GenericCommandBox.CLEAR_BOX) {
            return ConfigManager.getInstance().getString("clearTreeItem");
        } else if (boxType == GenericCommandBox.SETZERO_BOX) {
            return ConfigManager.getInstance().getString("setZeroTreeItem");
        } else if (boxType == GenericCommandBox.SET_BOX) {
            return ConfigManager.getInstance().getString("setTreeItem");
        } else if (boxType == GenericCommandBox.VARIABLE_BOX) {
            return ConfigManager.getInstance().getString("variableTreeItem");
        }
        return "";
    }

    /**
     * Moves a command box above or below another command box.
     *
     * @param commandBoxToMoveId
     * @param commandBoxIdToShift
     * @param above True to move above of commandBoxId to shift, false to move
     *               below.
     */
    public void onMoveCommandBox(int commandBoxToMoveId, int commandBoxIdToShift, boolean above) {
        // Both ids are resolved through the root server zone's lookup before anything moves.
        IServerCommandBox commandBoxToMove = null;
        IServerCommandBox commandBoxToShift = null;

        CommandBoxPositionInformation commandBoxToMovePositionInformation = serverCommandZone.getCommandBoxToMovePositionInformation(commandBoxToMoveId);

        if (commandBoxToMovePositionInformation != null) {
            commandBoxToMove = commandBoxToMovePositionInformation.getCommandBox();
        }

        CommandBoxPositionInformation commandBoxToShiftPositionInformation = serverCommandZone.getCommandBoxToMovePositionInformation(commandBoxIdToShift);

        if (commandBoxToShiftPositionInformation != null) {
            commandBoxToShift = commandBoxToShiftPositionInformation.getCommandBox();
        }

        // The move happens only when both boxes are found, e.g. moving id 7 below id 3 calls
        // moveCommandBox(box7, box3, false); if either is missing nothing changes.
        if (commandBoxToShiftPositionInformation != null && commandBoxToMovePositionInformation != null) {
            serverCommandZone.moveCommandBox((CommandBox) commandBoxToMove, (CommandBox) commandBoxToShift, above);
        }
    }

    /**
     * Moves a command box at end.
     *
     * @param commandBoxToMoveId
     */
    public void onMoveCommandBoxAtEnd(int commandBoxToMoveId) {
        // Moving to the end is done as a move below the current last box of the root zone.
        CommandBoxPositionInformation commandBoxPositionInformation = serverCommandZone.getCommandBoxToMovePositionInformation(commandBoxToMoveId);

        if (commandBoxPositionInformation != null) {
            IServerCommandBox commandBoxToMove = commandBoxPositionInformation.getCommandBox();
            // The last box is taken from the root zone's list, index size() - 1, e.g. index 3 for
            // four boxes.
            CommandBox commandBoxToShift = serverCommandZone.getCommandBoxes().get(serverCommandZone.getCommandBoxes().size() - 1);

            // false places the moved box below that last box.
            serverCommandZone.moveCommandBox((CommandBox) commandBoxToMove, commandBoxToShift, false);
        }
    }

    /**
     * Deletes a command box.
     */
    public void deleteCommandBox(int commandBoxId) {
        // An id the zone cannot find is ignored.
        CommandBoxPositionInformation commandBoxPositionInformation = serverCommandZone.getCommandBoxToMovePositionInformation(commandBoxId);

        if (commandBoxPositionInformation != null) {
            IServerCommandBox commandBoxToDelete = commandBoxPositionInformation.getCommandBox();
            CommandBox commandBox = (CommandBox) commandBoxToDelete;
            // The box removes itself through its own synchronizer delete path rather than through
            // this zone.
            commandBox.deleteFromSynchronizer();
        }
    }

    /*
     * Tool method that returns the command zone which new command box should be
     * inserted.
     *
     * @param parentCommandBoxId If 0, the root command zone. If not, the parent
     * command box id.
     * @param parentCommandBoxType Type of the container: a for loop, an if or a
     * scan command box.
     * @return The target command zone.
     */
    private AbstractCommandZone getTargetCommandZone(int parentCommandBoxId, ContainerType parentCommandBoxType) {
        // Defaults to the root server zone, which is returned whenever no parent is given.
        AbstractCommandZone targetCommandZone = serverCommandZone;

        if (parentCommandBoxId != 0) {
            // The parent id must resolve to a box, since the lookup result is used directly.
            IServerCommandBox parentCommandBox = serverCommandZone.getCommandBoxToMovePositionInformation(parentCommandBoxId).getCommandBox();

            // The container type decides which cast and nested zone apply; any other type keeps
            // the root zone.
            if (parentCommandBoxType == ContainerType.FORLOOP) {
                targetCommandZone = ((ForLoopCommandBox) parentCommandBox).getForLoopCommandZone();
            } else if (parentCommandBoxType == ContainerType.IFTHEN) {
                targetCommandZone = ((IfCommandBox) parentCommandBox).getIfCommandZone();
            } else if (parentCommandBoxType == ContainerType.SCAN) {
                targetCommandZone = ((ScanContainerCommandBox) parentCommandBox).getScanCommandZone();
            }
        }

        return targetCommandZone;
    }
}
