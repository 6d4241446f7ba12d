package fr.telnezo.ics.client.view.pluginpeer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import fr.telnezo.ics.client.control.parser.ControllerViewParser;
import fr.telnezo.ics.client.control.parser.ParserManager;
import fr.telnezo.ics.client.control.parser.descriptor.PlotDataDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.widget.AbstractDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.widget.CompositeDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.widget.DynamicComposite;
import fr.telnezo.ics.client.view.widget.NomadWidget;
import fr.telnezo.ics.client.view.widget.PCombo;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PWidget;
import fr.telnezo.ics.client.view.widget.PropertySwitcher;
import fr.telnezo.ics.client.view.widget.Switcher;
import fr.telnezo.ics.core.command.CommandAction;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;
import fr.telnezo.ics.util.ConfigManager;

/**
 * Base of the panels of the controller plugins. It reads the plugin's view descriptor and builds
 * one widget per described property, command or plot, in the containers the subclass creates:
 * - the main container, holding the title container and the content container,
 * - the widgets of the title and of the content, line after line.
 * Each widget bound to a property is kept under the key "role.propertyName", so that a new
 * configuration binds the same widgets to the new properties.
 */
public abstract class ControllerPluginPeer {

    private static final Logger LOGGER = Logger.getLogger(ControllerPluginPeer.class.getName());

    /**
     * Widget types of the view descriptors.
     */
    public static final String LABEL = "label";
    public static final String TEXT = "text";
    public static final String COMBO = "combo";
    public static final String PROPERTY_COMBO = "propertyCombo";
    public static final String CHECK = "check";
    public static final String RADIO = "radio";
    public static final String BUTTON = "button";
    public static final String STATUS = "status";
    public static final String PROGRESS = "progress";
    public static final String IMAGE_BUTTON = "imageButton";
    public static final String IMAGE = "image";
    public static final String SELECTOR = "selector";
    public static final String FILE = "file";
    public static final String SWITCHER = "switcher";
    public static final String CHANGING_COLOR_LABEL = "changingColorLabel";
    public static final String TIME = "time";
    public static final String DAY = "day";
    public static final String PLOT = "plot";
    public static final String PLOT_LAUNCHER = "plot_launcher";

    private ControllerPlugin controllerPlugin;
    private ControllerViewParser parser;

    private PContainer mainContainer;
    private PContainer upperContainer;
    private PContainer contentContainer;

    private List<NomadWidget> allWidgets;
    private Map<String, List<NomadWidget>> linkedWidgets;
    private Map<String, Object> particularWidgets = new HashMap<String, Object>();
    /**
     * Keys of the particular widgets built and not yet given to their initialiser.
     */
    private final List<String> newParticularWidgetKeys = new ArrayList<String>();

    private final Map<String, Switcher> switchers = new HashMap<String, Switcher>();
    /**
     * Containers waiting for their switcher: switcher key to the containers and their switch values.
     */
    private final Map<String, Map<PContainer, List<String>>> switchables = new HashMap<String, Map<PContainer, List<String>>>();
    private final List<Switcher> newSwitchers = new ArrayList<Switcher>();

    private final List<PContainer> visibleInEditionStateContainers = new ArrayList<PContainer>();
    private final List<PContainer> visibleInExecutionStateContainers = new ArrayList<PContainer>();

    private boolean configurationOk = true;
    private boolean firstWidgetOnLine = true;
    private boolean dynamicCompositeCreationInProgress = false;
    private int currentDynamicIndex = -1;
    private int extraNumberOfLines = 0;

    public static Logger getLogger() {
        return LOGGER;
    }

    public void setControllerPlugin(ControllerPlugin controllerPlugin) {
        this.controllerPlugin = controllerPlugin;
    }

    public ControllerPlugin getControllerPlugin() {
        return controllerPlugin;
    }

    public ControllerPlugin getPlugin() {
        return controllerPlugin;
    }

    public ControllerViewParser getParser() {
        return parser;
    }

