/*
 * Connects an SWT property text to the shared focus-lost logic of PTextFocusListener. Gaining and
 * losing focus each change the text's background. Losing focus or pressing Return (a default
 * selection) both hand the typed value to the property.
 */
package fr.telnezo.ics.client.view.widget.events.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import fr.telnezo.ics.client.view.widget.events.PTextFocusListener;
import fr.telnezo.ics.client.view.widget.swt.SWTPText;

/**
 * SWT focus of a property text, and its Return key.
 */
public class SWTPTextFocusListener extends PTextFocusListener implements FocusListener, Listener {

    private final SWTPText swtPText;

    public SWTPTextFocusListener(SWTPText pText) {
        super(pText);
        this.swtPText = pText;
    }

    public void focusGained(FocusEvent event) {
        swtPText.setBackgroundColorOnFocusGained();
    }

    public void focusLost(FocusEvent event) {
        swtPText.setBackgroundColorOnFocusLost();
        onFocusLost();
    }

    /**
     * Return in the text.
     */
    public void handleEvent(Event event) {
        // Other event types reaching this listener are ignored, and Return commits the value
        // without touching the background.
        if (event.type == SWT.DefaultSelection) {
            onFocusLost();
        }
    }
}
