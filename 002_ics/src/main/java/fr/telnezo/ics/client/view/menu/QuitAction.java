/*
 * Closes the application through MainWindow.onClose with argument 0.
 */
package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.control.MainWindow;

/**
 * Sends the quit command.
 */
public class QuitAction
    implements
        IMenuAction
{
    @Override
    public final void execute(
        final boolean checked,
        final int x,
        final int y)
    {
        MainWindow.getInstance().onClose(0);
    }
}
