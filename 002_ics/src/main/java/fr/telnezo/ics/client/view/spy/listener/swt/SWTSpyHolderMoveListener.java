package fr.telnezo.ics.client.view.spy.listener.swt;

import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.spy.SpyHolderPeer;
import fr.telnezo.ics.client.view.spy.listener.SpyHolderMoveListener;
import fr.telnezo.ics.client.view.spy.swt.SWTSpyHolderPeer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * The class representing spyHolder moving handling in an SWT environment.
 */
public class SWTSpyHolderMoveListener extends SpyHolderMoveListener implements Listener {

   private Shell shell;
   private Point origin;

    /**
     * Default constructor.
     * @param spyHolderPeer the SpyHolderPeer to manage.
     */
    public SWTSpyHolderMoveListener(SpyHolderPeer spyHolderPeer) {
        super(spyHolderPeer);
        // The peer must be an SWTSpyHolderPeer, or this cast throws a ClassCastException.
        shell = ((SWTSpyHolderPeer) spyHolderPeer).getShell();
    }

    /**
     * Handles events and take actions according to it.
     * @param event the event to handle.
     */
    public void handleEvent(Event event) {
        switch (event.type) {
            case SWT.MouseDown:
                // stores initial location
                origin = new Point(event.x, event.y);
                shell.setCursor(SWTWidgetFactory.getInstance().getHandCursor());
                onMouseDown();
                break;

            case SWT.MouseUp:
                origin = null;
                shell.setCursor(SWTWidgetFactory.getInstance().getArrowCursor());
                break;

            case SWT.MouseMove:
                // moves the spy holder to the new location according the initial point and the new one
                if (origin != null) {
                    Point p = shell.getDisplay().map(shell, null, event.x, event.y);
                    // p is in display coordinates. Subtracting the grab offset keeps the grabbed
                    // point under the pointer. For example, a grab at (30, 5) with the pointer at
                    // (500, 300) sets the location to (470, 295).
                    spyHolderPeer.setLocation(p.x - origin.x, p.y - origin.y);
                }
                break;

        }
    }
}
