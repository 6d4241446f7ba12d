package fr.telnezo.ics.client.view.widget;

/**
 * <p><b>File:</b> ExcludableComposite.java</p>
 * <p><b>Description:</b> an Excludable composite contains several widgets 
 * which are excluded in the same time when the property value is matching 
 * a declared value </p>
 */
public interface ExcludableComposite {
    /**
     * hides the container and all its components
     */
    void hide();
    
    /**
     * shows the container and all its components
     */
    void show();
}
