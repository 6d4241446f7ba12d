package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.view.factory.ImageFactory;

/**
 * Represents the locked state of a particular lock
 */
public class LockedState extends LockState {

    public LockedState(PLock pLock) {
        super(pLock);
    }

    public void changeToUnlockedState() {
        pLock.setLockState(new UnlockedState(pLock));
    }

    public String getImageKey() {
        return ImageFactory.LOCKED;
    }

    /**
     * Toggling from the locked state unlocks.
     */
    public void changeLock() {
        pLock.unlock();
    }
}
