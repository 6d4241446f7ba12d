package fr.telnezo.ics.client.view.command.artificial;

import fr.telnezo.ics.client.view.pluginpeer.selection.SelectionPluginPeer;

/**
 * Peer of the selection plugins of the console client, which shows no tree: the plugin keeps its
 * items (the scans reloaded when a file is saved), and the peer does nothing with them.
 */
public class ArtificialSelectionPluginPeer extends SelectionPluginPeer {
    public void init() {
    }

    public void loadScans() {
    }

    public void selectNode(String textRef) {
    }

    public void deleteScan(String textRef) {
    }

    public void deletePALorXBU(String textRef) {
    }

    public void clearTree() {
    }

    public void buildTree() {
    }

    public void createForLoopNode() {
    }

    public void createIfNode() {
    }

    public void createBreakIfNode() {
    }

    public void createFixNode() {
    }

    public void createClearNode() {
    }

    public void createSetZeroNode() {
    }

    public void createSetNode() {
    }

    public void createFavouritesNode() {
    }

    public void createClipboardNode() {
    }

    public void saveClipboardContent() {
    }

    public void restoreClipboardContent() {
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

    public boolean nodeExists(String key) {
        return false;
    }

    public void deleteProposalScriptsTreeItem(String experimentNumber) {
    }
}
