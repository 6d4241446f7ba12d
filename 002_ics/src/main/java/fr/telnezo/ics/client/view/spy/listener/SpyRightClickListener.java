package fr.telnezo.ics.client.view.spy.listener;

/**
 * Listener used for the right-click on a spy.
 */
public abstract class SpyRightClickListener {

    /**
     * The closeable spy on which the right click is done.
     */
    protected ICloseableSpy closeableSpy;

    /**
     * Keeps the spy targeted by the right click, for use by subclasses.
     */
    public SpyRightClickListener(ICloseableSpy closeableSpy) {
        this.closeableSpy = closeableSpy;
    }
}
