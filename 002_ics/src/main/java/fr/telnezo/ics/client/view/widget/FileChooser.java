package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.core.property.Property;

import java.util.Iterator;

/**
 * <p><b>File:</b> FileChooser.java</p>
 * <p><b>Description:</b> allows to select a file by opening a dialog 
 * box which allows the user to select a file </p>  
 */
public abstract class FileChooser extends PWidget {
    public static final int DISPLAY_LENGTH = 40;
    
    protected static final String CHOOSER_LABEL = "..."; //$NON-NLS-1$
    protected String[] filterExtensions;
    protected WidgetDescriptor widgetDescriptor;

    /**
     * constructor to define all the attributes
     * 
     * @param parent the parent container of this widget 
     * @param property the property linked to this widget
     * @param widgetDescriptor the descriptor for this widget
     */
    protected FileChooser(PContainer parent, Property property , WidgetDescriptor widgetDescriptor) {
        super(parent, property, widgetDescriptor);
        this.widgetDescriptor = widgetDescriptor;
        // With no declared extensions filterExtensions stays null, so getExtensions returns null,
        // not an empty array.
        if (widgetDescriptor.getExtensions() != null) {
            filterExtensions = new String[widgetDescriptor.getExtensions().size()];
            int i = 0;
            for (Iterator<String> it = widgetDescriptor.getExtensions().iterator(); it.hasNext(); ++i) {
                String extension = it.next();
                // Each extension gets a leading dot, so "txt" becomes ".txt". The array keeps the
                // descriptor's order.
                filterExtensions[i] = '.' + extension;
            }
        }
    }

    /**
     * accessor to the supported files extensions
     * 
     * @return the supported files extensions
     */
    public String[] getExtensions() {
        return filterExtensions;
    }
    
    /**
     * sets the selected file when the user closes the file dialog
     * 
     * @param filePath the selected absolute file path
     */
    public abstract void setSelectFile(String filePath);
    
    /**
     * triggers the file chooser opening
     */
    protected abstract void openFileDialog();
}
