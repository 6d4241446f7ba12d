package fr.telnezo.ics.client.control.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.content.IServerCommandBox;
import fr.telnezo.ics.client.control.command.content.UnknownCommandBox;
import fr.telnezo.ics.client.control.command.multiclient.CommandBoxPositionInformation;
import fr.telnezo.ics.client.control.parser.descriptor.command.SetPointDescriptor;

/**
 * A zone holding command boxes in order: the zone of a tab, or the inside of a scan, for-loop or if
 * box. The boxes of a container box sit in a zone that has the zone of the container as parent.
 */
public abstract class AbstractCommandZone {

    protected final static Logger LOGGER = Logger.getLogger(AbstractCommandZone.class.getName());

    /** The boxes of the zone, in order */
    protected Vector<CommandBox> commandBoxes = new Vector<CommandBox>();

    /** The box selected in the zone, or null */
    protected CommandBox selectedCommandBox;

    public Vector<CommandBox> getCommandBoxes() {
        return commandBoxes;
    }

    /**
     * Selects a box of the zone, unselecting the one selected before.
     */
    public void setCurrentCommandBox(CommandBox commandBox) {
        if (selectedCommandBox != null && selectedCommandBox != commandBox && !selectedCommandBox.isDeleted()) {
            selectedCommandBox.setUnselected();
        }
        selectedCommandBox = commandBox;
        if (commandBox != null) {
            commandBox.setSelected();
        }
    }

    public CommandBox getSelectedCommandBox() {
        return selectedCommandBox;
    }

    /**
     * @return the box before a box of the zone, or null
     */
    public CommandBox getPreviousCommandBox(CommandBox commandBox) {
        int index = commandBoxes.indexOf(commandBox);
        return index > 0 ? commandBoxes.get(index - 1) : null;
    }

    /**
     * @return the box after a box of the zone, or null
     */
    public CommandBox getNextCommandBox(CommandBox commandBox) {
        int index = commandBoxes.indexOf(commandBox);
        return index >= 0 && index < commandBoxes.size() - 1 ? commandBoxes.get(index + 1) : null;
    }

    public boolean isEmpty() {
        return commandBoxes.isEmpty();
    }

    public void unselectCurrentlySelected() {
        if (selectedCommandBox != null && !selectedCommandBox.isDeleted()) {
            selectedCommandBox.setUnselected();
        }
        selectedCommandBox = null;
    }

    public abstract void refreshZone();

    public abstract void refreshZone(boolean sizeChanged);

    public abstract ModifiableCommandZone getModifiableCommandZone();

    public abstract void delete(CommandBox commandBox);

    public abstract void deleteCommandBoxForSynchronization(CommandBox commandBox);

    /**
     * Removes a box from the zone in the view only.
     */
    public void deleteCommandBoxInGUI(CommandBox commandBox) {
        if (commandBox.isSelected()) {
            selectedCommandBox = null;
        }
        commandBoxes.remove(commandBox);
        refreshZone();
    }

    public boolean isScanCommandZone() {
        return false;
    }

    public boolean isForLoopCommandZone() {
        return false;
    }

    public boolean isIfCommandZone() {
        return false;
    }

    public boolean isServerCommandZone() {
        return false;
    }

    /**
     * @return true if boxes may be dropped in the zone
     */
    public boolean dropAllowed() {
        return true;
    }

    public void setComputeEstimatedTimeState(boolean compute) {
    }

    public void addToResetList(CommandBox commandBox, boolean isModifiable) {
    }

    public void removeFromResetList(CommandBox commandBox) {
    }

    /**
     * Gives the set points read from a scan file to a box.
     */
    public void loadSetPoints(CommandBox commandBox, List<SetPointDescriptor> setPoints) {
        if (setPoints == null) {
            return;
        }
        for (SetPointDescriptor setPoint : setPoints) {
            if (setPoint.isDynamic()) {
                commandBox.setDynamicPropertyValue(setPoint.getRole(), setPoint.getPropertyName(), setPoint.getValue(), false);
            } else {
                commandBox.setPropertyValue(setPoint.getRole(), setPoint.getPropertyName(), setPoint.getValue(), false);
            }
        }
    }

    /**
     * Deletes every box of the zone.
     */
    public void eraseContent() {
        for (CommandBox commandBox : new ArrayList<CommandBox>(commandBoxes)) {
            commandBox.deleteCommandBox();
        }
        selectedCommandBox = null;
        refreshZone();
    }

    /**
     * Deletes the boxes whose command ended.
     */
    public void deleteTerminatedCommands() {
        for (CommandBox commandBox : new ArrayList<CommandBox>(commandBoxes)) {
            if (commandBox.isTerminated()) {
                commandBox.deleteCommandBox();
            }
        }
        refreshZone();
    }

    public boolean atLeastOneUnknownCommandBoxInCommandZone() {
        for (CommandBox commandBox : commandBoxes) {
            if (commandBox instanceof UnknownCommandBox || commandBox.hasUnknownPart()) {
                return true;
            }
        }
        return false;
    }

    public boolean forLoopCommandsValid() {
        for (CommandBox commandBox : commandBoxes) {
            if (!commandBox.forLoopCommandsValid()) {
                return false;
            }
        }
        return true;
    }

    public boolean hasScanNameConflict(String scanName) {
        for (CommandBox commandBox : commandBoxes) {
            if (commandBox.hasScanNameConflict(scanName)) {
                return true;
            }
        }
        return false;
    }

    public int getTotalNumberOfCommandBoxes() {
        int total = 0;
        for (CommandBox commandBox : commandBoxes) {
            total += commandBox.getTotalNumberOfCommandBoxes();
        }
        return total;
    }

    public Set<CommandBox> getRunningCommandBoxes() {
        Set<CommandBox> running = new HashSet<CommandBox>();
        for (CommandBox commandBox : commandBoxes) {
            running.addAll(commandBox.getRunningCommandBox());
        }
        return running;
    }

    /**
     * @return the for-loop variables defined by the boxes holding this zone
     */
    public List<String> getVariableNamesInScope() {
        return new ArrayList<String>();
    }

    /**
     * Finds a server box of the zone by its id.
     * @param commandBoxId the id of the box on the server
     * @return the box and its position in this zone, or null
     */
    public CommandBoxPositionInformation getCommandBoxToMovePositionInformation(int commandBoxId) {
        for (int i = 0; i < commandBoxes.size(); i++) {
            CommandBox commandBox = commandBoxes.get(i);
            if (commandBox instanceof IServerCommandBox && ((IServerCommandBox) commandBox).getCommandBoxId() == commandBoxId) {
                return new CommandBoxPositionInformation((IServerCommandBox) commandBox, i);
            }
        }
        return null;
    }

    public void printDebug(String indent) {
        for (CommandBox commandBox : commandBoxes) {
            commandBox.print(indent);
        }
    }
}