    /**
     * Reads the view descriptor, builds the containers and the widgets.
     */
    public void init() {
        allWidgets = new ArrayList<NomadWidget>();
        linkedWidgets = new HashMap<String, List<NomadWidget>>();
        particularWidgets = new HashMap<String, Object>();
        newParticularWidgetKeys.clear();
        switchers.clear();
        switchables.clear();
        visibleInEditionStateContainers.clear();
        visibleInExecutionStateContainers.clear();
        configurationOk = true;
        parser = parseViewFile(controllerPlugin.getViewFileName(), controllerPlugin.inherit());
        createMainContainer();
        createTitleContainer();
        createContentContainer();
        processParsedResults();
        initNewParticularWidgets();
    }

    /**
     * Ends the creation: links the switchers and their containers, then shows what went wrong
     * in the configuration, if anything.
     */
    public void endInit() {
        initSwitchersForDynamic();
        manageConfigurationErrorMessage();
        if (MainWindowPeer.refresh()) {
            layout();
            refreshScroller();
        }
    }

    /**
     * Builds the title widgets and the content widgets from the descriptor; without a view
     * descriptor, a generic view of every property, command and plot.
     */
    protected void processParsedResults() {
        if (parser != null && parser.getMainCompositeDescriptor() != null) {
            if (parser.getTitleDescriptor() != null) {
                createTitleWidgets();
            }
            createCompositeWidgets(contentContainer, parser.getMainCompositeDescriptor());
        } else {
            CompositeDescriptor genericView = generateGenericView();
            if (genericView != null) {
                createCompositeWidgets(contentContainer, genericView);
            }
        }
    }

    /**
     * The view made of every property, command and plot of the plugin; none here.
     */
    protected CompositeDescriptor generateGenericView() {
        return null;
    }

    /**
     * After a dynamic composite has built its widgets. The descriptors stay with the parser
     * manager, which keeps every view it has read, so nothing is released here.
     */
    public void deleteParsedResults() {
    }

    protected ControllerViewParser parseViewFile(String fileName, boolean isInherited) {
        return ParserManager.getInstance().parseViewFile(fileName, isInherited);
    }

    protected ControllerViewParser parseViewContent(String fileName, String totalContent, boolean isInherited) {
        return ParserManager.getInstance().parseViewContent(fileName, totalContent, isInherited);
    }

    /**
     * Builds the widgets of a composite descriptor in the container, line after line.
     * @return the number of widgets built
     */
    public int createCompositeWidgets(PContainer container, CompositeDescriptor compositeDescriptor) {
        int nbWidgets = 0;
        if (container == null || compositeDescriptor == null) {
            return 0;
        }
        if (compositeDescriptor.getNbColumns() > 0 && !container.hasRowLayout()) {
            container.setNumberOfColumns(compositeDescriptor.getNbColumns());
            container.setFixedColumns();
        }
        PContainer line = null;
        int nbOnLine = 0;
        for (AbstractDescriptor descriptor : compositeDescriptor.getContents()) {
            if (descriptor.isStyleDescriptor() || descriptor.isEndStyleDescriptor()
                    || descriptor.isEndSwitchableDescriptor() || descriptor.isEndTableDescriptor()) {
                continue;
            }
            if (line == null || descriptor.newLine() || descriptor.isNewLine()) {
                line = createLine(container, compositeDescriptor);
                nbOnLine = 0;
                firstWidgetOnLine = true;
            }
            if (descriptor.isNewLine()) {
                // a line break only opens the next line
                continue;
            }
            if (descriptor.isComposite()) {
                nbWidgets += createChildComposite(line, (CompositeDescriptor) descriptor);
            } else if (createWidget(line, (WidgetDescriptor) descriptor) != null) {
                nbWidgets++;
            }
            nbOnLine++;
            if (!line.isFixedColumns()) {
                line.setNumberOfColumns(nbOnLine);
            }
            firstWidgetOnLine = false;
        }
        return nbWidgets;
    }

    /**
     * The container of a new line: the container itself when its columns are fixed or when the
     * composite is vertical, else a new line container.
     */
    private PContainer createLine(PContainer container, CompositeDescriptor compositeDescriptor) {
        if (container.hasRowLayout()) {
            return PWidgetFactory.getInstance().createLineContainerInRowLayout(container, 0, isCommandPlugin());
        }
        if (container.isFixedColumns() || compositeDescriptor.isVertical()) {
            return container;
        }
        return PWidgetFactory.getInstance().createLineContainerInGridLayout(container, 0);
    }

