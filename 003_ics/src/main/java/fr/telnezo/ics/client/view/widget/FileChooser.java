package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.core.property.Property;

/** 
 * @class public abstract class FileChooser extends PWidget
 * @brief Abstract class which defines a choose files button (a text field and a button which opens a file browser)
 */
public abstract class FileChooser extends PWidget 
{
	public static final int DISPLAY_LENGTH = 40;
	protected static final int BUTTON_SIDE = 28;
	protected static final String CHOOSER_LABEL = "...";
	protected WidgetDescriptor widgetDescriptor;
	protected String[] filterExtensions;

	protected FileChooser(PContainer parent, Property property, WidgetDescriptor widgetDescriptor) 
	{
		super(parent, property, widgetDescriptor);
		this.widgetDescriptor = widgetDescriptor;
		
		// With no extensions in the descriptor, filterExtensions stays null.
		if (widgetDescriptor.getExtensions() != null)
		{
			filterExtensions = new String[widgetDescriptor.getExtensions().size()];
			int index = 0;
			for (String extension : widgetDescriptor.getExtensions())
			{
				// Each extension gets a leading dot, so "xml" becomes ".xml".
				filterExtensions[index] = "." + extension;
				index++;
			}
		}
	}
	
	
	/**
	* @fn public String[] getExtensions()
	* @brief Returns the file extensions used as filter
	* @return the extensions of the file that the user can choose
	*/
	public String[] getExtensions() 
	{
		// Returns the array held in the field, or null when the descriptor gave no extensions.
		return this.filterExtensions;
	}
	
	
	/**
	 * @fn public abstract void setSelectFile(String fileToSelect)
	 * @brief Selects a file name
	 * @param[in] fileToSelect the file name
	 */
	public abstract void setSelectFile(String fileToSelect);
	
	
	/**
	 * @fn protected abstract void openFileDialog
	 * @brief Opens a file browser
	 */
	protected abstract void openFileDialog();
	
}
