package fr.telnezo.ics.core.property.condition;

import java.util.ArrayList;
import java.util.List;

import fr.telnezo.ics.core.property.Property;

/**
 * The value must be one of a list given as "v1,v2,v3" (formatted with the property's format, so
 * "1" and "1.00" match on a decimal property).
 */
public class SpecificValuesPropertyCondition implements IPropertyCondition {

  private Property property;
  private String values;
  private List<String> valueList = new ArrayList<String>();

  public SpecificValuesPropertyCondition(Property property, String values) {
    this.property = property;
    this.values = values;
    if (values != null) {
      for (String v : values.split(",")) {
        valueList.add(v.trim());
      }
    }
  }

  public boolean isOk(String value) {
    if (value == null) {
      return false;
    }
    for (String v : valueList) {
      if (v.equals(value.trim()) || property.getPropertyFormat().format(v).equals(value.trim())) {
        return true;
      }
    }
    return false;
  }

  public String getErrorMessage(String propertyName) {
    return propertyName + " must be one of " + values;
  }
}
