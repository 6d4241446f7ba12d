/*
 * Keeps an editable, ordered list of command boxes (the inherited commandBoxes) in step with its
 * view peer, and places new, moved and copied boxes where a drag ghost points. Each add method
 * asks the peer to turn the ghost into a box view, builds the model box through an overridable
 * factory, and inserts it at the ghost's index or at the end. It then initialises the box and
 * makes it current, or deletes the view if the factory returned null. Drops are routed through a
 * replaceable DropState. Saved scan files are parsed into descriptors and rebuilt box by box.
 * Server scans are rebuilt from a command iterator that subclasses supply. Most add, move and
 * delete methods switch estimated-time computation off while the list changes and back on
 * afterwards.
 */
package fr.telnezo.ics.client.control.command;

import fr.telnezo.ics.bridge.command.AtomicCommandWrapper;
import fr.telnezo.ics.bridge.command.CommandWrapper;
import fr.telnezo.ics.bridge.command.CommandZoneIteratorWrapper;
import fr.telnezo.ics.bridge.command.ControlCommandWrapper;
import fr.telnezo.ics.bridge.command.ForLoopCommandWrapper;
import fr.telnezo.ics.bridge.command.GenericCommandWrapper;
import fr.telnezo.ics.bridge.command.IServerCommand;
import fr.telnezo.ics.bridge.command.ScanCommandWrapper;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.content.BreakIfCommandBox;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.content.ForLoopCommandBox;
import fr.telnezo.ics.client.control.command.content.ForLoopCommandZone;
import fr.telnezo.ics.client.control.command.content.GenericCommandBox;
import fr.telnezo.ics.client.control.command.content.IfCommandBox;
import fr.telnezo.ics.client.control.command.content.IfCommandZone;
import fr.telnezo.ics.client.control.command.content.ScanContainerCommandBox;
import fr.telnezo.ics.client.control.command.content.ServerAtomicCommandBox;
import fr.telnezo.ics.client.control.command.content.ServerBreakIfCommandBox;
import fr.telnezo.ics.client.control.command.content.ServerForLoopCommandBox;
import fr.telnezo.ics.client.control.command.content.ServerGenericCommandBox;
import fr.telnezo.ics.client.control.command.content.ServerIfCommandBox;
import fr.telnezo.ics.client.control.command.content.ServerScanContainerCommandBox;
import fr.telnezo.ics.client.control.command.content.ServerUnknownCommandBox;
import fr.telnezo.ics.client.control.command.content.UnknownCommandBox;
import fr.telnezo.ics.client.control.command.content.state.ConstructionModifiablePhaseState;
import fr.telnezo.ics.client.control.command.content.state.ConstructionUnmodifiablePhaseState;
import fr.telnezo.ics.client.control.command.content.state.NoBackgroundExecutionTypeState;
import fr.telnezo.ics.client.control.command.dropstate.DropNewCommandState;
import fr.telnezo.ics.client.control.command.dropstate.DropState;
import fr.telnezo.ics.client.control.command.ghost.Ghost;
import fr.telnezo.ics.client.control.parser.ScanParser;
import fr.telnezo.ics.client.control.parser.descriptor.command.AbstractCommandDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.BreakIfDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.CommandOrSettingsDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.ContentDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.ForLoopDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.GenericCommandDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.IfDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.SetPointDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.SettingsDescriptor;
import fr.telnezo.ics.client.control.plugin.selection.ScanSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.command.CommandZonePeer;
import fr.telnezo.ics.client.view.command.clipboard.ClipboardManager;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.client.view.command.content.ISettingsCommandBoxPeer;
import fr.telnezo.ics.client.view.command.ghost.GhostPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.util.ConfigManager;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Subclasses must supply the server command iterator, the construction state for server boxes,
 * parent linking for atomic boxes and the end-of-initialisation hook. They may also override the
 * getNew* factories to build specialised boxes or to use the target position.
 */
public abstract class ModifiableCommandZone extends AbstractCommandZone {
    /**
     * The view side of this zone. The constructor registers this zone with it, and every visual
     * change (ghost replacement, moving views, deletion, refresh, cursor) is requested through it.
     */
    protected CommandZonePeer commandZonePeer;
    /**
     * Null whenever no drag is over this zone. It is created lazily by the ghostEnters* methods
     * and cleared by ghostLeavesTarget, dropTerminated and removeGhost. While it exists, its
     * entered box and its above / at-end flags decide where new or moved boxes are inserted.
     */
    protected Ghost ghost;
    protected final static Logger LOGGER=Logger.getLogger(ModifiableCommandZone.class.getName());
    protected DropState dropState = new DropNewCommandState(this);
    
    /**
     * Links both ways, so view events handled by the peer can call back into this zone.
     */
    public ModifiableCommandZone(CommandZonePeer commandZonePeer) {
        this.commandZonePeer = commandZonePeer;
        commandZonePeer.setCommandZone(this);
    }

    /**
     * Initialisation is delegated entirely to the peer; the box list is not touched.
     */
    public void init() {
        commandZonePeer.init();
    }

    public void refreshZone() {
        commandZonePeer.refreshZone();
    }

    /**
     * Same as refreshZone() but passes the peer a flag saying whether the zone's size changed.
     */
    public void refreshZone(boolean sizeChanged) {
        commandZonePeer.refreshZone(sizeChanged);
    }

    /**
     * Ghost-specific refresh, used by the ghost methods below after the ghost has actually moved.
     */
    public void refreshZoneForGhost() {
        commandZonePeer.refreshZoneForGhost();
    }
    
    /********************************************************************************
     * Create new command boxes and add them to the list                            *
     ********************************************************************************/
    
    public final CommandBox addNewCommandBox(SelectionTreeData selectionTreeData) {
        // Creates a plain or settings box at the ghost position. The default
        // setComputeEstimatedTimeState does nothing; subclasses that estimate execution time can
        // suspend it here while the list is being changed. It is switched back on before returning
        // on both the success path and the null path.
        setComputeEstimatedTimeState(false);
        // The view is made from the ghost before the model box exists, and the settings flag picks
        // the peer type. If the factory then returns null, this view is deleted again below.
        CommandBoxPeer newCommandBoxPeer = commandZonePeer.replaceGhostWithCommandBoxPeer(selectionTreeData.isSettings());
        CommandBox newCommandBox = null;
        int indexToInsert;
        // Position rule shared by all add methods. With a ghost above the box at index 2, the new
        // box is inserted at 2 and the old box shifts to 3. With the ghost below it, the index
        // becomes 3. With no ghost, or a ghost at the end of the zone, the box is appended at
        // size().
        if (ghost != null && ! ghost. isAtEnd()) {
            newCommandBox = getNewCommandBox(newCommandBoxPeer, selectionTreeData, ghost.getEnteredCommandBox(), ghost.isAbove());
            indexToInsert = commandBoxes.indexOf(ghost.getEnteredCommandBox());
            if (! ghost.isAbove()) {
                indexToInsert++;
            }
        } else {
            newCommandBox = getNewCommandBox(newCommandBoxPeer, selectionTreeData);
            indexToInsert = commandBoxes.size();
        }

        if (newCommandBox != null) {
            commandBoxes.add(indexToInsert,newCommandBox);
            // The box is initialised only after it is in the list. It then becomes the current
            // box.
            newCommandBox.init(true);
            newCommandBox.endInit();
            setCurrentCommandBox(newCommandBox);
            // Moves a below-positioned ghost onto the new box. For example, dropping A below X and
            // then B leaves the order X, A, B rather than X, B, A.
            updateGhostEnteredCommandBox(newCommandBox);
        } else {
            // The factory refused the box, so the view created from the ghost is removed to leave
            // no orphan view behind. The method then returns null.
            commandZonePeer.delete(newCommandBoxPeer);
        }
        setComputeEstimatedTimeState(true);
        return newCommandBox;
    }

