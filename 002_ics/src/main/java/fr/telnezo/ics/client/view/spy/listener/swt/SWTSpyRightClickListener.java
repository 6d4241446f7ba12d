package fr.telnezo.ics.client.view.spy.listener.swt;

import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.spy.listener.ICloseableSpy;
import fr.telnezo.ics.client.view.spy.listener.SpyRightClickListener;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

/**
 * The class which listen to the right click to display a pop-up.
 */
public class SWTSpyRightClickListener extends SpyRightClickListener implements Listener {

    private Shell parentShell;

    private Shell menuShell;
    private Composite menuComposite;

    private Label itemRemove;

    private MouseTrackAdapter mouseTrackAdapter;

    /**
     * Default constructor.
     * @param closeableSpy the spy which is closeable.
     * @param parentShell the parent shell.
     */
    public SWTSpyRightClickListener(ICloseableSpy closeableSpy, Shell parentShell) {
        super(closeableSpy);
        this.parentShell = parentShell;
    }

    /**
     * Handles event and coordinates.
     * @param event the MouseEvent.
     */
    public void handleEvent(Event event) {
        // In SWT, button 3 is the right mouse button.
        if (event.button == 3) {
            // The pop-up is built lazily. hideMenu disposes of it and clears the field, so each
            // opening after a hide rebuilds it.
            if (menuShell == null) {
                initShell();
            }
            openMenu(event.x, event.y, event.widget);
        }
    }

    /**
     * Initialize the pop-up.
     */
    private void initShell() {
        // temporarily switches the widget factory mode
        int previousMode = WidgetFactory.CURRENT_MODE;
        // CURRENT_MODE is a static shared field. It is switched only while the pop-up widgets are
        // created and restored at the end of this method.
        WidgetFactory.CURRENT_MODE = 3;

        menuShell = new Shell(parentShell.getShell(), SWT.ON_TOP | SWT.NO_TRIM);
        GridLayout gridLayout = SWTWidgetFactory.getInstance().getGridLayout();
        // Uses a 2-pixel margin around the bordered composite.
        gridLayout.marginWidth = 2;
        gridLayout.marginHeight = 2;
        menuShell.setLayout(gridLayout);
        menuShell.setBackground(SWTColorFactory.getBackgroundColor(0));
        menuShell.setBackgroundMode(SWT.INHERIT_DEFAULT);
        menuShell.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent event) {
                menuShell.setVisible(false);
            }
        });

        menuComposite = SWTWidgetFactory.getInstance().createComposite(menuShell, SWT.BORDER);
        menuComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
        menuComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        mouseTrackAdapter = new MouseTrackAdapter() {
            /**
             * Hides the pop-up when the mouse leaves it.
             */
            public void mouseExit(MouseEvent event) {
                if (!menuShell.isDisposed()) {
                    // set arrow cursor back
                    ((Control) event.widget).setCursor(SWTWidgetFactory.getInstance().getArrowCursor());
                    Rectangle rectangle = menuShell.getBounds();
                    // Shell bounds are in display coordinates, so the exit point is mapped out of
                    // the widget's coordinates first.
                    Point mouse = menuShell.getDisplay().map((Control) event.widget, null, event.x, event.y);
                    // if mouse point is outside menu shell
                    if (!rectangle.contains(mouse)) {
                        hideMenu();
                    }
                }
            }
        };
        menuShell.addMouseTrackListener(mouseTrackAdapter);
        menuComposite.addMouseTrackListener(mouseTrackAdapter);

        // First menu item is the remove label.
        itemRemove = SWTWidgetFactory.getInstance().createLabel(menuComposite, ConfigManager.getInstance().getString("spyMenu.remove") + " " + closeableSpy.getCloseMenuItemText(), 11, "STANDARD");
        itemRemove.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        itemRemove.addMouseTrackListener(mouseTrackAdapter);
        itemRemove.addListener(SWT.MouseDown, new Listener() {
            public void handleEvent(Event event) {
                // Only a left-button press on the item acts. The pop-up is disposed before
                // closeSpy runs.
                if (event.button == 1) {
                    hideMenu();
                    closeableSpy.closeSpy();
                }
            }

        });

        // restores the previous mode
        WidgetFactory.CURRENT_MODE = previousMode;
    }

    /**
     * Opens the pop-up window at the indicated coordinates.
     * @param x the pop-up left x position.
     * @param y the pop-up top y position.
     * @param widget the <code>Label</code>
     */
    private void openMenu(int x, int y, Widget widget) {
        menuShell.pack();
        menuShell.setVisible(true);
        // The click point is relative to the clicked widget. It is mapped to display coordinates
        // so the pop-up's top-left corner lands on it.
        Point p = menuShell.getDisplay().map((Control) widget, null, x, y);
        menuShell.setLocation(p.x, p.y);

        Control[] menuItems = menuComposite.getChildren();
        for (int i = 0; i < menuItems.length; i++) {
            // The foreground is applied on every opening, after the factory mode has been
            // restored.
            menuItems[i].setForeground(SWTColorFactory.getTextForegroundColor());
        }
        menuShell.setVisible(true);
        // Puts the pointer 10 pixels inside the pop-up, so leaving it triggers the exit handler.
        // For example, a pop-up at (400, 200) puts the cursor at (410, 210).
        menuShell.getDisplay().setCursorLocation(menuShell.getBounds().x + 10, menuShell.getBounds().y + 10);
    }

    /**
     * Hides the pop-up window.
     */
    public void hideMenu() {
        // Requires a built pop-up, because menuShell is null before the first right click and
        // after each hide.
        menuShell.setVisible(false);
        menuShell.dispose();
        menuShell = null;
    }

    /**
     * Changes the name of the item in the pop-up.
     * @param labelText the name of the item in the pop-up.
     */
    public void changeLabelText(String labelText) {
        // With no pop-up built, the text is not kept. The next build takes its label from
        // ConfigManager and the closeable spy again.
        if (menuShell != null) {
            itemRemove.setText(labelText);
        }
    }
}