    /**
     * Builds the container of a child composite and its widgets: a group when it has a title, a
     * dynamic composite when its number of lines follows a property, a plain container else.
     */
    private int createChildComposite(PContainer parent, CompositeDescriptor compositeDescriptor) {
        PContainer container;
        String title = compositeDescriptor.getTitle();
        if (title != null && !title.equals("")) {
            container = createGroupContainer(parent, Math.max(compositeDescriptor.getNbColumns(), 1), title);
        } else {
            container = PWidgetFactory.getInstance().createPContainer(parent, compositeDescriptor.isBorderVisible() ? 1 : 0);
        }
        if (compositeDescriptor.getMargins() != null) {
            container.setMargins(compositeDescriptor.getMargins());
        }
        if (compositeDescriptor.getAlignment() != null) {
            container.alignContainer(compositeDescriptor.getAlignment());
        }
        if (compositeDescriptor.getBackgroundRGB() != null) {
            container.setBackgroundRGB(compositeDescriptor.getBackgroundRGB());
        }
        if (compositeDescriptor.getKey() != null) {
            particularWidgets.put(compositeDescriptor.getKey(), container);
            newParticularWidgetKeys.add(compositeDescriptor.getKey());
        }
        if (compositeDescriptor.getPhases() != null && !compositeDescriptor.getPhases().isEmpty()) {
            addPhaseDependentContainer(compositeDescriptor.getPhases(), container);
        }
        if (CompositeDescriptor.EDITION_STATE.equals(compositeDescriptor.getVisibleState())) {
            visibleInEditionStateContainers.add(container);
        } else if (CompositeDescriptor.EXECUTION_STATE.equals(compositeDescriptor.getVisibleState())) {
            visibleInExecutionStateContainers.add(container);
        }
        if (compositeDescriptor.getSwitcherKey() != null && compositeDescriptor.getSwitchValues() != null) {
            addSwitchable(compositeDescriptor.getSwitcherKey(), container, compositeDescriptor.getSwitchValues());
        }
        if (compositeDescriptor.getDynamicPropertyName() != null && !compositeDescriptor.getDynamicPropertyName().equals("")) {
            Property sizeProperty = getProperty(compositeDescriptor.getRole(), compositeDescriptor.getDynamicPropertyName(), compositeDescriptor);
            if (sizeProperty == null) {
                return 0;
            }
            DynamicComposite dynamicComposite = new DynamicComposite(container, sizeProperty, this, compositeDescriptor);
            addWidget(dynamicComposite);
            return 1;
        }
        return createCompositeWidgets(container, compositeDescriptor);
    }

    public PContainer createGroupContainer(PContainer parent, int nbColumns, String title) {
        PContainer group = PWidgetFactory.getInstance().createPGroup(parent, 0, title);
        group.setNumberOfColumns(nbColumns);
        return group;
    }

