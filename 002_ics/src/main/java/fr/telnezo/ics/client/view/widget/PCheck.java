/*
 * Holds the pair of strings this check box stands for, "true" when checked and "false" when
 * unchecked until the setters replace them, plus a current value that starts empty. Subclasses
 * report the control's state through getSelectedValue.
 */
package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.core.property.Property;

/**
 * A check box bound to a property: checked shows the checked value, unchecked the unchecked one.
 */
public abstract class PCheck extends PWidget {

    private String checkedValue = "true";
    private String uncheckedValue = "false";
    /**
     * Empty at first, so it matches neither default value until setCurrentValue is called.
     */
    private String currentValue = "";
    protected boolean inTableComposite;

    protected PCheck(PContainer parent, Property property, WidgetDescriptor widgetDescriptor) {
        super(parent, property, widgetDescriptor);
        // Lets the user change the check; table placement is read once from the descriptor.
        this.modifiable = true;
        inTableComposite = widgetDescriptor.isInTableComposite();
    }

    /**
     * The value of the check's present state.
     */
    public abstract String getSelectedValue();

    public String getCheckedValue() {
        return checkedValue;
    }

    public void setCheckedValue(String checkedValue) {
        this.checkedValue = checkedValue;
    }

    public String getUncheckedValue() {
        return uncheckedValue;
    }

    public void setUncheckedValue(String uncheckedValue) {
        this.uncheckedValue = uncheckedValue;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }
}
