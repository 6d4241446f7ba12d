/*
 * Finds the "sample_selector1" controller, reads the sample count from its size property and
 * returns an array of that length. The array is filled with the values of the dynamic child
 * properties named under a configured parent. The size property is fetched through the property
 * manager from the controller object. Each child is fetched through getDynamicPropertyChild with
 * this plugin's type.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.Iterator;
import java.util.List;

public class SampleSelectorControllerSetupPlugin extends ControllerSetupPlugin {

	private static final String ROLE = "sample_selector1";
	/**
	 * Cached after the first non-null lookup, so later calls skip the role and property searches.
	 */
	private Controller controller;
	private Property sizeProperty;
	
	public String[] getSamples()
	{
		try
		{
			if(controller==null)
				controller = getControllerWithRole(ROLE);
			if(controller == null)
				return null;
			if(sizeProperty==null)
				sizeProperty = PropertyManager.getInstance().getProperty(controller, ConfigManager.getInstance().getString("SAMPLE_SELECTOR.NB_SAMPLES"));
			if(sizeProperty == null)
				return null;
			// Example: a server value of "4" gives a four-slot array before any child name is
			// read.
			int nbSamples = Integer.valueOf(sizeProperty.getServerValue());
			String samples[] = new String[nbSamples];
			List<String> idPropertyNames = PropertyManager.getInstance().getDynamicPropertyChildNames(controller.getName(), ConfigManager.getInstance().getString("SAMPLE_SELECTOR.SAMPLE_IDS"));
			if(idPropertyNames != null)
			{
				Property idProperty;
				
				Iterator<String> itId = idPropertyNames.iterator();
				int i=0;
				// Stops at the shorter of the count and the name list. Slots past the end of the
				// list stay null.
				while(itId.hasNext() && i<samples.length)
				{										
					String idPropertyName = itId.next();
					idProperty = PropertyManager.getInstance().getDynamicPropertyChild(controller, idPropertyName, getPluginType());
					samples[i] = idProperty.getValue();
					i++;
				}
			}
			return samples;
		}
		catch (PropertyNotFoundException e) 
		{
			// A failed lookup is reported to the main window and yields null, which callers treat
			// the same as a missing controller or size property.
			MainWindow.getInstance().onPropertyNotFoundException(e);
			return null;
		} 
		catch (ControllerNotFoundException e) 
		{
			MainWindow.getInstance().onControllerNotFoundException(e);
			return null;
		}
	}
}
