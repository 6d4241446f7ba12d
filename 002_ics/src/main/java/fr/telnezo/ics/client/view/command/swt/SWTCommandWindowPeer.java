/*
 * Builds the SWT widgets of the command window inside the command area of the SWT main window
 * peer, and passes user actions to the CommandWindow controller. Each create*Container method
 * makes one composite and wraps it in an SWTPContainer kept in a field of the base peer.
 * createMainContainer must run first, because the navigation and construction-parent composites
 * are children of mainComposite. createConstructionContainerParent must run before
 * createConstructionContainer. Workspaces are children of the stacked construction composite, and
 * show(CommandWorkspacePeer) brings one forward by making it the StackLayout's top control.
 */
package fr.telnezo.ics.client.view.command.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.command.CommandWindowPeer;
import fr.telnezo.ics.client.view.command.CommandWorkspacePeer;
import fr.telnezo.ics.client.view.command.navigation.NavigationBarPeer;
import fr.telnezo.ics.client.view.command.navigation.swt.SWTNavigationBarPeer;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;

/**
 * SWT view of the command window, in the command area of the main window: the navigation bar of
 * the tabs above the workspaces of the tabs, one shown at a time.
 */
public class SWTCommandWindowPeer extends CommandWindowPeer {

    /**
     * Handed to FileDialog.setFilterExtensions in loadCommandFile, so the open dialog lists only
     * files matching one of these two patterns.
     */
    private static final String[] COMMAND_FILE_EXTENSIONS = {"*.xbu", "*.pal"};

    /**
     * The root of the window: a one-column grid in the command area, and the parent of both the
     * navigation composite and the construction parent composite.
     */
    private Composite mainComposite;
    private Composite constructionParentComposite;
    /**
     * Holds one composite per workspace, stacked so that only the top control shows. It stays null
     * until createConstructionContainer has run.
     */
    private Composite constructionComposite;
    /**
     * Kept so that show(CommandWorkspacePeer) can set topControl. It is null before
     * createConstructionContainer, so show must not be called earlier.
     */
    private StackLayout constructionLayout;

    /**
     * Private, so the only way to get the peer is getSWTInstance.
     */
    private SWTCommandWindowPeer() {
    }

    public static CommandWindowPeer getSWTInstance() {
        // Creates the peer on the first call and returns the same object on later calls, through
        // the shared instance field.
        if (instance == null) {
            instance = new SWTCommandWindowPeer();
        }
        return instance;
    }

    @Override
    protected void createMainContainer() {
        // The cast requires the main window peer to be the SWT one; any other peer type makes this
        // throw a ClassCastException.
        Composite area = ((SWTMainWindowPeer) MainWindowPeer.getInstance()).getCommandWindowArea();
        mainComposite = SWTWidgetFactory.getInstance().createComposite(area, SWT.NONE);
        mainComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
        mainComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        mainComposite.setBackground(SWTColorFactory.getBackgroundColor());
        // The wrapper lets the toolkit-neutral base code work on a PContainer instead of an SWT
        // Composite.
        mainContainer = new SWTPContainer(mainComposite);
    }

