package fr.telnezo.ics.client.view.command.listener.swt;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Text;

import fr.telnezo.ics.client.control.command.content.GenericCommandBox;
import fr.telnezo.ics.client.view.command.listener.IfPropertyInputListener;

/**
 * The expression of a variable box goes to the box when its field loses the focus. The box calls
 * it with no event when it fills its fields.
 */
public class SWTIfPropertyInputListener extends IfPropertyInputListener implements FocusListener {

    private final Text text;

    public SWTIfPropertyInputListener(GenericCommandBox genericCommandBox, InputType inputType, Text text) {
        super(genericCommandBox, inputType);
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
