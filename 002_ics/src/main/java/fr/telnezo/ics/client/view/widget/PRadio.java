/*
 * Holds the state shared by radio-button group widgets bound to a property: the layout
 * orientation, the value read from the property at construction, a current value and a selection
 * listener, while subclasses decide how options are added and which one is selected. The
 * constructor seeds the initial value from the property, so a property without a value gives an
 * empty string and a missing property gives the placeholder text from getPropertyValue.
 */
package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.widget.events.PRadioSelectionListener;
import fr.telnezo.ics.core.property.Property;

/**
 * Implementation of a NomadUI button group widget.
 */
public abstract class PRadio extends PWidget {
    private boolean vertical;
    private String initialValue;
    private String currentValue;
    private PRadioSelectionListener selectionListener;

    protected PRadio(PContainer parent, Property property, WidgetDescriptor widgetDescriptor) {
        super(parent, property, widgetDescriptor);
        this.vertical = false;
        this.initialValue = "";
        this.currentValue = "";
        // Marks the group as editable, overriding the false default set by the base constructor.
        this.modifiable = true;
        setInitialValue(getPropertyValue());
    }

    public abstract void addSelection(String value, String text);

    public abstract String getSelectedValue();

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setInitialValue(String initialValue) {
        this.initialValue = initialValue;
    }

    public String getInitialValue() {
        return initialValue;
    }

    public PRadioSelectionListener getSelectionListener() {
        return this.selectionListener;
    }

    public void setSelectionListener(PRadioSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }
}
