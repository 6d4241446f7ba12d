/*
 * Shows a ghost as a composite band in the ghost background colour, as wide as the zone and HEIGHT
 * pixels tall after magnifier scaling. The generic GhostPeer moves the band through the zone peer
 * and then calls refresh, which lays out the band's parent again. scrollTo compares the band's
 * bounds with the zone's visible coordinates. delete disposes the band. Every method does nothing
 * once the composite is disposed.
 */
package fr.telnezo.ics.client.view.command.ghost.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

import fr.telnezo.ics.client.view.command.ghost.GhostPeer;
import fr.telnezo.ics.client.view.command.swt.SWTCommandZonePeer;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;

/**
 * SWT ghost: a coloured band among the boxes of the command zone.
 */
public class SWTGhostPeer extends GhostPeer {

    private static final int HEIGHT = 12;

    private final Composite composite;
    private final SWTCommandZonePeer swtCommandZonePeer;

    public SWTGhostPeer(Composite parent, SWTCommandZonePeer commandZonePeer) {
        super(commandZonePeer);
        this.swtCommandZonePeer = commandZonePeer;
        composite = SWTWidgetFactory.getInstance().createComposite(parent, SWT.NONE);
        composite.setBackground(SWTColorFactory.getGhostActiveBackgroundColor());
        GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
        // The height is scaled once, when the band is created; nothing in this class updates it
        // afterwards.
        gridData.heightHint = Magnifier.getScaledValue(HEIGHT);
        composite.setLayoutData(gridData);
    }

    public Composite getComposite() {
        return composite;
    }

    public void refresh() {
        if (!composite.isDisposed()) {
            // A deep layout with every child marked changed moves every box below the band.
            composite.getParent().layout(true, true);
        }
    }

    /**
     * Makes the ghost visible in the zone.
     */
    public void scrollTo() {
        if (!composite.isDisposed()) {
            int top = composite.getBounds().y;
            int bottom = top + composite.getBounds().height;
            // A band above the view is scrolled to the top. A band below it is scrolled so its
            // bottom meets the bottom edge: with a view of 100..400 and a band of 390..402,
            // scrollTo(402 - 300) = 102.
            if (top < swtCommandZonePeer.getScrollTopVisibleCoordinate()) {
                swtCommandZonePeer.scrollTo(top);
            } else if (bottom > swtCommandZonePeer.getScrollBottomVisibleCoordinate()) {
                swtCommandZonePeer.scrollTo(bottom - (swtCommandZonePeer.getScrollBottomVisibleCoordinate() - swtCommandZonePeer.getScrollTopVisibleCoordinate()));
            }
        }
    }

    public void delete() {
        if (!composite.isDisposed()) {
            // The parent is kept before dispose, because a disposed widget can no longer be asked
            // for its parent.
            Composite parent = composite.getParent();
            composite.dispose();
            parent.layout(true, true);
        }
    }
}
