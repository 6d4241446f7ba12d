/*
 * Declares the abstract factory through which view code builds property-bound widgets, command
 * buttons, plot launchers and layout containers, so callers never name a toolkit class. One shared
 * instance lives in the static field and is filled lazily by getInstance from the SWT subclass.
 * Every create method except createPropertySwitcher is left to that subclass. ControllerPluginPeer
 * is the main caller: it reads a widget type from each descriptor, looks up the bound property or
 * command, and picks the matching create method here.
 */
package fr.telnezo.ics.client.view.factory;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.client.control.plugin.setup.ControllerSetupPlugin;
import fr.telnezo.ics.client.view.admin.AdministratorLoginPeer;
import fr.telnezo.ics.client.view.admin.ControllerFilesGeneratorPeer;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.setup.ControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.variable.ExpressionCapturePeer;
import fr.telnezo.ics.client.view.widget.CButton;
import fr.telnezo.ics.client.view.widget.DirSelector;
import fr.telnezo.ics.client.view.widget.FileChooser;
import fr.telnezo.ics.client.view.widget.GraphicalSwitcher;
import fr.telnezo.ics.client.view.widget.NomadWindow;
import fr.telnezo.ics.client.view.widget.PChangingColorLabel;
import fr.telnezo.ics.client.view.widget.PCheck;
import fr.telnezo.ics.client.view.widget.PCombo;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PFooter;
import fr.telnezo.ics.client.view.widget.PGroup;
import fr.telnezo.ics.client.view.widget.PImageButton;
import fr.telnezo.ics.client.view.widget.PLabel;
import fr.telnezo.ics.client.view.widget.PLock;
import fr.telnezo.ics.client.view.widget.PProgressBar;
import fr.telnezo.ics.client.view.widget.PProgressBarAndStartStopButton;
import fr.telnezo.ics.client.view.widget.PRadio;
import fr.telnezo.ics.client.view.widget.PSelector;
import fr.telnezo.ics.client.view.widget.PStatus;
import fr.telnezo.ics.client.view.widget.PText;
import fr.telnezo.ics.client.view.widget.PropertySwitcher;
import fr.telnezo.ics.client.view.widget.PushButton;
import fr.telnezo.ics.client.view.widget.SimpleCombo;
import fr.telnezo.ics.client.view.widget.SimpleImage;
import fr.telnezo.ics.client.view.widget.SimpleLabel;
import fr.telnezo.ics.client.view.widget.SimpleText;
import fr.telnezo.ics.client.view.widget.plot.PlotWidget;
import fr.telnezo.ics.client.view.widget.plot.PropertyPlotWidget;
import fr.telnezo.ics.client.view.widget.plot.launcher.PlotLauncherButton;
import fr.telnezo.ics.client.view.widget.plot.launcher.PlotLauncherExternImageButton;
import fr.telnezo.ics.client.view.widget.plot.launcher.PlotLauncherImageButton;
import fr.telnezo.ics.core.command.CommandAction;
import fr.telnezo.ics.core.property.Property;
import java.util.List;
import org.eclipse.swt.widgets.Composite;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;

/**
 * Builds the widgets bound to properties and commands, and the containers that hold them. The
 * toolkit implementation is created on first use.
 */
public abstract class PWidgetFactory {

    /**
     * The shared factory; protected so a subclass may place itself here, and getInstance keeps
     * whatever is already set.
     */
    protected static PWidgetFactory instance = null;

    /**
     * Protected so only toolkit subclasses can be created, reached through getInstance.
     */
    protected PWidgetFactory() {
    }

    /**
     * Returns the same factory on every call once the field is set; only a call that finds the
     * field empty asks the SWT subclass for its instance.
     */
    public static PWidgetFactory getInstance() {
        if (instance == null) {
            instance = SWTPWidgetFactory.getSWTInstance();
        }
        return instance;
    }

    /**
     * A switcher of containers driven by the value of a property.
     */
    public PropertySwitcher createPropertySwitcher(PContainer parent, Property property, ControllerPluginPeer controllerPluginPeer, WidgetDescriptor widgetDescriptor) {
        // Concrete, so it does not depend on the toolkit; ControllerPluginPeer calls it for a
        // switcher descriptor that names a property, and uses createGraphicalSwitcher when none is
        // named.
        return new PropertySwitcher(parent, property, controllerPluginPeer, widgetDescriptor);
    }