    /**
     * Inserts at index 0 whatever the ghost position, but only after CommandWindow confirms that
     * the number of boxes this selection would create is allowed. Global view refresh is turned
     * off during the change and set back to true at the end. The zone is refreshed only when a box
     * was actually added.
     */
    public final void addCommandBoxAtBeginning(SelectionTreeData selectionTreeData) {
        setComputeEstimatedTimeState(false);
        boolean done=false;
        MainWindowPeer.setRefresh(false);
        if  (CommandWindow.getInstance().verifyCanCreateCommandBoxes(CommandWindow.getInstance().getNumberOfCommandBoxesToCreate(selectionTreeData, false, false))) {
            CommandBoxPeer newCommandBoxPeer = commandZonePeer.replaceGhostWithCommandBoxPeer(selectionTreeData.isSettings());
            CommandBox newCommandBox = null;
            // When the zone already has boxes, the current first box is passed as the shift box
            // with above = true, so factory overrides see the new box as being placed above it.
            if (commandBoxes.size()>0) {
                newCommandBox = getNewCommandBox(newCommandBoxPeer, selectionTreeData,
                                                commandBoxes.get(0), true);
            } else {
                newCommandBox = getNewCommandBox(newCommandBoxPeer, selectionTreeData);
            }
            
            if (newCommandBox!=null) {
                commandBoxes.add(0,newCommandBox);
                newCommandBox.init(true);
                newCommandBox.endInit();
                setCurrentCommandBox(newCommandBox);
                // After the insertion the former first box sits at index 1, and the new view is
                // moved above it so the view order matches the list. With a single box there is
                // nothing to move above.
                if (commandBoxes.size()>=2) {
                    commandZonePeer.moveCommandBoxPeer(newCommandBox, commandBoxes.get(1), true);
                }
                done=true;
            } else {
                commandZonePeer.delete(newCommandBoxPeer);
            }
        }
        MainWindowPeer.setRefresh(true);
        setComputeEstimatedTimeState(true);
        if (done) {
            refreshZone();
        }
    }

    /**
     * Same placement rules as addNewCommandBox, but it uses a scan container view and factory.
     * Only init(true) is called here, not endInit().
     */
    public final CommandBox addNewScanContainerCommandBox(SelectionTreeData selectionTreeData) {
        setComputeEstimatedTimeState(false);
        CommandBoxPeer newCommandBoxPeer = commandZonePeer.replaceGhostWithScanContainerCommandBoxPeer();
        ScanContainerCommandBox newCommandBox = null;
        int indexToInsert;
        if (ghost != null && ! ghost. isAtEnd()) {
            newCommandBox = getNewScanContainerCommandBox(newCommandBoxPeer,
                    selectionTreeData,
                    ghost.getEnteredCommandBox(), ghost.isAbove());
            indexToInsert = commandBoxes.indexOf(ghost.getEnteredCommandBox());
            if (! ghost.isAbove()) {
                indexToInsert++;
            }
        } else {
            newCommandBox = getNewScanContainerCommandBox(newCommandBoxPeer, selectionTreeData);
            indexToInsert = commandBoxes.size();
        }

        if (newCommandBox != null) {
            commandBoxes.add(indexToInsert,newCommandBox);
            newCommandBox.init(true);
            setCurrentCommandBox(newCommandBox);
            updateGhostEnteredCommandBox(newCommandBox);
        } else {
            commandZonePeer.delete(newCommandBoxPeer);
        }
        setComputeEstimatedTimeState(true);
        return newCommandBox;
    }

    /**
     * Same placement rules as addNewCommandBox, using the for-loop view and factory, followed by
     * init(true) and endInit().
     */
    public final CommandBox addNewForLoopCommandBox(SelectionTreeData selectionTreeData) {
        setComputeEstimatedTimeState(false);
        CommandBoxPeer newCommandBoxPeer = commandZonePeer.replaceGhostWithForLoopCommandBoxPeer();
        ForLoopCommandBox newCommandBox = null;
        int indexToInsert;
        if (ghost != null && ! ghost. isAtEnd()) {
            newCommandBox = getNewForLoopCommandBox(newCommandBoxPeer,
                    selectionTreeData,
                    ghost.getEnteredCommandBox(), ghost.isAbove());
            indexToInsert = commandBoxes.indexOf(ghost.getEnteredCommandBox());
            if (! ghost.isAbove()) {
                indexToInsert++;
            }
        } else {
            newCommandBox = getNewForLoopCommandBox(newCommandBoxPeer, selectionTreeData);
            indexToInsert = commandBoxes.size();
        }

        if (newCommandBox != null) {
            commandBoxes.add(indexToInsert,newCommandBox);
            newCommandBox.init(true);
            newCommandBox.endInit();
            setCurrentCommandBox(newCommandBox);
            updateGhostEnteredCommandBox(newCommandBox);
        } else {
            commandZonePeer.delete(newCommandBoxPeer);
        }
        setComputeEstimatedTimeState(true);
        return newCommandBox;
    }
    
    /**
     * Only a ghost below its entered box is re-pointed. A ghost above its box already sits after
     * the new box, because that box was inserted just before the entered one.
     */
    public void updateGhostEnteredCommandBox(CommandBox newEnteredCommandBox) {
        if (ghost != null && ! ghost.isAbove()) {
            ghost.setEnteredCommandBox(newEnteredCommandBox);
        }
    }

    /**
     * Places a generic box like the other add methods. The controller, property, value and
     * variable settings are applied after insertion and before init(true), so the box initialises
     * with them already set.
     */
    public final CommandBox addNewGenericCommandBox(SelectionTreeData selectionTreeData,
            String controllerName, String propertyName,
            String value, String variableName) {
        setComputeEstimatedTimeState(false);
        CommandBoxPeer newCommandBoxPeer = commandZonePeer.replaceGhostWithGenericCommandBoxPeer();
        GenericCommandBox newCommandBox = null;
        int indexToInsert;
        if (ghost != null && ! ghost. isAtEnd()) {
            newCommandBox = getNewGenericCommandBox(newCommandBoxPeer, selectionTreeData,
                                                       ghost.getEnteredCommandBox(),
                                                       ghost.isAbove());
            indexToInsert = commandBoxes.indexOf(ghost.getEnteredCommandBox());
            if (! ghost.isAbove()) {
                indexToInsert++;
            }
        } else {
            newCommandBox = getNewGenericCommandBox(newCommandBoxPeer, selectionTreeData);
            indexToInsert = commandBoxes.size();
        }

        if (newCommandBox != null) {
            commandBoxes.add(indexToInsert,newCommandBox);
            // A null or blank controller name leaves the controller unset. The property name is
            // applied only when a controller was set and the box is a set box.
            if (controllerName != null && ! controllerName.trim().equals("")) {
                newCommandBox.setControllerName(controllerName);
                if (newCommandBox.isSet()) {
                    newCommandBox.setPropertyName(propertyName);
                }
            }
            // The value is applied to set, set-zero and variable boxes. Variable boxes
            // additionally receive the variable name expression together with that same value.
            if (newCommandBox.isSet() || newCommandBox.isSetZero() || newCommandBox.isVariable()) {
                newCommandBox.setValue(value);
            }
            if (newCommandBox.isVariable()) {
                newCommandBox.setUserVariableNameExpression(variableName, value);
            }
            newCommandBox.init(true);
            setCurrentCommandBox(newCommandBox);
            updateGhostEnteredCommandBox(newCommandBox);
        } else {
            commandZonePeer.delete(newCommandBoxPeer);
        }
        setComputeEstimatedTimeState(true);
        return newCommandBox;
    }

    /**
     * Same placement rules as addNewCommandBox, using the if view and factory. It returns the
     * typed IfCommandBox so callers can load its branches.
     */
    public final IfCommandBox addNewIfCommandBox(SelectionTreeData selectionTreeData) {
        setComputeEstimatedTimeState(false);
        CommandBoxPeer newCommandBoxPeer = commandZonePeer.replaceGhostWithIfCommandBoxPeer();
        IfCommandBox newCommandBox = null;
        int indexToInsert;
        if (ghost != null && ! ghost. isAtEnd()) {
            newCommandBox = getNewIfCommandBox(newCommandBoxPeer,
                    selectionTreeData,
                    ghost.getEnteredCommandBox(), ghost.isAbove());
            indexToInsert = commandBoxes.indexOf(ghost.getEnteredCommandBox());
            if (! ghost.isAbove()) {
                indexToInsert++;
            }
        } else {
            newCommandBox = getNewIfCommandBox(newCommandBoxPeer, selectionTreeData);
            indexToInsert = commandBoxes.size();
        }

        if (newCommandBox != null) {
            commandBoxes.add(indexToInsert,newCommandBox);
            newCommandBox.init(true);
            newCommandBox.endInit();
            setCurrentCommandBox(newCommandBox);
            updateGhostEnteredCommandBox(newCommandBox);
        } else {
            commandZonePeer.delete(newCommandBoxPeer);
        }
        setComputeEstimatedTimeState(true);
        return newCommandBox;
    }

