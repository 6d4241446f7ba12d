/*
 * Shows the client's status messages in one label across the window's footer, placed inside a
 * composite that the widget factory creates under the given parent. The base constructor registers
 * the bar with the message sender, so setStatusMessage can be called from any thread. Calls made
 * off the display's thread are queued with asyncExec. dispose first stops the messages and then
 * drops the widgets.
 */
package fr.telnezo.ics.client.view.bar.status.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

import fr.telnezo.ics.client.view.bar.status.StatusBar;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;

/**
 * SWT status bar: one label across the bottom of the window. Messages may come from any thread.
 */
public class SWTStatusBar extends StatusBar {

    private Composite composite;
    private Label label;

    public SWTStatusBar(Composite parent) {
        super();
        composite = SWTWidgetFactory.getInstance().createComposite(parent, SWT.NONE);
        composite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(1));
        composite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        composite.setBackground(SWTColorFactory.getFooterBackgroundColor());
        label = SWTWidgetFactory.getInstance().createLabel(composite, "");
        label.setBackground(SWTColorFactory.getFooterBackgroundColor());
        label.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
    }

    public void setStatusMessage(final String message) {
        if (label.isDisposed()) {
            return;
        }
        Display display = label.getDisplay();
        // Display.getCurrent is null on any thread but the label's own UI thread, so only that
        // thread sets the text at once.
        if (Display.getCurrent() == display) {
            label.setText(message == null ? "" : message);
        } else {
            // asyncExec returns without waiting, and the runnable runs later on the UI thread. The
            // label may be disposed by then, so it is checked again before use.
            display.asyncExec(new Runnable() {
                public void run() {
                    if (!label.isDisposed()) {
                        label.setText(message == null ? "" : message);
                    }
                }
            });
        }
    }

    /**
     * The text shown.
     */
    public String getStatusMessage() {
        // Reads the widget, so this must run on the display's thread.
        return label.getText();
    }

    public void dispose() {
        // super.dispose first removes the listener and clears the shared instance. Disposing the
        // composite also disposes the label, so later messages return early.
        super.dispose();
        if (!composite.isDisposed()) {
            composite.dispose();
        }
    }
}
