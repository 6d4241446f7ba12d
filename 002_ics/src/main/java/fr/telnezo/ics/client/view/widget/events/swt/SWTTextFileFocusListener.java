package fr.telnezo.ics.client.view.widget.events.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import fr.telnezo.ics.client.view.widget.swt.SWTFileChooser;

/**
 * When the file name text of a file chooser loses the focus (or the user presses Return), the
 * property is given the typed file name; a name the property refuses is replaced by its own.
 */
public class SWTTextFileFocusListener implements FocusListener, Listener {

    private final SWTFileChooser fileChooser;

    public SWTTextFileFocusListener(SWTFileChooser fileChooser) {
        this.fileChooser = fileChooser;
    }

    public void onFocusLost() {
        if (fileChooser.getProperty() == null) {
            return;
        }
        String value = fileChooser.getValue();
        String propertyValue = fileChooser.getProperty().getValue();
        if (value != null && !value.equals(propertyValue) && !fileChooser.getProperty().setValue(value)) {
            fileChooser.setValue(propertyValue == null ? "" : propertyValue);
        }
    }

    public void focusGained(FocusEvent event) {
    }

    public void focusLost(FocusEvent event) {
        onFocusLost();
    }

    public void handleEvent(Event event) {
        if (event.type == SWT.DefaultSelection) {
            onFocusLost();
        }
    }
}
