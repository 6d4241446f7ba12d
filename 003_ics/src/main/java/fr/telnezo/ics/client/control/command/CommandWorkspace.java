package fr.telnezo.ics.client.control.command;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.content.BreakIfCommandBox;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.content.ForLoopCommandBox;
import fr.telnezo.ics.client.control.command.content.GenericCommandBox;
import fr.telnezo.ics.client.control.command.content.IfCommandBox;
import fr.telnezo.ics.client.control.command.content.ScanContainerCommandBox;
import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.control.command.viewstate.CommandWorkspaceViewState;
import fr.telnezo.ics.client.control.parser.ScanParser;
import fr.telnezo.ics.client.view.command.CommandWorkspacePeer;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.GenericParser;

/**
 * The content of a tab of the command window: its command zone (the launch pad, in graphical
 * view) and its text command zone (the command line editor, in text view), with the zones of the
 * for-loop boxes it holds. It carries the drag and drop of boxes between these zones.
 */
public class CommandWorkspace {

    protected static final Logger LOGGER = Logger.getLogger(CommandWorkspace.class.getName());

    protected CommandWorkspacePeer commandWorkspacePeer;
    protected CommandZone commandZone;
    protected TextCommandZone textCommandZone;
    protected TabButton tabButton;
    protected CommandWorkspaceViewState viewState = CommandWorkspaceViewState.GRAPHICAL;

    /** The zones of the for-loop boxes of the workspace */
    private final List<ModifiableCommandZone> commandZones = new ArrayList<ModifiableCommandZone>();

    /** The box being dragged, and the zone it comes from */
    private CommandBox draggedCommandBox;
    private AbstractCommandZone dragSourceCommandZone;

    public CommandWorkspace(TabButton tabButton, CommandWorkspacePeer commandWorkspacePeer) {
        this.tabButton = tabButton;
        this.commandWorkspacePeer = commandWorkspacePeer;
        // the console client has no display: no peer
        if (commandWorkspacePeer != null) {
            commandWorkspacePeer.setCommandWorkspace(this);
        }
    }

    /**
     * Builds the command zone of the workspace.
     */
    public void init() {
        commandZone = createCommandZone();
        commandZone.init();
        commandZones.add(commandZone);
    }

    protected CommandZone createCommandZone() {
        return new CommandZone(this, commandWorkspacePeer.createCommandZonePeer());
    }

    /**
     * Builds the text command zone of the workspace.
     * @param system the server the commands are written for
     */
    public void initTextCommandZone(String system) {
        textCommandZone = new TextCommandZone(this, commandWorkspacePeer.createTextCommandZonePeer());
        textCommandZone.init(system);
    }

    public CommandZone getCommandZone() {
        return commandZone;
    }

    public TextCommandZone getTextCommandZone() {
        return textCommandZone;
    }

    public void setTabButton(TabButton tabButton) {
        this.tabButton = tabButton;
    }

    public TabButton getTabButton() {
        return tabButton;
    }

    public void show() {
        commandWorkspacePeer.show();
    }

    public void addCommandZone(ModifiableCommandZone zone) {
        commandZones.add(zone);
    }

    public void removeCommandZone(ModifiableCommandZone zone) {
        commandZones.remove(zone);
    }

    public boolean isServerTab() {
        return false;
    }

    public boolean isSimulation() {
        return tabButton != null && tabButton.isSimulationTab();
    }

    public boolean executeImmediately() {
        return false;
    }

    /************************************************************
     * Views
     ************************************************************/

    public boolean isInTextMode() {
        return viewState.isTextMode();
    }

    public CommandWorkspaceViewState getViewState() {
        return viewState;
    }

    /**
     * Goes from the graphical view to the text view, or back.
     * @param fromServer true when the server asked for the change
     */
    public void switchView(boolean fromServer) {
        if (textCommandZone == null) {
            return;
        }
        viewState = viewState.switchState();
        if (isInTextMode()) {
            textCommandZone.startSwitch();
            textCommandZone.show();
        } else {
            textCommandZone.hide();
        }
        commandWorkspacePeer.setCommandEditorVisible(isInTextMode());
        commandWorkspacePeer.refresh();
    }

    public String getSwitchButtonImageKey() {
        return isInTextMode() ? ImageFactory.VARIABLE : ImageFactory.PROPERTY;
    }

    public String getSwitchButtonToolTip() {
        return ConfigManager.getInstance().getString(isInTextMode() ? "switchToGraphicalViewToolTip" : "switchToTextViewToolTip");
    }

