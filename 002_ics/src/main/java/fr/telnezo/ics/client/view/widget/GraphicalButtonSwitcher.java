package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;

import java.util.ArrayList;
import java.util.List;

/**
 * <p><b>File:</b> GraphicalButtonSwitcher.java</p>
 * <p><b>Description:</b> a encapsulates several containers whose selection 
 * is controlled by a flat button which displays the image associated with the active 
 * container and slightly change the image when the mouse is inside the 
 * button area </p>  
 */
public abstract class GraphicalButtonSwitcher extends GraphicalSwitcher  {
    /**
     * list containing the keys (images names) linked to the different containers
     * to switch, and allowing to obtain the complete filenames
     */
    protected List imageKeys = new ArrayList();
    
    /**
     * list containing the keys (images names) linked to the different container images
     * when the mouse cursor is over the button
     */
    protected List imageKeysMouseOver = new ArrayList();

    /**
     * the current container, initialized to 0
     */
    protected int currentIndex = 0;
    
    /**
     * indicates if the widget is enable
     */
    protected boolean isEnabled = true;
    
    /**
     * height of the button
     */
    protected int buttonHeight = 25;
    
    /**
     * width of the button
     */
    protected int width;
    
    /**
     * constructor to pass all the parameters
     * 
     * @param parent the parent container of this widget
     * @param controllerPluginPeer the parent controller plugin containing this widget
     * @param widgetDescriptor the descriptor for this widget
     */
    public GraphicalButtonSwitcher(PContainer parent, ControllerPluginPeer controllerPluginPeer,
            WidgetDescriptor widgetDescriptor) {
        super(parent, widgetDescriptor, controllerPluginPeer);
        // A height of 0 in the descriptor means unset and keeps the default of 25.
        if (widgetDescriptor.getHeight() != 0) {
            buttonHeight = widgetDescriptor.getHeight();
        }
    }
    
    /* (non-Javadoc)
     * @see fr.telnezo.ics.client.view.widget.GraphicalSwitcher#init()
     */
    public void init() {
        // we call init from GraphicalSwitcher after we initiliazed the containers, which
        //allows to store properly lastSwitchValue and make verification
        super.init();
        setButtonImage();
    }
    
    /**
     * initializes the value defining the (first) displayed container    
     */
    protected void initCurrentSwitchValue() {
        // Restores the value and index last used for this switcher, keyed by plugin title plus "."
        // plus switcherKey, so a reopened plugin shows the same container.
        if (controllerPluginPeer != null) {
            //try to find the last active switch value for this plugin in PluginManager
            currentSwitchValue = PluginManager.getInstance().getLastSwitchValue(controllerPluginPeer.getControllerPlugin().getPluginTitle() + "." + switcherKey);
            
            //stores the last switch index in order to know which mouseover flat button image to use
            currentIndex = PluginManager.getInstance().getLastSwitchIndex(controllerPluginPeer.getControllerPlugin().getPluginTitle() + "." + switcherKey);
        }
        // With no stored value the GraphicalSwitcher default applies; currentIndex keeps what
        // getLastSwitchIndex returned.
        if (currentSwitchValue == null) { //corresponds to the first time the plugin is opened
            super.initCurrentSwitchValue();
        }
    }

    /* (non-Javadoc)
     * @see fr.telnezo.ics.client.view.widget.GraphicalSwitcher#switchContainer(java.lang.String)
     */
    public void switchContainer(String value) {
        // Each switch is stored with currentIndex, which onClick updates before calling this.
        super.switchContainer(value);
        if (controllerPluginPeer != null) {
            PluginManager.getInstance().addSwitchValue(controllerPluginPeer.getControllerPlugin().getPluginTitle() + "." +
                                                            switcherKey, value, currentIndex);
        }
    }

    /* (non-Javadoc)
     * @see fr.telnezo.ics.client.view.widget.GraphicalSwitcher#addSwitchValue(java.lang.String)
     */
    public void addSwitchValue(String value) {
        //adds a switch value corresponding to an image key (the image to display in the button
        //when this state is reached)
        imageKeys.add(value);
        // Uses the "_MOUSE_OVER" variant when the image factory knows it, else the normal key.
        // Both lists stay the same length and share indices.
        if (ImageFactory.getImageKeyByVariableName(value + "_MOUSE_OVER")!= null) {
            imageKeysMouseOver.add(value + "_MOUSE_OVER");
        } else {
            imageKeysMouseOver.add(value);
        }
    }
    
    /**
     * updates the state of the button after it has been clicked
     */
    protected void onClick() {
        // Cycles through the values in the order they were added, wrapping to the first after the
        // last.
        currentIndex = nextIndexPosition();
        switchContainer((String)imageKeys.get(currentIndex));
        setButtonImage();
    }

    /**
     * gets the key of the image linked to the containers currently selected
     *  
     * @return the key of the image linked to the containers currently selected
     */
    protected String getButtonImageKey() {
        // -1 means no valid index: the warning image is shown and the list is not read.
        if(currentIndex == -1) {                    
            return ImageFactory.WARNING;
        }
        String imageKey = ImageFactory.getImageKeyByVariableName((String)imageKeys.get(currentIndex));
        if(imageKey == null) {
            //an imageKey equal to warning means that my image graphic resource has not been found... 
            return ImageFactory.WARNING;
        }
        return imageKey;
    }
    
    /**
     * gets the key of the image displayed when the mouse cursor is over the button,
     * linked to the top-level container
     *  
     * @return the key of the image displayed when the mouse cursor is over the button,
     * linked to the top-level container
     */
    protected String getButtonMouseOverImageKey() {
        // Same fallback as getButtonImageKey, applied to the mouse-over list.
        if (currentIndex == -1) {
            return ImageFactory.WARNING;
        }
        String imageKey = ImageFactory.getImageKeyByVariableName((String)imageKeysMouseOver.get(currentIndex));
        if (imageKey == null) {
            //an imageKey equal to warning means that my image graphic resource has not been found... 
            return ImageFactory.WARNING;
        }
        return imageKey;
    }

    /**
     * gets the image position which is next in the list to the currently selected one 
     * 
     * @return the image position which is next in the list to the currently selected one 
     */    
    protected int nextIndexPosition() {
        // With 3 keys the order is 0, 1, 2, 0; from -1 the next index is 0. An empty list makes
        // the modulo throw ArithmeticException.
        return (currentIndex + 1) % imageKeys.size();
    }
    
    /**
     * sets the flat button image to be displayed (normal state)
     */
    protected abstract void setButtonImage();
    
    /**
     * sets the flat button image to be displayed, when the mouse cursor is over the button
     */
    protected abstract void setMouseOverButtonImage();
}
