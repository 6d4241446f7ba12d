/*
 * Shows the day and date from the time publisher. The label registers itself when it is built and
 * rewrites its text on each time change. removeListener unregisters it, and it has to be called
 * for the publisher to drop the label.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.view.util.timer.TimeEventListener;
import fr.telnezo.ics.client.view.util.timer.TimePublisher;
import fr.telnezo.ics.client.view.widget.PContainer;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * SWT day label: the day and the date, following the time publisher.
 */
public class SWTDayLabel extends SWTSimpleLabel implements TimeEventListener {

    public SWTDayLabel(PContainer parent, Composite composite, Label label, int initialFontSize) {
        super(parent, composite, label, initialFontSize);
        TimePublisher.getInstance().addTimeListener(this);
    }

    /**
     * Time is changed => refresh the day
     */
    public void timeChanged() {
        // The publisher can still call after the label is disposed.
        if (!this.label.isDisposed()) {
            this.label.setText(TimePublisher.getInstance().getActualDayAndDate());
        }
    }

    public void removeListener() {
        super.removeListener();
        TimePublisher.getInstance().removeTimeListener(this);
    }
}