    @Override
    protected void createNavigationContainer() {
        Composite navigationComposite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.NONE);
        // Two columns side by side. The navigation bar peer built by createNavigationBarPeer fills
        // them.
        navigationComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2));
        navigationComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        navigationContainer = new SWTPContainer(navigationComposite);
    }

    @Override
    protected void createConstructionContainerParent() {
        // An intermediate one-column composite between mainComposite and the stacked composite, so
        // the stack sits in a grid cell of its own.
        constructionParentComposite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.NONE);
        constructionParentComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
        constructionParentComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        constructionContainerParent = new SWTPContainer(constructionParentComposite);
    }

    /**
     * The workspaces of the tabs are stacked here.
     */
    @Override
    protected void createConstructionContainer() {
        constructionComposite = SWTWidgetFactory.getInstance().createComposite(constructionParentComposite, SWT.NONE);
        constructionLayout = SWTWidgetFactory.getInstance().getStackLayout();
        constructionComposite.setLayout(constructionLayout);
        constructionComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        constructionContainer = new SWTPContainer(constructionComposite);
    }

    @Override
    public NavigationBarPeer createNavigationBarPeer() {
        // The bar is built inside navigationContainer, so createNavigationContainer must already
        // have run, or the bar gets a null container.
        return new SWTNavigationBarPeer(navigationContainer);
    }

    @Override
    public void show() {
        if (mainComposite != null && !mainComposite.isDisposed()) {
            // Lays out the command area that holds mainComposite, and all of its descendants.
            // changed=true forces sizes to be recomputed, so widgets added since the last layout
            // get their place.
            mainComposite.getParent().layout(true, true);
        }
    }

    @Override
    public CommandWorkspacePeer createNewCommandWorkspacePeer(int id) {
        // The id is not used here. Every workspace composite is made a child of
        // constructionComposite so that the StackLayout can swap between them.
        return new SWTCommandWorkspacePeer(constructionComposite);
    }

    @Override
    public void show(CommandWorkspacePeer commandWorkspacePeer) {
        // The peer must be one made by createNewCommandWorkspacePeer, or the cast fails.
        // StackLayout hides and shows children only when it lays out, so changing topControl has
        // no visible effect until the layout call.
        constructionLayout.topControl = ((SWTCommandWorkspacePeer) commandWorkspacePeer).getComposite();
        constructionComposite.layout(true, true);
    }

    /**
     * Asks the user for an XBU or PAL file of the commands directory and loads it in a new tab.
     */
    @Override
    public void loadCommandFile() {
        // The dialog is modal over the window's shell. open() blocks until the user picks a file
        // or cancels, and returns null on cancel.
        FileDialog fileDialog = SWTWidgetFactory.getInstance().createFileDialog(mainComposite.getShell(), SWT.OPEN);
        fileDialog.setFilterExtensions(COMMAND_FILE_EXTENSIONS);
        // The dialog starts in the XBU folder that the commands selection plugin reports.
        fileDialog.setFilterPath(MainWindow.getInstance().getCommandsSelectionPlugin().getXBUPath());
        String fileName = fileDialog.open();
        if (fileName != null) {
            // Splits at the last dot and keeps the dot in the extension: "/cmds/scan.v2.xbu" gives
            // the title "/cmds/scan.v2" and the extension ".xbu". With no dot, the whole path is
            // the title and the extension is empty. The title keeps the directory part of the
            // path.
            int dot = fileName.lastIndexOf('.');
            String extension = dot < 0 ? "" : fileName.substring(dot);
            String fileTitle = dot < 0 ? fileName : fileName.substring(0, dot);
            CommandWindow.getInstance().loadCommandFile(fileTitle, false, extension);
        }
    }

    @Override
    public void pasteClipboard() {
        // Goes straight to the controller; no widget of this peer is involved.
        CommandWindow.getInstance().pasteClipboard();
    }

    /**
     * The field that has the focus is told it loses it, so that what was typed is taken.
     */
    @Override
    public void triggerFocusLost() {
        // Asks the whole display for its focus control, which can lie outside this window. The
        // empty synthetic FocusOut event runs the field's focus listeners without moving the
        // focus, so they take what was typed.
        Control focusControl = mainComposite.getDisplay().getFocusControl();
        if (focusControl != null) {
            focusControl.notifyListeners(SWT.FocusOut, new Event());
        }
    }

    @Override
    public void onArrow(boolean up, int commandZoneProgress) {
        // commandZoneProgress is ignored here. The direction becomes the matching SWT arrow key
        // code for the current zone's peer, so a current command zone with a peer must exist.
        CommandWindow.getInstance().getCurrentCommandZone().getCommandZonePeer().onArrow(up ? SWT.ARROW_UP : SWT.ARROW_DOWN);
    }

    @Override
    public void onHomeEnd(int commandZoneProgress) {
        // Unlike onArrow, this passes the progress value through unchanged.
        CommandWindow.getInstance().getCurrentCommandZone().getCommandZonePeer().onHomeEnd(commandZoneProgress);
    }
}
