package fr.telnezo.ics.client.view.spy;

import fr.telnezo.ics.client.control.spy.SpyFamily;
import fr.telnezo.ics.client.control.spy.SpyHolder;
import fr.telnezo.ics.client.view.resolution.ResolutionManager;
import fr.telnezo.ics.client.view.spy.listener.dnd.SpyHolderDropTargetListener;
import fr.telnezo.ics.client.view.widget.PContainer;

/**
 * View-side counterpart of a SpyHolder. Subclasses supply the widgets, position and drop target
 * container.
 */
public abstract class SpyHolderPeer {

    /**
     * Computed once, when the class is loaded. It needs the SWT display to exist by then. Later
     * monitor changes do not affect it.
     */
    public static final int SPY_SHELL_WIDTH = ResolutionManager.getInstance().getSpyWidth();
    protected static final int EMPTY_IMAGE_WIDTH = 40;
    /**
     * SpyHolder model at the control side.
     */
    protected SpyHolder spyHolder;
    /**
     * This spy holder panel.
     */
    protected PContainer spyHolderBodyContainer;
    /**
     * Flag used when changing the location of the spy holder.
     */
    protected boolean firstTime = true;
    /**
     * This is the current x coordinate of the spy holder.
     */
    protected int currentX;
    /**
     * This is the current y coordinate of the spy holder.
     */
    protected int currentY;

    /**
     * SpyHolder drop listener used for removing the listeners when deleting the spy holder.
     */
    private SpyHolderDropTargetListener dropTarget;

    public void setNewSpyHolder(SpyHolder newSpyHolder) {
        this.spyHolder = newSpyHolder;
    }

    public SpyHolder getSpyHolder() {
        return spyHolder;
    }

    /**
     * Initializes a new SpyHolder. <br>
     * Creates its header, body and footer, and adds a drop listener if it can be closed.
     */
    public void init() {
        // The drop listener is added last so getDropTargetContainer can return a container that
        // has already been built.
        initHeader();
        initBody();
        initFooter();
        if (spyHolder.canBeClosed()) {
            addDropListener();
        }
    }

    private void addDropListener() {
        dropTarget = new SpyHolderDropTargetListener(spyHolder, getDropTargetContainer());
    }

    public void dispose() {
        // dropTarget stays null when the holder cannot be closed or init has not run.
        if (dropTarget != null) {
            dropTarget.deactivate();
        }
    }

    public PContainer getBodyContainer() {
        return spyHolderBodyContainer;
    }

    public abstract void initHeader();

    public abstract void initBody();

    public abstract void initFooter();

    public abstract void show();

    public abstract void refresh();

    public abstract boolean isOpened();

    public abstract int getX();

    public abstract int getY();

    public abstract void setLocation(int x, int y);

    public abstract PContainer getDropTargetContainer();

    /**
     * Delete the spy holder if it is empty.
     */
    public abstract void deleteEmptyComposite();

    /**
     * Moves the content of a spy family peer to another one.
     * @param oldSpyFamily
     * @param newSpyFamily
     */
    public abstract void moveSpyFamilyPeer(SpyFamily oldSpyFamily, SpyFamily newSpyFamily);
}
