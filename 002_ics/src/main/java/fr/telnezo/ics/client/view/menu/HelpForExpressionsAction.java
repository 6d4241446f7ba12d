package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.view.util.dialog.DialogManager;

/**
 * Expression help action.
 */
public class HelpForExpressionsAction
    implements
        IMenuAction
{
    /**
     * Executes the display help window action.
     * 
     * @param checked dummy parameter
     * @param x the abscissa of where the popup window must be displayed
     * @param y the ordinate of where the popup window must be displayed
     */
    @Override
    public void execute(
        final boolean checked,
        final int x,
        final int y)
    {
        // All parameters are ignored; the help window opens through DialogManager.
        DialogManager.getInstance().openHelpWindow();
    }
}
