package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.control.admin.ControllerFilesGenerator;

/**
 * Controller files generation action.
 */
public class GenerateControllerFilesAction
    implements
        IMenuAction
{
    /**
     * Runs the controller files generator.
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
        // All three parameters are ignored.
        ControllerFilesGenerator.getInstance().run();
    }
}
