package fr.telnezo.ics.client.view.widget;

import org.eclipse.swt.widgets.Composite;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.core.property.Property;

/**
 * A progress bar that shows a property's value as a percentage.
 */
public abstract class PProgressBar extends PWidget {

    protected NomadProgressBar progressBar;
    protected Composite composite;

    protected PProgressBar(PContainer parent, Property property, NomadProgressBar progressBar, WidgetDescriptor widgetDescriptor) {
        super(parent, property, widgetDescriptor);
        this.progressBar = progressBar;
    }

    /**
     * The value as a whole percentage; a value that is not a number counts as 0.
     */
    public void setValue(String value) {
        int progression = 0;
        try {
            progression = (int) Math.round(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            progression = 0;
        } catch (NullPointerException e) {
            progression = 0;
        }
        progressBar.setProgression(progression);
    }

    public String getValue() {
        return String.valueOf(progressBar.getProgression());
    }

    public void enable() {
    }

    public void disable() {
    }
}
