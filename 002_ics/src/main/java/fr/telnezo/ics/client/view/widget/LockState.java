package fr.telnezo.ics.client.view.widget;

/**
 * State of a PLock: each state gives its image and what a click on the lock does.
 */
public abstract class LockState {

    protected PLock pLock;

    public LockState(PLock pLock) {
        this.pLock = pLock;
    }

    public abstract void changeToUnlockedState();

    public abstract String getImageKey();

    public abstract void changeLock();
}
