package fr.telnezo.ics.client.view.spy.listener.swt;

import fr.telnezo.ics.client.view.spy.SpyHolderPeer;
import fr.telnezo.ics.client.view.spy.listener.SpyHolderCloseListener;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

/**
 * The class representing the handling of SpyHolder close for an SWT environment.
 */
public class SWTSpyHolderCloseListener extends SpyHolderCloseListener implements MouseListener {

    /**
     * Default constructor.
     * @param spyHolderPeer the SpyHolderPeer to manage.
     */
    public SWTSpyHolderCloseListener(SpyHolderPeer spyHolderPeer) {
        super(spyHolderPeer);
    }

    /**
     * @see org.eclipse.swt.events.MouseListener#mouseDown(org.eclipse.swt.events.MouseEvent)
     */
    public void mouseDown(MouseEvent event) {
        // Runs on the press of any mouse button, never on release. event.x and event.y are
        // relative to the control this listener is registered on.
        onMouseClick(event.x, event.y);
    }

    /**
     * @param event not used.
     * @see org.eclipse.swt.events.MouseListener#mouseDoubleClick(org.eclipse.swt.events.MouseEvent)
     */
    public void mouseDoubleClick(MouseEvent event) {
        // nothing to do
    }

    /**
     * @param event not used.
     * @see org.eclipse.swt.events.MouseListener#mouseUp(org.eclipse.swt.events.MouseEvent)
     */
    public void mouseUp(MouseEvent event) {
        // nothing to do
    }

}
