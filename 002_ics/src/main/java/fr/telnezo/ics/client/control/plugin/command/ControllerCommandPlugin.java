package fr.telnezo.ics.client.control.plugin.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.content.ServerAtomicCommandBox;
import fr.telnezo.ics.client.control.parser.ControllerConfigParser;
import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.ConfigurationException;

/**
 * The plugin of a command box: the values of the command of a controller, edited in the box
 * before the command runs. An editor box works on a copy of its controller, so that each box
 * keeps its own values; a box of the server launch pad works on the command of the server.
 */
public class ControllerCommandPlugin extends ControllerPlugin {

    private CommandBox commandBox;

    private boolean initProperties = true;

    /** The properties of the plugin that are saved with the box ("role.property") */
    private Set<String> propertiesToSave = new HashSet<String>();
    private Set<String> dynamicPropertiesToSave = new HashSet<String>();

    /** The dynamic properties a scan sets */
    private ArrayList<String> scanDynamicProperties;

    public void setCommandBox(CommandBox commandBox) {
        this.commandBox = commandBox;
    }

    public CommandBox getCommandBox() {
        return commandBox;
    }

    /**
     * @param initProperties whether the values of the properties are taken from the controller
     */
    public void setInitProperties(boolean initProperties) {
        this.initProperties = initProperties;
    }

    public boolean initProperties() {
        return initProperties;
    }

    @Override
    public String getViewFileName() {
        return PluginManager.getInstance().getCommandViewFile(getPluginTitle());
    }

    @Override
    protected SelectionPlugin getSelectionPlugin() {
        return MainWindow.getInstance().getCommandsSelectionPlugin();
    }

    @Override
    protected void setPluginType() {
        setPluginType(ConfigurationException.PluginType.COMMAND);
    }

    /**
     * A box of the server works on the command of the server, which stands for the controller;
     * an editor box works on a copy of the controller.
     */
    @Override
    protected Controller findController(String role, String controllerName) {
        if (commandBox instanceof ServerAtomicCommandBox && controllerName.equals(getPluginTitle())) {
            return ((ServerAtomicCommandBox) commandBox).getAtomicCommandWrapper();
        }
        if (ControllerManager.getInstance() == null) {
            return null;
        }
        try {
            if (controllerName.equals(getPluginTitle())) {
                return ControllerManager.getInstance().cloneController(controllerName);
            }
            return ControllerManager.getInstance().getController(controllerName);
        } catch (ControllerNotFoundException e) {
            // the role stays without controller: its use reports it
            return null;
        }
    }

    @Override
    protected void initialiseSpecificParserResults(ControllerConfigParser parser) {
        if (parser.getPropertiesToSave() != null) {
            propertiesToSave = new HashSet<String>(parser.getPropertiesToSave());
        }
        if (parser.getDynamicPropertiesToSave() != null) {
            dynamicPropertiesToSave = new HashSet<String>(parser.getDynamicPropertiesToSave());
        }
    }

    /**
     * The peer is ended by endInit, once the box is in its zone.
     */
    @Override
    protected void initPeer() {
        if (getControllerPluginPeer() != null) {
            getControllerPluginPeer().setControllerPlugin(this);
            getControllerPluginPeer().init();
        }
    }

    public void endInit() {
        if (getControllerPluginPeer() != null) {
            getControllerPluginPeer().endInit();
        }
    }

    public Set<String> getPropertiesToSave() {
        return propertiesToSave;
    }

    public Set<String> getDynamicPropertiesToSave() {
        return dynamicPropertiesToSave;
    }

    /**
     * @param controllerName the name of a controller of the plugin
     * @return the role it plays
     */
    public String getRoleForProperty(String controllerName) {
        for (Map.Entry<String, String> entry : getPluginConfig().entrySet()) {
            if (entry.getValue().equals(controllerName)) {
                return entry.getKey();
            }
        }
        String type = getControllerType();
        return type == null ? controllerName : PluginManager.getInstance().getSuperType(type) + "1";
    }

    /**
     * A value read from a scan file was given to a property.
     */
    public void loadSetPoint(String role, String propertyName, String value) {
    }

    public ArrayList<String> getScanDynamicProperties() {
        return scanDynamicProperties;
    }

    public void setScanDynamicProperties(ArrayList<String> scanDynamicProperties) {
        this.scanDynamicProperties = scanDynamicProperties;
    }

    /**
     * A dynamic property set by the scan was created ("role.property").
     */
    public void addScanDynamicProperty(String roleAndPropertyName) {
        if (scanDynamicProperties == null) {
            scanDynamicProperties = new ArrayList<String>();
        }
        scanDynamicProperties.add(roleAndPropertyName);
    }

    /**
     * @param settings the values of a settings file ("role.property" -> value)
     * @return true if the values of the box agree with the settings
     */
    public boolean checkSettingsValues(Map<String, String> settings) {
        return true;
    }

    /**
     * The phase of the box changed: the peer shows the containers of the new phase.
     */
    public void onExecutionPhaseStateChanged() {
        if (getControllerPluginPeer() != null) {
            ((ControllerCommandPluginPeer) getControllerPluginPeer()).onExecutionPhaseStateChanged();
        }
    }

    /**
     * The box is deleted: its properties leave the plots.
     */
    public void removePlotReferences() {
        List<Property> plotProperties = getPlotProperties();
        plotProperties.clear();
        getPlotDatas().clear();
    }
}
