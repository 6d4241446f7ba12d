package fr.telnezo.ics.client.view.util.listener.swt;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Lets a text hold only a decimal number, possibly with its sign and exponent, or the beginning of
 * one: each change that would give anything else is refused.
 */
public class SWTVerifyDoubleListener implements VerifyListener {

    private final Text text;

    public SWTVerifyDoubleListener(Text text) {
        this.text = text;
    }

    public void verifyText(VerifyEvent event) {
        String current = text.getText();
        String result = current.substring(0, event.start) + event.text + current.substring(event.end);
        event.doit = result.matches("[-+]?[0-9]*\\.?[0-9]*([eE][-+]?[0-9]*)?");
    }
}
