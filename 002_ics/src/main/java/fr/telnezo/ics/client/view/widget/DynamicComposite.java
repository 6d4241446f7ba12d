package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.command.AtomicCommandWrapper;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.content.ServerAtomicCommandBox;
import fr.telnezo.ics.client.control.parser.descriptor.widget.CompositeDescriptor;
import fr.telnezo.ics.client.control.plugin.command.ControllerCommandPlugin;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nscclient.servant.Servant;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.Iterator;

/* (non-Javadoc)
 * @see fr.telnezo.ics.client.view.widget.PWidget 
 */
public final class DynamicComposite extends PWidget {
    /**
     * Shows one widget group per index, up to the value of the size property. Each property name
     * gets "." and the index as a suffix, so "x" at index 2 becomes "x.2".
     */
    private ControllerPluginPeer controllerPluginPeer;
    private PContainer dynamicContainer;
    private CompositeDescriptor compositeDescriptor;
    
    //current number of dynamic properties
    private int currentNumberOfProperties;
    
    /**
     * Mode captured at construction and reapplied in setValue, so groups added later use the same
     * mode as the first ones.
     */
    private int widgetFactoryMode = 0;
    
    //number of composite widgets inside each group
    private int nbWidgets = 0;
    
    /**
     * constructor building the initial list of composite widgets 
     * 
     * @param container the container of the dynamic widgets
     * @param sizeProperty the property controlling the number 
     * dynamic widget/value couples 
     * @param controllerPluginPeer the parent plugin containing this widget
     * @param compositeDescriptor the parsing structure for this widget
     */
    public DynamicComposite(PContainer container, Property sizeProperty, ControllerPluginPeer controllerPluginPeer, CompositeDescriptor compositeDescriptor) {
        super(container, sizeProperty, compositeDescriptor);
        
        this.controllerPluginPeer = controllerPluginPeer;
        dynamicContainer = container;
        this.compositeDescriptor = compositeDescriptor;
        widgetFactoryMode = WidgetFactory.CURRENT_MODE;
        
        // The size property must hold an integer, or parseInt throws. The groups built here wrap
        // existing properties and create none (false).
        currentNumberOfProperties = Integer.parseInt(sizeProperty.getValue());
        for (int i = 0; i < currentNumberOfProperties; ++i) {
            create(false, i);
        }   
        // In horizontal layout every created widget gets its own column; nbWidgets is the total
        // over all groups.
        if(!compositeDescriptor.isVertical()) {
            container.setNumberOfColumns(nbWidgets);
        }
    }

    /**
     * gets the controller associated to this dynamic composite
     * 
     * @return the controller associated to this dynamic composite
     */
    private Controller getController() {
        // Reports the missing controller and returns null; create and delete then do nothing for
        // the properties.
        try {
            return controllerPluginPeer.getControllerPlugin().getControllerWithRole(compositeDescriptor.getRole());
        } catch (ControllerNotFoundException e) {
            MainWindow.getInstance().onControllerNotFoundException(e);
            return null;
        }        
    }
    
