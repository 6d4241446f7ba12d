/*
 * Builds the hardware selection tree. init creates the SWTHardwareSelectionTree in mainComposite
 * and initialises it with the plugin, and only then calls initDisconnectionStates on the plugin.
 * onDisconnection passes driver state changes to the tree. The operations that the commands peer
 * implements are left empty here, so calls to them do nothing.
 */
package fr.telnezo.ics.client.view.pluginpeer.selection.swt;

import fr.telnezo.ics.client.control.plugin.selection.HardwareSelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.widget.PContainer;

public class SWTHardwareSelectionPluginPeer extends SWTSelectionPluginPeer {

    public void init() {
        super.init();

        selectionTree = new SWTHardwareSelectionTree();
        
        PContainer container = ((SWTPWidgetFactory)SWTPWidgetFactory.getSWTInstance()).convertToPContainer(mainComposite);
        
        selectionTree.init(container, (SelectionPlugin)getPlugin());
    
        ((HardwareSelectionPlugin)getPlugin()).initDisconnectionStates();
    }

    /**
     * The tree recolours the named item and, on a disconnection, its ancestors.
     */
    @Override
    public void onDisconnection(String driverName, boolean disconnected) {
        ((SWTHardwareSelectionTree)selectionTree).onDisconnection(driverName, disconnected);
    }

    /**
     * This and the empty methods below do nothing for the hardware tree.
     */
    public void loadScans() {
    }
    
    public void createForLoopNode() {
    }

    public void createIfNode() {
    }

    public void createBreakIfNode() {
    }

    public void createFavouritesNode() {
    }

    public void createClipboardNode() {
    }

    public void saveClipboardContent() {
    }

    public void restoreClipboardContent() {
    }

    public void createFixNode() {
    }

    public void createClearNode() {
    }

    public void createSetZeroNode() {
    }

    public void createSetNode() {
    }

    public void showXBUFiles() {
    }

    public void hideXBUFiles() {
    }

    public void showPALFiles() {
    }

    public void hidePALFiles() {
    }

    public void hideUserScans() {
    }
}
