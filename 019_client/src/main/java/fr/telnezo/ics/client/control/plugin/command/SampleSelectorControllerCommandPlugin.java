/*
 * Resolves the sample identifiers of the controller holding the "sample_selector1" role, for a
 * command view. getSamples reads a count from a size property and allocates an array of that
 * length. It fills the array from the values of dynamic child properties listed under a configured
 * parent name. Lookup failures are reported to the main window and yield null.
 */
package fr.telnezo.ics.client.control.plugin.command;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.Iterator;
import java.util.List;

public class SampleSelectorControllerCommandPlugin extends ControllerCommandPlugin {

	private static final String ROLE = "sample_selector1";
	/**
	 * Both fields are kept after their first non-null lookup; a null result is looked up again on
	 * the next call.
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
				sizeProperty = getProperty(ROLE+"."+ConfigManager.getInstance().getString("SAMPLE_SELECTOR.NB_SAMPLES"));
			if(sizeProperty == null)
				return null;
			int nbSamples = Integer.valueOf(sizeProperty.getServerValue());
			String samples[] = new String[nbSamples];
			List<String> idPropertyNames = PropertyManager.getInstance().getDynamicPropertyChildNames(controller.getName(), ConfigManager.getInstance().getString("SAMPLE_SELECTOR.SAMPLE_IDS"));
			if(idPropertyNames != null)
			{
				Property idProperty;
				
				Iterator<String> itId = idPropertyNames.iterator();
				// Example: a count of 3 with five names fills slots 0 to 2; with only two names,
				// slot 2 stays null.
				for(int i=0;itId.hasNext() && i<samples.length;i++)
				{										
					String idPropertyName = itId.next();
					idProperty = getDynamicProperty(ROLE+"."+idPropertyName);
					samples[i] = idProperty.getValue();
				}
			}
			return samples;
		}
		catch (PropertyNotFoundException e) 
		{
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
