package fr.telnezo.ics.client.view.widget.events.swt;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;

import fr.telnezo.ics.client.view.widget.events.PRadioSelectionListener;
import fr.telnezo.ics.client.view.widget.swt.SWTPRadio;

/**
 * SWT radio selection: the selected button carries its property value.
 */
public class SWTPRadioSelectionListener extends PRadioSelectionListener implements SelectionListener {

    public SWTPRadioSelectionListener(SWTPRadio pRadio) {
        super(pRadio);
    }

    public void widgetSelected(SelectionEvent event) {
        Button button = (Button) event.widget;
        // Deselecting the previous button also fires; only the selected one counts.
        if (button.getSelection()) {
            onSelection((String) button.getData("propertyValue"));
        }
    }

    public void widgetDefaultSelected(SelectionEvent event) {
    }
}
