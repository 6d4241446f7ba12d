package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.view.widget.events.IElementsPopupOpener;

import java.util.Map;

/**
 * <p><b>File:</b> ElementsPopup.java</p>
 * <p><b>Description:</b> an ElementPopup is in charge of selecting elements 
 * from a list </p>  
 */
public abstract class ElementsPopup {
    /**
     * Both are stored as given; parent is the container whose widget value is used for filtering.
     */
    protected IElementsPopupOpener opener;
    protected PContainer parent;
    
    /**
     * the values/labels couple displayed in the popup 
     */
    protected Map<String, String> elements;
    
    /**
     * constructor to pass all the parameters
     * 
     * @param opener the object triggering the ElementsPopup opening
     * @param elements the values/labels couple displayed in the popup
     * @param parent the container which triggers the ElementsPopup opening, 
     * allowing to get the widget value for filtering
     */
    public ElementsPopup(IElementsPopupOpener opener, Map<String, String> elements, PContainer parent) {
        this.opener = opener;
        this.parent = parent;
        // The map's keys are the values and its entries are the labels shown in the popup.
        this.elements = elements;
    }

    /**
     * builds the widget from the properties declared by the user such as
     * unselectable labels or blocks... and using the propertiesMap attribute 
     */
    public abstract void init();
    
    /**
     * shows the widget and initializes its values
     */
    public abstract void show();

    /**
     * hides the widget
     */
    protected abstract void hide();    
}