    /**
     * ControllerPluginPeer passes style 1 for a child composite whose border is visible and 0
     * otherwise.
     */
    public abstract PContainer createPContainer(PContainer parent, int style);

    public abstract PContainer createSwitchableContainer(PContainer parent, int style);

    /**
     * Wraps an existing toolkit composite so it can serve where a PContainer parent is expected.
     */
    public abstract PContainer convertToPContainer(Composite composite);

    /**
     * ControllerPluginPeer calls this with style 0 for a titled child composite, then sets the
     * column count on the result, never below one.
     */
    public abstract PGroup createPGroup(PContainer parent, int style, String title);

    /**
     * The command box may be null; ControllerPluginPeer passes null for a text widget described in
     * a view file.
     */
    public abstract PText createPText(PContainer parent, Property property, WidgetDescriptor widgetDescriptor, CommandBox commandBox);

    /**
     * statusProperty is null when the descriptor names no status property.
     */
    public abstract PChangingColorLabel createPChangingColorLabel(PContainer parent, Property property, Property statusProperty, WidgetDescriptor widgetDescriptor, ControllerPlugin controllerPlugin);

    /**
     * Receives the peer that built it, unlike most property widgets here.
     */
    public abstract PLabel createPLabel(PContainer parent, Property property, WidgetDescriptor widgetDescriptor, ControllerPluginPeer controllerPluginPeer);

    /**
     * The combo, radio and check methods are called only after the named property has been found;
     * a missing property makes ControllerPluginPeer skip the widget and mark the configuration as
     * wrong.
     */
    public abstract PCombo createPCombo(PContainer parent, Property property, WidgetDescriptor widgetDescriptor);

    public abstract PRadio createPRadio(PContainer parent, Property property, WidgetDescriptor widgetDescriptor);

    public abstract PCheck createPCheck(PContainer parent, Property property, WidgetDescriptor widgetDescriptor);

    /**
     * Called only when the named command exists among the plugin's commands.
     */
    public abstract CButton createCButton(ControllerPlugin controllerPlugin, PContainer parent, CommandAction commandAction, WidgetDescriptor widgetDescriptor);

    public abstract PProgressBarAndStartStopButton createPProgressBarAndStartStopButton(PContainer parent, CommandAction commandAction, CommandAction pauseCommandAction, CommandAction continueCommandAction, ControllerSetupPluginPeer controllerSetupPluginPeer);

    public abstract PropertyPlotWidget createPropertyPlotWidget(String key, PContainer parent, List plotDatas, String title, String xAxisTitleKey, String yAxisTitleKey, Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, Property numorProperty);

    public abstract PlotWidget createPlotWidget(PContainer parent, List plotDatas, String title, String xAxisTitleKey, String yAxisTitleKey, Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, Property numorProperty);

    public abstract PlotLauncherImageButton createPlotLauncherImageButton(PContainer parent, List<PlotData> plotDatas, String title, int width, int height, String xAxisTitleKey, String yAxisTitleKey, Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, Property numorProperty, boolean multipleYAxis);

    public abstract PlotLauncherExternImageButton createPlotLauncherExternImageButton(PContainer parent, List<PlotData> plotDatas, String title, int width, int height, String xAxisTitleKey, String yAxisTitleKey, Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, Property numorProperty, boolean multipleYAxis);

    /**
     * ControllerPluginPeer passes the descriptor's size as height and the plot data whose keys
     * match the descriptor's data, in key order, or an empty list when none match. It also passes
     * title properties that are null when the descriptor leaves them empty.
     */
    public abstract PlotLauncherButton createPlotLauncherButton(PContainer parent, int height, List plotDatas, String titleKey, String xAxisTitleKey, String yAxisTitleKey, Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, Property numorProperty, boolean multipleYAxis);

    public abstract NomadWindow createNomadWindow(String windowTitle);

    /**
     * Used for a switcher descriptor with no property; receives the peer along with the
     * descriptor.
     */
    public abstract GraphicalSwitcher createGraphicalSwitcher(PContainer parent, WidgetDescriptor widgetDescriptor, ControllerPluginPeer controllerPluginPeer);

    /**
     * Used for imageButton descriptors and for image descriptors that do name a property.
     */
    public abstract PImageButton createPImageButton(PContainer parent, Property property, WidgetDescriptor widgetDescriptor);

