package fr.telnezo.ics.client.view.command.listener.swt;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Text;

import fr.telnezo.ics.client.control.command.content.ForLoopLine;
import fr.telnezo.ics.client.view.command.listener.ForLoopPropertyInputListener;

/**
 * The text of a field of a for-loop line goes to the line when the field loses the focus.
 */
public class SWTForLoopPropertyInputListener extends ForLoopPropertyInputListener implements FocusListener {

    private final Text text;

    public SWTForLoopPropertyInputListener(ForLoopLine forLoopLine, InputType inputType, Text text) {
        super(forLoopLine, inputType);
        this.text = text;
    }

    public void focusGained(FocusEvent event) {
    }

    public void focusLost(FocusEvent event) {
        if (!text.isDisposed()) {
            onInput(text.getText().trim());
        }
    }
}
