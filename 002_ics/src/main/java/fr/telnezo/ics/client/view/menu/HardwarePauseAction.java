package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.bridge.DriverManager;

/**
 * Hardware pause action.
 * Allows you to pause the hardware driver
 */
public class HardwarePauseAction
    implements
        IMenuAction
{
    /**
     * Pauses or resumes the hardware drivers.
     * 
     * @param checked boolean to define whether a menu item is checked
     * @param x the abscissa of where the popup window must be displayed
     * @param y the ordinate of where the popup window must be displayed
     */
    @Override
    public void execute(
        final boolean checked,
        final int x,
        final int y)
    {
        // Checked pauses the hardware drivers and unchecked resumes them; x and y are ignored.
        DriverManager.getInstance().setPaused(checked);
    }
}
