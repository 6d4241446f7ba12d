/*
 * Asks the command window to create a new command editor.
 */
package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.control.command.CommandWindow;

/**
 * Create new command editor action.
 */
public class NewEditorAction
    implements
        IMenuAction
{
    @Override
    public void execute(
        final boolean checked,
        final int x,
        final int y)
    {
        CommandWindow.getInstance().newEditor();
    }
}
