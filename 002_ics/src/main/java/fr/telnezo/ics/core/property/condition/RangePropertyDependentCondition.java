package fr.telnezo.ics.core.property.condition;

import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.nscclient.dataprovider.PropertyDatabase;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.core.property.parser.descriptor.ConditionDescriptor;

/**
 * The value must lie between the values of two other properties of the same controller (each
 * bound included unless the descriptor says it is excluded). A bound property that cannot be read
 * does not restrict the value.
 */
public class RangePropertyDependentCondition extends NumericPropertyCondition {

  private Property property;
  private ConditionDescriptor descriptor;
  private boolean dynamic;

  public RangePropertyDependentCondition(Property property, ConditionDescriptor descriptor, boolean dynamic) {
    this.property = property;
    this.descriptor = descriptor;
    this.dynamic = dynamic;
  }

  private Double getBound(String propertyName) {
    if (propertyName == null || propertyName.equals("")) {
      return null;
    }
    try {
      int servantId = PropertyDatabase.getInstance().getServantIdForProperty(property.getPropertyID());
      if (servantId == -1) {
        servantId = PropertyDatabase.getInstance().getServantIdForDynamicProperty(property.getPropertyID());
      }
      String name = propertyName;
      if (dynamic && property.getName().indexOf('.') > 0) {
        // a child of a dynamic property takes the bound of the same child
        name = propertyName + property.getName().substring(property.getName().indexOf('.'));
      }
      Property bound = PropertyManager.getInstance().getProperty(servantId, name);
      if (bound == null) {
        return null;
      }
      return Double.valueOf(bound.getPropertyFormat().unformat(bound.getValue()));
    } catch (RuntimeException e) {
      return null;
    }
  }

  @Override
  protected boolean isOk(double value) {
    Double min = getBound(descriptor.getMinProperty());
    Double max = getBound(descriptor.getMaxProperty());
    if (min != null) {
      if (descriptor.isMinPropertyExcluded() ? value <= min : value < min) {
        return false;
      }
    }
    if (max != null) {
      if (descriptor.isMaxPropertyExcluded() ? value >= max : value > max) {
        return false;
      }
    }
    return true;
  }

  public String getErrorMessage(String propertyName) {
    return propertyName + " must be between " + descriptor.getMinProperty() + " and " + descriptor.getMaxProperty();
  }
}
