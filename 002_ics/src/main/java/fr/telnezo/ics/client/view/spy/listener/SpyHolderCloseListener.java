/*
 * Closes the control-side spy holder behind the given view peer on a click. The click coordinates
 * are ignored.
 */
package fr.telnezo.ics.client.view.spy.listener;

import fr.telnezo.ics.client.view.spy.SpyHolderPeer;

public class SpyHolderCloseListener {

    private SpyHolderPeer spyHolderPeer;

    public SpyHolderCloseListener(SpyHolderPeer newSpyHolderPeer){
        spyHolderPeer = newSpyHolderPeer;
    }
    
    protected void onMouseClick(int x, int y) {
        spyHolderPeer.getSpyHolder().close();
    }
}