    /**
     * In this class a break-if drop is always refused: a dialog is shown and null is returned
     * without creating a view. The method is not final, so subclasses can override it to create a
     * box. Callers such as loadScanOrForLoopContent check for null.
     */
    public BreakIfCommandBox addNewBreakIfCommandBox(SelectionTreeData selectionTreeData, String expressionValue) {
        DialogManager.getInstance().nomadMessageDialog("cannotDropABreakOutsideAForLoopMessage",
                "cannotDropABreakOutsideAForLoopTitle");
        return null;
    }

    /********************************************************************************
     * Move an existing command box and add it to the array list                    *
     ********************************************************************************/
    
    public final void moveCommandBox(CommandBox commandBoxToMove, CommandBox shiftCommandBox, boolean shiftAbove) {
        // Moves a box that may belong to another zone. It is removed from its own zone's list
        // first, and only then is the shift box's index read from the shift box's zone. For
        // example, with [A,B,C] and moving A below C, removal gives [B,C], C is at index 1, the +1
        // makes it 2, and the result is [B,C,A]. Reading the index before removal would give 3,
        // which is past the end of the shortened list.
        setComputeEstimatedTimeState(false);
        commandBoxToMove.getCommandZone().getCommandBoxes().remove(commandBoxToMove);
        int indexToInsert = shiftCommandBox.getCommandZone().getCommandBoxes().indexOf(shiftCommandBox);
        if (! shiftAbove) {
            indexToInsert++;
        }
        // indexOf returns -1 when the shift box is missing from its zone's list. That value
        // survives only when shiftAbove is true, and the box then goes to the front.
        if (indexToInsert == -1) {
            indexToInsert = 0;
        }
        shiftCommandBox.getCommandZone().getCommandBoxes().add(indexToInsert, commandBoxToMove);
        // Only this zone's peer is asked to move the view, after both list operations are done.
        commandZonePeer.moveCommandBoxPeer(commandBoxToMove, shiftCommandBox, shiftAbove);
        refreshZone();
        setComputeEstimatedTimeState(true);
    }

    /**
     * Moves a box within this zone to the ghost position, or after the last box when there is no
     * ghost or the ghost is at the end. In the latter case the list must not be empty, because
     * get(size()-1) is used.
     */
    public void moveCommandBox(CommandBox commandBoxToMove) {
        setComputeEstimatedTimeState(false);
        CommandBox shiftCommandBox = null;
        boolean shiftAbove = true;
        if (ghost != null && ! ghost.isAtEnd()) {
            shiftCommandBox = ghost.getEnteredCommandBox();
            shiftAbove = ghost.isAbove();
        } else {
            shiftCommandBox = commandBoxes.get(commandBoxes.size()-1);
            shiftAbove = false;
        }
        // Dropping a box next to itself leaves the order unchanged. Returning early skips the
        // remove/reinsert and re-enables the time estimate that was switched off above.
        if (commandBoxToMove == shiftCommandBox) {
            setComputeEstimatedTimeState(true);
            return;
        }
        commandBoxes.remove(commandBoxToMove);
        // For example, with [A,B,C,D] and moving D above B, removal gives [A,B,C], B is at index
        // 1, and the result is [A,D,B,C].
        int indexToInsert = commandBoxes.indexOf(shiftCommandBox);
        if (! shiftAbove) {
            indexToInsert++;
        }
        commandBoxes.add(indexToInsert, commandBoxToMove);
        commandZonePeer.moveCommandBoxPeer(commandBoxToMove, shiftCommandBox, shiftAbove);
        refreshZone();
        setComputeEstimatedTimeState(true);
    }
    
    /********************************************************************************
     *  Copy box                                                                    *
     ********************************************************************************/

    public final CommandBox copyCommandBox(CommandBox commandBoxToCopy) {
        // Dispatches on the kind reported by the source box's selection data. A scan copy
        // recreates only an empty container from that data. For-loop and if copies first check
        // that the target is not inside the copied box. Generic copies carry over controller,
        // property, value and variable name. Break-if copies carry the expression. Any other box
        // is recreated from its selection data alone.
        CommandBox copy=null;
        if (commandBoxToCopy.getSelectionTreeData().isScan()) {
            copy = addNewScanContainerCommandBox(commandBoxToCopy.getSelectionTreeData());
        } else if (commandBoxToCopy.getSelectionTreeData().isForLoop())  {
            copy = copyForLoopCommandBox((ForLoopCommandBox) commandBoxToCopy);
        } else if (commandBoxToCopy.getSelectionTreeData().isIf())  {
            copy = copyIfCommandBox((IfCommandBox) commandBoxToCopy);
        } else if (commandBoxToCopy.getSelectionTreeData().isGeneric()) {
            copy = copyGenericCommandBox((GenericCommandBox) commandBoxToCopy);
        } else if (commandBoxToCopy.getSelectionTreeData().isBreakIf()) {
            copy = copyBreakIfCommandBox((BreakIfCommandBox) commandBoxToCopy, ((BreakIfCommandBox) commandBoxToCopy).getExpressionValue());
        } else {
            copy = addNewCommandBox(commandBoxToCopy.getSelectionTreeData());
        }
        return copy;
    }
    
    /**
     * Finds the for-loop or if box that encloses the drop target. With the ghost at the end of a
     * zone, that is the owner of the ghost's zone; otherwise it is the owner of the entered box's
     * zone. It then walks up the enclosing boxes and refuses the copy if the copied loop is one of
     * them. With no ghost it returns null without copying.
     */
    public final CommandBox copyForLoopCommandBox(ForLoopCommandBox copiedForLoopCommandBox) {
        CommandBox shiftCommandBox = null;
        if (ghost!=null) {
            if (ghost.isAtEnd()) {
                ModifiableCommandZone enteredCommandZone = ghost.getCommandZone();
                if (enteredCommandZone.isForLoopCommandZone()) {
                    shiftCommandBox = ((ForLoopCommandZone) enteredCommandZone).getForLoopCommandBox();
                } else if (enteredCommandZone.isIfCommandZone()) {
                    shiftCommandBox = ((IfCommandZone) enteredCommandZone).getIfCommandBox();
                }
            } else {
                CommandBox enteredCommandBox = ghost.getEnteredCommandBox();
                if (enteredCommandBox. getCommandZone().isForLoopCommandZone()) {
                    shiftCommandBox = ((ForLoopCommandZone) enteredCommandBox.getModifiableCommandZone()).getForLoopCommandBox();
                } else if (enteredCommandBox.getCommandZone().isIfCommandZone()) {
                    shiftCommandBox = ((IfCommandZone) enteredCommandBox.getModifiableCommandZone()).getIfCommandBox();
                }
            }
            if (shiftCommandBox != null) {
                // The direct enclosing box is compared here because the loop below compares only
                // the boxes it reaches by stepping upward from it.
                if (shiftCommandBox==copiedForLoopCommandBox) {
                    DialogManager.getInstance().nomadMessageDialog("cannotDragAndDropAForLoopInItselfMessage",
                            "");
                    CommandWindow.getInstance().getSelectedTab().getCommandWorkspace().resetDraggedCommandBox();
                    return null;
                }
                // we check each commandZone parent recursively for a ForLoopCommandBox because there might be other layers of potential ForLoopCommandBox / If Box
                while (shiftCommandBox.getCommandZone().isForLoopCommandZone() || shiftCommandBox.getCommandZone().isIfCommandZone()) {
                    if (shiftCommandBox.getCommandZone().isForLoopCommandZone()) {
                    shiftCommandBox=((ForLoopCommandZone) shiftCommandBox.getCommandZone()).getForLoopCommandBox();
                        if (shiftCommandBox==copiedForLoopCommandBox) {
                            DialogManager.getInstance().nomadMessageDialog("cannotDragAndDropAForLoopInItselfMessage",
                                    "");
                            CommandWindow.getInstance().getSelectedTab().getCommandWorkspace().resetDraggedCommandBox();
                            return null;
                        }
                    } else {
                        shiftCommandBox=((IfCommandZone) shiftCommandBox.getCommandZone()).getIfCommandBox();
                    }
                }
            }
            // The loop copies itself into this zone and returns the resulting box.
            return copiedForLoopCommandBox.copyContents(this);
        }
        return null;
    }

