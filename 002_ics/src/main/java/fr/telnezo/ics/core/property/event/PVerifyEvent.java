package fr.telnezo.ics.core.property.event;

import fr.telnezo.ics.core.property.Property;

/**
 * A key typed in a property field, independent of the widget toolkit.
 */
public class PVerifyEvent {

  public int keyCode;
  public String enteredText;
  public String currentText;
  public Property property;
  public int start;
  public boolean isBackspaceKey;
  public boolean isDeleteKey;

  public PVerifyEvent() {
  }
}
