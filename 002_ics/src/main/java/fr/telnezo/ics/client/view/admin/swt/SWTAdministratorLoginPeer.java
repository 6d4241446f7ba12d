/*
 * Shows a password dialog on the main SWT shell with OK and Cancel buttons. OK hands the typed
 * text to onPasswordEntered, inherited from AdministratorLoginPeer, which logs the administrator
 * in or shows a message. On success the dialog closes. On failure the field is emptied and focused
 * again for another try.
 */
package fr.telnezo.ics.client.view.admin.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Text;

import fr.telnezo.ics.client.view.admin.AdministratorLoginPeer;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.util.dialog.NomadUserEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.swt.SWTNomadUserEntryDialog;
import fr.telnezo.ics.util.ConfigManager;

/**
 * SWT administrator login: a dialog with a password field, OK and Cancel.
 */
public class SWTAdministratorLoginPeer extends AdministratorLoginPeer {

    /**
     * init must come first, because it creates the password field that onButton1Click reads.
     */
    public void open() {
        PasswordDialog dialog = new PasswordDialog();
        dialog.init();
        dialog.open();
    }

    private class PasswordDialog extends SWTNomadUserEntryDialog {

        private Text passwordText;

        PasswordDialog() {
            super(SWTMainWindowPeer.getSWTInstance().getShell(),
                    NomadUserEntryDialog.LEFT_BUTTON | NomadUserEntryDialog.RIGHT_BUTTON);
        }

        public void init() {
            super.init();
            setTitle(ConfigManager.getInstance().getString("administratorLoginTitle"));
            setMessage(ConfigManager.getInstance().getString("administratorLoginMessage"));
            // The text entry area is made visible and brought back into the grid layout, so the
            // password field gets space.
            textEntryComposite.setVisible(true);
            textEntryGridData.exclude = false;
            passwordText = SWTWidgetFactory.getInstance().createText(textEntryComposite, "", 32, SWT.BORDER | SWT.SINGLE | SWT.PASSWORD);
            passwordText.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
            setButtonText1("okButtonLabel");
            setButtonText3("cancelButtonLabel");
            // The left button is the default, so Enter presses it.
            shell.setDefaultButton(leftButton);
        }

        public void onButton1Click() {
            if (onPasswordEntered(passwordText.getText())) {
                close();
            } else {
                // A wrong password keeps the dialog open with an empty field.
                passwordText.setText("");
                passwordText.setFocus();
            }
        }

        public void onButton3Click() {
            close();
        }

        /**
         * Returns an empty string instead of the typed password.
         */
        public String getEnteredValue() {
            return "";
        }
    }
}
