package fr.telnezo.ics.client.view.admin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.admin.AdministratorLogin;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;

/**
 * Asks the administrator password. The password is kept encoded in AdministratorLogin; the typed
 * one is encoded the same way to be compared.
 */
public abstract class AdministratorLoginPeer {

    /**
     * Opens the password dialog.
     */
    public abstract void open();

    /**
     * Logs the administrator in when the password is right, else tells the user.
     * @return whether the password is right
     */
    protected boolean onPasswordEntered(String password) {
        String encoded = Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
        if (encoded.equals(AdministratorLogin.PWD)) {
            AdministratorLogin.getInstance().setIsLogged(true);
            MainWindow.getInstance().onAdministratorLogin();
            return true;
        }
        DialogManager.getInstance().nomadMessageDialog("wrongAdministratorPasswordMessage", "administratorLoginTitle");
        return false;
    }
}
