package fr.telnezo.ics.client.view.widget.events.swt;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import fr.telnezo.ics.client.view.widget.swt.SWTPCombo;

/**
 * Gives the property of a combo the value of the entry the user selects; a value the property
 * refuses puts the combo back.
 */
public class SWTPComboSelectionListener implements SelectionListener {

    private final SWTPCombo pCombo;

    public SWTPComboSelectionListener(SWTPCombo pCombo) {
        this.pCombo = pCombo;
    }

    public void widgetSelected(SelectionEvent event) {
        if (pCombo.getProperty() == null) {
            return;
        }
        String value = pCombo.getValue();
        if (!value.equals(pCombo.getProperty().getValue()) && !pCombo.getProperty().setValue(value)) {
            pCombo.setValue(pCombo.getProperty().getValue());
        }
    }

    public void widgetDefaultSelected(SelectionEvent event) {
        widgetSelected(event);
    }
}