    /**
     * Builds the widget of a widget descriptor.
     * @return the widget, or null when its property or command is missing
     */
    protected Object createWidget(PContainer container, WidgetDescriptor widgetDescriptor) {
        PWidgetFactory factory = PWidgetFactory.getInstance();
        String type = widgetDescriptor.getType();
        String role = widgetDescriptor.getRole();
        Object widget = null;
        if (BUTTON.equals(type)) {
            CommandAction command = getCommand(role, widgetDescriptor.getCommand(), widgetDescriptor);
            if (command != null) {
                widget = factory.createCButton(controllerPlugin, container, command, widgetDescriptor);
            }
        } else if (SWITCHER.equals(type) && widgetDescriptor.getProperty() == null) {
            widget = factory.createGraphicalSwitcher(container, widgetDescriptor, this);
        } else if (TIME.equals(type)) {
            widget = factory.createTime(container, widgetDescriptor);
        } else if (DAY.equals(type)) {
            widget = factory.createDay(container, widgetDescriptor.getFontSize(), widgetDescriptor.getFontStyle(), widgetDescriptor.getHorizontalAlignment());
        } else if (IMAGE.equals(type) && (widgetDescriptor.getProperty() == null || widgetDescriptor.getProperty().equals(""))) {
            // an image with no property shows the image whose variable name is its data
            widget = factory.createSimpleImage(container, widgetDescriptor.getData() == null ? null : widgetDescriptor.getData().get(0), widgetDescriptor.getSize());
        } else if (PLOT.equals(type) || PLOT_LAUNCHER.equals(type)) {
            // the plot service draws the plot data of the keys of the data when the button is pressed
            widget = factory.createPlotLauncherButton(container, widgetDescriptor.getSize(), getPlotDatas(widgetDescriptor.getData()),
                    widgetDescriptor.getTitle(), widgetDescriptor.getXAxisTitle(), widgetDescriptor.getYAxisTitle(),
                    getTitleProperty(role, widgetDescriptor.getTitleProperty(), widgetDescriptor),
                    getTitleProperty(role, widgetDescriptor.getXAxisTitleProperty(), widgetDescriptor),
                    getTitleProperty(role, widgetDescriptor.getYAxisTitleProperty(), widgetDescriptor),
                    controllerPlugin.getNumorProperty(), widgetDescriptor.isMultipleYAxis());
        } else if (widgetDescriptor.getProperty() == null || widgetDescriptor.getProperty().equals("")) {
            widget = factory.createSimpleLabel(container, widgetDescriptor.getPrefix(), widgetDescriptor.getFontSize(),
                    widgetDescriptor.getFontStyle(), widgetDescriptor.getHorizontalSpan(), widgetDescriptor.getHorizontalAlignment());
        } else {
            Property property = getProperty(role, widgetDescriptor.getProperty(), widgetDescriptor);
            if (property == null) {
                return null;
            }
            if (LABEL.equals(type)) {
                widget = factory.createPLabel(container, property, widgetDescriptor, this);
            } else if (TEXT.equals(type)) {
                widget = factory.createPText(container, property, widgetDescriptor, null);
            } else if (COMBO.equals(type)) {
                widget = factory.createPCombo(container, property, widgetDescriptor);
            } else if (PROPERTY_COMBO.equals(type)) {
                widget = factory.createPPropertyCombo(container, controllerPlugin, role, property, widgetDescriptor);
            } else if (CHECK.equals(type)) {
                widget = factory.createPCheck(container, property, widgetDescriptor);
            } else if (RADIO.equals(type)) {
                widget = factory.createPRadio(container, property, widgetDescriptor);
            } else if (STATUS.equals(type)) {
                widget = factory.createPStatus(container, property, widgetDescriptor);
            } else if (PROGRESS.equals(type)) {
                widget = factory.createPProgress(container, property, widgetDescriptor);
            } else if (IMAGE_BUTTON.equals(type) || IMAGE.equals(type)) {
                widget = factory.createPImageButton(container, property, widgetDescriptor);
            } else if (SELECTOR.equals(type)) {
                widget = factory.createPSelector(container, this, role, property, widgetDescriptor);
            } else if (FILE.equals(type)) {
                widget = factory.createFileChooser(container, property, widgetDescriptor);
            } else if (SWITCHER.equals(type)) {
                widget = factory.createPropertySwitcher(container, property, this, widgetDescriptor);
            } else if (CHANGING_COLOR_LABEL.equals(type)) {
                Property statusProperty = null;
                if (widgetDescriptor.getStatusProperty() != null) {
                    statusProperty = getProperty(role, widgetDescriptor.getStatusProperty(), widgetDescriptor);
                }
                widget = factory.createPChangingColorLabel(container, property, statusProperty, widgetDescriptor, controllerPlugin);
            } else {
                LOGGER.log(Level.WARNING, "Unknown widget type " + type + " in the view of " + controllerPlugin.getControllerType());
                widget = factory.createPLabel(container, property, widgetDescriptor, this);
            }
        }
        if (widget instanceof Switcher) {
            Switcher switcher = (Switcher) widget;
            if (switcher.getSwitcherKey() != null) {
                switchers.put(switcher.getSwitcherKey(), switcher);
                newSwitchers.add(switcher);
            }
        }
        if (widget instanceof NomadWidget) {
            addWidgetInCollections((NomadWidget) widget, widgetDescriptor);
        }
        if (widget != null && widgetDescriptor.getKey() != null) {
            particularWidgets.put(widgetDescriptor.getKey(), widget);
            newParticularWidgetKeys.add(widgetDescriptor.getKey());
        }
        return widget;
    }