    /**
     * Mirror of copyForLoopCommandBox for if boxes. It refuses a target inside the copied if box,
     * passes through for-loop layers without comparing them, and returns null when there is no
     * ghost.
     */
    public final CommandBox copyIfCommandBox(IfCommandBox copiedIfCommandBox) {
        CommandBox  shiftCommandBox = null;
        if (ghost!=null) {
            if (ghost.isAtEnd()) {
                ModifiableCommandZone enteredCommandZone = ghost.getCommandZone();
                if (enteredCommandZone.isIfCommandZone()) {
                    shiftCommandBox = ((IfCommandZone) enteredCommandZone).getIfCommandBox();
                } else if (enteredCommandZone.isForLoopCommandZone()) {
                    shiftCommandBox = ((ForLoopCommandZone) enteredCommandZone).getForLoopCommandBox();
                }
            } else {
                CommandBox enteredCommandBox = ghost.getEnteredCommandBox();
                if (enteredCommandBox. getCommandZone().isIfCommandZone()) {
                    shiftCommandBox = ((IfCommandZone) enteredCommandBox.getModifiableCommandZone()).getIfCommandBox();
                } else if (enteredCommandBox.getCommandZone().isForLoopCommandZone()) {
                    shiftCommandBox = ((ForLoopCommandZone) enteredCommandBox.getModifiableCommandZone()).getForLoopCommandBox();
                }
            }
            if (shiftCommandBox != null) {
                if (shiftCommandBox==copiedIfCommandBox) {
                    DialogManager.getInstance().nomadMessageDialog("cannotDragAndDropAIfInItselfMessage",
                            "");
                    CommandWindow.getInstance().getSelectedTab().getCommandWorkspace().resetDraggedCommandBox();
                    return null;
                }
                // we check each commandZone parent recursively for an IfCommandBox because there might be other layers of potential IfCommandBox / ForLoop Box
                while (shiftCommandBox.getCommandZone().isForLoopCommandZone() || shiftCommandBox.getCommandZone().isIfCommandZone()) {
                    // Only if-zone owners are compared with the copied box; for-loop owners are
                    // just stepped through.
                    if (shiftCommandBox.getCommandZone().isIfCommandZone()) {
                        shiftCommandBox=((IfCommandZone) shiftCommandBox.getCommandZone()).getIfCommandBox();
                        if (shiftCommandBox==copiedIfCommandBox) {
                            DialogManager.getInstance().nomadMessageDialog("cannotDragAndDropAIfInItselfMessage",
                                    "");
                            CommandWindow.getInstance().getSelectedTab().getCommandWorkspace().resetDraggedCommandBox();
                            return null;
                        }
                    } else {
                        shiftCommandBox=((ForLoopCommandZone) shiftCommandBox.getCommandZone()).getForLoopCommandBox();
                    }
                }
            }
            // The if box copies itself into this zone and returns the resulting box.
            return copiedIfCommandBox.copyContents(this);
        }
        return null;
    }

    /**
     * Goes through addNewGenericCommandBox, so the copy is placed at the ghost like a fresh drop
     * and gets the source's four settings applied before init.
     */
    public final CommandBox copyGenericCommandBox(GenericCommandBox commandBoxToCopy) {
        CommandBox copy = addNewGenericCommandBox(commandBoxToCopy.getSelectionTreeData(),
                commandBoxToCopy.getControllerName(), commandBoxToCopy.getPropertyName(),
                commandBoxToCopy.getValue(), commandBoxToCopy.getVariableName());
        return copy;
    }

    /**
     * Routed through addNewBreakIfCommandBox, so in this class the copy is refused with its dialog
     * and the method returns null.
     */
    public final CommandBox copyBreakIfCommandBox(BreakIfCommandBox commandBoxToCopy, String expressionValue) {
        CommandBox copy = addNewBreakIfCommandBox(commandBoxToCopy.getSelectionTreeData(), expressionValue);
        return copy;
    }
    