    /************************************************************
     * Start, pause, stop
     ************************************************************/

    public void onStartPressed() {
        commandZone.onStartPressed();
    }

    public void onPausePressed() {
        commandZone.onPausePressed();
    }

    public void onStopPressed() {
        commandZone.onStopPressed();
    }

    public void onCtrlC() {
        if (isInTextMode() && textCommandZone != null) {
            textCommandZone.onCtrlC();
        }
    }

    public String getStartButtonImage() {
        return ImageFactory.START_DISABLED;
    }

    public String getStopButtonImage() {
        return ImageFactory.STOP_DISABLED;
    }

    public String getMouseOverStopButtonImage() {
        return ImageFactory.STOP_DISABLED;
    }

    public String getPauseButtonImage() {
        return ImageFactory.PAUSE_DISABLED;
    }

    public String getMouseOverPauseButtonImage() {
        return ImageFactory.PAUSE_DISABLED;
    }

    /************************************************************
     * Drop
     ************************************************************/

    // An item of the commands tree may be dropped in any zone of the workspace: the launch pad
    // or the zone of a for-loop box.

    public void setDropNewCommand() {
        for (ModifiableCommandZone zone : commandZones) {
            zone.setDropNewCommand();
        }
    }

    public void setDropNewScan() {
        for (ModifiableCommandZone zone : commandZones) {
            zone.setDropNewScan();
        }
    }

    public void setDropNewForLoop() {
        for (ModifiableCommandZone zone : commandZones) {
            zone.setDropNewForLoop();
        }
    }

    public void setDropNewIf() {
        for (ModifiableCommandZone zone : commandZones) {
            zone.setDropNewIf();
        }
    }

    public void setDropNewBreakIf() {
        for (ModifiableCommandZone zone : commandZones) {
            zone.setDropNewBreakIf();
        }
    }

    public void setDropNewGenericCommandBox(int boxType) {
        for (ModifiableCommandZone zone : commandZones) {
            zone.setDropNewGenericCommandBox(boxType);
        }
    }

    /**
     * A box of the workspace starts being dragged.
     */
    public void onDragStart(AbstractCommandZone sourceCommandZone, CommandBox commandBox) {
        draggedCommandBox = commandBox;
        dragSourceCommandZone = sourceCommandZone;
        ModifiableCommandZone zone = sourceCommandZone.getModifiableCommandZone();
        setMoveState(zone, commandBox);
    }

    private void setMoveState(ModifiableCommandZone zone, CommandBox commandBox) {
        if (commandBox instanceof ForLoopCommandBox) {
            zone.setMoveExistingForLoop((ForLoopCommandBox) commandBox);
        } else if (commandBox instanceof IfCommandBox) {
            zone.setMoveExistingIf((IfCommandBox) commandBox);
        } else if (commandBox instanceof GenericCommandBox) {
            zone.setMoveExistingGenericCommandBox((GenericCommandBox) commandBox);
        } else if (commandBox instanceof BreakIfCommandBox) {
            zone.setMoveExistingBreakIfCommandBox((BreakIfCommandBox) commandBox);
        } else {
            zone.setDropExistingCommand(commandBox);
        }
    }

    /**
     * The ghost of a drag enters a zone: a box dragged from another zone is copied there, and
     * the original deleted on drop.
     */
    public void ghostEntersCommandZone(ModifiableCommandZone zone) {
        if (draggedCommandBox == null) {
            return;
        }
        if (zone == dragSourceCommandZone) {
            setMoveState(zone, draggedCommandBox);
        } else {
            setNewState(zone, draggedCommandBox);
        }
    }

    private void setNewState(ModifiableCommandZone zone, CommandBox commandBox) {
        if (commandBox instanceof ForLoopCommandBox) {
            zone.setDropNewForLoop();
        } else if (commandBox instanceof IfCommandBox) {
            zone.setDropNewIf();
        } else if (commandBox instanceof BreakIfCommandBox) {
            zone.setDropNewBreakIf();
        } else if (commandBox instanceof GenericCommandBox) {
            zone.setDropNewGenericCommandBox(((GenericCommandBox) commandBox).getBoxType());
        } else if (commandBox instanceof ScanContainerCommandBox) {
            zone.setDropNewScan();
        } else {
            zone.setDropNewCommand();
        }
    }

