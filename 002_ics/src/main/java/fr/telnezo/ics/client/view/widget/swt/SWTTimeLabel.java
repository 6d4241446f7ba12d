package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.view.util.timer.TimeEventListener;
import fr.telnezo.ics.client.view.util.timer.TimePublisher;
import fr.telnezo.ics.client.view.widget.PContainer;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * SWT time label
 */
public class SWTTimeLabel extends SWTSimpleLabel implements TimeEventListener {

    /**
     * Constructor
     *
     * @param parent parent
     * @param composite the composite
     * @param label the label
     * @param initialFontSize the initial font size
     */
    public SWTTimeLabel(PContainer parent, Composite composite, Label label, int initialFontSize) {
        super(parent, composite, label, initialFontSize);
        //store time listener
        TimePublisher.getInstance().addTimeListener(this);
    }

    /**
     * Time is changed => refresh the message
     */
    public void timeChanged() {
        // The publisher keeps this listener until removeListener runs, so ticks can still arrive
        // after the Label is disposed. Such ticks are ignored.
        if (!this.label.isDisposed()) {
            String actualValue = TimePublisher.getInstance().getActualTimeAsHHMM();
            this.label.setText(actualValue);
        }
    }

    /**
     * Remove the listener
     */
    public void removeListener() {
        super.removeListener();
        // Unregistering also drops the publisher's reference to this label.
        TimePublisher.getInstance().removeTimeListener(this);
    }

}
