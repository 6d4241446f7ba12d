package fr.telnezo.ics.core.property;

import fr.telnezo.ics.core.property.event.LockEvent;

/**
 * Told when a property is locked or unlocked.
 */
public interface ILockChangedListener {

  public void lockChanged(LockEvent event);
}
