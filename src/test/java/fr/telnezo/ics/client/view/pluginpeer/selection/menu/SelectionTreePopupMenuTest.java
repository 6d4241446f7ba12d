package fr.telnezo.ics.client.view.pluginpeer.selection.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.util.ConfigManager;

/**
 * The right-click menu of the commands tree offers, for the clipboard node, to paste and clear
 * the clipboard; for a box kept in the clipboard, to add it to the zone or take it out; for an
 * XBU file, to load, append or delete it; and to take a favourite out of the favourites.
 */
public class SelectionTreePopupMenuTest {

    /**
     * The menu without toolkit: it keeps the actions of its items.
     */
    private static class ActionsMenu extends SelectionTreePopupMenu {
        final List<Integer> actions = new ArrayList<Integer>();

        ActionsMenu() {
            super(null);
        }

        public void init() {
        }

        public void showPopupMenu(int x, int y) {
        }

        protected void refresh() {
        }

        protected SelectionTreeMenuItem getMenuItem(SelectionTreePopupMenu popupMenu, SelectionTreeData selectionTreeData, int menuItemAction) {
            actions.add(menuItemAction);
            return new SelectionTreeMenuItem(popupMenu, selectionTreeData, menuItemAction) {
                public void delete() {
                }

                protected void removeFavourite(String name) {
                }

                protected void removeFromClipboard() {
                }
            };
        }

        protected SelectionTreeMenuItem getMenuItemForSpy(SelectionTreePopupMenu popupMenu, SelectionTreeData selectionTreeData, String spyViewKey) {
            throw new AssertionError("no spy item expected");
        }
    }

    @Before
    public void readConfiguration() {
        ConfigManager.initInstance();
    }

    private static SelectionTreeData entry(String text) {
        SelectionTreeData selectionTreeData = new SelectionTreeData();
        selectionTreeData.setText(text);
        return selectionTreeData;
    }

    @Test
    public void clipboardNodeAndEntriesOfferTheirActions() {
        ActionsMenu menu = new ActionsMenu();
        menu.addContextualMenuItems(entry(ConfigManager.getInstance().getString("clipboardTreeItem")), false);
        assertEquals(Arrays.asList(SelectionTreeMenuItem.PASTE_CLIPBOARD_ACTION, SelectionTreeMenuItem.CLEAR_CLIPBOARD_ACTION), menu.actions);

        menu = new ActionsMenu();
        SelectionTreeData kept = entry("scan1");
        kept.setInClipboard(true);
        menu.addContextualMenuItems(kept, false);
        assertEquals(Arrays.asList(SelectionTreeMenuItem.ADD_TO_COMMAND_LIST_ACTION, SelectionTreeMenuItem.REMOVE_FROM_CLIPBOARD_ACTION), menu.actions);

        // clear empties the menu
        menu.clear();
        assertTrue(menu.isEmpty());
    }

    @Test
    public void xbuFileInFavouritesOffersFileActionsAndRemoval() {
        ActionsMenu menu = new ActionsMenu();
        SelectionTreeData file = entry("align");
        file.setIsXBUFile(true);
        menu.addContextualMenuItems(file, true);
        assertEquals(Arrays.asList(SelectionTreeMenuItem.LOAD_XBU_FILE_ACTION, SelectionTreeMenuItem.APPEND_XBU_FILE_ACTION,
                SelectionTreeMenuItem.DELETE_XBU_FILE_ACTION, SelectionTreeMenuItem.REMOVE_FROM_FAVOURITES_ACTION), menu.actions);
    }
}
