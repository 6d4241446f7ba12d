package fr.telnezo.ics.client.view.widget.events.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

import fr.telnezo.ics.client.view.widget.swt.SWTPText;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.event.PVerifyEvent;

/**
 * Refuses each key that would give a text the property does not accept, as the property's own
 * verify listener tells.
 */
public class SWTPTextVerifyListener implements VerifyListener {

    private final SWTPText pText;
    private final Property property;

    public SWTPTextVerifyListener(SWTPText pText, Property property) {
        this.pText = pText;
        this.property = property;
    }

    public void verifyText(VerifyEvent event) {
        if (!pText.verifyListenerIsEnabled() || pText.isExpression()) {
            return;
        }
        PVerifyEvent pVerifyEvent = new PVerifyEvent();
        pVerifyEvent.keyCode = event.keyCode;
        pVerifyEvent.enteredText = event.text;
        String current = pText.getText().getText();
        // The replaced part is removed first, so the check sees the text as it will be.
        pVerifyEvent.currentText = current.substring(0, event.start) + current.substring(event.end);
        pVerifyEvent.property = property;
        pVerifyEvent.start = event.start;
        pVerifyEvent.isBackspaceKey = event.keyCode == SWT.BS;
        pVerifyEvent.isDeleteKey = event.keyCode == SWT.DEL;
        event.doit = property.getPVerifyListener().verifyText(pVerifyEvent);
    }
}
