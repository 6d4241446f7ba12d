package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.core.property.Property;

/**
 * The page chooser of a plot: a number between 0 and the maximum (excluded), with buttons to go
 * to the previous and next pages. The number is a property of the plot data.
 */
public abstract class HorizontalSpinner {

    protected IHorizontalSpinnerContainer horizontalSpinnerContainer;
    protected PText spinnerText;
    protected String maxValue = "";

    protected HorizontalSpinner(IHorizontalSpinnerContainer horizontalSpinnerContainer) {
        this.horizontalSpinnerContainer = horizontalSpinnerContainer;
    }

    /**
     * The text of the page number, bound to the spinner property.
     */
    protected PText createSpinnerText(PContainer container) {
        WidgetDescriptor widgetDescriptor = new WidgetDescriptor("text");
        widgetDescriptor.setPrefix("");
        spinnerText = PWidgetFactory.getInstance().createPText(container, getCurrentSpinnerProperty(), widgetDescriptor, null);
        return spinnerText;
    }

    public Property getCurrentSpinnerProperty() {
        return horizontalSpinnerContainer.getSpinnerProperty();
    }

    public String getMaximumValueOfProperty() {
        String maximum = horizontalSpinnerContainer.getMaximumValueOfProperty();
        return maximum == null ? "" : maximum;
    }

    /**
     * Shows the page: the property is given the number.
     */
    public void updatePropertyWhenChangingSpinner(String content) {
        if (horizontalSpinnerContainer.updatePropertyWhenChangingSpinner(content)) {
            updateContent(content);
        }
    }

    /**
     * The data changed: the spinner follows the new property and maximum.
     */
    public void onDataStatePropertyChange(Property spinnerProperty, String maxSpinnerValue) {
        if (spinnerText != null && spinnerProperty != null && spinnerText.getProperty() != spinnerProperty) {
            spinnerText.setProperty(spinnerProperty);
        }
        updateMaxValueOfSpinner(maxSpinnerValue);
    }

    public void updateMaxValueOfSpinner(String maxSpinnerValue) {
        maxValue = maxSpinnerValue == null ? "" : maxSpinnerValue;
        setVisibilityOfSpinner(!maxValue.isEmpty() && !maxValue.equals("1"));
        updateContent(getContent());
    }

    public void removeListener() {
        if (spinnerText != null) {
            spinnerText.removeListener();
        }
    }

    public abstract String getContent();

    public abstract void updateContent(String value);

    public abstract void setVisibilityOfSpinner(boolean visible);
}
