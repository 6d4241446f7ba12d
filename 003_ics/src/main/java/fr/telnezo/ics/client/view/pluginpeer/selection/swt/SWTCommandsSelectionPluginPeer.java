/*
 * Builds the SWT view of the commands selection plugin: a tree that holds the fixed command nodes,
 * the scan files and a clipboard node. Nearly every public method only passes its call on to a
 * SWTCommandsSelectionTree, which is created in init. The SWTClipboardManager singleton handles
 * saving and restoring the clipboard. init must run first, because it fills the tree reference
 * that the other methods use. It then adds the fixed nodes and loads the scans, in that order.
 */
package fr.telnezo.ics.client.view.pluginpeer.selection.swt;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.clipboard.SourceBreakIfCommandBoxInfo;
import fr.telnezo.ics.client.control.command.clipboard.SourceCommandBoxInfo;
import fr.telnezo.ics.client.control.command.clipboard.SourceForLoopCommandBoxInfo;
import fr.telnezo.ics.client.control.command.clipboard.SourceGenericCommandBoxInfo;
import fr.telnezo.ics.client.control.command.clipboard.SourceIfCommandBoxInfo;
import fr.telnezo.ics.client.control.command.clipboard.SourceScanContainerCommandBoxInfo;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.plugin.selection.CommandsSelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.ScanSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.view.command.CommandWindowPeer;
import fr.telnezo.ics.client.view.command.clipboard.swt.SWTClipboardManager;
import fr.telnezo.ics.client.view.dnd.DraggedData;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.common.Nomad;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.TreeItem;

public class SWTCommandsSelectionPluginPeer extends SWTSelectionPluginPeer {
    
    /**
     * Points to the same object as the inherited selectionTree field, but typed as the commands
     * tree so its specific methods can be called. It stays null until init runs.
     */
    private SWTCommandsSelectionTree commandsSelectionTree;

    public SWTCommandsSelectionPluginPeer() {
        super();
    }
    
