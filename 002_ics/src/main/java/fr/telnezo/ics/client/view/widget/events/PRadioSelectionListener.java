package fr.telnezo.ics.client.view.widget.events;

import fr.telnezo.ics.client.view.widget.PRadio;

/**
 * Gives the property of a radio group the value of the button the user selects.
 */
public abstract class PRadioSelectionListener {

    protected PRadio pRadio;

    protected PRadioSelectionListener(PRadio pRadio) {
        this.pRadio = pRadio;
    }

    /**
     * The user selected the button of the value.
     */
    protected void onSelection(String value) {
        if (pRadio.getProperty() != null && !value.equals(pRadio.getProperty().getValue())) {
            if (!pRadio.getProperty().setValue(value)) {
                pRadio.setValue(pRadio.getProperty().getValue());
            }
        }
    }
}
