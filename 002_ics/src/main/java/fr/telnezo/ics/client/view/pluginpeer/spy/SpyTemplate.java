package fr.telnezo.ics.client.view.pluginpeer.spy;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plugin.spy.AutomaticSpyPlugin;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.widget.NomadWidget;
import fr.telnezo.ics.client.view.widget.PContainer;

/**
 * The layout of an automatic spy line: the controller name, and for each of its spied properties
 * the actual value, its unit and the setpoint. The subclasses give the frame for no property,
 * one property or several.
 */
public abstract class SpyTemplate {

    /**
     * Widths, in pixels, of the value columns, the unit column, the text column, the left margin
     * and the condition icons.
     */
    public static final int CONDITION_ICON_WIDTH = 16;
    protected final int COLUMN_WIDTH = 70;
    protected final int UNIT_WIDTH = 30;
    protected final int TEXT_COLUMN_WIDTH = 150;
    protected final int MARGIN = 5;
    /**
     * Pixels the templates put between the value and the unit in their column of COLUMN_WIDTH +
     * UNIT_WIDTH: the spacings of the grids that hold them and the unit column's left margin.
     */
    protected final int VALUE_UNIT_SPACING = 10;

    protected AutomaticSpyPlugin spyPlugin;
    protected PContainer mainContainer;

    /**
     * Builds the frame, then the widgets of the properties.
     */
    public void init(AutomaticSpyPlugin spyPlugin, PContainer mainContainer) {
        this.spyPlugin = spyPlugin;
        this.mainContainer = mainContainer;
        createStructure();
        createContent();
    }

    /**
     * The widget is one of the spy line's, so it stops listening with it.
     */
    protected void addInAllWidgets(NomadWidget widget) {
        spyPlugin.getControllerPluginPeer().addWidget(widget);
    }

    private WidgetDescriptor createLabelDescriptor(int fontSize, String fontStyle, int alignment) {
        WidgetDescriptor widgetDescriptor = new WidgetDescriptor("label");
        widgetDescriptor.setPrefix("");
        widgetDescriptor.setFontSize(fontSize);
        widgetDescriptor.setFontStyle(fontStyle);
        widgetDescriptor.setHorizontalAlignment(alignment);
        return widgetDescriptor;
    }

    /**
     * The actual value: bold, numbers on the right, as wide as its column less the spacing, so that
     * the value and its unit fit the column they share.
     */
    protected WidgetDescriptor createActualPropertyWidgetDescriptor(boolean numeric) {
        WidgetDescriptor widgetDescriptor = createLabelDescriptor(FontFactory.titleFontDataHeight, FontFactory.BOLD_STYLE,
                numeric ? WidgetDescriptor.RIGHT : WidgetDescriptor.LEFT);
        widgetDescriptor.setWidthHint(COLUMN_WIDTH - VALUE_UNIT_SPACING);
        return widgetDescriptor;
    }

    /**
     * The unit: as wide as its column, next to the value.
     */
    protected WidgetDescriptor createUnitWidgetDescriptor() {
        WidgetDescriptor widgetDescriptor = createLabelDescriptor(FontFactory.standardFontDataHeight, FontFactory.STANDARD_STYLE, WidgetDescriptor.LEFT);
        widgetDescriptor.setWidthHint(UNIT_WIDTH);
        return widgetDescriptor;
    }

    /**
     * The setpoint, smaller, shown while the command status says the controller moves.
     */
    protected WidgetDescriptor createSetpointPropertyWidgetDescriptor() {
        WidgetDescriptor widgetDescriptor = createLabelDescriptor(FontFactory.summaryDetailFontDataHeight, FontFactory.ITALIC_STYLE, WidgetDescriptor.RIGHT);
        widgetDescriptor.setSwitcherKey(AutomaticSpyPlugin.COMMAND_STATUS_PROPERTY_NAME);
        return widgetDescriptor;
    }

    protected WidgetDescriptor createOnlyTextWidgetDescriptor() {
        return createLabelDescriptor(FontFactory.standardFontDataHeight, FontFactory.STANDARD_STYLE, WidgetDescriptor.LEFT);
    }

    protected abstract void createStructure();

    protected abstract void createContent();

    public abstract void addTitle(String title);

    public abstract void removeTitle();

    public abstract void onDriverDisconnected(boolean disconnected);

    public abstract void resetDisconnectedStatus();

    public abstract void onSpyDisabled(boolean disabled);
}