    @Override
    public void init() {
        super.init();
        // A new tree replaces whatever super.init left in selectionTree, and it must be assigned
        // before the alias below is set.
        selectionTree = new SWTCommandsSelectionTree();
        commandsSelectionTree = (SWTCommandsSelectionTree) selectionTree;
        // The raw main composite is wrapped as a PContainer because the tree's init takes the
        // widget-independent container type.
        PContainer pContainer = ((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(mainComposite);
        selectionTree.init(pContainer,(SelectionPlugin) getPlugin());
        // Both steps add items into the tree, so they have to come after selectionTree.init.
        createSpecificNodes();
        loadScans();
    }
    
    /**
     * method to create specific nodes in the tree
     */
    private void createSpecificNodes() {
        // The nodes are created in this fixed sequence. The for-loop node uses the same creator
        // that forLoopNodeVisible calls when it adds the node back.
        createForLoopNode();
        createFavouritesNode();
        createFixNode();
        createClearNode();
        createSetZeroNode();
        createSetNode();
        createVariableNode();
        createIfNode();
        createBreakIfNode();
        createClipboardNode();
    }

    public void show() {
        super.show();
        CommandWindowPeer.getInstance().show();
        // Focus moves to the text command zone only when the current workspace is in text mode.
        // Otherwise only the two show calls take effect.
        if (CommandWindow.getInstance().getCurrentCommandWorkspace().isInTextMode()) {
            CommandWindow.getInstance().getCurrentTextCommandZone().setFocus();
        }
    }

    /**
     * load the scans
     */
    public void loadScans(){
        // The scans root is created even when the plugin returns no scan map, so a null map leaves
        // an empty root.
        commandsSelectionTree.createScansRoot();
        LinkedHashMap<String, List<ScanSelectionTreeData>> scansTree = ((CommandsSelectionPlugin)getPlugin()).getScanFiles();
                
        // Each entry except the user-scans one gets its own sub-scan item, with its scans sorted
        // by name. The user-scans are then added with a null parent. For example, {"A":[b,a],
        // USERSCANS:[y,x]} gives item A with a then b, and then x and y.
        if (scansTree != null) {
            Nomad.displayMap(scansTree);
            Iterator<Map.Entry<String,List<ScanSelectionTreeData>>> it = scansTree.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String,List<ScanSelectionTreeData>> entry = it.next();
                String parent = entry.getKey();
                List<ScanSelectionTreeData> children  = entry.getValue();
                
                // get in alphabetic order
                Collections.sort(children);
                
                // The user-scans list was already sorted two lines above, so the scans added
                // without a parent later also come out in alphabetical order.
                if (!entry.getKey().equals(CommandsSelectionPlugin.USERSCANS_PARENT_TEXT)) {
                    TreeItem  treeItem = commandsSelectionTree.createSubScan(parent);
                    Iterator<ScanSelectionTreeData> itScans = children.iterator();
                    while(itScans.hasNext()) {
                        commandsSelectionTree.addScan(itScans.next(), treeItem);
                    }
                }
            }
            // This runs after the loop, so user scans are added after every sub-scan group.
            if (scansTree.get(CommandsSelectionPlugin.USERSCANS_PARENT_TEXT) != null) {
                // children in root
                Iterator<ScanSelectionTreeData> itScans = scansTree.get(CommandsSelectionPlugin.USERSCANS_PARENT_TEXT).iterator();
                while(itScans.hasNext()) {
                    commandsSelectionTree.addScan(itScans.next(),null);
                }
            }       
        }
        
    }

    /**
     * select a node (from its name)
     * 
     * @param nodeName the name of the node
     * 
     */    
    public void selectNode(String nodeName) {
        commandsSelectionTree.selectNode(nodeName);
    }

    @Override
    public void createForLoopNode() {
        commandsSelectionTree.createForLoopNode();
    }

    @Override
    public void createIfNode() {
        commandsSelectionTree.createIfNode();
    }

    @Override
    public void createClipboardNode() {
        commandsSelectionTree.createClipboardNode();
    }

    @Override
    public void createBreakIfNode() {
        commandsSelectionTree.createBreakIfNode();
    }
    
    public void createFixNode() {
        commandsSelectionTree.createFixNode();
    }
    
    public void createClearNode() {
        commandsSelectionTree.createClearNode();
    }
    
    public void createSetZeroNode() {
        commandsSelectionTree.createSetZeroNode();
    }
    
    public void createSetNode() {
        commandsSelectionTree.createSetNode();
    }

    public void createVariableNode() {
        commandsSelectionTree.createVariableNode();
    }

    @Override
    public void createFavouritesNode() {
        commandsSelectionTree.initFavouritesNode();
    }
    
    @Override
    public void forLoopNodeVisible(boolean visible) {
        if (visible) {
            commandsSelectionTree.createForLoopNode();
        }
        else {
            commandsSelectionTree.deleteForLoopNode();
        }
    }

    /**
     * The command box is wrapped in DraggedData with the source info that matches its kind. The
     * tests run in order scan, for-loop, if, generic, break-if, and the first match wins. Any
     * other box falls back to a plain SourceCommandBoxInfo.
     */
    public void addToClipboard(CommandBox commandBox) {
        DraggedData draggedData;
        if (commandBox.isScan()) {
            draggedData = new DraggedData(new SourceScanContainerCommandBoxInfo(commandBox));
        }
        else if (commandBox.isForLoop()) {
            draggedData = new DraggedData(new SourceForLoopCommandBoxInfo(commandBox));
        }
        else if (commandBox.isIf()) {
            draggedData = new DraggedData(new SourceIfCommandBoxInfo(commandBox));
        }
        else if (commandBox.isGeneric()) {
            draggedData = new DraggedData(new SourceGenericCommandBoxInfo(commandBox));
        }
        else if (commandBox.isBreakIf()) {
            draggedData = new DraggedData(new SourceBreakIfCommandBoxInfo(commandBox));
        }
        else {
            draggedData = new DraggedData(new SourceCommandBoxInfo(commandBox));
        }
        commandsSelectionTree.addToClipboard(draggedData);
    }
    
    public void restoreClipboardContent() {
        // Unlike the other methods, the two clipboard persistence calls use the
        // SWTClipboardManager singleton and not the tree.
        SWTClipboardManager.getInstance().restoreContent();
    }
    
    public void saveClipboardContent() {
        SWTClipboardManager.getInstance().saveContent();
    }

    public void showXBUFiles() {
        commandsSelectionTree.showXBUFiles();
    }

    public void hideXBUFiles() {
        commandsSelectionTree.hideXBUFiles();
    }

    public void showPALFiles() {
        commandsSelectionTree.showPALFiles();
    }

    public void hidePALFiles() {
        commandsSelectionTree.hidePALFiles();
    }
    
    public void hideUserScans() {
        commandsSelectionTree.hideUserScans();
    }
    
}
