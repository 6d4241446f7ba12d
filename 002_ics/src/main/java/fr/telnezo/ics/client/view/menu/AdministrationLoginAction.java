package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.control.admin.AdministratorLogin;
import fr.telnezo.ics.client.control.remote.RemoteControlManager;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;

/**
 * Administrator login action.
 */
public class AdministrationLoginAction
    implements
        IMenuAction
{
    /**
     * Executes the administrator login action.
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
        // Administrator login is allowed only when remote control is disabled; otherwise only a
        // message dialog is shown.
        if (RemoteControlManager.getInstance().isDisabled()) {
            // The same menu item toggles between logout and login, depending on the current
            // administrator state.
            if (AdministratorLogin.getInstance().administratorIsLogged()) {
                AdministratorLogin.getInstance().onLogout();
            } else {
                AdministratorLogin.getInstance().onLogin();
            }
        } else {
            DialogManager.getInstance().nomadMessageDialog(
            		"cannotAdminIfRACEnabledMessage", "logAsAdminMessage");
        }
    }
}
