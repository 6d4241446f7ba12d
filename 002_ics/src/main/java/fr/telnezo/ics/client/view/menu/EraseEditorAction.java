/*
 * Erases the current command editor under the same token rule as cut, showing a wait cursor while
 * it works.
 */
package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.MainWindowPeer;

/**
 * Erase editor content action.
 */
public class EraseEditorAction
    implements
        IMenuAction
{
    @Override
    public void execute(
        final boolean checked,
        final int x,
        final int y)
    {
        if (!CommandWindow.getInstance().getCurrentCommandWorkspace().isServerTab()
                || TokenManager.getInstance().tokenIsOwnedByMe()) {
            MainWindowPeer.getInstance().setCursorToWait();
            // Refresh is off during the erase so intermediate redraws are skipped. It is turned
            // back on before refreshZone, so the zone is redrawn once.
            MainWindowPeer.setRefresh(false);
            CommandWindow.getInstance().eraseEditor();
            MainWindowPeer.setRefresh(true);
            CommandWindow.getInstance().getCurrentCommandZone().refreshZone();
            // The cursor is restored only on the normal path; an exception thrown above would
            // leave the wait cursor in place.
            MainWindowPeer.getInstance().setCursorToDefault();
        }
    }
}
