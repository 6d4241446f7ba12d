/*
 * Builds, shows and reads back the client's message, yes/no and switch dialogs, each time in the
 * same order: create the dialog on a parent window, init it, set its texts, open it, then read its
 * answer. open returns only once the dialog is closed, so every method here returns after the user
 * has answered. Titles and messages pass through getText, which turns a message key into its text
 * and leaves any other string as it is. Server exceptions are logged and shown in a warning
 * dialog, while configuration exceptions are logged and stored in ConfigManager without any
 * dialog.
 */
package fr.telnezo.ics.client.view.util.dialog.swt;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.dialog.HelpWindow;
import fr.telnezo.ics.client.view.util.dialog.NomadDialog;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.ServerException;
import fr.telnezo.ics.util.exception.ConfigurationException;

/**
 * SWT dialogs of the client. Messages and titles are message keys when the messages hold them,
 * else plain texts. The dialogs wait for the user.
 */
public class SWTDialogManager extends DialogManager {

    private static final Logger LOGGER = Logger.getLogger(SWTDialogManager.class.getName());

    /**
     * Private so that getSWTInstance is the only way to create this manager.
     */
    private SWTDialogManager() {
    }

    public static DialogManager getSWTInstance() {
        // The first call creates the manager and stores it in the shared instance field inherited
        // from DialogManager. If that field already holds another DialogManager, that one is
        // returned unchanged.
        if (instance == null) {
            instance = new SWTDialogManager();
        }
        return instance;
    }

    private static String getText(String keyOrText) {
        // A null key or text gives an empty string. A key found in the messages gives its text,
        // and any other string is returned as given: "switchToOtherViewTitle" gives its message,
        // "Disk full" stays "Disk full". SWTNomadDialog's setters look the result up once more.
        if (keyOrText == null) {
            return "";
        }
        String text = ConfigManager.getInstance().getStringOrNothingAtAll(keyOrText);
        return text == null ? keyOrText : text;
    }

    /**
     * The active window of the client, the parent of the dialogs.
     */
    private static Shell getParentShell() {
        // Display.getCurrent is non-null only on a thread that owns a display. Other threads fall
        // back to the default display.
        Display display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
        Shell shell = display.getActiveShell();
        // No application window may be active, for example when another program has the focus. The
        // first shell is used then, and the result stays null if there are no shells;
        // SWTNomadDialog.init then makes a top-level shell.
        if (shell == null) {
            Shell[] shells = display.getShells();
            if (shells.length > 0) {
                shell = shells[0];
            }
        }
        return shell;
    }

    public boolean nomadYesNoMessageDialog(String messageName, String title) {
        SWTNomadYesNoMessageDialog dialog = new SWTNomadYesNoMessageDialog(getParentShell());
        dialog.init();
        dialog.setTitle(getText(title));
        dialog.setMessage(getText(messageName));
        dialog.open();
        // open has waited for the dialog to close, so userSaysYes holds the final answer.
        return dialog.userSaysYes();
    }

    public NomadDialog nomadMessageDialog(String messageName, String title) {
        return nomadMessageDialog(getParentShell(), messageName, title);
    }

    public void nomadMessageDialog(String messageName, String title, String subMessageName) {
        SWTNomadMessageDialog dialog = new SWTNomadMessageDialog(getParentShell());
        dialog.init();
        dialog.setTitle(getText(title));
        dialog.setMessage(getText(messageName));
        // The sub-message is not passed through getText here, because SWTNomadDialog.setSubMessage
        // does its own key lookup.
        dialog.setSubMessage(subMessageName);
        dialog.open();
    }

    /**
     * A message dialog on the given window.
     */
    public NomadDialog nomadMessageDialog(Shell parentShell, String messageName, String title) {
        SWTNomadMessageDialog dialog = new SWTNomadMessageDialog(parentShell);
        dialog.init();
        dialog.setTitle(getText(title));
        dialog.setMessage(getText(messageName));
        dialog.open();
        // The dialog is already closed when it is returned, because open waited for it.
        return dialog;
    }

    public void nomadAboutMessageDialog(String messageName, String title) {
        SWTNomadMessageDialog dialog = new SWTNomadMessageDialog(getParentShell());
        dialog.init();
        // Set after init, because init installs the default info icon.
        dialog.setIconImageKey(ImageFactory.NOMAD_ICON_BIG);
        dialog.setTitle(getText(title));
        dialog.setMessage(getText(messageName));
        dialog.open();
    }

    public int switchToImmediateDialog() {
        SWTSwitchToImmediateDialog dialog = new SWTSwitchToImmediateDialog(getParentShell());
        dialog.init();
        dialog.open();
        return dialog.getButtonClicked();
    }

    /**
     * Asks whether to go to the other view (graphical or text) of the command zone.
     * @return 0 to switch, 1 not to
     */
    public int switchToOtherViewDialog() {
        // Yes gives 0; any other answer gives 1.
        return nomadYesNoMessageDialog("switchToOtherViewMessage", "switchToOtherViewTitle") ? 0 : 1;
    }

    public void onServerException(ServerException e) {
        // The full cause from getException goes to the log. The dialog shows only the class and
        // method as its sub-message, such as "Foo.bar".
        LOGGER.log(Level.SEVERE, e.toString(), e.getException());
        SWTNomadMessageDialog dialog = new SWTNomadMessageDialog(getParentShell());
        dialog.init();
        dialog.setIconImageKey(ImageFactory.WARNING);
        dialog.setTitle(getText("serverExceptionTitle"));
        dialog.setMessage(getText("serverExceptionMessage"));
        dialog.setSubMessage(e.getClassName() + "." + e.getMethodName());
        dialog.open();
    }

    public void onConfigurationException(ConfigurationException e) {
        LOGGER.log(Level.WARNING, e.getMessage());
        // Nothing is shown to the user; the exception is only kept by ConfigManager.
        ConfigManager.getInstance().addConfigurationException(e);
    }

    protected HelpWindow getHelpWindow() {
        // A new help window is created on each call; this method keeps none.
        return new SWTHelpWindow();
    }
}
