package fr.telnezo.ics.client.view.startup;

import fr.telnezo.ics.client.control.login.ServerConnection;
import fr.telnezo.ics.client.control.startup.Startup;
import fr.telnezo.ics.util.ConfigManager;

/**
 * The window shown while the client starts: it runs the start-up steps one after the other and
 * shows the message and the progression of each. A remote client first gives its user name and
 * password in it.
 */
public abstract class StartupSplashDialog {

    /**
     * Server the client logs in to.
     */
    private static final String SERVER_ID = "real";

    protected Startup startup;
    protected ServerConnection serverConnection;

    protected StartupSplashDialog(Startup startup, ServerConnection serverConnection) {
        this.startup = startup;
        this.serverConnection = serverConnection;
    }

    /**
     * Opens the window and runs the steps until the start-up is finished or has failed. After a
     * failure the window stays open, with its message, until the user closes it.
     */
    public void run() {
        open();
        while (!startup.isFinished() && !Startup.STARTUP_FAILED) {
            startup.nextStep();
            processEvents();
        }
        if (Startup.STARTUP_FAILED) {
            waitForClose();
        }
        close();
    }

    /**
     * Logs the client in on the server; a refused login ends the start-up.
     */
    public void getLogin() {
        int loginStatus = serverConnection.login(getUserName(), false, SERVER_ID);
        // 0: this client holds the login; any other status (another client holds it...) ends here.
        if (loginStatus != 0) {
            Startup.STARTUP_FAILED = true;
            updateProgressInformation("loginRefusedMessage");
        }
    }

    /**
     * The message of the step, a message key or a text; an empty one keeps the previous message.
     */
    public void updateProgressInformation(String message) {
        if (message == null || message.equals("")) {
            return;
        }
        String text = ConfigManager.getInstance().getStringOrNothingAtAll(message);
        showMessage(text == null ? message : text);
    }

    /**
     * The progression, kept between 0 and 100.
     */
    public void setProgression(int progression) {
        showProgression(Math.max(0, Math.min(100, progression)));
    }

    /**
     * Shows the user name and password fields of a remote client.
     */
    public abstract void displayLoginStuff();

    /**
     * Waits for the user to validate or cancel the login fields.
     * @return true when validated
     */
    public abstract boolean go();

    /**
     * The user name given in the window, empty for a local client.
     */
    protected abstract String getUserName();

    protected abstract void open();

    protected abstract void close();

    protected abstract void processEvents();

    protected abstract void waitForClose();

    protected abstract void showMessage(String message);

    protected abstract void showProgression(int progression);
}
