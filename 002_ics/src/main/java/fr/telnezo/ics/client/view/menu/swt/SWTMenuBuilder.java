/*
 * Builds the SWT menu bar of the shell from a tree of menu descriptors, keeping only the entries
 * for the current instrument, and records each item under its descriptor key. Later calls look
 * items up by that key to enable, check or relabel them, and skip items that are unknown or
 * disposed. Selecting an item passes its check state and the cursor position to the descriptor's
 * action.
 */
package fr.telnezo.ics.client.view.menu.swt;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

import fr.telnezo.ics.client.control.menu.MenuDescriptor;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.menu.IMenuAction;
import fr.telnezo.ics.client.view.menu.MenuBuilder;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;
import fr.telnezo.ics.util.ConfigManager;

/**
 * SWT menu bar of the main window, built from the menu file. Each item runs the action its
 * descriptor names; the items are kept by their key.
 */
public class SWTMenuBuilder extends MenuBuilder {

    private final Shell shell;

    public SWTMenuBuilder(Shell shell) {
        this.shell = shell;
    }

    protected void createMenu() {
        // The bar is attached before the null check, so without a descriptor the shell still gets
        // an empty bar.
        Menu menuBar = new Menu(shell, SWT.BAR);
        shell.setMenuBar(menuBar);
        if (menuDescriptor == null) {
            return;
        }
        // The instrument name of the "real" session decides, at every level, which descriptors
        // become items.
        String instrumentName = SessionManager.getInstance("real").getInstrumentName();
        for (Iterator it = menuDescriptor.getChildren().iterator(); it.hasNext();) {
            MenuDescriptor descriptor = (MenuDescriptor) it.next();
            if (descriptor.isForInstrument(instrumentName)) {
                createItem(menuBar, descriptor, instrumentName);
            }
        }
    }

    private void createItem(Menu parent, MenuDescriptor descriptor, String instrumentName) {
        if (descriptor.isSeparator()) {
            new MenuItem(parent, SWT.SEPARATOR);
            return;
        }
        // A descriptor with children becomes a cascade whose drop-down is filled recursively with
        // the same instrument filter. The cascade is registered under its key too, so it can be
        // enabled or relabelled.
        if (!descriptor.getChildren().isEmpty()) {
            MenuItem cascade = new MenuItem(parent, SWT.CASCADE);
            cascade.setText(ConfigManager.getInstance().getString(descriptor.getKey()));
            Menu menu = new Menu(shell, SWT.DROP_DOWN);
            cascade.setMenu(menu);
            menuItems.put(descriptor.getKey(), cascade);
            for (Iterator it = descriptor.getChildren().iterator(); it.hasNext();) {
                MenuDescriptor child = (MenuDescriptor) it.next();
                if (child.isForInstrument(instrumentName)) {
                    createItem(menu, child, instrumentName);
                }
            }
            return;
        }
        // Leaf entries become check items or push items, and their text is looked up as a
        // configuration key.
        final MenuItem item = new MenuItem(parent, descriptor.isCheck() ? SWT.CHECK : SWT.PUSH);
        item.setText(ConfigManager.getInstance().getString(descriptor.getKey()));
        item.setEnabled(!descriptor.isDisable());
        final IMenuAction action = descriptor.getActionClass();
        if (action != null) {
            item.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    // The location is read when the item is selected; getSelection gives the check
                    // state for a check item and false for a push item.
                    Point location = shell.getDisplay().getCursorLocation();
                    action.execute(item.getSelection(), location.x, location.y);
                }
            });
        }
        menuItems.put(descriptor.getKey(), item);
    }

    private MenuItem getItem(String menuItemName) {
        MenuItem item = (MenuItem) menuItems.get(menuItemName);
        // Unknown and disposed items both give null, so the three setters below do nothing for
        // them.
        if (item == null || item.isDisposed()) {
            return null;
        }
        return item;
    }

    public void enableMenuItem(final String menuItemName, boolean enabled) {
        MenuItem item = getItem(menuItemName);
        if (item != null) {
            item.setEnabled(enabled);
        }
    }

    public void setMenuItemChecked(final String menuItemName, final boolean checked) {
        MenuItem item = getItem(menuItemName);
        if (item != null) {
            item.setSelection(checked);
        }
    }

    public void changeMenuItemLabel(final String menuItemName, final String label) {
        MenuItem item = getItem(menuItemName);
        if (item != null) {
            // The label is treated as a configuration key, like the texts set while the menu is
            // built.
            item.setText(ConfigManager.getInstance().getString(label));
        }
    }

    /**
     * Checks the zoom item of the present magnification.
     */
    public void initialiseZoomValue() {
        // Checks only the label whose position equals the magnifier's scale index and unchecks the
        // rest; with index 2, the third label is checked.
        for (int i = 0; i < zoomItemLabels.length; i++) {
            setMenuItemChecked(zoomItemLabels[i], i == Magnifier.getScaleIndex());
        }
    }
}
