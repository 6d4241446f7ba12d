/*
 * SWT view of a graphical command zone. It builds one column holding a 15-pixel top strip, a
 * scrolled area and a 15-pixel bottom strip. Inside the scrolled content, commandBoxComposite
 * holds the command box peers, the drag ghost and a hidden marker composite, and a drop-target
 * area sits below it. The order of siblings in commandBoxComposite is the order shown on screen,
 * so boxes, the ghost and new peers are placed with moveAbove/moveBelow relative to each other and
 * to the marker. Most refresh and layout calls run only when MainWindowPeer.refresh() is true, and
 * they recompute the scroller's minimum size from its content.
 */
package fr.telnezo.ics.client.view.command.swt;

import fr.telnezo.ics.bridge.command.CommandZoneWrapper;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.plugin.selection.CommandsSelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.command.CommandZonePeer;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.client.view.command.content.swt.SWTBreakIfCommandBoxPeer;
import fr.telnezo.ics.client.view.command.content.swt.SWTCommandBoxPeer;
import fr.telnezo.ics.client.view.command.content.swt.SWTForLoopCommandBoxPeer;
import fr.telnezo.ics.client.view.command.content.swt.SWTGenericCommandBoxPeer;
import fr.telnezo.ics.client.view.command.content.swt.SWTIfCommandBoxPeer;
import fr.telnezo.ics.client.view.command.content.swt.SWTScanContainerCommandBoxPeer;
import fr.telnezo.ics.client.view.command.content.swt.SWTSettingsCommandBoxPeer;
import fr.telnezo.ics.client.view.command.ghost.GhostPeer;
import fr.telnezo.ics.client.view.command.ghost.swt.SWTGhostPeer;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.pluginpeer.selection.SelectionTree;
import fr.telnezo.ics.client.view.pluginpeer.selection.swt.SWTCommandsSelectionTree;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.textviewer.swt.SWTFileViewer;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SWTCommandZonePeer extends CommandZonePeer {

    /**
     * Outer one-column composite holding the top strip, the scroller and the bottom strip;
     * setVisible hides it and delete disposes it, which also disposes everything inside.
     */
    protected Composite commandsComposite;

    /**
     * Content of the scroller; its preferred size is written back as the scroller's minimum size,
     * which decides when scrollbars appear.
     */
    protected Composite commandsContentComposite;

    protected ScrolledComposite scrolledComposite;

    /**
     * Parent of every command box main composite, the ghost composite and the hidden marker; it is
     * wrapped as commandBoxContainer, into which new peers are created.
     */
    protected Composite commandBoxComposite;

    /**
     * Area below the command boxes that takes the rest of the height; setUnmodifiable removes it
     * from layout and hides it.
     */
    protected Composite dropTargetComposite;

    /**
     * Hidden 1-pixel composite kept as the last child of commandBoxComposite, so "move to the end"
     * means "move just above this marker".
     */
    private Composite dummyComposite;

    /**
     * Layout data of the drop target; its exclude flag frees its space in the grid once the zone
     * is unmodifiable.
     */
    private GridData dropTargetGridData;

    /**
     * Layout data of the outer composite; setVisible toggles its exclude flag.
     */
    private GridData mainGridData;

    /**
     * 15-pixel strip under the scroller, returned by getBottomScrollerDropTargetContainer.
     */
    private Composite bottomComposite;

    /**
     * 15-pixel strip above the scroller, returned by getTopScrollerDropTargetContainer.
     */
    private Composite topComposite;

    /**
     * The order matters: createCommandZoneContent creates children inside
     * commandsContentComposite, which initContentComposite must create first.
     */
    public SWTCommandZonePeer(Composite constructionComposite) {
        initContentComposite(constructionComposite);
        createCommandZoneContent();
    }

    /**
     * Creates the main composite for a command zone
     */
    protected void initContentComposite(Composite constructionComposite) {
        commandsComposite = SWTWidgetFactory.getInstance().createComposite(constructionComposite, SWT.NONE);
        commandsComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
        mainGridData = SWTWidgetFactory.getInstance().getGridData();
        commandsComposite.setLayoutData(mainGridData);
        topComposite = SWTWidgetFactory.getInstance().createComposite(commandsComposite, SWT.NONE);
        GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
        gridData.heightHint = 15;
        topComposite.setLayoutData(gridData);
        // The scroller grabs the space left between the two fixed-height strips.
        scrolledComposite = SWTWidgetFactory.getInstance().createScrolledComposite(commandsComposite, SWT.V_SCROLL | SWT.H_SCROLL);
        scrolledComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        commandsContentComposite = SWTWidgetFactory.getInstance().createComposite(scrolledComposite, SWT.NONE);
        commandsContentComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
        commandsContentComposite.setBackground(SWTColorFactory.getBackgroundColor());
        // INHERIT_DEFAULT lets children that set no background of their own show the zone
        // background colour.
        commandsContentComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);
        scrolledComposite.setContent(commandsContentComposite);
        // This first minimum size is computed while the content is empty; the refreshZone methods
        // recompute it after boxes are added, or the scrollbars would not cover the new content.
        scrolledComposite.setMinSize(commandsContentComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        bottomComposite = SWTWidgetFactory.getInstance().createComposite(commandsComposite, SWT.NONE);
        gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
        gridData.heightHint = 15;
        bottomComposite.setLayoutData(gridData);
    }

    /**
     * Creates the composite containing all command boxes of a command zone and
     * the associated drop target
     */
    protected void createCommandZoneContent() {
        commandBoxComposite = SWTWidgetFactory.getInstance().createComposite(commandsContentComposite, SWT.NONE);
        commandBoxComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
        commandBoxComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        // Created after commandBoxComposite, so it always lies below the boxes; the grab-all
        // layout data lets it fill the free space at the bottom.
        dropTargetComposite = SWTWidgetFactory.getInstance().createComposite(commandsContentComposite, SWT.NONE);
        dropTargetGridData = SWTWidgetFactory.getInstance().getGridData();
        dropTargetComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
        dropTargetComposite.setLayoutData(dropTargetGridData);
        // showProgression and leftMargin are inherited; the 20-pixel margin is scaled by the
        // magnifier, so it grows with the zoom.
        if (showProgression) {
            // additional margin to display the progression
            leftMargin = Magnifier.getScaledValue(20);
        }
        // New peers made by the replaceGhostWith methods are built in this container, which wraps
        // commandBoxComposite.
        commandBoxContainer = ((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(commandBoxComposite);
        // A press or double-click on the empty drop area moves keyboard focus to that area.
        dropTargetComposite.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseDoubleClick(MouseEvent event) {
                ((Composite) event.widget).setFocus();
            }

            @Override
            public void mouseDown(MouseEvent event) {
                ((Composite) event.widget).setFocus();
            }
        });
        // invisible marker kept after the last command box
        dummyComposite = SWTWidgetFactory.getInstance().createComposite(commandBoxComposite, SWT.NONE);
        // The marker is created before any command box, so later peers would be appended after it;
        // setNewCommandBoxPeerPosition moves each new peer above it, which keeps the marker last.
        GridData dummyCompositeGridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
        dummyCompositeGridData.heightHint = 1;
        dummyComposite.setLayoutData(dummyCompositeGridData);
        dummyComposite.setBackground(SWTColorFactory.getCommandBoxTitleColor());
        dummyComposite.setVisible(false);
    }

    public Composite getCommandsComposite() {
        return commandsComposite;
    }

    public Composite getScrolledComposite() {
        return scrolledComposite;
    }

    /**
     * The first move puts the box directly above the target; when above is false the second move
     * puts it directly below instead.
     */
    @Override
    public void moveCommandBoxPeer(CommandBox commandBoxToMove, CommandBox commandBoxToShift, boolean above) {
        Composite compositeToShift = ((SWTCommandBoxPeer) commandBoxToShift.getCommandBoxPeer()).getMainComposite();
        Composite compositeToMove = ((SWTCommandBoxPeer) commandBoxToMove.getCommandBoxPeer()).getMainComposite();
        compositeToMove.moveAbove(compositeToShift);
        if (!above) {
            compositeToMove.moveBelow(compositeToShift);
        }
    }

    /**
     * Example with order [A, B, marker] moving A: moveBelow gives [B, marker, A], then moving the
     * marker below A gives [B, A, marker], so the box is last and the marker stays at the end.
     */
    @Override
    public void moveCommandBoxPeerToTheEnd(CommandBox commandBoxToMove) {
        Composite compositeToMove = ((SWTCommandBoxPeer) commandBoxToMove.getCommandBoxPeer()).getMainComposite();
        compositeToMove.moveBelow(dummyComposite);
        dummyComposite.moveBelow(compositeToMove);
    }

    /******** BEGIN REFRESH AND LAYOUT *********************/
    @Override
    public void refreshZone() {
        // layout(true, true) clears the cached sizes of every descendant before laying out; the
        // minimum size is then recomputed so the scroll range matches the new content height.
        if (MainWindowPeer.refresh()) {
            commandsContentComposite.layout(true, true);
            scrolledComposite.setMinSize(commandsContentComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        }
    }

    @Override
    public void refreshForProgressBarChange() {
        // Lays out the scroller, the parent of commandsContentComposite, with all its descendants;
        // unlike the other refresh methods it ignores the refresh gate.
        commandsContentComposite.getParent().layout(true, true);
    }

    @Override
    public void refreshZone(boolean changed) {
        // Lighter than refreshZone(): changed only says whether this composite's layout cache is
        // cleared, and descendants are not forced to lay out again.
        if (MainWindowPeer.refresh()) {
            commandsContentComposite.layout(changed);
            scrolledComposite.setMinSize(commandsContentComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        }
    }

    @Override
    public void refreshZoneForGhost() {
        if (MainWindowPeer.refresh()) {
            ghostPeer.refresh();
        }
    }

    @Override
    public void setLayoutDeferred(boolean layoutDeferred) {
        // SWT counts deferral calls, so each setLayoutDeferred(true) must be matched by a false
        // before layout resumes.
        commandsContentComposite.setLayoutDeferred(layoutDeferred);
        scrolledComposite.setLayoutDeferred(layoutDeferred);
    }

    /******** END REFRESH AND LAYOUT *********************/
    @Override
    public void delete() {
        // The base class cleans up first; disposing the outer composite then frees the whole
        // widget tree of the zone.
        super.delete();
        commandsComposite.dispose();
    }

    @Override
    public void setUnmodifiable() {
        // Excluding the grid data as well as hiding the composite means the area takes no space,
        // not just shows nothing.
        dropTargetGridData.exclude = true;
        dropTargetComposite.setVisible(false);
    }

    /******** VISIBILITY **************/
    /**
     * Changes visibility of the commandZonePeer graph object
     */
    @Override
    public void setVisible(boolean visible) {
        // With exclude set, the hidden zone gives up its space in the parent grid once that parent
        // is laid out again.
        mainGridData.exclude = !visible;
        commandsComposite.setVisible(visible);
    }

    @Override
    public boolean verticalScrollBarVisible() {
        return scrolledComposite.getVerticalBar().isVisible();
    }

    @Override
    public int getScrollTopVisibleCoordinate() {
        // The origin is the content offset shown at the top of the viewport, so 0 means scrolled
        // to the top.
        return scrolledComposite.getOrigin().y;
    }

    @Override
    public int getScrollBottomVisibleCoordinate() {
        // Example: origin y 100 and scroller bounds height 400 give 500, the content y at the
        // viewport's bottom edge.
        return scrolledComposite.getOrigin().y + scrolledComposite.getBounds().height;
    }

    @Override
    public void scrollTo(int y) {
        // Each vertical scroll also resets the horizontal offset to 0.
        scrolledComposite.setOrigin(0, y);
    }

    @Override
    public void scrollDown() {
        if (verticalScrollBarVisible()) {
            // Moves 25 pixels per call, only when a vertical scrollbar is shown, so content that
            // already fits never shifts.
            scrolledComposite.setOrigin(0, scrolledComposite.getOrigin().y + 25);
        }
    }

    @Override
    public void scrollUp() {
        if (verticalScrollBarVisible()) {
            scrolledComposite.setOrigin(0, scrolledComposite.getOrigin().y - 25);
        }
    }

    @Override
    public int getScrolledZoneHeight() {
        return scrolledComposite.getBounds().height;
    }

    /******** END VISIBILITY **************/
    /******** BEGIN GHOST DND ***************************************/
    @Override
    public final GhostPeer createGhostPeer() {
        // The ghost is built inside commandBoxComposite so it can be ordered among the boxes; each
        // call replaces the inherited ghostPeer field.
        ghostPeer = new SWTGhostPeer(commandBoxComposite, this);
        return ghostPeer;
    }

    @Override
    public void moveGhostPeerToTheEnd() {
        // Moving below and then above the marker leaves the ghost directly before it, that is,
        // after the last command box.
        if (ghostPeer != null) {
            ((SWTGhostPeer) ghostPeer).getComposite().moveBelow(dummyComposite);
            ((SWTGhostPeer) ghostPeer).getComposite().moveAbove(dummyComposite);
        }
    }

    @Override
    public void moveGhostPeerOverCommandBox(CommandBox commandBox, boolean above) {
        // This local shadows the field of the same name; it is the main composite of the box the
        // ghost is placed against.
        Composite commandBoxComposite = ((SWTCommandBoxPeer) commandBox.getCommandBoxPeer()).getMainComposite();
        // The first move makes the second one place the ghost next to the box: directly above it
        // when above is true, directly below it otherwise.
        if (above) {
            ((SWTGhostPeer) ghostPeer).getComposite().moveBelow(commandBoxComposite);
            ((SWTGhostPeer) ghostPeer).getComposite().moveAbove(commandBoxComposite);
        } else {
            ((SWTGhostPeer) ghostPeer).getComposite().moveAbove(commandBoxComposite);
            ((SWTGhostPeer) ghostPeer).getComposite().moveBelow(commandBoxComposite);
        }
    }

    @Override
    public boolean inCommandZone() {
        // The cursor is in display coordinates, so the zone bounds, relative to its parent, are
        // mapped to the display (null target) before the comparison.
        int x = commandsComposite.getDisplay().getCursorLocation().x;
        int y = commandsComposite.getDisplay().getCursorLocation().y;
        Rectangle rectangle = commandsComposite.getDisplay().map(commandsComposite.getParent(), null, commandsComposite.getBounds());
        // check if the cursor is inside the command zone and if it lies in the current shell
        Control currentControl = commandsComposite.getDisplay().getCursorControl();
        Shell cursorShell = null;
        // Walks up from the control under the cursor to its Shell; if no control is under the
        // cursor, cursorShell stays null.
        while (cursorShell == null && currentControl != null) {
            if (currentControl instanceof Shell) {
                cursorShell = (Shell) currentControl;
            } else {
                currentControl = currentControl.getParent();
            }
        }
        // Requiring the main window's shell rejects cursors over dialogs or other shells that
        // overlap the zone on screen.
        boolean inSameShell = cursorShell == ((SWTMainWindowPeer) MainWindowPeer.getInstance()).getShell();
        if (rectangle.contains(x, y) && inSameShell) {
            return true;
        }
        return false;
    }

    @Override
    public CommandBoxPeer replaceGhostWithCommandBoxPeer(boolean isSettings) {
        CommandBoxPeer newCommandBoxPeer;
        if (isSettings) {
            newCommandBoxPeer = new SWTSettingsCommandBoxPeer(commandBoxContainer, showProgression);
        } else {
            newCommandBoxPeer = new SWTCommandBoxPeer(commandBoxContainer, showProgression);
        }
        setNewCommandBoxPeerPosition(newCommandBoxPeer);
        return newCommandBoxPeer;
    }

    @Override
    public CommandBoxPeer replaceGhostWithScanContainerCommandBoxPeer() {
        SWTScanContainerCommandBoxPeer newCommandBoxPeer = new SWTScanContainerCommandBoxPeer(commandBoxContainer, showProgression);
        setNewCommandBoxPeerPosition(newCommandBoxPeer);
        return newCommandBoxPeer;
    }

    @Override
    public CommandBoxPeer replaceGhostWithForLoopCommandBoxPeer() {
        SWTForLoopCommandBoxPeer newCommandBoxPeer = new SWTForLoopCommandBoxPeer(commandBoxContainer, showProgression);
        setNewCommandBoxPeerPosition(newCommandBoxPeer);
        return newCommandBoxPeer;
    }

    @Override
    public CommandBoxPeer replaceGhostWithIfCommandBoxPeer() {
        SWTIfCommandBoxPeer newCommandBoxPeer = new SWTIfCommandBoxPeer(commandBoxContainer, showProgression);
        setNewCommandBoxPeerPosition(newCommandBoxPeer);
        return newCommandBoxPeer;
    }

    @Override
    public CommandBoxPeer replaceGhostWithGenericCommandBoxPeer() {
        SWTGenericCommandBoxPeer newCommandBoxPeer = new SWTGenericCommandBoxPeer(commandBoxContainer, showProgression);
        setNewCommandBoxPeerPosition(newCommandBoxPeer);
        return newCommandBoxPeer;
    }
    @Override
    public CommandBoxPeer replaceGhostWithBreakIfCommandBoxPeer() {
        SWTBreakIfCommandBoxPeer newCommandBoxPeer = new SWTBreakIfCommandBoxPeer(commandBoxContainer, showProgression);
        setNewCommandBoxPeerPosition(newCommandBoxPeer);
        return newCommandBoxPeer;
    }

    /**
     * Every peer passed here must be an SWTCommandBoxPeer. It goes directly above the ghost when
     * one exists, otherwise just above the marker, at the end of the list.
     */
    private void setNewCommandBoxPeerPosition(CommandBoxPeer commandBoxPeer) {
        Composite compositeForNewCommand = ((SWTCommandBoxPeer) commandBoxPeer).getMainComposite();
        if (ghostPeer != null) {
            compositeForNewCommand.moveAbove(((SWTGhostPeer) ghostPeer).getComposite());
        } else {
            compositeForNewCommand.moveAbove(dummyComposite);
        }
    }
    /******** END GHOST DND ***************************************/
    /******** BEGIN PDND *****************************/
    @Override
    protected PContainer getMainDropTargetContainer() {
        // The whole scrolled content is the main drop area, so a drop anywhere in it, boxes
        // included, is handled by the base class.
        return ((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(commandsContentComposite);
    }

    /**
     * @return the commandsContentComposite
     */
    public Composite getCommandsContentComposite() {
        return commandsContentComposite;
    }

    @Override
    protected PContainer getBottomScrollerDropTargetContainer() {
        return ((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(bottomComposite);
    }

    @Override
    protected PContainer getTopScrollerDropTargetContainer() {
        return ((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(topComposite);
    }

    /******** END PDND *****************************/
    @Override
    public final boolean isAtScrollTop(CommandBox commandBox) {
        Composite commandBoxComposite = ((SWTCommandBoxPeer) commandBox.getCommandBoxPeer()).getMainComposite();
        // The box top is mapped from its parent into scroller coordinates, where it is negative
        // when scrolled above the viewport; the result is true when the box's bottom is below the
        // viewport top, e.g. top -50 and height 80 give 30 > 0.
        int commandBoxTopYInScroll = commandsComposite.getDisplay().map(commandBoxComposite.getParent(), scrolledComposite, 0,
                                                                        commandBoxComposite.getBounds().y).y;
        int commandBoxBottomYInScroll = commandBoxTopYInScroll + commandBox.getBoxHeight();
        if (commandBoxBottomYInScroll > 0) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isAtScrollBottom(CommandBox commandBox) {
        Composite commandBoxComposite = ((SWTCommandBoxPeer) commandBox.getCommandBoxPeer()).getMainComposite();
        // True when the box's top, in scroller coordinates, is above the viewport bottom, e.g. 390
        // < 400 for a 400-pixel-high scroller, so part of the box is visible or above the bottom.
        int commandBoxTopYInScroll = commandsComposite.getDisplay().map(commandBoxComposite.getParent(), scrolledComposite, 0,
                                                                        commandBoxComposite.getBounds().y).y;
        if (commandBoxTopYInScroll < getScrolledZoneHeight()) {
            return true;
        }
        return false;
    }

    @Override
    public void refreshCommandBarButtons() {
        MainWindowPeer.getInstance().refreshCommandBarButtons();
    }

    @Override
    public void setCommandZoneProgress(int progress) {
        MainWindowPeer.getInstance().setCommandZoneProgress(progress);
    }

    @Override
    public void reset() {
        // Turns the refresh gate back on, clears the progress bar, and enables the erase-editor
        // menu item only while this client owns the token.
        MainWindowPeer.setRefresh(true);
        MainWindowPeer.getInstance().setCommandZoneProgress(0);
        MainWindowPeer.getInstance().enableMenuItem("menu.command.eraseEditor", TokenManager.getInstance().tokenIsOwnedByMe());
    }

    @Override
    public boolean verifyCanCreateCommandBoxes(int numberOfCommandBoxesToCreate) {
        // The limit of 800 counts the boxes of every zone through a static counter, e.g. 790
        // existing plus 20 requested gives 810, which shows a dialog and returns false.
        if (CommandBoxPeer.getCurrentNumberOfCommandBoxes() + numberOfCommandBoxesToCreate > 800) {
            String message = ConfigManager.getInstance().getString("tooManyCommandBoxesPrefixMessage") + 800
                             + ConfigManager.getInstance().getString("tooManyCommandBoxesSuffixMessage");
            DialogManager.getInstance().nomadMessageDialog(message, "tooManyCommandBoxesTitle");
            return false;

        }
        return true;
    }

    /******** BEGIN SPECIFIC TO PLUGINPEER **************************/
    /**
     * Updates the selection tree in the commands selection plugin when a
     * count repeater has been inserted at the beginning of the command box zone
     */
    @Override
    public void onCountRepeaterInsertionAtBeginning(SelectionTreeData selectionTreeData) {
        // Forwards to the commands selection plugin's tree, which is expected to be the SWT tree.
        CommandsSelectionPlugin commandsSelectionPlugin = MainWindow.getInstance().getCommandsSelectionPlugin();
        SelectionTree selectionTree = commandsSelectionPlugin.getSelectionPluginPeer().getSelectionTree();
        ((SWTCommandsSelectionTree) selectionTree).onCountRepeaterInsertionAtBeginning(selectionTreeData);
    }

    @Override
    public final void rescale() {
        // The base rescale runs first; the gated relayout of the content then applies the new
        // sizes, and refreshZone(true) updates the scroll range.
        super.rescale();
        if (MainWindowPeer.refresh()) {
            commandBoxComposite.getParent().layout(true, true);
        }
        refreshZone(true);
    }

    /******** END SPECIFIC TO PLUGINPEER **************************/
    /******** BEGIN COMMAND ZONE TO PNG **************************/
    @Override
    public void commandZoneToPNG() {
        // Uses the current command zone of the command window, not this instance, and writes
        // test.png in the user's home directory at the content's current size.
        Composite composite = ((SWTCommandZonePeer) CommandWindow.getInstance().getCurrentCommandZone().getCommandZonePeer()).getCommandsContentComposite();
        drawComposite(ConfigManager.USER_HOME + ConfigManager.FILE_SEPARATOR + "test.png", composite, composite.getBounds().width, composite.getBounds().height,
                      SWT.IMAGE_PNG);
    }

    /**
     * Saves an image of a composite at the given size: the composite is resized for printing and
     * then given back its original bounds size.
     */
    public static void drawComposite(String absolutePath, Composite compositeToDraw, int width, int height, int imageType) {
        Image image = new Image(compositeToDraw.getDisplay(), width, height);
        GC gc = new GC(image);
        int originalWidth = compositeToDraw.getBounds().width;
        int originalHeight = compositeToDraw.getBounds().height;
        compositeToDraw.setSize(width, height);
        // print draws the composite and its children into the image through the GC, so the drawing
        // uses the temporary size.
        compositeToDraw.print(gc);
        compositeToDraw.setSize(originalWidth, originalHeight);

        ImageLoader loader = new ImageLoader();
        // ImageLoader saves the image data in the format imageType sets, e.g. SWT.IMAGE_PNG.
        loader.data = new ImageData[] { image.getImageData() };
        loader.save(absolutePath, imageType);
        image.dispose();
        gc.dispose();
    }

    /******** END COMMAND ZONE TO PNG **************************/
    /******** BEGIN PRINT **************************/
    @Override
    public void print(String serverId) {
        SWTFileViewer textViewer = new SWTFileViewer(true, true);
        // The text to show is built by the command zone wrapper for the given server id and shown
        // in a file viewer.
        textViewer.init(CommandZoneWrapper.getInstance(serverId).print());
        textViewer.show();
    }

    /******** END PRINT **************************/
    /******** BEGIN ARROW AND HOME END **************************/
    @Override
    public void onArrow(int keyCode) {
        CommandBox target = null;
        // Keys other than up and down leave target null, so nothing is selected.
        switch (keyCode) {
            case SWT.ARROW_UP :
                target = commandZone.getPreviousCommandBox(commandZone.getSelectedCommandBox());
                break;
            case SWT.ARROW_DOWN :
                target = commandZone.getNextCommandBox(commandZone.getSelectedCommandBox());
                break;
        }
        if (target != null) {
            target.select();
        }
    }

    @Override
    public void onHomeEnd(int keyCode) {
        // Home scrolls to the top; End scrolls to the bottom of the last box; other keys are
        // ignored.
        switch (keyCode) {
            case SWT.HOME :
                scrollTo(0);
                break;
            case SWT.END :
                scrollToEnd();
                break;
        }
    }

    @Override
    public void scrollToEnd() {
        // An empty zone does not scroll. Otherwise the origin goes to the last box's bottom, e.g.
        // y 1200 plus height 60 gives 1260.
        if (!commandZone.getCommandBoxes().isEmpty()) {
            CommandBox lastCommandBox = commandZone.getCommandBoxes().lastElement();
            scrollTo(lastCommandBox.getAbsolutePositionY() + lastCommandBox.getCommandBoxPeer().getBoxHeight());
        }
    }
}
