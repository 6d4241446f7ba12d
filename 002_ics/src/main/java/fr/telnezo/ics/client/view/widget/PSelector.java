/*
 * Opens a dialog on a button click so the user can pick either a controller or a property of a
 * controller, then writes the chosen name into the bound property. The selector type from the
 * descriptor decides which dialog subclasses build and which branch onOk takes. onButtonClick must
 * run before onOk or onCancel, because those use the dialog it stores. The index taken from the
 * property name's last segment ties this selector to the plugin's matching dynamic controller
 * property and is passed back to the container peer.
 */
package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.IPSelectorContainer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.dialog.NomadControllerDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadControllerPropertyNameEntryListener;
import fr.telnezo.ics.client.view.util.dialog.NomadPropertyDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadUserEntryDialog;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

public abstract class PSelector extends PWidget implements NomadControllerPropertyNameEntryListener {
    public static final String CONTROLLER_SELECTOR = "CONTROLLER";
    protected static final String PROPERTY_SELECTOR = "PROPERTY";

    protected WidgetDescriptor widgetDescriptor;
    protected ControllerPluginPeer controllerPluginPeer;
    protected int index;
    protected static final int BUTTON_HEIGHT = 25;
    protected static final int BUTTON_WIDTH = 100;
    protected int buttonWidth;

    protected NomadUserEntryDialog nomadUserEntryDialog;
    protected String selectorType;

    protected PSelector(PContainer parent, ControllerPluginPeer controllerPluginPeer, String pluginAlias, Property property, WidgetDescriptor widgetDescriptor) {
        super(parent, property, widgetDescriptor);
        this.index = -1;
        this.buttonWidth = BUTTON_WIDTH;
        this.widgetDescriptor = widgetDescriptor;
        this.controllerPluginPeer = controllerPluginPeer;
        // The index is the text after the last dot, e.g. "scan.property.2" gives 2; a name with no
        // dot parses the whole name, and a last segment that is not an integer makes parseInt
        // throw NumberFormatException.
        index = Integer.parseInt(property.getName().substring(property.getName().lastIndexOf(".") + 1));
        // Upper-cased so that "controller" in the descriptor matches CONTROLLER_SELECTOR; any
        // other type is handled as a property selector.
        selectorType = widgetDescriptor.getSelectorType().toUpperCase();
        modifiable = true;
    }

    /**
     * A property selector needs a controller already chosen for the same index; if none is found
     * an error message is shown and the dialog is not opened, although nomadUserEntryDialog
     * already holds the new property dialog.
     */
    protected void onButtonClick() {
        if (selectorType.equals(CONTROLLER_SELECTOR)) {
            nomadUserEntryDialog = getControllerDialog(index);
        } else {
            nomadUserEntryDialog = getPropertyDialog(index);
            String controllerName = getControllerName(index);
            if (controllerName != null) {
                ((NomadPropertyDialog) nomadUserEntryDialog).setControllerName(controllerName);
            } else {
                DialogManager.getInstance().nomadMessageDialog("parameterizableScan1D.controllerMustBeSelectedMessage", "parameterizableScan1D.errorTitle");
                return;
            }
        }
        nomadUserEntryDialog.open();
    }

    /**
     * Validation failures show a message but still close the dialog. Only a controller choice
     * notifies the container peer, which must implement IPSelectorContainer or the cast fails.
     */
    public void onOk(int listenerID) {
        if (selectorType.equals(CONTROLLER_SELECTOR)) {
            NomadControllerDialog nomadControllerDialog = (NomadControllerDialog) nomadUserEntryDialog;
            if (nomadControllerDialog.getControllerName().trim().length() == 0) {
                DialogManager.getInstance().nomadMessageDialog("parameterizableScan1D.controllerMustBeSelectedMessage", "parameterizableScan1D.errorTitle");
            } else {
                property.setValue(nomadControllerDialog.getControllerName());
                ((IPSelectorContainer) controllerPluginPeer).onSelectorOk(selectorType, nomadControllerDialog.getControllerName(), index);
            }
        } else {
            NomadPropertyDialog nomadPropertyDialog = (NomadPropertyDialog) nomadUserEntryDialog;
            if (nomadPropertyDialog.getPropertyName().trim().length() == 0) {
                DialogManager.getInstance().nomadMessageDialog("parameterizableScan1D.propertyMustBeSelectedMessage", "parameterizableScan1D.errorTitle");
            } else {
                // The set-point name mapped from the controller and alias is stored when Nomad
                // returns one; otherwise the alias name itself is stored.
                String setPointPropertyName = Nomad.getSetPointFromAlias(nomadPropertyDialog.getControllerName(), nomadPropertyDialog.getPropertyName());
                if (setPointPropertyName != null) {
                    property.setValue(setPointPropertyName);
                } else {
                    property.setValue(nomadPropertyDialog.getPropertyName());
                }
            }
        }
        nomadUserEntryDialog.close();
    }

    public void onCancel(int listenerID) {
        nomadUserEntryDialog.close();
    }

    /**
     * Accepts every controller and property pair; subclasses may override it to filter the
     * choices.
     */
    public boolean conditionOkForProperty(String controllerName, String aliasPropertyName) {
        return true;
    }

    /**
     * Reads the dynamic property named role + ".controller." + index, e.g. role "scan" and index 2
     * give "scan.controller.2". A missing property is reported to the main window and yields null,
     * which onButtonClick treats as no controller selected.
     */
    protected String getControllerName(int index) {
        try {
            return controllerPluginPeer.getPlugin().getDynamicProperty(widgetDescriptor.getRole() + ".controller." + index).getValue();
        } catch (PropertyNotFoundException e) {
            MainWindow.getInstance().onPropertyNotFoundException(e);
            return null;
        }
    }

    /**
     * Subclasses build the dialogs for the given index; onOk casts them to NomadPropertyDialog and
     * NomadControllerDialog, so the returned types must match.
     */
    protected abstract NomadPropertyDialog getPropertyDialog(int index);

    protected abstract NomadControllerDialog getControllerDialog(int index);

}