    /**
     * The property "role.name" of the plugin; a missing one spoils the configuration, unless the
     * descriptor lets it be missing.
     */
    private Property getProperty(String role, String name, AbstractDescriptor descriptor) {
        Property property = controllerPlugin.getProperties().get(role + "." + name);
        if (property == null) {
            // a child "name.i" of a dynamic property
            property = controllerPlugin.getRealDynamicProperties().get(role + "." + name);
        }
        if (property == null) {
            LOGGER.log(Level.WARNING, "Property " + role + "." + name + " not found for " + controllerPlugin.getControllerType());
            setConfigurationOk(false);
        }
        return property;
    }

    /**
     * The plot data of the plugin whose keys are given, in their order.
     */
    private List<PlotData> getPlotDatas(List<String> keys) {
        List<PlotData> plotDatas = new ArrayList<PlotData>();
        if (keys != null && controllerPlugin.getPlotDatas() != null) {
            for (String key : keys) {
                for (Map.Entry<PlotDataDescriptor, PlotData> entry : controllerPlugin.getPlotDatas().entrySet()) {
                    if (entry.getKey().getKey().equals(key)) {
                        plotDatas.add(entry.getValue());
                    }
                }
            }
        }
        return plotDatas;
    }

    private Property getTitleProperty(String role, String name, AbstractDescriptor descriptor) {
        return name == null || name.equals("") ? null : getProperty(role, name, descriptor);
    }

    private CommandAction getCommand(String role, String name, AbstractDescriptor descriptor) {
        Map<String, CommandAction> commands = controllerPlugin.getCommands();
        CommandAction command = commands == null ? null : commands.get(role + "." + name);
        if (command == null) {
            LOGGER.log(Level.WARNING, "Command " + role + "." + name + " not found for " + controllerPlugin.getControllerType());
            setConfigurationOk(false);
        }
        return command;
    }

    /**
     * Keeps the widget among all widgets and, when it shows a property, among the widgets of that
     * property.
     */
    public void addWidgetInCollections(NomadWidget widget, WidgetDescriptor widgetDescriptor) {
        addWidget(widget);
        if (widget instanceof PWidget && ((PWidget) widget).getProperty() != null) {
            String key = widgetDescriptor.getRole() + "." + widgetDescriptor.getProperty();
            List<NomadWidget> widgets = linkedWidgets.get(key);
            if (widgets == null) {
                widgets = new ArrayList<NomadWidget>();
                linkedWidgets.put(key, widgets);
            }
            widgets.add(widget);
        }
    }

    public void addWidget(NomadWidget widget) {
        if (allWidgets == null) {
            allWidgets = new ArrayList<NomadWidget>();
        }
        allWidgets.add(widget);
    }

    /**
     * The widget or container whose descriptor has the given key.
     */
    public Object getParticularWidget(String key) throws ParticularWidgetNotFoundException {
        Object widget = particularWidgets.get(key);
        if (widget == null) {
            throw new ParticularWidgetNotFoundException(key, controllerPlugin.getControllerType(), null, getClass().getName(), "getParticularWidget");
        }
        return widget;
    }

