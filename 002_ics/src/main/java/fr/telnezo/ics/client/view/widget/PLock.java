/*
 * Keeps a LockState in step with the property's lock. The constructor picks the first state from
 * isLocked and registers for lock events. lockChanged and setProperty replace the state through
 * setLockState, which redraws the image. lock and unlock only set the property's flag.
 */
package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.core.property.ILockChangedListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.event.LockEvent;

/**
 * The lock beside a lockable property's widget. A click locks or unlocks the property; the image
 * follows the property's lock.
 */
public abstract class PLock extends NomadWidget implements ILockChangedListener {

    protected Property property;
    protected LockState lockState;
    protected int width;

    protected PLock(PContainer parent, Property property) {
        super(parent);
        this.property = property;
        // With no property the lock starts unlocked. The first state is assigned directly, not
        // through setLockState, so setImage is not called here.
        if (property != null && property.isLocked()) {
            lockState = new LockedState(this);
        } else {
            lockState = new UnlockedState(this);
        }
        if (property != null) {
            property.addLockListener(this);
        }
    }

    /**
     * Shows the image of the current state.
     */
    protected abstract void setImage();

    public void setLockState(LockState lockState) {
        this.lockState = lockState;
        setImage();
    }

    public void lock() {
        if (property != null) {
            property.setLocked(true);
        }
    }

    public void unlock() {
        if (property != null) {
            property.setLocked(false);
        }
    }

    /**
     * A lock event always installs a new LockedState. An unlock event goes through the current
     * state; from a LockedState that installs an UnlockedState.
     */
    public void lockChanged(LockEvent event) {
        if (event.isLocked()) {
            setLockState(new LockedState(this));
        } else {
            lockState.changeToUnlockedState();
        }
    }

    /**
     * Moves the lock listener from the old property to the new one and shows the new one's lock.
     * With null, the listener is dropped but the state and image stay as they were.
     */
    public void setProperty(Property property) {
        if (this.property != null) {
            this.property.removeLockListener(this);
        }
        this.property = property;
        if (property != null) {
            property.addLockListener(this);
            if (property.isLocked()) {
                setLockState(new LockedState(this));
            } else {
                setLockState(new UnlockedState(this));
            }
        }
    }

    public void removeListener() {
        // Leaves the magnifier first, then stops following the property's lock.
        super.removeListener();
        if (property != null) {
            property.removeLockListener(this);
        }
    }
}
