/*
 * Checks typed keys exactly as PropertyVerifyListener does, through the property's acceptsValue.
 */
package fr.telnezo.ics.core.property.event;

import fr.telnezo.ics.core.property.Property;

public class VerifyDoubleValueListener extends PropertyVerifyListener {

  public VerifyDoubleValueListener(Property property) {
    super(property);
  }
}
