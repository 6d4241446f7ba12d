package fr.telnezo.ics.core.property.event;

import java.util.EventObject;

/**
 * Tells that a property was locked or unlocked.
 */
public class LockEvent extends EventObject {

  private static final long serialVersionUID = 1L;

  private boolean locked;

  public LockEvent(Object source, boolean locked) {
    super(source);
    this.locked = locked;
  }

  public boolean isLocked() {
    return locked;
  }
}
