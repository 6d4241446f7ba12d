package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.core.property.Property;

/**
 * A combo bound to a property: its entries are the values the property may take.
 */
public abstract class PCombo extends PWidget {

    private String initialValue;
    protected boolean inTableComposite;

    protected PCombo(PContainer parent, Property property, WidgetDescriptor widgetDescriptor) {
        super(parent, property, widgetDescriptor);
        this.modifiable = true;
        inTableComposite = widgetDescriptor.isInTableComposite();
        initialValue = getPropertyValue();
    }

    /**
     * Adds an entry shown as comboEntry that stands for propertyValue.
     */
    public abstract void addSelection(String propertyValue, String comboEntry);

    /**
     * Adds an entry that stands for itself.
     */
    public abstract void add(String item);

    /**
     * Removes every entry.
     */
    public abstract void clear();

    public String getInitialValue() {
        return initialValue;
    }

    public void setInitialValue(String initialValue) {
        this.initialValue = initialValue;
    }
}
