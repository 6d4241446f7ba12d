package fr.telnezo.ics.client.view.widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.util.ConfigManager;

/**
 * A switcher the user works (buttons, combo, menu) rather than a property. Its values are the
 * switch keys of the containers given to it, in that order; the first one is shown at first.
 */
public abstract class GraphicalSwitcher extends Switcher {

    /**
     * The switch keys, in the order the containers came.
     */
    private final List<String> switchValues = new ArrayList<String>();

    /**
     * Label shown (the message of the key) to switch key.
     */
    private final Map<String, String> valuesAndLabels = new HashMap<String, String>();

    protected GraphicalSwitcher(PContainer parent, WidgetDescriptor widgetDescriptor, ControllerPluginPeer controllerPluginPeer) {
        super(parent, null, controllerPluginPeer, widgetDescriptor);
        createGraphicalSwitcher();
    }

    /**
     * Builds the controls of the switcher.
     */
    protected abstract void createGraphicalSwitcher();

    /**
     * Adds the control of a new switch value.
     */
    public abstract void addSwitchValue(String value);

    public void addSwitchableContainer(PContainer container, String switchKey) {
        if (!switchValues.contains(switchKey)) {
            switchValues.add(switchKey);
            valuesAndLabels.put(ConfigManager.getInstance().getString(switchKey), switchKey);
            addSwitchValue(switchKey);
        }
        super.addSwitchableContainer(container, switchKey);
    }

    /**
     * Shows the containers of the current value.
     */
    public void init() {
        initialisationPhase = true;
        initCurrentSwitchValue();
        if (currentSwitchValue != null) {
            switchContainer(currentSwitchValue);
        }
        initialisationPhase = false;
    }

    /**
     * The value shown at first: the first switch key.
     */
    protected void initCurrentSwitchValue() {
        if (!switchValues.isEmpty()) {
            currentSwitchValue = switchValues.get(0);
        }
    }

    /**
     * A switcher with no control of its own has nothing to enable or disable; those with a
     * control override these.
     */
    public void enable() {
    }

    public void disable() {
    }

    public Map<String, String> getValuesAndLabels() {
        return valuesAndLabels;
    }

    public String getValue() {
        return currentSwitchValue;
    }

    /**
     * Shows the containers of the value.
     */
    public void setValue(String value) {
        switchContainer(value);
    }

    public boolean isGraphical() {
        return true;
    }
}
