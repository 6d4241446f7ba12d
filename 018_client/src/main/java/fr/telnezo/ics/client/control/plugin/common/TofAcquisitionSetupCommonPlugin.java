/*
 * Copies the wanted channel width and wanted delay at index 0 onto every other driver index of the
 * "tofacquisition_setup1" role. It reads and writes properties through the controller plugin it
 * was built with, so the command plugin and the setup plugin share one implementation. Indexed
 * property names take the form role + "." + base name + "." + index, for example
 * "tofacquisition_setup1.wanted_delays.2".
 */
package fr.telnezo.ics.client.control.plugin.common;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

public class TofAcquisitionSetupCommonPlugin 
{
	public static String ROLE = "tofacquisition_setup1";
	public static String WANTED_CHANNEL_WIDTHS_PROPERTY_NAME = "wanted_chwidths";
	public static String WANTED_DELAYS_PROPERTY_NAME = "wanted_delays"; 
	
	public static String NUMBER_DRIVERS_PROPERTY_NAME = "nDrivers";
	
	private ControllerPlugin controllerPlugin;
	
	public TofAcquisitionSetupCommonPlugin(ControllerPlugin controllerPlugin)
	{
		this.controllerPlugin = controllerPlugin;
	}
	
	public void copyValues()
	{
		try 
		{
			//get number of drivers
			Property nDriversProperty = controllerPlugin.getProperty(ROLE + "." + NUMBER_DRIVERS_PROPERTY_NAME);
			// The "nDrivers" value is parsed as an int. A non-numeric value throws
			// NumberFormatException, which this method does not catch.
			int nDriversValue = Integer.valueOf(nDriversProperty.getValue());
			
			//properties names
			String channelWidthAtIndexZeroPropertyName = WANTED_CHANNEL_WIDTHS_PROPERTY_NAME + ".0"; 
			String delayAtIndexZeroPropertyName = WANTED_DELAYS_PROPERTY_NAME + ".0"; 
			
			//properties
			Property channelWidthAtZeroProperty = controllerPlugin.getDynamicProperty(ROLE + "." + channelWidthAtIndexZeroPropertyName);
			// The two index-0 properties are fetched once and read again on each pass, so every
			// index gets the same source values.
			Property delayAtZeroProperty = controllerPlugin.getDynamicProperty(ROLE + "." + delayAtIndexZeroPropertyName);
					
			// Starts at 1 because index 0 is the source. With nDrivers = 3, indices 1 and 2 are
			// overwritten. With 1 or less, nothing is copied.
			for (int i = 1; i < nDriversValue; i++)
			{
				//channel width for all index
				String channelWidthAtIndexPropertyName = WANTED_CHANNEL_WIDTHS_PROPERTY_NAME + "." + i;
				Property channelWidthProperty = controllerPlugin.getDynamicProperty(ROLE + "." + channelWidthAtIndexPropertyName);
				channelWidthProperty.setValue(channelWidthAtZeroProperty.getValue());
				
				//delay for all index
				String delayAtIndexPropertyName = WANTED_DELAYS_PROPERTY_NAME + "." + i;
				Property delayProperty = controllerPlugin.getDynamicProperty(ROLE + "." + delayAtIndexPropertyName);
				delayProperty.setValue(delayAtZeroProperty.getValue());
			}
		} catch (PropertyNotFoundException e) 
		{
			// If a lookup fails part way through the loop, the lower indices have already been
			// updated.
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}		
	}
}
