package fr.telnezo.ics.core.property.undo;

import fr.telnezo.ics.core.property.ArrayProperty;

/**
 * The state an array property starts in: every array set is sent at once.
 */
public class AutoApplyArrayState extends UndoArrayState {

  public AutoApplyArrayState(ArrayProperty property) {
    super(property, true);
  }
}
