package fr.telnezo.ics.client.view.widget;

import java.util.Map;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.core.property.Property;

/**
 * A label showing a property's value whose style and size follow a second, status property: the
 * descriptor maps each status value to a style and a size.
 */
public abstract class PChangingColorLabel extends PWidget {

    protected Property statusProperty;
    protected ControllerPluginPeer controllerPluginPeer;
    protected int maxLength;
    protected boolean isNumeric;
    protected boolean inTableComposite;
    protected int previousValueLength = -1;
    /**
     * Widget mode at creation, put back while the style is applied.
     */
    protected int factoryMode;

    protected PChangingColorLabel(PContainer parent, Property property, Property statusProperty, WidgetDescriptor widgetDescriptor, ControllerPlugin controllerPlugin, int maxLength, boolean isNumeric) {
        super(parent, property, widgetDescriptor);
        this.statusProperty = statusProperty;
        this.maxLength = maxLength;
        this.isNumeric = isNumeric;
        this.factoryMode = WidgetFactory.CURRENT_MODE;
        inTableComposite = widgetDescriptor.isInTableComposite();
        if (controllerPlugin != null) {
            controllerPluginPeer = controllerPlugin.getControllerPluginPeer();
        }
        if (statusProperty != null) {
            statusProperty.addPropertyChangeListener(this);
        }
    }

    /**
     * Applies the style and size that the descriptor gives to the status value; a value it does
     * not list takes the descriptor's own style and size.
     */
    public void onStatusValueChange(String statusValue) {
        WidgetDescriptor widgetDescriptor = (WidgetDescriptor) abstractDescriptor;
        String style = widgetDescriptor.getFontStyle();
        int size = widgetDescriptor.getFontSize();
        Map<String, String> styles = widgetDescriptor.getStatusValuesAndStyles();
        if (styles != null && styles.get(statusValue) != null) {
            style = styles.get(statusValue);
        }
        Map<String, String> sizes = widgetDescriptor.getStatusValuesAndSizes();
        if (sizes != null && sizes.get(statusValue) != null) {
            try {
                size = Integer.parseInt(sizes.get(statusValue).trim());
            } catch (NumberFormatException e) {
                size = widgetDescriptor.getFontSize();
            }
        }
        applyStyleAndSize(style, size);
    }

    protected abstract void applyStyleAndSize(String style, int size);

    public void propertyChanged(Property changedProperty) {
        if (changedProperty == statusProperty && changedProperty != property) {
            onStatusValueChange(changedProperty.getValue());
        } else {
            super.propertyChanged(changedProperty);
        }
    }

    public void removeListener() {
        super.removeListener();
        if (statusProperty != null) {
            statusProperty.removePropertyChangeListener(this);
        }
    }

    public void enable() {
    }

    public void disable() {
    }
}