    /**
     * Calls the initialiser of each particular widget built since the last call, a method of the
     * peer named after the key: init<Key>() for a key "key", init<Key>(String index), or else
     * init<Key>(int index), for a key "key.index" of a dynamic composite.
     */
    private void initNewParticularWidgets() {
        List<String> keys = new ArrayList<String>(newParticularWidgetKeys);
        newParticularWidgetKeys.clear();
        for (String key : keys) {
            boolean dynamic = key.matches(".+\\.[0-9]+");
            String name = dynamic ? key.substring(0, key.lastIndexOf('.')) : key;
            String index = dynamic ? key.substring(key.lastIndexOf('.') + 1) : null;
            String methodName = "init" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            try {
                if (!dynamic) {
                    getClass().getMethod(methodName).invoke(this);
                } else {
                    try {
                        getClass().getMethod(methodName, String.class).invoke(this, index);
                    } catch (NoSuchMethodException e) {
                        getClass().getMethod(methodName, int.class).invoke(this, Integer.parseInt(index));
                    }
                }
            } catch (NoSuchMethodException e) {
                // a widget that needs no initialiser
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "Unable to initialise the widget " + key + " of " + controllerPlugin.getControllerType(), e);
            }
        }
    }

    /**
     * Disposes the widgets of a dynamic property that goes.
     */
    public void deleteWidgetsLinkedWith(int index, String roleAndPropertyName) {
        List<NomadWidget> widgets = linkedWidgets.remove(roleAndPropertyName);
        if (widgets != null) {
            for (NomadWidget widget : widgets) {
                widget.removeListener();
                widget.dispose();
                allWidgets.remove(widget);
            }
        }
    }

    /**
     * Forgets the particular widgets whose key names the dynamic property.
     */
    public void deleteParticularWidgetsLinkedWithIfAny(String realPropertyName) {
        for (Iterator<String> it = particularWidgets.keySet().iterator(); it.hasNext();) {
            if (it.next().endsWith(realPropertyName)) {
                it.remove();
            }
        }
    }

    private void addSwitchable(String switcherKey, PContainer container, List<String> switchValues) {
        Map<PContainer, List<String>> containers = switchables.get(switcherKey);
        if (containers == null) {
            containers = new HashMap<PContainer, List<String>>();
            switchables.put(switcherKey, containers);
        }
        containers.put(container, switchValues);
    }

    /**
     * Gives the switchers whose key names the property the containers waiting for them.
     */
    public void linkSwitchables(String realPropertyName) {
        for (Map.Entry<String, Switcher> entry : switchers.entrySet()) {
            if (entry.getKey().endsWith(realPropertyName)) {
                linkSwitchables(entry.getValue());
            }
        }
    }

    private void linkSwitchables(Switcher switcher) {
        Map<PContainer, List<String>> containers = switchables.remove(switcher.getSwitcherKey());
        if (containers != null) {
            for (Map.Entry<PContainer, List<String>> entry : containers.entrySet()) {
                for (String switchValue : entry.getValue()) {
                    switcher.addSwitchableContainer(entry.getKey(), switchValue);
                }
            }
        }
    }

    /**
     * Links and starts the switchers built since the last call.
     */
    public void initSwitchersForDynamic() {
        for (Switcher switcher : newSwitchers) {
            linkSwitchables(switcher);
            switcher.init();
        }
        newSwitchers.clear();
    }

    /**
     * After a switcher has shown another container; nothing here.
     */
    public void afterSwitchContainer(Property property) {
    }

    /**
     * After a dynamic composite has built new lines: initialises their particular widgets.
     */
    public void initParticularWidgets(DynamicComposite dynamicComposite) {
        initNewParticularWidgets();
    }

    public void onDynamicPropertyNumberChange(int numberOfNewLines) {
        if (MainWindowPeer.refresh()) {
            layout();
        }
    }

    public void setCurrentDynamicIndex(int currentDynamicIndex) {
        this.currentDynamicIndex = currentDynamicIndex;
    }

    public void setDynamicCompositeCreationInProgress(boolean dynamicCompositeCreationInProgress) {
        this.dynamicCompositeCreationInProgress = dynamicCompositeCreationInProgress;
    }

    /**
     * Replaces a role by another in every descriptor of the composite (for a plugin whose view is
     * the one of its super type).
     */
    public void changeRoleInCompositeDescriptor(CompositeDescriptor compositeDescriptor, String oldRole, String newRole) {
        if (oldRole.equals(compositeDescriptor.getRole())) {
            compositeDescriptor.setRole(newRole);
        }
        for (AbstractDescriptor descriptor : compositeDescriptor.getContents()) {
            if (descriptor.isComposite()) {
                changeRoleInCompositeDescriptor((CompositeDescriptor) descriptor, oldRole, newRole);
            } else if (oldRole.equals(descriptor.getRole())) {
                descriptor.setRole(newRole);
            }
        }
    }

    /**
     * Binds the widgets to the properties of a new configuration.
     */
    public void updateConfig(Map<String, Property> properties, Map<String, Property> realDynamicProperties,
            Map<String, CommandAction> commands, Map<PlotDataDescriptor, PlotData> plotDatas) {
        rebind(properties);
        rebind(realDynamicProperties);
    }

    private void rebind(Map<String, Property> properties) {
        if (properties == null || linkedWidgets == null) {
            return;
        }
        for (Map.Entry<String, Property> entry : properties.entrySet()) {
            List<NomadWidget> widgets = linkedWidgets.get(entry.getKey());
            if (widgets != null) {
                for (NomadWidget widget : widgets) {
                    if (widget instanceof PWidget && ((PWidget) widget).getProperty() != entry.getValue()) {
                        ((PWidget) widget).setProperty(entry.getValue());
                    }
                }
            }
        }
    }

    /**
     * Shows the configuration error message of the plugin when a property or command is missing.
     */
    public void manageConfigurationErrorMessage() {
        if (!configurationOk) {
            manageConfigurationErrorMessage(getConfigurationErrorMessage());
        }
    }

    protected void manageConfigurationErrorMessage(String errorMessage) {
        LOGGER.log(Level.WARNING, errorMessage);
    }

    protected String getConfigurationErrorMessage() {
        return ConfigManager.getInstance().getString("configurationErrorMessage");
    }

    public boolean configurationOk() {
        return configurationOk;
    }

    public void setConfigurationOk(boolean configurationOk) {
        this.configurationOk = configurationOk;
    }

    /**
     * Stops the widgets listening to their properties.
     */
    public void removeListeners() {
        if (allWidgets != null) {
            for (NomadWidget widget : allWidgets) {
                widget.removeListener();
            }
        }
    }

    public void show() {
    }

    /**
     * Stops the widgets listening and forgets them.
     */
    public void hide() {
        removeListeners();
        allWidgets = null;
        linkedWidgets = null;
        particularWidgets = new HashMap<String, Object>();
    }

    /**
     * The title widgets beyond the controller's title; nothing to remove here.
     */
    public void deleteExtraTitleWidgets() {
    }

    protected void createTitleWidgets() {
        createCompositeWidgets(upperContainer, parser.getTitleDescriptor());
    }

    protected abstract void createMainContainer();

    protected abstract void createTitleContainer();

    protected abstract void createContentContainer();

    protected abstract void createFooter();

    protected abstract void updateTitle();

    public abstract void layout();

    public abstract void refreshScroller();

    /**
     * A container shown only in some phases of a command; nothing for a setup plugin.
     */
    protected void addPhaseDependentContainer(Set<String> phases, PContainer container) {
    }

    protected boolean isCommandPlugin() {
        return false;
    }

    public List<NomadWidget> getAllWidgets() {
        return allWidgets;
    }

    public void setAllWidgets(ArrayList<NomadWidget> allWidgets) {
        this.allWidgets = allWidgets;
    }

    public Map<String, List<NomadWidget>> getLinkedWidgets() {
        return linkedWidgets;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void setLinkedWidgets(HashMap linkedWidgets) {
        this.linkedWidgets = linkedWidgets;
    }

    public List<PContainer> getVisibleInEditionStateContainers() {
        return visibleInEditionStateContainers;
    }

    public List<PContainer> getVisibleInExecutionStateContainers() {
        return visibleInExecutionStateContainers;
    }

    public PContainer getMainContainer() {
        return mainContainer;
    }

    public void setMainContainer(PContainer mainContainer) {
        this.mainContainer = mainContainer;
    }

    public PContainer getUpperContainer() {
        return upperContainer;
    }

    public void setUpperContainer(PContainer upperContainer) {
        this.upperContainer = upperContainer;
    }

    public PContainer getContentContainer() {
        return contentContainer;
    }

    public void setContentContainer(PContainer contentContainer) {
        this.contentContainer = contentContainer;
    }

    public void setFirstWidgetOnLine(boolean firstWidgetOnLine) {
        this.firstWidgetOnLine = firstWidgetOnLine;
    }

    public int getExtraNumberOfLines() {
        return extraNumberOfLines;
    }

    public void setExtraNumberOfLines(int extraNumberOfLines) {
        this.extraNumberOfLines = extraNumberOfLines;
    }
}
