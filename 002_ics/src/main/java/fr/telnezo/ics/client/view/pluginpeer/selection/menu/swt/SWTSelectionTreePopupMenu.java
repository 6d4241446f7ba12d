/*
 * Draws a selection tree's popup menu as a separate modeless, borderless, always-on-top shell. It
 * is parented to the shell of the given composite and holds a composite into which each
 * SWTSelectionTreeMenuItem puts its label. init must run before any item is added or the menu is
 * shown, because it creates the shell and the items composite. hidePopupMenu disposes the shell,
 * so showing the menu again needs another init. A shared mouse-track listener hides the menu once
 * the pointer leaves the shell's area. getMenuItem and getMenuItemForSpy let the superclass create
 * SWT items without knowing about SWT.
 */
package fr.telnezo.ics.client.view.pluginpeer.selection.menu.swt;

import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.selection.SelectionTree;
import fr.telnezo.ics.client.view.pluginpeer.selection.menu.SelectionTreeMenuItem;
import fr.telnezo.ics.client.view.pluginpeer.selection.menu.SelectionTreePopupMenu;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SWTSelectionTreePopupMenu extends SelectionTreePopupMenu {

    private Shell       menuShell;
    private Composite   menuItemsComposite;
    private Composite   parentComposite;
    
    public SWTSelectionTreePopupMenu(Composite parent, SelectionTree selectionTree){
        super(selectionTree);
    
        parentComposite = parent;
    }
    
    public void init(){

        //
        // Shell
        //
        menuShell = SWTWidgetFactory.getInstance().createShell(
                parentComposite.getShell(),
                SWT.MODELESS | SWT.NO_TRIM | SWT.ON_TOP);
        
        // With the 2-pixel margins set below, this shell colour shows as a thin frame around the
        // items composite.
        menuShell.setBackground(SWTColorFactory.getNomadColor());

        //
        // Layout
        //
        GridLayout gridLayout = SWTWidgetFactory.getInstance().getGridLayout();
        gridLayout.marginWidth = 2;
        gridLayout.marginHeight = 2;
        
        menuShell.setLayout(gridLayout);
        
        //
        // Listener
        //
        MouseTrackAdapter mouseTrackAdapter = new MouseTrackAdapter(){

            // mouseExit also fires when the pointer moves from the shell margin into the child
            // composite. Checking the pointer against the shell bounds makes the menu hide only
            // when the pointer is really outside it.
            public void mouseExit(MouseEvent e) {

                // An exit event can still arrive after hidePopupMenu has disposed the shell, and
                // calling getBounds on a disposed widget would throw.
                if (!menuShell.isDisposed())
                {
                    Rectangle shellBounds = menuShell.getBounds();
                    
                    // Mapping to a null target gives display coordinates, which match the
                    // display-relative bounds of a top-level shell. For example, a point (5, 3) in
                    // a widget at display (200, 100) becomes (205, 103).
                    Point mouseLocation = menuShell.getDisplay().map((Control) e.widget, null, e.x, e.y);
                    
                    if (!shellBounds.contains(mouseLocation))
                    {
                        hidePopupMenu();
                    }
                }
            }
            
        };
        
        //
        // Menu items composite
        //
        menuItemsComposite = SWTWidgetFactory.getInstance().createComposite(
                menuShell,
                SWT.NONE);
        

        menuItemsComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
        menuItemsComposite.setBackground(SWTColorFactory.getBackgroundColor());
        // INHERIT_DEFAULT lets the item labels take on this background colour.
        menuItemsComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);
    
        // The listener goes on both the shell and the composite, so leaving from either one is
        // caught.
        menuShell.addMouseTrackListener(mouseTrackAdapter);
        menuItemsComposite.addMouseTrackListener(mouseTrackAdapter);
    }
    
    @Override
    public void showPopupMenu(int x, int y) {
        
        // x and y are relative to parentComposite and are turned into display coordinates for the
        // shell.
        Point pt = menuShell.getDisplay().map(parentComposite, null, x, y);
        menuShell.setLocation(pt.x, pt.y);
        
        // Packing after the items have been added sizes the shell to fit them.
        menuShell.pack();
        
        menuShell.setVisible(true);
        
        refresh();
        
        // The pointer is moved 15 pixels inside the top-left corner, so it starts inside the menu
        // and a later exit hides it.
        menuShell.getDisplay().setCursorLocation(menuShell.getBounds().x + 15, 
                                                 menuShell.getBounds().y + 15); 
    }

    @Override
    public void hidePopupMenu() {
        super.hidePopupMenu();
        
        // The shell is disposed only after the superclass has finished its own hiding work.
        menuShell.dispose();
    }

    @Override
    protected void refresh() {
        menuShell.layout();
    }

    @Override
    protected SelectionTreeMenuItem getMenuItem(SelectionTreePopupMenu popupMenu, SelectionTreeData selectionTreeData, int menuItemAction) {
        return new SWTSelectionTreeMenuItem(popupMenu, selectionTreeData, menuItemAction);
    }
    
    @Override
    protected SelectionTreeMenuItem getMenuItemForSpy(SelectionTreePopupMenu popupMenu, SelectionTreeData selectionTreeData, String spyViewKey) {
        return new SWTSelectionTreeMenuItem(popupMenu, selectionTreeData, spyViewKey);
    }
    
    /**
     * @return Returns the menuItemsComposite.
     */
    public Composite getMenuItemsComposite() {
        return menuItemsComposite;
    }

    /**
     * @return Returns the menuShell.
     */
    public Shell getMenuShell() {
        return menuShell;
    }
}
