package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;

/**
 * <p><b>File:</b> GraphicalMenuItemSwitcher.java</p>
 * <p><b>Description:</b> a switcher encapsulating several containers, 
 * with no graphical element of its own </p>  
 */
public class GraphicalMenuItemSwitcher extends GraphicalSwitcher {
    public GraphicalMenuItemSwitcher(PContainer parent, ControllerPluginPeer controllerPluginPeer,
                                        WidgetDescriptor widgetDescriptor) {
        super(parent, widgetDescriptor, controllerPluginPeer);
    }

    /**
     * Nothing is drawn, and addSwitchValue keeps no values, unlike GraphicalButtonSwitcher.
     */
    protected void createGraphicalSwitcher() {
        //empty
    }

    public void addSwitchValue(String value) {
        //empty
    }
    
    public void dispose() {
        super.dispose();
    }

    public void onMagnify() {

    }
}