    /**
     * creates a dynamic property an attaches it to the controller
     * and creates the composite widget associated to this dynamic property
     * 
     * @param getPropertiesFromServer true if we must actually create the property
     * linked to the composite, false if the property already exists and is just used to create the widget 
     * @param index the index of the property created 
     */
    private void create(boolean getPropertiesFromServer, int index) {
        // Properties are created only when the count grows in setValue; at construction they
        // already exist.
        if (getPropertiesFromServer) {
            Controller controller = getController();
            if (controller != null) {
                if (controller instanceof Servant) {
                    // Servant controllers get their dynamic properties created before each name is
                    // looked up below.
                    PropertyManager.getInstance().createDynamicPropertiesForController((Servant)controller);
                }

                // Keeps the lookup failure so it can be reported if no property is obtained for a
                // name.
                PropertyNotFoundException pnfe = null;
                for (Iterator<String> it = compositeDescriptor.getProperties().iterator(); it.hasNext(); ) {
                    String propertyName = it.next();

                    // Names in the ignore list are skipped entirely: no property, no widget
                    // registration and no error report.
                    if (compositeDescriptor.getMissingPropertiesToIgnore() != null) {
                        if (compositeDescriptor.getMissingPropertiesToIgnore().contains(propertyName)) {
                             continue;
                        }
                    }
                    String realPropertyName = propertyName + "." + index;
                    Property dynamicProperty = null;
                    try {
                        //if not found in the controller, create the property and add it to the controller
                        dynamicProperty = controllerPluginPeer.getControllerPlugin().getDynamicProperty(controller, 
                                                                                     realPropertyName, compositeDescriptor.getRole());
                    } catch (PropertyNotFoundException e) {
                        //if not found in the controller, we may be in the case of a command containing dynamic properties in CommandBox
                        if (controller instanceof AtomicCommandWrapper) {
                            // For command wrappers the command box supplies the property. The
                            // exception is still kept but is reported only if this also returns
                            // nothing.
                            dynamicProperty = PropertyManager.getInstance().getDynamicPropertyForCommandBox((AtomicCommandWrapper)controller, realPropertyName);
                        }
                        
                        pnfe = e;
                    }
                    if (dynamicProperty != null) {
                        //add it to the controller plugin to which it has been added
                        controllerPluginPeer.getControllerPlugin().addDynamicProperty(compositeDescriptor.getRole(), realPropertyName, dynamicProperty);
                        
                        //used for ControllerCommandPlugin only to update the ui
                        if (controllerPluginPeer.getControllerPlugin() instanceof ControllerCommandPlugin) {
                            ((ControllerCommandPlugin)(controllerPluginPeer.getControllerPlugin())).addScanDynamicProperty(compositeDescriptor.getRole() + "." + realPropertyName);
                        
                            CommandBox cb = ((ControllerCommandPlugin)(controllerPluginPeer.getControllerPlugin())).getCommandBox();
                            if (cb instanceof ServerAtomicCommandBox) {
                                // Properties shown in a server atomic command box are switched to
                                // auto-apply.
                                dynamicProperty.setAutoApply();
                            }
                        }
                    } else {
                        //no dynamic property has been created, so the UI won't support the dynamic composite...
                        MainWindow.getInstance().onPropertyNotFoundException(pnfe);
                    }
                }
            }
        }
        
        // The index is set before the widgets of this group are created. The descriptor clone
        // carries the names suffixed with "." and the index.
        controllerPluginPeer.setCurrentDynamicIndex(index);
        //create the widgets associated with dynamic properties
        nbWidgets += controllerPluginPeer.createCompositeWidgets(dynamicContainer, (CompositeDescriptor)(compositeDescriptor.cloneWithRealProperty(compositeDescriptor.getProperties(),
                                                                                                                "." + index)));
    }

    /**
     * deletes a dynamic property with a particular index
     * 
     * @param index the index of the property to delete
     */
    private void delete(int index) {
        // For each property of the group, removal goes from the UI, then the controller, then the
        // plugin. A null controller leaves everything in place.
        Controller controller = getController();
        
        if (controller != null) {
            for (Iterator<String> it = compositeDescriptor.getProperties().iterator(); it.hasNext(); ) {
                String realPropertyName = it.next() + "." + index;
                
                //remove from ui
                controllerPluginPeer.deleteWidgetsLinkedWith(index, compositeDescriptor.getRole() + "." + realPropertyName);
                
                //protected because deleteWidgetsLinkedWith remove the linked widgets with the controller^prpoertyName name,
                //whereas particular widgets hosting images (indicators...) are stored with other keys...
                controllerPluginPeer.deleteParticularWidgetsLinkedWithIfAny(realPropertyName);
                
                // remove from the controller
                PropertyManager.getInstance().deleteDynamicPropertyFromController(controller, realPropertyName);
                
                //remove from the plugin
                controllerPluginPeer.getControllerPlugin().deleteDynamicProperty(compositeDescriptor.getRole() + "." + realPropertyName);
            }
        }
    }
    
