package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.view.factory.ImageFactory;

/**
 * Represents the unlocked state of a particular lock 
 */
public class UnlockedState extends LockState{

	/**
	 * State of a PLock while unlocked; changeLock from here locks it.
	 */
	public UnlockedState(PLock pLock) {
		super(pLock);
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.LockState#changeToUnlockedState()
	 */
	public void changeToUnlockedState() {
		// Already in unlocked state: do nothing
	}
	
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.LockState#getImageKey()
	 */
	public String getImageKey() {
		return ImageFactory.UNLOCKED;
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.LockState#changeLock()
	 */
	public void changeLock() {
		// Toggling from the unlocked state locks; any state swap is left to PLock.
		pLock.lock();
	}
	
}
