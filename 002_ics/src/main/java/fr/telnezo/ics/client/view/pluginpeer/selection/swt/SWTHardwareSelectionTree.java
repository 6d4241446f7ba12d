/*
 * Adds hardware-specific behaviour to the SWT selection tree. A double-click toggles a node's
 * expansion, and a right-click popup offers a reconnect entry for disconnected items. Items are
 * coloured by driver mode and connection state. createTreeItem gives the title colour to items
 * whose driver is in real mode, and isInRealState also reports drivers it cannot find.
 * onDisconnection stores the state in each item's SelectionTreeData under the
 * "SELECTION_TREE_DATA" key. It colours a disconnected item with the error colour and repeats this
 * for each ancestor by name. A popup menu is created on first use and then reused.
 */
package fr.telnezo.ics.client.view.pluginpeer.selection.swt;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.DriverManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.pluginpeer.selection.menu.swt.SWTSelectionTreePopupMenu;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.nscclient.servant.DriverServant;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

public class SWTHardwareSelectionTree extends SWTSelectionTree {

    
    public void init(PContainer parentContainer, SelectionPlugin selectionPlugin) {

        super.init(parentContainer, selectionPlugin);

        //
        // Listener
        //
        tree.addMouseListener(new MouseAdapter(){
    
            /*
             * Expand or collapse the double-clicked node
             */
            public void mouseDoubleClick(MouseEvent mouseEvent) {
    
                // The toggle happens only when the click's y lies inside the selected row. For
                // example, bounds y=40 and height=18 accept clicks at 40 to 58, so double-clicking
                // empty space below the rows does nothing. Leaf items are never toggled.
                if (tree.getSelection() != null){
                    if (tree.getSelectionCount() > 0)
                    {
                        TreeItem selectedItem = tree.getSelection()[0];
    
                        if (selectedItem != null)
                        {
                            int itemY1 = selectedItem.getBounds().y;
                            int itemY2 = selectedItem.getBounds().y + selectedItem.getBounds().height;
                            
                            if (mouseEvent.y >= itemY1 && mouseEvent.y <= itemY2){
                                if (selectedItem.getItemCount() > 0){
                                    selectedItem.setExpanded(!selectedItem.getExpanded());
                                }
                            }
                        }
                    }
                }
            }
            
        });
        
        //
        // Popup menu
        //
        Listener popupMenuListener = new Listener(){
            
            public void handleEvent(Event e) {

                // The menu is built for the first selected item, not for the item under the
                // pointer.
                if (tree.getSelection().length > 0){
                    
                    TreeItem selectedItem = tree.getSelection()[0];
                    // Items without stored data get no menu.
                    SelectionTreeData selectionTreeData = (SelectionTreeData)selectedItem.getData("SELECTION_TREE_DATA");
                    
                    if (selectionTreeData != null){
                        // The popup is created and initialised only once and then reused; clear
                        // removes the entries from the previous use.
                        if (popupMenu == null){
                            popupMenu = new SWTSelectionTreePopupMenu(parentComposite, SWTHardwareSelectionTree.this);
                            popupMenu.init();
                        }
        
                        popupMenu.clear();
        
                        if(selectionTreeData.isDisconnected()){
                            popupMenu.addReconnectMenuItem(selectionTreeData);
                        }
        
                        // Only disconnected items get an entry, so for a connected item nothing is
                        // shown.
                        if (!popupMenu.isEmpty()){
                            popupMenu.showPopupMenu(selectedItem.getBounds().x + 30,
                                    selectedItem.getBounds().y + 15);
                        }
                    }
                }
            }
            
        };
                        
        tree.addListener(SWT.MenuDetect, popupMenuListener);
    }

    /**
     * The selection listener gets both the plugin and this tree.
     */
    protected void initSelectionListener(){
        tree.addSelectionListener(new SWTSelectionTreeListener(selectionPlugin, this));
    }