    /**
     * modifies the number of dynamic properties by creating into the controller
     * new dynamic properties/values for increases, or deleting some for reductions 
     * 
     * @param value the new number of dynamic properties supported 
     */
    @Override
    public void setValue(String value) {
        int newValue = 0;
        try {
            // A non-numeric value returns here before any change, so the count and the widgets
            // stay as they were.
            newValue = Integer.valueOf(value).intValue();
        } catch (NumberFormatException e) {
            newValue = 0;
            return;
        }

        // Refresh is suspended during the change and put back to its previous value. Layout and
        // scroller refresh then run once at the end, only if refresh was on.
        boolean currentRefresh = MainWindowPeer.refresh();
        MainWindowPeer.setRefresh(false);
        if (newValue > currentNumberOfProperties) {
            //create new dynamic properties/widgets
            controllerPluginPeer.setDynamicCompositeCreationInProgress(true);
            
            //store current widget factory mode
            int currentMode = WidgetFactory.CURRENT_MODE;
            
            //we force the widget factory mode in order to respect the definition
            //of the dynamic composite widget, not the one of the widget displaying
            //the number of dynamic properties
            WidgetFactory.CURRENT_MODE = widgetFactoryMode;
            
            // New indices run upward from the current count, so going from 2 to 4 creates indices
            // 2 and 3.
            for (int i = currentNumberOfProperties; i < newValue; ++i) {
                create(true, i);
                
                for (Iterator<String> it = compositeDescriptor.getProperties().iterator(); it.hasNext(); ) {
                    String realPropertyName = it.next() + "." + i;
                    
                    // Each new property is linked to switchables by its suffixed name after its
                    // group exists.
                    controllerPluginPeer.linkSwitchables(realPropertyName);
                }
            }
            
            // Runs once after all new groups are created and linked.
            controllerPluginPeer.initSwitchersForDynamic();
            
            //we restore the widget factory current mode
            WidgetFactory.CURRENT_MODE = currentMode;
            
            //particular widgets init and deletion (com...)
            controllerPluginPeer.initParticularWidgets(this);

            controllerPluginPeer.deleteParsedResults(); //last
            
            // Cleared only after parsed results are deleted, so the flag covers the whole
            // creation.
            controllerPluginPeer.setDynamicCompositeCreationInProgress(false);
        } else if (newValue < currentNumberOfProperties) {
            //delete some existing dynamic properties/widgets
            for (int i = currentNumberOfProperties - 1; i >= newValue; --i) {
                // Deletion runs from the highest index down: going from 4 to 1 deletes 3, then 2,
                // then 1, and index 0 stays.
                delete(i);
            }
        }
        // Gets the signed difference: positive when groups were added, negative when removed, zero
        // when unchanged.
        controllerPluginPeer.onDynamicPropertyNumberChange(newValue - currentNumberOfProperties);
        currentNumberOfProperties = newValue;
        MainWindowPeer.setRefresh(currentRefresh);
        if (MainWindowPeer.refresh()) {
            controllerPluginPeer.layout();
            controllerPluginPeer.refreshScroller();
        }
    }

    /* (non-Javadoc)
     * @see fr.telnezo.ics.client.view.widget.PWidget#getValue()
     */
    @Override
    public String getValue() {
        // The widget has no value of its own; this always returns null.
        return null;
    }

    /* (non-Javadoc)
     * @see fr.telnezo.ics.client.view.widget.PWidget#enable()
     */
    public void enable() {
        //empty
    }
    
    /* (non-Javadoc)
     * @see fr.telnezo.ics.client.view.widget.PWidget#disable()
     */
    public void disable() {
        //empty
    }

    /* (non-Javadoc)
     * @see fr.telnezo.ics.client.view.widget.PWidget#onMagnify()
     */
    public void onMagnify() {
        //empty
    }
    
    /**
     * Apart from identity, equality is decided by hashCode alone.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DynamicComposite)) {
            return false;
        }
        DynamicComposite dc = (DynamicComposite)o;
        if (dc.hashCode() == this.hashCode()) {
            return true;
        }
        return false;
    }
}
