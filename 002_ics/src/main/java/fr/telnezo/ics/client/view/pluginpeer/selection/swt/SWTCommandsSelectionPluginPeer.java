/*
 * Builds the commands selection tree and gives the commands plugin its view-side operations. init
 * builds mainComposite through super.init and then creates an SWTCommandsSelectionTree. It wraps
 * that composite as a PContainer, initialises the tree with the plugin, adds the fixed nodes and
 * finally loads the scan files. Nearly every public method casts selectionTree to
 * SWTCommandsSelectionTree and passes the request to it. Clipboard save and restore go instead to
 * the SWTClipboardManager singleton. addToClipboard chooses a clipboard source-info type from the
 * kind of command box and hands the wrapped result to the tree.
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

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.TreeItem;

public class SWTCommandsSelectionPluginPeer extends SWTSelectionPluginPeer{


    public void init() {
        super.init();

        // The tree is created after super.init, because its container is built from mainComposite,
        // which super.init creates.
        selectionTree = new SWTCommandsSelectionTree();

        PContainer container = ((SWTPWidgetFactory)SWTPWidgetFactory.getSWTInstance()).convertToPContainer(mainComposite);
        
        selectionTree.init(container, (SelectionPlugin)getPlugin());

        // The fixed nodes are created before loadScans, so they exist before the scans root is
        // made.
        createSpecificNodes();
    
        loadScans();
    }

    /**
     * Tree specific nodes creation
     */
    private void createSpecificNodes(){
        createForLoopNode();
        createFavouritesNode();
        createFixNode();
        createClearNode();
        createSetZeroNode();
        createSetNode();
        createIfNode();
        createBreakIfNode();
        createClipboardNode();
    }
    /**
     * Load Scans
     */
    public void loadScans(){
        
        ((SWTCommandsSelectionTree)selectionTree).createScansRoot();

        // Groups are visited in the LinkedHashMap's order, so sub-scan nodes are created in the
        // order the plugin filled the map. A null map leaves only the empty scans root.
        LinkedHashMap<String, List<ScanSelectionTreeData>> scansTree = ((CommandsSelectionPlugin)getPlugin()).getScanFiles();

        if (scansTree != null){
            Iterator<Map.Entry<String, List<ScanSelectionTreeData>>> it = scansTree.entrySet().iterator();
            while(it.hasNext()){

                Map.Entry<String, List<ScanSelectionTreeData>> entry = it.next();
                String                      parent = entry.getKey();
                List<ScanSelectionTreeData> children = entry.getValue();

                // Each group other than the user-scans group becomes a sub-scan node holding its
                // scans. For example, with {"A": [s1, s2], USERSCANS: [u1]}, node "A" receives s1
                // and s2. Then, after the loop, u1 is added with a null parent item.
                if (entry.getKey().equals(CommandsSelectionPlugin.USERSCANS_PARENT_TEXT) == false){
                    TreeItem treeItem = ((SWTCommandsSelectionTree)selectionTree).createSubScan(parent);

                    Iterator<ScanSelectionTreeData> itScans = children.iterator();

                    while(itScans.hasNext()){
                        ((SWTCommandsSelectionTree)selectionTree).addScan(itScans.next(), treeItem);
                    }
                }
            }

            // User scans are added only after every other group has been handled, and only if that
            // key is present.
            if (scansTree.get(CommandsSelectionPlugin.USERSCANS_PARENT_TEXT) != null){
                Iterator<ScanSelectionTreeData> itScans = scansTree.get(CommandsSelectionPlugin.USERSCANS_PARENT_TEXT).iterator();

                while(itScans.hasNext()){
                    ((SWTCommandsSelectionTree)selectionTree).addScan(itScans.next(), null);
                }
            }
        }
    }    
    
    public void selectNode(String nodeName){
        ((SWTCommandsSelectionTree)selectionTree).selectNode(nodeName);
    }

    public void createForLoopNode(){
        ((SWTCommandsSelectionTree)selectionTree).createForLoopNode();
    }

    public void createIfNode(){
        ((SWTCommandsSelectionTree)selectionTree).createIfNode();
    }

    public void createClipboardNode() {
        ((SWTCommandsSelectionTree)selectionTree).createClipboardNode();
    }
    
    public void createBreakIfNode() {
        ((SWTCommandsSelectionTree)selectionTree).createBreakIfNode();
    }
    
    public void createFixNode() {
        ((SWTCommandsSelectionTree)selectionTree).createFixNode();
    }

    public void createClearNode() {
        ((SWTCommandsSelectionTree)selectionTree).createClearNode();
    }

    public void createSetZeroNode() {
        ((SWTCommandsSelectionTree)selectionTree).createSetZeroNode();
    }

    public void createSetNode() {
        ((SWTCommandsSelectionTree)selectionTree).createSetNode();
    }

    public void createFavouritesNode() {
        ((SWTCommandsSelectionTree)selectionTree).initFavouritesNode();
    }

    /**
     * true recreates the for-loop node and false deletes it.
     */
    public void forLoopNodeVisible(boolean visible){

        if (visible == true){
            ((SWTCommandsSelectionTree)selectionTree).createForLoopNode();
        }else{
            ((SWTCommandsSelectionTree)selectionTree).deleteForLoopNode();
        }
    }

    @Override
    public void show(){
        super.show();
        CommandWindowPeer.getInstance().show();
        // Focus moves to the text command zone only when the current workspace is in text mode,
        // and only after the command window has been shown.
        if(CommandWindow.getInstance().getCurrentCommandWorkspace().isInTextMode())
            CommandWindow.getInstance().getCurrentTextCommandZone().setFocus();
    }
    
    public void addToClipboard(CommandBox commandBox){
        
        DraggedData draggedData;
        // The first check that matches wins, so the order matters: a box reporting both isScan and
        // isForLoop is wrapped as a scan container. A box matching none of the checks falls back
        // to the plain SourceCommandBoxInfo.
        if (commandBox.isScan()){
            draggedData = new DraggedData(new SourceScanContainerCommandBoxInfo(commandBox));
        }else{
            if (commandBox.isForLoop()){
                draggedData = new DraggedData(new SourceForLoopCommandBoxInfo(commandBox));
            }else{
                if (commandBox.isIf()){
                    draggedData = new DraggedData((new SourceIfCommandBoxInfo(commandBox)));
                }else{
                    if (commandBox.isGeneric()){
                        draggedData = new DraggedData(new SourceGenericCommandBoxInfo(commandBox));
                    }else{
                        if (commandBox.isBreakIf()){
                            draggedData = new DraggedData(new SourceBreakIfCommandBoxInfo(commandBox));
                        }else{
                            draggedData = new DraggedData(new SourceCommandBoxInfo(commandBox));
                        }
                    }
                }
            }
        }
        
        ((SWTCommandsSelectionTree)selectionTree).addToClipboard(draggedData);
    }

    /**
     * Restoring and saving work on the clipboard manager singleton, not on the tree.
     */
    public void restoreClipboardContent() {
        SWTClipboardManager.getInstance().restoreContent();
    }

    public void saveClipboardContent() {
        SWTClipboardManager.getInstance().saveContent();
    }

    /**
     * The file-visibility methods below only pass the request on to the tree.
     */
    public void showXBUFiles() {
        ((SWTCommandsSelectionTree)selectionTree).showXBUFiles();
    }

    public void hideXBUFiles() {
        ((SWTCommandsSelectionTree)selectionTree).hideXBUFiles();
    }

    public void showPALFiles() {
        ((SWTCommandsSelectionTree)selectionTree).showPALFiles();
    }

    public void hidePALFiles() {
        ((SWTCommandsSelectionTree)selectionTree).hidePALFiles();
    }
    
    public void hideUserScans() {
        ((SWTCommandsSelectionTree)selectionTree).hideUserScans();
    }
}