    /**
     * Ctrl is held at the drop: the dragged box is copied, not moved.
     */
    public void onCtrlDrop(AbstractCommandZone zone) {
        if (draggedCommandBox != null) {
            setNewState(zone.getModifiableCommandZone(), draggedCommandBox);
        }
    }

    /**
     * A box was dropped in a zone: a box dragged from another zone (or copied with ctrl) gives
     * its values to the new one; moved from another zone, the original is deleted.
     */
    public void onDrop(ModifiableCommandZone targetCommandZone, boolean ctrlActive, CommandBox newCommandBox) {
        if (draggedCommandBox != null && newCommandBox != null && newCommandBox != draggedCommandBox) {
            newCommandBox.copyValuesFrom(draggedCommandBox);
            if (!ctrlActive && !draggedCommandBox.isDeleted()) {
                draggedCommandBox.deleteCommandBox();
            }
        }
        resetDraggedCommandBox();
        targetCommandZone.dropTerminated();
        targetCommandZone.setEditDroppedItem();
        if (tabButton != null && !isServerTab()) {
            tabButton.setFileModified(true);
        }
    }

    public void resetDraggedCommandBox() {
        draggedCommandBox = null;
        dragSourceCommandZone = null;
    }

    /************************************************************
     * Content
     ************************************************************/

    /**
     * @return the content of the command zone as a scan file
     */
    public String getCommandZoneContentAsScan() {
        ScanParser.resetIndentation();
        StringBuilder content = new StringBuilder();
        content.append("<scan>").append(GenericParser.LINE_SEPARATOR);
        ScanParser.incrementIndentation();
        content.append(commandZone.getContent());
        ScanParser.decrementIndentation();
        content.append("</scan>").append(GenericParser.LINE_SEPARATOR);
        return content.toString();
    }

    /**
     * Saves the content of the tab under its title: the boxes as a scan file of the user, or the
     * text as an XBU file.
     * @return the name of the file written, or null
     */
    public String saveCommandZoneContent() {
        if (tabButton == null) {
            return null;
        }
        String title = tabButton.getTitle();
        String fileName;
        if (isInTextMode()) {
            String extension = tabButton.getExtension().equals(TabButton.UNDEFINED) ? ".xbu" : tabButton.getExtension();
            fileName = MainWindow.getInstance().getCommandsSelectionPlugin().getXBUPath() + ConfigManager.FILE_SEPARATOR + title + extension;
            ResourceManager.getInstance().saveFile(fileName, textCommandZone.getContent(), ResourceManager.XBU_FILE, true);
        } else {
            fileName = CommandWindow.USERS_SCAN_DIR + ConfigManager.FILE_SEPARATOR + title + ".xml";
            ResourceManager.getInstance().saveFile(fileName, getCommandZoneContentAsScan(), ResourceManager.SCRIPT_FILE, true);
        }
        tabButton.setFileModified(false);
        return fileName;
    }

    /**
     * Loads a file in the tab: a scan file in the launch pad, or a text file in the editor.
     * @param fileName the path of the file from the users' directories
     * @param fileType "scan", or the extension of a text file
     */
    public void loadCommandFile(String fileName, String fileType) {
        if (fileType == null || fileType.equals("scan") || fileType.equals(".xml")) {
            commandZone.loadScanContents(fileName);
        } else if (textCommandZone != null) {
            textCommandZone.loadCommandFile(fileName, fileType);
        }
    }

    /**
     * Copies the boxes of a tab to the end of another.
     * @return true if the boxes were copied
     */
    public boolean appendContentTo(TabButton sourceTabButton, TabButton targetTabButton, boolean deleteMe) {
        if (commandZone.atLeastOneUnknownCommandBoxInCommandZone()) {
            return false;
        }
        ModifiableCommandZone target = targetTabButton.getCommandZone();
        CommandBox.copyAll(new ArrayList<CommandBox>(commandZone.getCommandBoxes()), target);
        target.refreshZone();
        if (deleteMe) {
            CommandWindow.getInstance().getNavigationBar().removeEditorTab(sourceTabButton);
        }
        return true;
    }

    public void eraseCommandZoneContent() {
        if (isInTextMode() && textCommandZone != null) {
            textCommandZone.eraseContent();
        } else {
            commandZone.eraseContent();
        }
    }

    public void delete() {
        commandZone.delete();
        if (textCommandZone != null) {
            textCommandZone.delete();
        }
        commandWorkspacePeer.delete();
    }
}