    /**
     * A disconnection is pushed up through every ancestor by name. A reconnection only recolours
     * this item, as at its creation (the title colour in real mode, the text colour otherwise), and
     * only when none of its direct children is disconnected. Unknown names and items without data
     * are ignored.
     */
    public void onDisconnection(String driverName, boolean disconnected) {
        TreeItem treeItem = getTreeItem(driverName);
        
        if (treeItem != null){
            SelectionTreeData selectionTreeData = (SelectionTreeData)treeItem.getData("SELECTION_TREE_DATA");
            if (selectionTreeData != null){
                selectionTreeData.setIsDisconnected(disconnected);
                if (disconnected == true){
                    setDisconnectedLookAndFeel(selectionTreeData, treeItem);
                    //inspect the parent if there is one
                    if (treeItem.getParentItem() != null){
                        TreeItem parentTreeItem = treeItem.getParentItem();
                        
                        String parentName = parentTreeItem.getText();
                        // A parent label may carry a channel suffix, which is cut off together
                        // with the character before it so the lookup uses the bare name. For
                        // example, "Rack1 [ch.3]" has "[ch." at index 6, so substring(0, 5) gives
                        // "Rack1".
                        if (parentTreeItem.getText().contains("[ch.")){
                            parentName = parentTreeItem.getText().substring(0, parentTreeItem.getText().indexOf("[ch.")-1);
                        }
                        
                        // The recursion climbs one level per call and stops at a top-level item or
                        // at a name getTreeItem cannot find.
                        onDisconnection(parentName, disconnected);
                    }
                }else{
                    if (isInRealState(selectionTreeData)){
                    	if (atLeastOneDisconnectedChild(treeItem) == false){
                    		treeItem.setForeground(SWTColorFactory.getCommandBoxTitleColor());
                    	}
                    }else{
                    	if (atLeastOneDisconnectedChild(treeItem) == false){
                    		treeItem.setForeground(SWTColorFactory.getTextForegroundColor());
                    	}
                    }
                }
            }
        }
    }

    /**
     * Only direct children are checked; a disconnected grandchild does not count.
     */
    private boolean atLeastOneDisconnectedChild(TreeItem item){
    	if(item.getItemCount() > 0){
    		for(int i = 0;i < item.getItemCount();i++){
    			TreeItem itemchild = item.getItem(i);
    			SelectionTreeData childSelectionTreeData = (SelectionTreeData)itemchild.getData("SELECTION_TREE_DATA");
    			if(childSelectionTreeData != null && childSelectionTreeData.isDisconnected() == true){
    				return true;
    			}
    		}
    	}
    	return false;
    }
    
    private void setDisconnectedLookAndFeel(SelectionTreeData selectionTreeData, TreeItem treeItem){
        treeItem.setForeground(SWTColorFactory.getCommandLineErrorColor());
    }
    
    /**
     * The driver is looked up by the item's text. The result is false only for a DriverServant
     * whose mode is not REAL. Any other controller gives true, and so does a missing driver, after
     * a ControllerNotFoundException has been sent to the main window.
     */
    private boolean isInRealState(SelectionTreeData selectionTreeData){
    	Controller pe = DriverManager.getInstance().getDriver(selectionTreeData.getText());
        
        if(pe != null){
        	if(pe instanceof DriverServant){
        		return ((DriverServant)pe).getMode().equals(DriverServant.Mode.REAL);
        	}
        }else{
        	ControllerNotFoundException exception = new ControllerNotFoundException(selectionTreeData.getText(),
        			selectionTreeData.getControllerType(), 
        			getClass().getCanonicalName(),
                    "isInRealState");
        	MainWindow.getInstance().onControllerNotFoundException(exception);
        }
        return true;
    }
    
    /**
     * Items whose drivers are in real mode get the title colour; others keep the colour set by the
     * superclass.
     */
    protected TreeItem createTreeItem(TreeItem parent, SelectionTreeData selectionTreeData){
        TreeItem item = super.createTreeItem(parent, selectionTreeData);
        
        if(isInRealState(selectionTreeData))
        	item.setForeground(SWTColorFactory.getCommandBoxTitleColor());
        
        return item;
    }
}
