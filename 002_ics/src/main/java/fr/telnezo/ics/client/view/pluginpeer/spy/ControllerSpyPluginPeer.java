package fr.telnezo.ics.client.view.pluginpeer.spy;

import java.util.ArrayList;
import java.util.List;

import fr.telnezo.ics.client.control.parser.descriptor.widget.CompositeDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.widget.NomadWidget;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.Switcher;

/**
 * Base of the peers of the spy lines. The line gives the main container; the peer adds a title
 * container and a content container and builds the widgets of the spy view in the content, in
 * the spy style. A line may show the disconnection of its driver and may be disabled.
 */
public abstract class ControllerSpyPluginPeer extends ControllerPluginPeer {

    private PContainer titleContainer;

    /**
     * The main container is given by the spy line.
     */
    protected void createMainContainer() {
    }

    public void setTitleContainer(PContainer titleContainer) {
        this.titleContainer = titleContainer;
    }

    public PContainer getTitleContainer() {
        return titleContainer;
    }

    /**
     * Builds the title and content containers, then the widgets of the spy view, in the spy
     * style.
     */
    public void init() {
        int previousMode = WidgetFactory.CURRENT_MODE;
        WidgetFactory.CURRENT_MODE = 3;
        super.init();
        WidgetFactory.CURRENT_MODE = previousMode;
        endInit();
    }

    /**
     * The spy view has no title widgets: the title is the controller name.
     */
    protected void createTitleWidgets() {
    }

    /**
     * A container shown for one of the values of a controller variable (the columns of the spy).
     */
    public PContainer createSwitchableContainer(PContainer container, int style, String controllerVariableName, List<String> colsAliases) {
        PContainer switchableContainer = PWidgetFactory.getInstance().createSwitchableContainer(container, style);
        if (colsAliases != null) {
            for (NomadWidget widget : getAllWidgetsOrEmpty()) {
                if (widget instanceof Switcher && controllerVariableName.equals(((Switcher) widget).getSwitcherKey())) {
                    for (String alias : colsAliases) {
                        ((Switcher) widget).addSwitchableContainer(switchableContainer, alias);
                    }
                }
            }
        }
        return switchableContainer;
    }

    private List<NomadWidget> getAllWidgetsOrEmpty() {
        return getAllWidgets() == null ? new ArrayList<NomadWidget>() : getAllWidgets();
    }

    /**
     * The spy data changed: the content is built again.
     */
    public void updateContent() {
        for (NomadWidget widget : getAllWidgetsOrEmpty()) {
            widget.removeListener();
            widget.dispose();
        }
        setAllWidgets(new ArrayList<NomadWidget>());
        int previousMode = WidgetFactory.CURRENT_MODE;
        WidgetFactory.CURRENT_MODE = 3;
        processParsedResults();
        WidgetFactory.CURRENT_MODE = previousMode;
        layout();
    }

    /**
     * A widget of the spy view that starts a new line gets space before it.
     */
    protected Object createWidget(PContainer container, WidgetDescriptor widgetDescriptor) {
        if (widgetDescriptor.spaceBefore()) {
            addSpaceBefore(container);
        }
        return super.createWidget(container, widgetDescriptor);
    }

    /**
     * The generic view of a spy: none, a spy shows what its view describes.
     */
    protected CompositeDescriptor generateGenericView() {
        return null;
    }

    protected void createFooter() {
    }

    protected void updateTitle() {
        addTitle(getControllerPlugin().getPluginTitle());
    }

    public void refreshScroller() {
    }

    protected abstract void createTitleContainer();

    protected abstract void createContentContainer();

    protected abstract void addSpaceBefore(PContainer container);

    public abstract void addTitle(String title);

    public abstract void removeTitle();

    public abstract void onDriverDisconnected(boolean disconnected);

    public abstract void resetDisconnectedStatus();

    public abstract void onSpyDisabled(boolean disabled);
}
