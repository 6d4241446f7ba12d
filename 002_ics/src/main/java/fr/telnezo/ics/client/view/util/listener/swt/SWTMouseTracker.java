/*
 * Sets the cursor of whichever control raised the event, the factory's hand cursor on entry and
 * its arrow cursor on exit, so one instance can serve several controls.
 */
package fr.telnezo.ics.client.view.util.listener.swt;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.widgets.Control;

import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;

/**
 * Shows the hand cursor over the control it listens to.
 */
public class SWTMouseTracker implements MouseTrackListener {

    public void mouseEnter(MouseEvent event) {
        ((Control) event.widget).setCursor(SWTWidgetFactory.getInstance().getHandCursor());
    }

    public void mouseExit(MouseEvent event) {
        ((Control) event.widget).setCursor(SWTWidgetFactory.getInstance().getArrowCursor());
    }

    /**
     * Hovering needs no change; the entry cursor stays until exit.
     */
    public void mouseHover(MouseEvent event) {
    }
}
