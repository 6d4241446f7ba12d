package fr.telnezo.ics.client.view.widget.events.swt;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import fr.telnezo.ics.client.view.widget.swt.SWTPCheck;

/**
 * Gives the property of a check the checked or unchecked value the user has just chosen; a value
 * the property refuses puts the check back.
 */
public class SWTPCheckSelectionListener implements SelectionListener {

    private final SWTPCheck pCheck;

    public SWTPCheckSelectionListener(SWTPCheck pCheck) {
        this.pCheck = pCheck;
    }

    public void widgetSelected(SelectionEvent event) {
        if (pCheck.getProperty() == null) {
            return;
        }
        String value = pCheck.getSelectedValue();
        if (!pCheck.getProperty().setValue(value)) {
            pCheck.setValue(pCheck.getProperty().getValue());
        } else {
            pCheck.setCurrentValue(value);
        }
    }

    public void widgetDefaultSelected(SelectionEvent event) {
    }
}