    /**
     * ControllerPluginPeer uses the six-argument form for descriptors with no property and no
     * special type, passing the descriptor's prefix as prefixKey.
     */
    public abstract SimpleLabel createSimpleLabel(PContainer parent, String prefixKey, int fontSize, String fontStyle, int horizontalSpan, int horizontalAlignment);

    /**
     * The shorter overloads take no span or alignment, and the two-argument one takes no font
     * either.
     */
    public abstract SimpleLabel createSimpleLabel(PContainer parent, String prefixKey, int fontSize, String fontStyle);

    public abstract SimpleLabel createSimpleLabel(PContainer container, String prefix);

    public abstract SimpleCombo createSimpleCombo(PContainer parent, int fontSize, String fontStyle, int horizontalSpan, int horizontalAlignment);

    public abstract SimpleCombo createSimpleCombo(PContainer parent);

    public abstract SimpleLabel createSimpleVerticalLabel(PContainer parent, String prefixKey, int fontSize, String fontStyle);

    public abstract SimpleText createSimpleText(PContainer parent, String prefixKey, int maxLength, boolean isNumeric);

    /**
     * ControllerPluginPeer passes the first entry of the descriptor's data as the variable name,
     * or null when there is no data, and the descriptor's size as height.
     */
    public abstract SimpleImage createSimpleImage(PContainer parent, String imageVariableName, int height);

    public abstract SimpleImage createSimpleImageForSpy(PContainer imageContainer, String imageName, int imageHeight);

    public abstract PushButton createPushButton(PContainer parent, String prefixKey, int maxLength);

    public abstract PStatus createPStatus(PContainer parent, Property property, WidgetDescriptor widgetDescriptor);

    public abstract PFooter createPFooter(PContainer parent, ControllerSetupPlugin controller);

    public abstract PLock createPLock(PContainer parent, Property property);

    /**
     * Takes an explicit position and size instead of a layout slot.
     */
    public abstract PContainer createPPositionnableContainer(PContainer container, int style, int x, int y, int width, int height);

    public abstract PContainer createPFormContainer(PContainer container, int style);

    public abstract PProgressBar createPProgress(PContainer parent, Property property, WidgetDescriptor widgetDescriptor);

    /**
     * The time and day types need no property: createTime reads its settings from the descriptor,
     * while createDay receives font size, style and alignment.
     */
    public abstract SimpleLabel createTime(PContainer parent, WidgetDescriptor widgetDescriptor);

    public abstract SimpleLabel createDay(PContainer parent, int fontSize, String fontStyle, int horizontalAlignment);

    public abstract SimpleLabel createToolTipLabel(PContainer parent, String propertyKey, String message, int fontSize, String fontStyle);

    /**
     * ControllerPluginPeer calls this with style 0 to open a line inside a row-layout container,
     * passing whether the peer serves a command plugin.
     */
    public abstract PContainer createLineContainerInRowLayout(PContainer parent, int style, boolean isCommandPlugin);

    /**
     * Opens a line inside a grid container whose columns are not fixed and whose composite is not
     * vertical; ControllerPluginPeer passes style 0.
     */
    public abstract PContainer createLineContainerInGridLayout(PContainer parent, int style);

    /**
     * This method and the two other peer getters take no parent container.
     */
    public abstract AdministratorLoginPeer getAdministratorLoginPeer();

    /**
     * Used for the propertyCombo type; unlike createPCombo, it also receives the plugin and the
     * descriptor's role.
     */
    public abstract PCombo createPPropertyCombo(PContainer parent, ControllerPlugin plugin, String role, Property property, WidgetDescriptor widgetDescriptor);

    public abstract FileChooser createFileChooser(PContainer parent, Property property, WidgetDescriptor widgetDescriptor);

    public abstract ExpressionCapturePeer getExpressionCapturePeer();

    public abstract ControllerFilesGeneratorPeer getControllerFilesGeneratorPeer();

    public abstract DirSelector createDirSelector(PContainer container);

    /**
     * Used for the selector type; receives the building peer and the role together with the
     * property that was found.
     */
    public abstract PSelector createPSelector(PContainer pContainer, ControllerPluginPeer controllerPluginPeer, String role, Property property, WidgetDescriptor widgetDescriptor);
}