    /********************************************************************************
     * Create basics types of command box
     * Method can be overriden to create different command boxes in subclasses
     */
    protected CommandBox getNewCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
        // Factory defaults build plain boxes bound to this zone. Each four-argument variant
        // ignores the shift box and direction and falls back to its two-argument variant, so a
        // subclass can override at either level.
        return new CommandBox(this, commandBoxPeer, selectionTreeData);
    }

    protected CommandBox getNewCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData,
            CommandBox shiftCommandBox, boolean shiftAbove) {
        return getNewCommandBox(commandBoxPeer, selectionTreeData);
    }
    
    
    protected ScanContainerCommandBox getNewScanContainerCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData scanSelectionTreeData) {
        return new ScanContainerCommandBox(this, commandBoxPeer, scanSelectionTreeData);
    }

    protected ScanContainerCommandBox getNewScanContainerCommandBox(CommandBoxPeer commandBoxPeer,
            SelectionTreeData scanSelectionTreeData, CommandBox shiftCommandBox, boolean shiftAbove) {
        return getNewScanContainerCommandBox(commandBoxPeer, scanSelectionTreeData);
    }
    
    protected ForLoopCommandBox getNewForLoopCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData forLoopSelectionTreeData) {
        return new ForLoopCommandBox(this, commandBoxPeer, forLoopSelectionTreeData);
    }

    protected ForLoopCommandBox getNewForLoopCommandBox(CommandBoxPeer commandBoxPeer,
            SelectionTreeData forLoopSelectionTreeData, CommandBox shiftCommandBox, boolean shiftAbove) {
        return getNewForLoopCommandBox(commandBoxPeer, forLoopSelectionTreeData);
    }
    
    protected IfCommandBox getNewIfCommandBox(CommandBoxPeer commandBoxPeer,
            SelectionTreeData ifSelectionTreeData, CommandBox shiftCommandBox, boolean shiftAbove) {
        return getNewIfCommandBox(commandBoxPeer, ifSelectionTreeData);
    }

    protected IfCommandBox getNewIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData ifSelectionTreeData) {
        return new IfCommandBox(this, commandBoxPeer, ifSelectionTreeData);
    }
    
    protected GenericCommandBox getNewGenericCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
        return new GenericCommandBox(this, commandBoxPeer, selectionTreeData);
    }
    
    protected GenericCommandBox getNewGenericCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData,
            CommandBox shiftCommandBox, boolean shiftAbove) {
        return getNewGenericCommandBox(commandBoxPeer, selectionTreeData);
    }

    protected BreakIfCommandBox getNewBreakIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
        return new BreakIfCommandBox(this, commandBoxPeer, selectionTreeData);
    }

    protected BreakIfCommandBox getNewBreakIfCommandBox(CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData,
            CommandBox shiftCommandBox, boolean shiftAbove) {
        return getNewBreakIfCommandBox(commandBoxPeer, selectionTreeData);
    }

    
    /********************************************************************************
     * Drop : set the drop state and drop through it
     ********************************************************************************/
    
    final public void setDropState(DropState dropState) {
        this.dropState = dropState;
    }
    
    public void setDropNewCommand() {
        // Like the setters below, this only forwards to the current drop state. What the next
        // dropCommandBox creates depends on how that state handles the call.
        dropState.setNewCommandState();
    }

    public void setDropExistingCommand(CommandBox movedCommandBox) {
        dropState.setExistingCommandState(movedCommandBox);
    }

    public void setDropNewScan() {
        dropState.setNewScanState();
    }
    
    final public void setDropNewForLoop() {
        dropState.setNewForLoopState();
    }

    final public void setDropNewIf() {
        dropState.setNewIfState();
    }

    final public void setDropNewBreakIf() {
        dropState.setNewBreakIfState();
    }

    final public void setDropNewGenericCommandBox(int boxType) {
        // The box type is passed to the drop state unchanged.
        dropState.setDropNewGenericCommandBox(boxType);
    }
    
    final public void setMoveExistingForLoop(ForLoopCommandBox movedForLoopCommandBox) {
        dropState.setMoveExistingForLoopState(movedForLoopCommandBox);
    }
    
    final public void setMoveExistingIf(IfCommandBox movedIfCommandBox) {
        dropState.setMoveExistingIfState(movedIfCommandBox);
    }

    final public void setMoveExistingGenericCommandBox(GenericCommandBox movedGenericCommandBox) {
        dropState.setMoveExistingGenericCommandBoxState(movedGenericCommandBox);
    }
    
    final public void setMoveExistingBreakIfCommandBox(BreakIfCommandBox movedBreakIfCommandBox) {
        dropState.setMoveExistingBreakIfCommandBoxState(movedBreakIfCommandBox);
    }
    
    public CommandBox dropCommandBox(SelectionTreeData selectionTreeData) {
        // The current state is logged at INFO before it is asked to create the box. The result may
        // be null, which verifyAndDropCommandBox logs as a refusal.
        LOGGER.logp(Level.INFO, this.getClass().getName(), "dropCommandBox", "DropState is "+dropState);
        CommandBox commandBox = dropState.dropCommandBox(selectionTreeData);
        return commandBox;
    }

    public void setEditDroppedItem() {
        dropState.setEditDroppedItem();
    }

    /**
     * Accepts only scan selection data. Any other kind throws ClassCastException at the cast; the
     * exception is caught, a dialog is shown, and null is returned.
     */
    public CommandBox addScanContents(SelectionTreeData selectionTreeData, boolean newTab) {
        CommandBox lastDroppedCommandBox = null;
        try {
            ScanSelectionTreeData scanSelectionTreeData =
                    (ScanSelectionTreeData) selectionTreeData;

            // The tab is retitled only when this zone is still empty and a new tab was requested.
            // The title is the scan name with its parent folder, if it has one.
            if (getCommandBoxes().isEmpty() && newTab) {
                String tabTitle = scanSelectionTreeData.getText();
                if (scanSelectionTreeData.getDirectoryName() != null &&
                        scanSelectionTreeData.getDirectoryName().length() > 0) {
                    tabTitle = scanSelectionTreeData.getDirectoryName() +
                            ConfigManager.FILE_SEPARATOR + tabTitle;
                }
                CommandWindow.getInstance().getSelectedTab().setTitle(scanSelectionTreeData.getNameWithParentFolderIfAny());
            }
            // Returns the last box created while rebuilding the scan, or null.
            lastDroppedCommandBox = loadScanContents(scanSelectionTreeData.getFullScanFileName());
        } catch (ClassCastException cce) {
            // selectionTreeData is not an instance of ScanSelectionTreeData
            DialogManager.getInstance().nomadMessageDialog(
                    "editOnlyWithScanMessage", "editOnlyWithScanTitle");
        }
        return lastDroppedCommandBox;
    }

    /**
     * Reads the user's scan file through CommandWindow, parses it as XML and rebuilds its main
     * content into this zone as fully modifiable with no parent. It returns null when parsing
     * yields no main scan descriptor.
     */
    public final CommandBox loadScanContents(String fileName) {
        CommandBox lastDroppedCommandBox = null;
        ScanParser parser = new ScanParser();
        String fileContent = CommandWindow.getInstance().getUserScanFileContent(fileName);
        parser.parseXmlString(fileContent);
        if (parser.getMainScanDescriptor() != null) {
            lastDroppedCommandBox = loadScanOrForLoopContent(null, parser.getMainScanDescriptor(), true);
        }
        return lastDroppedCommandBox;
    }

    /**
     * Rebuilds each descriptor in order through the add methods, so placement follows the current
     * ghost rules. The for-loop and if contents are filled recursively through loadContents with
     * the same parent and flag. With realModifiable false, boxes end in the unmodifiable phase
     * tied to parent, and the zone's view is locked at the end. The cursor shows wait during the
     * load.
     */
    public final CommandBox loadScanOrForLoopContent(CommandBox parent, ContentDescriptor contentDescriptor, boolean realModifiable) {
        CommandBox createdCommandBox = null;
        SelectionTreeData selectionTreeData;
        commandZonePeer.setCursorToWait();
        Iterator<AbstractCommandDescriptor> itCommands = contentDescriptor.getCommands().iterator();
        // A local list that shadows the field. It only collects the boxes created in this call so
        // they can be made visible together at the end; the field is still filled through the add
        // methods.
        List<CommandBox> commandBoxes = new ArrayList<CommandBox>();
        while (itCommands.hasNext()) {
            AbstractCommandDescriptor descriptor = itCommands.next();
            // The selection node is found by the configured for-loop tree item for loops, by node
            // name for generic commands, and by the descriptor name otherwise.
            if (descriptor.isForLoop()) {
                selectionTreeData = MainWindow.getInstance().getCommandsSelectionPlugin().getSelectionTreeData(
                        ConfigManager.getInstance().getString("forLoopTreeItem"));
            } else if (descriptor.isGeneric()) {
                selectionTreeData = MainWindow.getInstance().getCommandsSelectionPlugin().
                        getSelectionTreeData(((GenericCommandDescriptor) descriptor).getNodeName());
            } else {
                selectionTreeData = MainWindow.getInstance().getCommandsSelectionPlugin().getSelectionTreeData(
                        descriptor.getName());
            }

            // create the command box
            if (selectionTreeData == null) { // the node may not exist any more in the Selection Plugin
                // A placeholder box takes the missing command's place. The continue skips the
                // visibility and phase handling below, so the placeholder is not collected in the
                // local list. createdCommandBox also keeps its previous value.
                LOGGER.log(Level.SEVERE, "SelectionTreeData not found for " + descriptor.getName());
                onMissingData(descriptor.getName(), parent, realModifiable);
                continue;
            }
            if (descriptor.isScan()) {
                createdCommandBox = addNewScanContainerCommandBox(selectionTreeData);
                if (!realModifiable) {
                    // For non-modifiable loads, the scan container is tied to the parent's
                    // unmodifiable phase as soon as it exists.
                    createdCommandBox.setConstructionUnmodifiablePhase(parent);
                }
            } else if (descriptor.isSettings()) {
                createdCommandBox = addNewCommandBox(selectionTreeData);
                if (createdCommandBox != null) {
                    ((ISettingsCommandBoxPeer) createdCommandBox.getCommandBoxPeer()).initCombo(
                            ((SettingsDescriptor) descriptor).getFileName());
                    // The stored name may carry a directory before the first FILE_SEPARATOR. For
                    // example, "dir" + FILE_SEPARATOR + "a.xml" selects "dir" in the directory
                    // combo and loads "a.xml". A name without a separator is loaded whole, and the
                    // directory combo is left unchanged.
                    String directoryAndFileName = ((SettingsDescriptor) descriptor).getFileName();
                    String directory = "";
                    String fileName = directoryAndFileName;
                    int index = directoryAndFileName.indexOf(ConfigManager.FILE_SEPARATOR);
                    if (index != -1) {
                        directory = directoryAndFileName.substring(0, index);
                        ((ISettingsCommandBoxPeer) createdCommandBox.getCommandBoxPeer()).initDirectoryCombo(directory);
                        fileName = directoryAndFileName.substring(index + 1);
                    }
                    // Set points and the unmodifiable phase are applied only when the settings
                    // file loaded. A failed load still keeps the box.
                    boolean result = ((ISettingsCommandBoxPeer) createdCommandBox.getCommandBoxPeer()).load(fileName);
                    if (result) {
                        if (!realModifiable) {
                            createdCommandBox.setConstructionUnmodifiablePhase(parent);
                        }
                        // load the set points
                        List<SetPointDescriptor> setPointDescriptors =
                                ((CommandOrSettingsDescriptor) descriptor).getSetPoints();
                        if (setPointDescriptors != null) {
                            loadSetPoints(createdCommandBox, setPointDescriptors);
                        }
                    }
                }
            } else if (descriptor.isForLoop()) {
                createdCommandBox = addNewForLoopCommandBox(selectionTreeData);
                if (!realModifiable) {
                    createdCommandBox.setConstructionUnmodifiablePhase(parent);
                }
                // load the contents of the for loop
                ((ForLoopCommandBox) createdCommandBox).loadContents(parent, (ForLoopDescriptor) descriptor, realModifiable);
            } else if (descriptor.isIf()) {
                createdCommandBox = addNewIfCommandBox(selectionTreeData);
                if (!realModifiable) {
                    createdCommandBox.setConstructionUnmodifiablePhase(parent);
                }
                // load the contents of the if
                ((IfCommandBox) createdCommandBox).loadContents(parent, (IfDescriptor)descriptor, realModifiable);
            } else if (descriptor.isBreakIf()) {
                // The null check matters because this class refuses break-if boxes and returns
                // null.
                createdCommandBox = addNewBreakIfCommandBox(selectionTreeData, ((BreakIfDescriptor) descriptor).getExpression());
                if (createdCommandBox != null) {
                    if (!realModifiable) {
                        createdCommandBox.setConstructionUnmodifiablePhase(parent);
                    }
                    ((BreakIfCommandBox) createdCommandBox).refreshExpression();
                }
            } else if (descriptor.isGeneric()) {
                // For generic descriptors the descriptor name is passed as the controller name.
                createdCommandBox = addNewGenericCommandBox(selectionTreeData,
                            ((GenericCommandDescriptor) descriptor).getName(),
                            ((GenericCommandDescriptor) descriptor).getPropertyName(),
                            ((GenericCommandDescriptor) descriptor).getValue(),
                            ((GenericCommandDescriptor) descriptor).getVariableName());
                if (!realModifiable) {
                    createdCommandBox.setConstructionUnmodifiablePhase(parent);
                }
            } else {
                // Any other kind becomes a plain box, and its set points are loaded when the
                // descriptor has any.
                createdCommandBox = addNewCommandBox(selectionTreeData);
                if (createdCommandBox != null) {
                    // load its set points
                    List<SetPointDescriptor> setPointDescriptors =
                            ((CommandOrSettingsDescriptor) descriptor).getSetPoints();
                    if (setPointDescriptors != null) {
                        loadSetPoints(createdCommandBox, setPointDescriptors);
                    }
                }
            }
            if (createdCommandBox != null) {
                // Kept hidden until the whole content is built. All boxes collected here are shown
                // together after the loop.
                createdCommandBox.getCommandBoxPeer().setVisible(false);
                // The phase is set to modifiable before the background or parallel toggle and, for
                // non-modifiable loads, set back to unmodifiable with the parent afterwards. The
                // box therefore ends in the unmodifiable phase whatever the earlier calls set.
                createdCommandBox.setConstructionModifiablePhase();

                // set it to background if necessary
                if (descriptor.isBackground()) {
                    createdCommandBox.toggleBackground();
                } else if (descriptor.isParallel()) {
                    createdCommandBox.toggleParallel();
                }
                if (!realModifiable) {
                    createdCommandBox.setConstructionUnmodifiablePhase(parent);
                }
                commandBoxes.add(createdCommandBox);
            }
        }
        Iterator<CommandBox> it = commandBoxes.iterator();
        while(it.hasNext()) {
            it.next().getCommandBoxPeer().setVisible(true);
        }
        // Locks the whole zone view only after every box has been created and shown.
        if (!realModifiable) {
            commandZonePeer.setUnmodifiable();
        }
        commandZonePeer.setCursorToDefault();
        // The last box created in this call, which may be an earlier one if later descriptors were
        // skipped, or null if none was created.
        return createdCommandBox;
    }

    /**
     * Placeholder for a server command with no selection node. It wraps the server command and
     * name, takes the subclass's construction state, and is initialised before being appended to
     * the end of the list.
     */
    private final void onUnknownCommandBox(CommandWrapper serverCommand, String boxName) {
        CommandBoxPeer commandBoxPeer = commandZonePeer.replaceGhostWithCommandBoxPeer(false);
        CommandBox commandBox = new ServerUnknownCommandBox(this, commandBoxPeer, serverCommand, boxName);
        setConstructionState(commandBox);
        commandBox.init(true);
        commandBox.endInit();
        commandBoxes.add(commandBox);
    }

    /**
     * Placeholder for a saved command with no selection node. Its phase is modifiable or
     * unmodifiable under parent depending on realModifiable, with no background execution. It is
     * appended before init, unlike onUnknownCommandBox.
     */
    private final void onMissingData(String boxName, CommandBox parent, boolean realModifiable) {
        CommandBoxPeer commandBoxPeer = commandZonePeer.replaceGhostWithCommandBoxPeer(false);
        CommandBox commandBox = getNewUnknownCommandBox(commandBoxPeer, boxName);
        if (realModifiable) {
            commandBox.setExecutionPhaseState(new ConstructionModifiablePhaseState(commandBox,
                    new NoBackgroundExecutionTypeState()));
        } else {
            commandBox.setExecutionPhaseState(new ConstructionUnmodifiablePhaseState(commandBox, parent,
                    new NoBackgroundExecutionTypeState()));
        }
        commandBoxes.add(commandBox);
        commandBox.init(true);
        commandBox.endInit();
    }
    
    private CommandBox getNewUnknownCommandBox(CommandBoxPeer commandBoxPeer, String name) {
        return new UnknownCommandBox(this, commandBoxPeer, name);
    }

    /**
     * Returns this zone itself.
     */
    public ModifiableCommandZone getModifiableCommandZone() {
        return this;
    }
    
    /**
     * Writes every box in list order through its own save method. An IOException stops the loop
     * and propagates, leaving the boxes already written in the writer.
     */
    final public void saveContent(BufferedWriter tempOut) throws IOException {
        CommandBox commandBox;
        Iterator<CommandBox> it = commandBoxes.iterator();
        while (it.hasNext()) {
            commandBox = it.next();
            commandBox.save(tempOut);
        }
    }

    /**
     * Concatenates each box's saved text in list order. An empty zone yields an empty buffer.
     */
    public StringBuffer getContent() {
        StringBuffer contentText = new StringBuffer();
        CommandBox commandBox;
        Iterator<CommandBox> it = commandBoxes.iterator();
        while (it.hasNext()) {
            commandBox = it.next();
            contentText.append(commandBox.save());
        }
        return contentText;
    }

    /*****************************************************
     * Methods used to initialise the server scan        *
     * The following method creates the specific command *
     * boxes through the override of the method          *
     * getCommandZoneIterator in the corresponding       *
     * descendant.                                       *
     *****************************************************/

    final public void initialiseServerScan() {
        // Rebuilds this zone from the server command iterator that the subclass provides. Each
        // command type is mapped to selection-tree text, which is used to find the selection node.
        // Scans, for loops and if boxes initialise their own contents through
        // initialiseServerScan, while leaf boxes use init(false) and endInit(). The last regular
        // box created becomes current, then the iterator is released and the subclass completion
        // hook runs.
        SelectionTreeData selectionTreeData;
        IServerCommand serverCommand;
        CommandBoxPeer commandBoxPeer;
        CommandBox lastCreatedCommandBox = null;
        CommandZoneIteratorWrapper iterator;
        for (iterator=getCommandZoneIterator();iterator.hasNext();) {
            serverCommand=iterator.next();
            String commandType = serverCommand.getCommandType();
            String text = null;
            // The mapping to tree text works as follows. For loops use the configured tree item.
            // Control and generic commands use their wrapper's box type text. Any other command
            // uses its own name.
            if (commandType.equals(ConfigManager.getInstance().getString("forLoopCommandType"))) {
                text=ConfigManager.getInstance().getString("forLoopTreeItem");
            } else if (commandType.equals(ConfigManager.getInstance().getString("controlCommandType"))) {
                ControlCommandWrapper controlCommand=(ControlCommandWrapper) serverCommand;
                text=controlCommand.getBoxTypeText();
            } else if (commandType.startsWith(ConfigManager.getInstance().getString("genericCommandType"))) {
                GenericCommandWrapper genericCommand=(GenericCommandWrapper) serverCommand;
                text=genericCommand.getBoxTypeText();
            } else {
                text=serverCommand.getName();
            }

            // create the command box
            if (commandType.equals(ConfigManager.getInstance().getString("scanCommandType"))) {
                // Scan commands are looked up among scan nodes; every other type is looked up
                // among command nodes.
                selectionTreeData = MainWindow.getInstance().getCommandsSelectionPlugin().getScanSelectionTreeData(text);
            } else {
                selectionTreeData = MainWindow.getInstance().getCommandsSelectionPlugin().getSelectionTreeData(text);
            }
            if (selectionTreeData == null) { // the node may not exist any more in the Selection Plugin
                LOGGER.log(Level.SEVERE, "SelectionTreeData not found for " + text);
                // The placeholder is appended without updating lastCreatedCommandBox, so it never
                // becomes the current box here.
                onUnknownCommandBox(((CommandWrapper) serverCommand), text);
                continue;
            }
            if (commandType.equals(ConfigManager.getInstance().getString("scanCommandType"))) {
                // scan command
                commandBoxPeer=commandZonePeer.replaceGhostWithScanContainerCommandBoxPeer();
                ServerScanContainerCommandBox serverScanContainerCommandBox =
                        new ServerScanContainerCommandBox(this, commandBoxPeer, selectionTreeData, (ScanCommandWrapper) serverCommand);
                setConstructionState(serverScanContainerCommandBox);
                // Container boxes rebuild their own children from the server before being appended
                // to this list.
                serverScanContainerCommandBox.initialiseServerScan();
                commandBoxes.add(serverScanContainerCommandBox);
                lastCreatedCommandBox=serverScanContainerCommandBox;
            } else if (commandType.equals(ConfigManager.getInstance().getString("forLoopCommandType"))){
                // for loop
                commandBoxPeer=commandZonePeer.replaceGhostWithForLoopCommandBoxPeer();
                ServerForLoopCommandBox serverForLoopCommandBox =
                        new ServerForLoopCommandBox(this, commandBoxPeer, selectionTreeData, (ForLoopCommandWrapper) serverCommand);
                setConstructionState(serverForLoopCommandBox);
                serverForLoopCommandBox.initialiseServerScan();
                commandBoxes.add(serverForLoopCommandBox);
                lastCreatedCommandBox=serverForLoopCommandBox;
            } else if (commandType.equals(ConfigManager.getInstance().getString("controlCommandType"))) {
                // control command
                if (text.equals(ConfigManager.getInstance().getString("ifTreeItem"))) {
                    // if box
                    commandBoxPeer=commandZonePeer.replaceGhostWithIfCommandBoxPeer();
                    // Only the if and break-if texts create boxes. A control command with any
                    // other text is skipped without a box or a placeholder.
                    ServerIfCommandBox serverIfCommandBox =
                            new ServerIfCommandBox(this, commandBoxPeer, selectionTreeData, (ControlCommandWrapper) serverCommand);
                    setConstructionState(serverIfCommandBox);
                    serverIfCommandBox.initialiseServerScan();
                    commandBoxes.add(serverIfCommandBox);
                    lastCreatedCommandBox=serverIfCommandBox;
                } else if (text.equals(ConfigManager.getInstance().getString("breakIfTreeItem"))) {
                    // break if box
                    commandBoxPeer=commandZonePeer.replaceGhostWithBreakIfCommandBoxPeer();
                    lastCreatedCommandBox =
                            new ServerBreakIfCommandBox(this, commandBoxPeer, selectionTreeData, (ControlCommandWrapper) serverCommand);
                    setConstructionState(lastCreatedCommandBox);
                    lastCreatedCommandBox.init(false);
                    lastCreatedCommandBox.endInit();
                    commandBoxes.add(lastCreatedCommandBox);
                }
            } else if (commandType.startsWith(ConfigManager.getInstance().getString("genericCommandType"))) {
                if (selectionTreeData != null) {
                    commandBoxPeer=commandZonePeer.replaceGhostWithGenericCommandBoxPeer();
                    lastCreatedCommandBox =
                            new ServerGenericCommandBox(this, commandBoxPeer, selectionTreeData, (GenericCommandWrapper) serverCommand);
                    setConstructionState(lastCreatedCommandBox);
                    lastCreatedCommandBox.init(false);
                    lastCreatedCommandBox.endInit();
                    commandBoxes.add(lastCreatedCommandBox);
                }
            } else {
                // atomic command
                commandBoxPeer=commandZonePeer.replaceGhostWithCommandBoxPeer(selectionTreeData.isSettings());
                lastCreatedCommandBox =
                        new ServerAtomicCommandBox(this, commandBoxPeer, selectionTreeData, (AtomicCommandWrapper) serverCommand);
                // The parent link is set before the construction state and init. After appending,
                // the atomic box's token-change handler is called once.
                setInParent((ServerAtomicCommandBox) lastCreatedCommandBox);
                setConstructionState(lastCreatedCommandBox);
                lastCreatedCommandBox.init(false);
                lastCreatedCommandBox.endInit();
                commandBoxes.add(lastCreatedCommandBox);
                ((ServerAtomicCommandBox) lastCreatedCommandBox).onTokenChangeEvent();
            }
        }
        // This stays null when every command was skipped or became a placeholder, and then the
        // current box is left unchanged.
        if (lastCreatedCommandBox != null) {
            setCurrentCommandBox(lastCreatedCommandBox);
        }
        // The iterator is released only after the whole loop, and before the subclass is told that
        // initialisation is finished.
        iterator.release();
        onInitialisationFinished();
    }

    /**
     * Called for each server atomic box before its construction state is set.
     */
    public abstract void setInParent(ServerAtomicCommandBox serverAtomicCommandBox);

    /**
     * Applied to every server box and placeholder created in this zone before it is initialised.
     */
    protected abstract void setConstructionState(CommandBox commandBox);

    /**
     * Runs once, as the last step of initialiseServerScan.
     */
    protected abstract void onInitialisationFinished();
    
    /**
     * Supplies the server commands for initialiseServerScan; it is released after use.
     */
    protected abstract CommandZoneIteratorWrapper getCommandZoneIterator();
    
    /**
     * Callers switch this off before a change and on after it. Only subclasses that override it
     * actually estimate anything.
     */
    @Override
    public void setComputeEstimatedTimeState(boolean compute) {
        // by default, do not estimate execution time
    }
    
    /********************************************************************************
     * Delete command boxes
     ********************************************************************************/

    @Override
    public void delete(CommandBox commandBox) {
        // Clears the selection if this box held it and removes the box's listeners before deleting
        // its view. It then drops the box from the list and refreshes the zone.
        setComputeEstimatedTimeState(false);
        if (commandBox.isSelected()) {
            selectedCommandBox = null;
        }
        commandBox.removeListeners();
        commandZonePeer.delete(commandBox.getCommandBoxPeer());
        commandBoxes.remove(commandBox);
        refreshZone();
        setComputeEstimatedTimeState(true);
    }

    public void delete() {
        setComputeEstimatedTimeState(false);
        // Iterates over a copy, so the loop does not depend on any change that deleteCommandBox
        // makes to the list.
        Vector<CommandBox> copyCommandBoxes = new Vector<CommandBox>(commandBoxes);
        boolean resetRefresh=false;
        // Global refresh is suspended only if it was on, and restored only in that case, so an
        // outer caller's suspension is preserved.
        if (MainWindowPeer.refresh()) {
            resetRefresh=true;
            MainWindowPeer.setRefresh(false);
        }
        for (CommandBox commandBox : copyCommandBoxes) {
            commandZonePeer.delete(commandBox.getCommandBoxPeer());
            commandBox.deleteCommandBox();
        }
        if (resetRefresh) {
            MainWindowPeer.setRefresh(true);
        }
        // Once every box's view is gone, the zone's own view is deleted.
        commandZonePeer.delete();
        setComputeEstimatedTimeState(true);
    }

    public CommandZonePeer getCommandZonePeer() {
       return commandZonePeer;
    }
    
    public void ghostEntersCommandZone() {
        // The ghost is created on first entry. Refresh and scrolling happen only when the ghost
        // reports that its position changed.
        if (ghost == null) {
            createGhost();
        }
        if (ghost.entersCommandZone()) {
            refreshZoneForGhost();
            ghost.getGhostPeer().scrollTo();
        }
    }

    public void ghostEntersCommandBox(CommandBox commandBox, boolean isOnUpperPart, int x, int y, boolean scrollTo) {
        // The ghost is created lazily here too. scrollTo lets the caller suppress scrolling; x and
        // y are accepted as given.
        if (ghost == null) {
            createGhost();
        }
        if (ghost.entersCommandBox(commandBox, isOnUpperPart)) {
            refreshZoneForGhost();
            if (scrollTo) {
                ghost.getGhostPeer().scrollTo();
            }
        }
    }
    
    private void createGhost() {
        // Cross-links the ghost and its view. The view comes from the zone peer, the Ghost is
        // built with it, and the view is then initialised with the Ghost.
        GhostPeer ghostPeer = commandZonePeer.createGhostPeer();
        ghost = new Ghost(this, ghostPeer);
        ghostPeer.init(ghost);
    }

    public void ghostLeavesTarget() {
        // delete the ghost when moving outside the command zone, but not when moving inside
        if (! commandZonePeer.inCommandZone()) {
            // Clearing the field makes the next enter create a fresh ghost and view.
            commandZonePeer.deleteGhostPeer();
            ghost = null;
        }
    }
    
    public void dropTerminated() {
        // Ends the drag: removes the ghost view, refreshes and scrolls to the selected box if
        // there is one. The field is cleared last.
        commandZonePeer.deleteGhostPeer();
        refreshZone();
        if (selectedCommandBox != null) {
            selectedCommandBox.scrollTo();
        }
        ghost = null;
    }
      
    public void ghostOverCommandBox(CommandBox commandBox, boolean isOnUpperPart, int x, int y, boolean scrollTo) {
        if (ghost == null) {
            // should not happen but if it does, call the method that creates a new ghost
            ghostEntersCommandBox(commandBox, isOnUpperPart, x, y, scrollTo);

        } else {
            // overCommandBox reports whether the ghost moved. Refresh and scrolling happen only
            // then, which avoids repainting on every mouse move.
            boolean hasMoved = ghost.overCommandBox(isOnUpperPart);
            if (hasMoved) {
                refreshZoneForGhost();
                if (scrollTo) {
                    ghost.getGhostPeer().scrollTo();
                }
            }
        }
    }


    /*
    when a new command box is dropped in the command zone
    verify if it is possible to drop it; if ok, drop it
    */

    public boolean drop(SelectionTreeData selectionTreeData, boolean ctrlPressed) {
        // Returns true only when the drop got past the token, dropAllowed and unknown-box checks,
        // even if no plugin was found. On a server tab the caller must own the token. The
        // unknown-box check looks at CommandWindow's current zone rather than at this one.
        boolean launchViewDrop = true;
        boolean result = false;
        if ( CommandWindow.getInstance().getCurrentCommandWorkspace().isServerTab()
                && ! TokenManager.getInstance().tokenIsOwnedByMe()) {
            DialogManager.getInstance().nomadMessageDialog(
                    "cannotModifyLaunchPadWithoutTokenMessage",
                    "addToLaunchPadMessage");
            launchViewDrop = false;
        }
        if (launchViewDrop && dropAllowed()) {
            if (! CommandWindow.getInstance().getCurrentCommandZone().isServerCommandZone() ||
                    ! CommandWindow.getInstance().getCurrentCommandZone().atLeastOneUnknownCommandBoxInCommandZone()) {
                // Clipboard, scan, for-loop, if, break-if and generic nodes are always accepted.
                // Any other node needs a plugin class.
                if (selectionTreeData.isClipboardParentNode() || selectionTreeData.isScan() || selectionTreeData.isForLoop() ||
                        selectionTreeData.isIf() || selectionTreeData.isBreakIf() || selectionTreeData.isGeneric() ||
                        selectionTreeData.getPluginClass() != null) {
                    if (ctrlPressed) {
                        // With ctrl held, the tab is notified before the box is dropped.
                        CommandWindow.getInstance().getSelectedTab().onCtrlDrop(this);
                    }
                    verifyAndDropCommandBox(selectionTreeData, ctrlPressed);
                } else {
                    // dropped command plugin class does not exist
                    DialogManager.getInstance().nomadMessageDialog("noCommandPluginMessage", "");
                }
                result = true;
            
            } else {
                // impossible drop because of unknown commands in the command zone.
                DialogManager.getInstance().nomadMessageDialog(
                        "impossibleDropBecauseUnknownCommandsMessage", 
                        "impossibleDropBecauseUnknownCommandsTitle");
            }
        }
        return result;
    }

    /**
     * Checks with CommandWindow that the number of boxes this selection would create is allowed,
     * taking ctrl and the drop state's copying flag into account. A clipboard parent node pastes
     * the whole clipboard. Anything else drops through the current state, and onDrop is called
     * even when the state returned null. Returns true when the count check passed.
     */
    public final boolean verifyAndDropCommandBox(SelectionTreeData selectionTreeData, boolean ctrlPressed) {
        CommandBox commandBox=null;
        boolean done=false;
        boolean resetRefresh=false;
        if (MainWindowPeer.refresh()) {
            MainWindowPeer.setRefresh(false);
            resetRefresh=true;
        }
        if  (CommandWindow.getInstance().verifyCanCreateCommandBoxes(CommandWindow.getInstance().getNumberOfCommandBoxesToCreate(selectionTreeData, ctrlPressed, dropState.isCopying()))) {
            if (selectionTreeData.isClipboardParentNode()) {
                ClipboardManager.getInstance().pasteContent();
            } else {
                commandBox = dropCommandBox(selectionTreeData);
                if ( commandBox == null) {
                    LOGGER.log(Level.WARNING, "Server refuses creation of box for "+selectionTreeData.getText());
                } else {
                    // A clipboard entry with source information has the source box's values copied
                    // into the new box.
                    if (selectionTreeData.isInClipboard() && selectionTreeData.getSourceCommandBoxInfo() != null) {
                        commandBox.copyValuesFrom(selectionTreeData.getSourceCommandBoxInfo());
                    }
                }
                CommandWindow.getInstance().getSelectedTab().onDrop(this, ctrlPressed, commandBox);
            }
            done=true;
        }
        // Refresh is turned back on only if this method turned it off.
        if (resetRefresh) {
            MainWindowPeer.setRefresh(true);
        }
        return done;
    }

    public void removeGhost() {
        // Does nothing when no ghost exists.
        if (ghost != null) {
            commandZonePeer.deleteGhostPeer();
            ghost = null;
        }
    }

    /**
     * Returns the first box, in list order, that the peer reports at the scroll top. If none
     * matches, it returns the first box, or null for an empty zone.
     */
    public CommandBox getTopVisibleCommandBox() {
        CommandBox commandBox;
        Iterator<CommandBox> iterator=commandBoxes.iterator();
        while (iterator.hasNext()) {
            commandBox=iterator.next();
            if (commandZonePeer.isAtScrollTop(commandBox)) {
                return commandBox;
            }
        }
        if (! commandBoxes.isEmpty()) {
            return commandBoxes.get(0);
        }
        return null;
    }

    public CommandBox getBottomVisibleCommandBox() {
        CommandBox commandBox;
        // Starts the iterator past the end and walks backwards, so the last box the peer reports
        // at the scroll bottom is found first. If none matches, it falls back to the last box, or
        // null when the zone is empty.
        ListIterator<CommandBox> iterator=commandBoxes.listIterator(commandBoxes.size());
        while (iterator.hasPrevious()) {
            commandBox=iterator.previous();
            if (commandZonePeer.isAtScrollBottom(commandBox)) {
                return commandBox;
            }
        }
        if (! commandBoxes.isEmpty()) {
            return commandBoxes.get(commandBoxes.size()-1);
        }
        return null;
    }
    
    /**
     * Default for these zones; the return value is fixed at false.
     */
    public boolean isScanCommandZone() {
        return false;
    }
    
    public void addCommandBox(CommandBox commandBox) {
        // Touches only the list. There is no view, init, ghost or time-estimate handling.
        commandBoxes.add(commandBox);
    }

    public void addCommandBox(CommandBox commandBox, int index) {
        // Index must be between 0 and size(), or the list throws IndexOutOfBoundsException.
        commandBoxes.add(index, commandBox);
    }

    @Override
    public final void deleteCommandBoxForSynchronization(CommandBox commandBox) {
        // Same steps as delete(CommandBox), but final, so subclasses that change delete cannot
        // change this path.
        setComputeEstimatedTimeState(false);
        if (commandBox.isSelected()) {
            selectedCommandBox = null;
        }
        commandBox.removeListeners();
        commandZonePeer.delete(commandBox.getCommandBoxPeer());
        commandBoxes.remove(commandBox);
        refreshZone();
        setComputeEstimatedTimeState(true);
    }

    public void printDebug(String indent) {
        // Each box prints itself with the given indent, in list order.
        for (CommandBox commandBox : commandBoxes) {
            commandBox.print(indent);
        }
    }
    
    public DropState getDropState() {
        return dropState;
    }
}
