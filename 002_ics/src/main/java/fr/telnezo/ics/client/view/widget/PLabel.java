package fr.telnezo.ics.client.view.widget;

import java.util.HashMap;
import java.util.Map;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.core.property.Property;

/**
 * A label that shows a property's value, followed by the suffix of its descriptor. A value listed
 * in the descriptor's values and labels shows as its label.
 */
public abstract class PLabel extends PWidget {

    protected ControllerPluginPeer controllerPluginPeer;
    protected int maxLength;
    protected boolean isNumeric;
    protected String suffix = "";
    protected Map<String, String> valuesAndLabels = new HashMap<String, String>();
    protected boolean inTableComposite;
    /**
     * Length of the text shown last, to lay out again only when it changes.
     */
    protected int previousValueLength = -1;

    protected PLabel(PContainer parent, Property property, ControllerPluginPeer controllerPluginPeer, int maxLength, boolean isNumeric, WidgetDescriptor widgetDescriptor) {
        super(parent, property, widgetDescriptor);
        this.controllerPluginPeer = controllerPluginPeer;
        this.maxLength = maxLength;
        this.isNumeric = isNumeric;
        inTableComposite = widgetDescriptor.isInTableComposite();
        if (widgetDescriptor.getSuffix() != null && !widgetDescriptor.getSuffix().equals("")) {
            suffix = " " + widgetDescriptor.getSuffix();
        }
        if (widgetDescriptor.getValuesAndLabels() != null) {
            valuesAndLabels = new HashMap<String, String>(widgetDescriptor.getValuesAndLabels());
        }
    }

    public int getSuffixLength() {
        return suffix.length();
    }

    /**
     * A label is never typed in.
     */
    public void enable() {
    }

    public void disable() {
    }
}
