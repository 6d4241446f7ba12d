package fr.telnezo.ics.client.view.widget.events;

import fr.telnezo.ics.client.view.widget.PText;

/**
 * When a property text loses the focus (or the user presses Return), the property is given the
 * typed value; a value the property refuses is replaced by the property's own.
 */
public abstract class PTextFocusListener {

    protected PText pText;

    protected PTextFocusListener(PText pText) {
        this.pText = pText;
    }

    public void onFocusLost() {
        if (pText.getProperty() == null) {
            return;
        }
        String value = pText.getValue();
        String propertyValue = pText.getProperty().getValue();
        if (value != null && !value.equals(propertyValue)) {
            pText.determineTextState(value);
            if (!pText.getProperty().setValue(value)) {
                pText.setValue(propertyValue == null ? "" : propertyValue);
            }
        }
    }
}
