/*
 * On mouse down, makes the peer's spy holder the spy manager's selected holder. Holders that
 * cannot be closed are never selected this way.
 */
package fr.telnezo.ics.client.view.spy.listener;

import fr.telnezo.ics.client.control.spy.SpyManager;
import fr.telnezo.ics.client.view.spy.SpyHolderPeer;

/**
 * Mouse Listener used to move the spy holder.
 */
public class SpyHolderMoveListener {

    protected SpyHolderPeer spyHolderPeer;

    public SpyHolderMoveListener(SpyHolderPeer spyHolderPeer) {
        this.spyHolderPeer = spyHolderPeer;
    }

    protected void onMouseDown() {
        if (spyHolderPeer.getSpyHolder().canBeClosed()) {
            SpyManager.getInstance().setSelectedSpyHolder(spyHolderPeer.getSpyHolder());
        }
    }
}
