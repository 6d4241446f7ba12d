package fr.telnezo.ics.core.property.event;

import fr.telnezo.ics.core.property.Property;

/**
 * Checks a key typed in a property field: the text as it would become must be accepted by the
 * property while typing (not yet a final value). Deleting is always allowed.
 */
public abstract class PropertyVerifyListener {

  protected Property property;

  public PropertyVerifyListener(Property property) {
    this.property = property;
  }

  public boolean verifyText(PVerifyEvent event) {
    if (event.isBackspaceKey || event.isDeleteKey) {
      return true;
    }
    Property checked = event.property != null ? event.property : property;
    String current = event.currentText == null ? "" : event.currentText;
    int start = Math.max(0, Math.min(event.start, current.length()));
    String entered = event.enteredText == null ? "" : event.enteredText;
    String future = current.substring(0, start) + entered + current.substring(start);
    return checked.acceptsValue(future, false);
  }
}
