/*
 * Behaves like PropertyVerifyListener: the text after the key must pass the property's
 * acceptsValue.
 */
package fr.telnezo.ics.core.property.event;

import fr.telnezo.ics.core.property.Property;

public class VerifyIntegerValueListener extends PropertyVerifyListener {

  public VerifyIntegerValueListener(Property property) {
    super(property);
  }
}
