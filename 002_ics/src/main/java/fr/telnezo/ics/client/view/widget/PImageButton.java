package fr.telnezo.ics.client.view.widget;

import java.util.ArrayList;
import java.util.List;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.core.property.Property;

/**
 * A button that shows the image of a property's value, as listed in the descriptor's values and
 * images. A click sets the property to the next listed value.
 */
public abstract class PImageButton extends PWidget {

    protected List<String> values = new ArrayList<String>();
    protected String currentValue = "";

    protected PImageButton(PContainer parent, Property property, WidgetDescriptor widgetDescriptor) {
        super(parent, property, widgetDescriptor);
        this.modifiable = true;
        if (widgetDescriptor.getValuesAndImages() != null) {
            values.addAll(widgetDescriptor.getValuesAndImages().keySet());
        }
    }

    /**
     * The image key of a value.
     */
    protected String getImageKey(String value) {
        return ((WidgetDescriptor) abstractDescriptor).getValuesAndImages().get(value);
    }

    public String getValue() {
        return currentValue;
    }

    /**
     * Sets the property to the value that follows the current one.
     */
    public void onClick() {
        if (property == null || values.isEmpty()) {
            return;
        }
        int index = values.indexOf(currentValue);
        property.setValue(values.get((index + 1) % values.size()));
    }
}
