package fr.telnezo.ics.client.view.spy.listener.dnd.swt;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.spy.SpyLine;
import fr.telnezo.ics.client.view.dnd.DraggedData;
import fr.telnezo.ics.client.view.dnd.swt.SWTDragSourceHandler;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.spy.swt.SWTSpyLinePeer;

import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * The class representing the handling of drag and drop for a spy line under SWT.
 * @see fr.telnezo.ics.client.view.dnd.swt.SWTDragSourceHandler
 */
public class SWTSpyLineDragSourceHandler extends SWTDragSourceHandler {

    private SpyLine spyLine;
    private Shell infoShell;
    private Shell spyHolderShell;

    /**
     * Default constructor.
     * @param spyLine the spy line that the object must manage.
     */
    public SWTSpyLineDragSourceHandler(SpyLine spyLine) {
        this.spyLine = spyLine;
    }

    /**
     * Gets the dragged data wrapping the spy line.
     * @return the dragged data.
     */
    public DraggedData getDraggedData() {
        return new DraggedData(spyLine);
    }

    /**
     * Gets the spy line image key.
     * @return always <code>null</code>.
     */
    public String getImageKey() {
        return null;
    }

    /**
     * Checks if the spy line is draggable.
     * @return if the spy line is draggable.
     */
    protected boolean isDraggable() {
        return true;
    }

    /**
     * Opens the information window and initializes dropping target.
     */
    protected void onDragStart() {
        initShell();
        int x = spyHolderShell.getDisplay().getCursorLocation().x;
        int y = spyHolderShell.getDisplay().getCursorLocation().y;
        openMenu(x, y);
        // Sets the drop mode on the command window's selected tab, not on this spy line.
        CommandWindow.getInstance().getSelectedTab().setDropNewCommand();
    }

    /**
     * Ends dropping and hides the information window.
     */
    protected void onDragEnd() {
        // hideMenu needs the shell built in onDragStart. A drag end without a prior start throws a
        // NullPointerException.
        hideMenu();
    }

    /**
     * Manages information window move.
     */
    public void onMouseMove() {
        super.onMouseMove();
        // Both shells are null until the first drag start, and infoShell is null again after each
        // drag end. The window is moved only while a drag is under way.
        if ( (spyHolderShell != null) && (infoShell != null) ) {
            int x = spyHolderShell.getDisplay().getCursorLocation().x;
            int y = spyHolderShell.getDisplay().getCursorLocation().y;
            // Keeps the window 10 pixels right of and below the pointer. For example, a cursor at
            // (200, 150) places it at (210, 160).
            infoShell.setLocation(x + 10, y + 10);
        }
    }

    /**
     * Initialize information window shell.
     */
    private void initShell() {
        // temporarily switches the widget factory mode
        int previousMode = WidgetFactory.CURRENT_MODE;
        // CURRENT_MODE is a static shared field. It is switched only while the widgets below are
        // created and set back before the foreground is applied.
        WidgetFactory.CURRENT_MODE = 3;

        // The peer must be an SWTSpyLinePeer, or this cast throws a ClassCastException.
        spyHolderShell = ((SWTSpyLinePeer) spyLine.getSpyLinePeer()).getShell();

        // A new borderless window stays on top of its parent and is created on every drag start.
        // hideMenu disposes of it.
        infoShell = new Shell(spyHolderShell, SWT.ON_TOP | SWT.NO_TRIM);
        infoShell.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
        infoShell.setBackgroundMode(SWT.INHERIT_DEFAULT);

        Composite menuComposite = SWTWidgetFactory.getInstance().createComposite(infoShell, SWT.NONE);
        menuComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
        menuComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());

        Label spyLabel = SWTWidgetFactory.getInstance().createLabel(menuComposite, spyLine.getSpyTitle(), 11, "STANDARD");
        spyLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());

        // restores the previous mode
        WidgetFactory.CURRENT_MODE = previousMode;

        spyLabel.setForeground(SWTColorFactory.getTextForegroundColor());
    }

    /**
     * Opens information window shell.
     * @param x the cursor X position.
     * @param y the cursor Y position.
     */
    private void openMenu(int x, int y) {
        infoShell.pack();
        infoShell.setVisible(true);
        infoShell.setLocation(x + 10, y + 10);

        infoShell.setVisible(true);
        // The shell sits at (x + 10, y + 10), so this puts the pointer back at (x, y), the point
        // read in onDragStart.
        infoShell.getDisplay().setCursorLocation(infoShell.getBounds().x - 10, infoShell.getBounds().y - 10);
    }

    /**
     * Hides the menu.
     */
    private void hideMenu() {
        infoShell.setVisible(false);
        infoShell.dispose();
        // Cleared so that onMouseMove stops moving a disposed window.
        infoShell = null;
    }

    /**
     * Logs dragged spy line information.
     */
    protected void logDragSourceHandlerInfo() {
        if (spyLine.getSpyTitle() != null) {
            System.out.println("Dropping spy line " + spyLine.getSpyTitle());
            LOGGER.logp(Level.INFO, this.getClass().getName(), "logDragSourceHandlerInfo", "Dropping spy line " + spyLine.getSpyTitle());
        }
    }
}
