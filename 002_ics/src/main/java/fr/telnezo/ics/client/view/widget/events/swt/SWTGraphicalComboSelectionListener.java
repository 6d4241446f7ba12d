/*
 * Maps the entry the user picks in an SWT combo back to a switch value and hands that value to the
 * switcher, which shows the containers belonging to it.
 */
package fr.telnezo.ics.client.view.widget.events.swt;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;

import fr.telnezo.ics.client.view.widget.swt.SWTGraphicalComboSwitcher;

/**
 * Shows the containers of the switch value whose label the user selects in the combo.
 */
public class SWTGraphicalComboSelectionListener implements SelectionListener {

    private final Combo combo;
    private final SWTGraphicalComboSwitcher switcher;

    public SWTGraphicalComboSelectionListener(Combo combo, SWTGraphicalComboSwitcher switcher) {
        this.combo = combo;
        this.switcher = switcher;
    }

    public void widgetSelected(SelectionEvent event) {
        // The combo's current text is the map key, so a text absent from the values-and-labels map
        // passes null to switchContainer.
        switcher.switchContainer(switcher.getValuesAndLabels().get(combo.getText()));
    }

    public void widgetDefaultSelected(SelectionEvent event) {
    }
}
