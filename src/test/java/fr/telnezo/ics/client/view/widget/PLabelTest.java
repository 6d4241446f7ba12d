package fr.telnezo.ics.client.view.widget;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPLabel;
import fr.telnezo.ics.core.property.StringProperty;
import fr.telnezo.ics.util.ConfigManager;

/**
 * A label built by the widget factory for a property shows the property's value, with the suffix
 * of its descriptor or the label its descriptor gives to the value, and follows the changes of the
 * property.
 */
public class PLabelTest {

    /**
     * A property whose value is set here rather than read from a server; a change is sent to the
     * listeners as the server's notifications are.
     */
    private static class HeldProperty extends StringProperty {
        private String value;

        HeldProperty(String value) {
            super(0, 1, false);
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        void change(String newValue) {
            value = newValue;
            sendPropertyChangedEvent();
        }
    }

    private Display display;
    private Shell shell;
    private PContainer container;

    @Before
    public void createShell() {
        ConfigManager.initInstance();
        display = Display.getDefault();
        shell = SWTWidgetFactory.getInstance().createShell(display, SWT.SHELL_TRIM);
        shell.setLayout(SWTWidgetFactory.getInstance().getGridLayout(1));
        container = PWidgetFactory.getInstance().convertToPContainer(shell);
    }

    @After
    public void disposeShell() {
        shell.dispose();
    }

    private WidgetDescriptor descriptor(String suffix) {
        WidgetDescriptor widgetDescriptor = new WidgetDescriptor("label");
        widgetDescriptor.setPrefix("");
        widgetDescriptor.setSuffix(suffix);
        return widgetDescriptor;
    }

    @Test
    public void labelShowsThePropertyValueAndFollowsItsChanges() {
        HeldProperty property = new HeldProperty("12.5");
        SWTPLabel label = (SWTPLabel) PWidgetFactory.getInstance().createPLabel(container, property, descriptor("mm"), null);
        assertEquals("12.5 mm", label.getPropertyLabel().getText());

        property.change("13");
        assertEquals("13 mm", label.getPropertyLabel().getText());

        // Once the widget stops listening, the property's changes no longer reach it.
        label.removeListener();
        property.change("14");
        assertEquals("13 mm", label.getPropertyLabel().getText());
    }

    @Test
    public void aListedValueShowsItsLabel() {
        HeldProperty property = new HeldProperty("0");
        WidgetDescriptor widgetDescriptor = descriptor("");
        Map<String, String> valuesAndLabels = new HashMap<String, String>();
        valuesAndLabels.put("1", "okButtonLabel");
        widgetDescriptor.setValuesAndLabels(valuesAndLabels);
        SWTPLabel label = (SWTPLabel) PWidgetFactory.getInstance().createPLabel(container, property, widgetDescriptor, null);
        assertEquals("0", label.getPropertyLabel().getText());

        property.change("1");
        assertEquals(ConfigManager.getInstance().getString("okButtonLabel"), label.getPropertyLabel().getText());
    }
}
