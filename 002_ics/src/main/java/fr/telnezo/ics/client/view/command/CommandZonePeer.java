/*
 * Abstract view peer for a modifiable command zone. It holds the command box container, the
 * optional drag ghost and three drag-and-drop listeners. init needs setCommandZone to have run and
 * the subclass to supply the drop-target containers. It creates a main drop listener plus top and
 * bottom scroll listeners, and delete later deactivates and releases them. Visible-box queries go
 * to the model zone, cursor changes go to the main window peer, and rescale visits every command
 * box of the zone. Scrolling, ghost movement, box creation and refreshing are left to subclasses.
 */
package fr.telnezo.ics.client.view.command;

import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.client.view.command.ghost.GhostPeer;
import fr.telnezo.ics.client.view.command.listener.dnd.CommandZoneDropTargetListener;
import fr.telnezo.ics.client.view.command.listener.dnd.CommandZoneScrollListener;
import fr.telnezo.ics.client.view.widget.PContainer;

public abstract class CommandZonePeer {

    protected static final int SCROLLER_HEIGHT = 15;

    protected PContainer commandBoxContainer;

    protected ModifiableCommandZone commandZone;

    protected boolean showProgression = true;

    protected int leftMargin = 0;

    protected GhostPeer ghostPeer;

    private CommandZoneDropTargetListener dropTarget;

    private CommandZoneScrollListener topDropTarget;

    private CommandZoneScrollListener bottomDropTarget;

    public void setCommandZone(ModifiableCommandZone commandZone) {
        this.commandZone = commandZone;
    }

    public void delete(CommandBoxPeer commandBoxPeer) {
        commandBoxPeer.delete();
        // Clears only this method's parameter; the caller's reference and any list still holding
        // the peer are unchanged.
        commandBoxPeer = null;
    }

    public void deleteGhostPeer() {
        // The null check lets this run when no ghost exists; either way ghostPeer is null
        // afterwards.
        if (ghostPeer != null) ghostPeer.delete();
        ghostPeer = null;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void init() {
        // Each listener receives commandZone at construction, so setCommandZone must have been
        // called before init.
        dropTarget = new CommandZoneDropTargetListener(
                commandZone, getMainDropTargetContainer());
        // 0 scrolls up, 1 scrolls down
        topDropTarget = new CommandZoneScrollListener(
                commandZone, 0,
                getTopScrollerDropTargetContainer());
        // Same zone as the top scroller, but direction 1 makes a drop here scroll down instead of
        // up.
        bottomDropTarget = new CommandZoneScrollListener(
                commandZone, 1,
                getBottomScrollerDropTargetContainer());
    }

    public CommandBox getTopVisibleCommandBox() {
        return commandZone.getTopVisibleCommandBox();
    }

    public CommandBox getBottomVisibleCommandBox() {
        return commandZone.getBottomVisibleCommandBox();
    }

    public void setCursorToWait() {
        MainWindowPeer.getInstance().setCursorToWait();
    }

    public void setCursorToDefault() {
        MainWindowPeer.getInstance().setCursorToDefault();
    }

    /**
     * Empty by default; subclasses that react to a count repeater inserted at the start override
     * it.
     */
    public void onCountRepeaterInsertionAtBeginning(SelectionTreeData firstSelectionTreeData) {

    }

    public void delete() {
        // Must follow init, otherwise the listener fields are still null when deactivate is
        // called.
        dropTarget.deactivate();
        dropTarget = null;

        topDropTarget.deactivate();
        topDropTarget = null;
        bottomDropTarget.deactivate();
        bottomDropTarget = null;
    }

    public ModifiableCommandZone getCommandZone() {
        return commandZone;
    }

    public void rescale() {
        // The zone's box list is fetched again on each pass, and every box must already have a
        // peer for rescale to reach it.
        for (int i = 0; i < getCommandZone().getCommandBoxes().size(); i++) {
            CommandBox commandBox = getCommandZone().getCommandBoxes().get(i);
            commandBox.getCommandBoxPeer().rescale();
        }
    }

    protected abstract PContainer getBottomScrollerDropTargetContainer();

    protected abstract PContainer getTopScrollerDropTargetContainer();

    protected abstract PContainer getMainDropTargetContainer();

    public abstract void moveCommandBoxPeer(CommandBox sourceCommandBox,
                                            CommandBox targetCommandBox,
                                            boolean before);

    public abstract void moveCommandBoxPeerToTheEnd(
            CommandBox sourceCommandBox);

    public abstract void setUnmodifiable();

    public abstract void refreshZone();

    public abstract void refreshZone(boolean keepFirstVisibleCommand);

    public abstract void refreshZoneForGhost();

    public abstract void setVisible(boolean visible);

    public abstract boolean verticalScrollBarVisible();

    public abstract void setLayoutDeferred(boolean b);

    public abstract int getScrollTopVisibleCoordinate();

    public abstract int getScrollBottomVisibleCoordinate();

    public abstract void scrollTo(int coordinate);

    public abstract void scrollUp();

    public abstract void scrollDown();

    public abstract int getScrolledZoneHeight();

    public abstract GhostPeer createGhostPeer();

    public abstract void moveGhostPeerToTheEnd();

    public abstract void moveGhostPeerOverCommandBox(
            CommandBox recipientOfGhost, boolean below);

    public abstract boolean inCommandZone();

    public abstract CommandBoxPeer replaceGhostWithCommandBoxPeer(boolean isSelected);

    public abstract CommandBoxPeer replaceGhostWithScanContainerCommandBoxPeer();

    public abstract CommandBoxPeer replaceGhostWithForLoopCommandBoxPeer();

    public abstract CommandBoxPeer replaceGhostWithGenericCommandBoxPeer();

    public abstract CommandBoxPeer replaceGhostWithIfCommandBoxPeer();

    public abstract CommandBoxPeer replaceGhostWithBreakIfCommandBoxPeer();

    public abstract boolean isAtScrollTop(CommandBox firstVisibleCommandBox);

    public abstract boolean isAtScrollBottom(CommandBox lastVisibleCommandBox);

    public abstract void refreshCommandBarButtons();

    public abstract void setCommandZoneProgress(int value);

    public abstract void reset();

    public abstract boolean verifyCanCreateCommandBoxes(int answer);

    public abstract void refreshForProgressBarChange();

    public abstract void commandZoneToPNG();

    public abstract void print(String string);

    public abstract void onArrow(int progression);

    public abstract void onHomeEnd(int progression);

    public abstract void scrollToEnd();

}
