/*
 * Supplies one clickable entry of a selection tree popup menu as an SWT label placed in the
 * popup's items composite. Both constructors pass their arguments to the superclass constructor
 * and then build the label from menuItemText, so the label always comes after that call. A
 * mouse-down on the label resets its colours and then runs onMenuItemClick. Both constructors need
 * the popup to be an SWTSelectionTreePopupMenu. The removal methods need the popup's tree to be an
 * SWTCommandsSelectionTree, and they pass each request on to it.
 */
package fr.telnezo.ics.client.view.pluginpeer.selection.menu.swt;

import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.selection.menu.SelectionTreeMenuItem;
import fr.telnezo.ics.client.view.pluginpeer.selection.menu.SelectionTreePopupMenu;
import fr.telnezo.ics.client.view.pluginpeer.selection.swt.SWTCommandsSelectionTree;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

public class SWTSelectionTreeMenuItem extends SelectionTreeMenuItem {

    private Label       item;
    
    public SWTSelectionTreeMenuItem(   SelectionTreePopupMenu   popupMenu,
                                    SelectionTreeData       selectionTreeData,
                                    int                     menuItemAction){
        
        super(popupMenu, selectionTreeData, menuItemAction);

        // menuItemText is filled in by the superclass constructor, so the label must be created
        // after super(). The cast throws ClassCastException if the popup is not the SWT variant.
        item = SWTWidgetFactory.getInstance().createMenuItemLabel(
                        ((SWTSelectionTreePopupMenu)popupMenu).getMenuItemsComposite(),
                        menuItemText);
        
        // Mouse-down, not a selection event, triggers the action, since a Label sends no selection
        // events.
        item.addListener(SWT.MouseDown, new ItemClickListener(item));
    }
    
    public SWTSelectionTreeMenuItem(   SelectionTreePopupMenu   popupMenu,
                                    SelectionTreeData       selectionTreeData,
                                    String                  spyViewKey){
 
        super(popupMenu, selectionTreeData, spyViewKey);

        item = SWTWidgetFactory.getInstance().createMenuItemLabel(
                        ((SWTSelectionTreePopupMenu)popupMenu).getMenuItemsComposite(),
                        menuItemText);
        
        item.addListener(SWT.MouseDown, new ItemClickListener(item));
        
    }
    
    /**
     * Disposing the label removes it from the items composite. The item must not be used after
     * this.
     */
    public void delete(){
        item.dispose();
    }
    

    private class ItemClickListener implements Listener{
        
        private Label item;
        
        public ItemClickListener(Label label){
            item = label;
        }
        
        public void handleEvent(Event event) {
            // The normal text and background colours are restored before the action runs.
            item.setForeground(SWTColorFactory.getTextForegroundColor());
            item.setBackground(SWTColorFactory.getBackgroundColor());

            onMenuItemClick();
        }
        
    }

    @Override
    protected void removeFavourite(String itemText) {
        ((SWTCommandsSelectionTree)popupMenu.getSelectionTree()).removeFavourite(itemText, true);
        
    }

    
    @Override
    protected void removeFromClipboard() {
      
        // getCurrentTreeItem may return null when no item is current, and then nothing is removed.
        TreeItem treeItem = ((SWTCommandsSelectionTree)popupMenu.getSelectionTree()).getCurrentTreeItem();
        if (treeItem != null)
        {
            ((SWTCommandsSelectionTree)popupMenu.getSelectionTree()).removeFromClipboard(treeItem);
        }
        
    }
}
