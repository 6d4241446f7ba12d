/*
 * Turns each selection of an SWT command button into either a start or a stop of the button's
 * command, depending on whether the button is active at that moment.
 */
package fr.telnezo.ics.client.view.widget.events.swt;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import fr.telnezo.ics.client.view.widget.swt.SWTCButton;

/**
 * A command button starts its command, or stops it while it runs.
 */
public class SWTCButtonSelectionListener implements SelectionListener {

    private final SWTCButton cButton;

    public SWTCButtonSelectionListener(SWTCButton cButton) {
        this.cButton = cButton;
    }

    public void widgetSelected(SelectionEvent event) {
        // An active button means its command is running, so the same click stops it instead of
        // starting it again.
        if (cButton.isActive()) {
            cButton.getCommand().stop();
        } else {
            cButton.getCommand().execute();
        }
    }

    public void widgetDefaultSelected(SelectionEvent event) {
    }
}
