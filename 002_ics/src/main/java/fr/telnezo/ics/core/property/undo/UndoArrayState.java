package fr.telnezo.ics.core.property.undo;

import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.array.Array;

/**
 * How an array property's array reaches the server: at once in auto-apply mode, or kept in the
 * client while undoable (the kept array is what getArray returns).
 */
public class UndoArrayState {

  protected ArrayProperty property;
  private boolean autoApply;
  private Array pendingArray;

  public UndoArrayState(ArrayProperty property, boolean autoApply) {
    this.property = property;
    this.autoApply = autoApply;
  }

  public Array getArray() {
    if (pendingArray != null) {
      return pendingArray;
    }
    return property.getCurrentArray();
  }

  public void setArray(Array array) {
    if (autoApply) {
      property.setServerArray(array);
    } else {
      pendingArray = array;
    }
  }

  public void setAutoApply() {
    autoApply = true;
    pendingArray = null;
  }

  public void setUndoable() {
    autoApply = false;
  }
}
