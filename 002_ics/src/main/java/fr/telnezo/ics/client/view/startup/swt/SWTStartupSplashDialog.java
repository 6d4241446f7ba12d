/*
 * Implements the start-up window with SWT widgets on a given display. open builds a small
 * always-on-top shell with an image, a message label and a 0 to 100 progress bar, and the
 * inherited run loop calls showMessage, showProgression and processEvents to repaint it between
 * steps. For a login, displayLoginStuff adds user and password fields, go pumps events until OK or
 * Cancel sets the validated flag, and getUserName and getPassword return what OK copied. After a
 * failure, waitForClose adds a close button and blocks until the shell is closed.
 */
package fr.telnezo.ics.client.view.startup.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import fr.telnezo.ics.client.control.login.ServerConnection;
import fr.telnezo.ics.client.control.startup.Startup;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.startup.StartupSplashDialog;

/**
 * SWT start-up window: the client's image, the message and the progress bar of the steps, and
 * for a remote client the user name and password fields.
 */
public class SWTStartupSplashDialog extends StartupSplashDialog {

    /**
     * Fixed shell width in pixels; the height comes from pack, so open, displayLoginStuff and go
     * all set the width back to this value after packing.
     */
    private static final int WIDTH = 460;

    private Display display;
    private Shell shell;
    private Label messageLabel;
    private ProgressBar progressBar;
    private Composite loginComposite;
    private Text userText;
    private Text passwordText;
    /**
     * Stay empty until OK is pressed; Cancel leaves them as they were.
     */
    private String userName = "";
    private String password = "";
    /**
     * Null while waiting for the user, then whether the login fields were validated.
     */
    private Boolean validated;

    public SWTStartupSplashDialog(Display display, Startup startup, ServerConnection serverConnection) {
        super(startup, serverConnection);
        this.display = display;
    }

    protected void open() {
        // A second call, for example from displayLoginStuff after run has opened the window,
        // reuses the live shell instead of building another.
        if (shell != null && !shell.isDisposed()) {
            return;
        }
        shell = SWTWidgetFactory.getInstance().createShell(display, SWT.ON_TOP | SWT.TITLE);
        shell.setText("nomad");
        shell.setLayout(SWTWidgetFactory.getInstance().getGridLayout(1));
        shell.setBackground(SWTColorFactory.getColor(SWTColorFactory.createRGB(
                SWTColorFactory.startupBackground[0], SWTColorFactory.startupBackground[1], SWTColorFactory.startupBackground[2])));
        // Children inherit the shell background, so the labels need no background colour of their
        // own.
        shell.setBackgroundMode(SWT.INHERIT_DEFAULT);
        Label imageLabel = new Label(shell, SWT.CENTER);
        imageLabel.setImage(SWTImageFactory.getImage(ImageFactory.NOMAD_ICON_BIG));
        imageLabel.setLayoutData(SWTWidgetFactory.getInstance().getCenterGridData());
        messageLabel = SWTWidgetFactory.getInstance().createLabel(shell, " ", FontFactory.standardFontDataHeight, FontFactory.STANDARD_STYLE);
        messageLabel.setForeground(display.getSystemColor(SWT.COLOR_WHITE));
        messageLabel.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        progressBar = SWTWidgetFactory.getInstance().createProgressBar(shell, SWT.HORIZONTAL | SWT.SMOOTH);
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
        progressBar.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        // Centres the packed shell on the primary monitor's client area: with a 1920 by 1080 area
        // at the origin and a packed height of 200, x is (1920 - 460) / 2 = 730 and y is 440.
        shell.pack();
        Rectangle monitor = display.getPrimaryMonitor().getClientArea();
        int height = shell.getSize().y;
        shell.setBounds(monitor.x + (monitor.width - WIDTH) / 2, monitor.y + (monitor.height - height) / 2, WIDTH, height);
        shell.open();
        // Pumps pending events so the window is painted before the first step runs.
        processEvents();
    }

    protected void close() {
        if (shell != null && !shell.isDisposed()) {
            shell.dispose();
        }
    }

    /**
     * Lets the window draw itself between two steps.
     */
    protected void processEvents() {
        // readAndDispatch returns false once the queue is empty, and nothing here sleeps, so the
        // loop returns at once instead of blocking the start-up thread.
        while (display.readAndDispatch()) {
            // every pending event is handled
        }
    }

    /**
     * Waits until the user closes the window.
     */
    protected void waitForClose() {
        if (shell == null || shell.isDisposed()) {
            return;
        }
        // The button goes under the progress bar and pack grows the shell to fit it; the loop then
        // sleeps between events until the button or the window manager disposes the shell.
        Button closeButton = SWTWidgetFactory.getInstance().createPushButton(shell, "closeButtonLabel");
        closeButton.setLayoutData(SWTWidgetFactory.getInstance().getButtonGridData());
        closeButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                shell.dispose();
            }
        });
        shell.pack();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
    }

    protected void showMessage(String message) {
        if (messageLabel != null && !messageLabel.isDisposed()) {
            messageLabel.setText(message);
            // Lays the shell out again so a message longer than the previous one is not clipped to
            // the label's old size.
            shell.layout();
            processEvents();
        }
    }

    protected void showProgression(int progression) {
        if (progressBar != null && !progressBar.isDisposed()) {
            progressBar.setSelection(progression);
            processEvents();
        }
    }

    public void displayLoginStuff() {
        open();
        // Only one set of fields at a time: go disposes them and sets this back to null, after
        // which a new call builds them again.
        if (loginComposite != null) {
            return;
        }
        loginComposite = SWTWidgetFactory.getInstance().createComposite(shell, SWT.NONE);
        loginComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2));
        loginComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        SWTWidgetFactory.getInstance().createLabel(loginComposite, "loginUserLabel");
        userText = SWTWidgetFactory.getInstance().createText(loginComposite, "", 32, false);
        userText.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        SWTWidgetFactory.getInstance().createLabel(loginComposite, "loginPasswordLabel");
        passwordText = SWTWidgetFactory.getInstance().createText(loginComposite, "", 32, SWT.BORDER | SWT.SINGLE | SWT.PASSWORD);
        passwordText.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        Button cancelButton = SWTWidgetFactory.getInstance().createPushButton(loginComposite, "cancelButtonLabel");
        Button okButton = SWTWidgetFactory.getInstance().createPushButton(loginComposite, "okButtonLabel");
        okButton.setLayoutData(SWTWidgetFactory.getInstance().getButtonGridData());
        cancelButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                validated = Boolean.FALSE;
            }
        });
        okButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                userName = userText.getText().trim();
                password = passwordText.getText();
                validated = Boolean.TRUE;
            }
        });
        // Enter in either text field triggers OK through the default button.
        shell.setDefaultButton(okButton);
        shell.pack();
        shell.setSize(WIDTH, shell.getSize().y);
    }

    public boolean go() {
        // Cleared at each call so an answer from an earlier call does not end this wait; if the
        // shell is disposed first, the loop stops with the flag still null and the result is
        // false.
        validated = null;
        while (validated == null && shell != null && !shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        boolean result = Boolean.TRUE.equals(validated);
        // Removes the fields once answered, then repacks and restores the fixed width so the shell
        // shrinks back to image, message and progress bar.
        if (loginComposite != null && !loginComposite.isDisposed()) {
            loginComposite.dispose();
            loginComposite = null;
            shell.pack();
            shell.setSize(WIDTH, shell.getSize().y);
        }
        return result;
    }

    protected String getUserName() {
        return userName;
    }

    /**
     * The password given in the window.
     */
    public String getPassword() {
        return password;
    }
}
