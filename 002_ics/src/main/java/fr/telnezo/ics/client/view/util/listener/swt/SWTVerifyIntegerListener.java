package fr.telnezo.ics.client.view.util.listener.swt;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Lets a text hold only a whole number, with its sign: each change that would give anything else
 * is refused.
 */
public class SWTVerifyIntegerListener implements VerifyListener {

    private final Text text;

    public SWTVerifyIntegerListener(Text text) {
        this.text = text;
    }

    public void verifyText(VerifyEvent event) {
        String current = text.getText();
        String result = current.substring(0, event.start) + event.text + current.substring(event.end);
        event.doit = result.matches("[-+]?[0-9]*");
    }
}
