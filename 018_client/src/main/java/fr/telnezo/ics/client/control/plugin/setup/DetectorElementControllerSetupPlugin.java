/*
 * Drives a detector element controller's regions of interest. It runs the role's "add" and "raz"
 * commands, exposes per-index ROI corner and sum properties, and caches the "selected_roi"
 * property that erase writes before running "raz". Every name is prefixed with the role field,
 * which a subclass constructor may replace, so the role is fixed before updateProperties or show
 * runs. Lookup failures in the command and refresh methods are reported to the main window, while
 * the ROI getters pass PropertyNotFoundException on to the caller.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.core.command.Command;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.CommandNotFoundException;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

public class DetectorElementControllerSetupPlugin extends ControllerSetupPlugin implements IPropertyChangeListener
{
    protected static final String DEFAULT_ROLE = "detector_element1";

	/**
	 * Prefix for every property and command name in this class;
	 * D2BDetectorElementControllerSetupPlugin overwrites it in its constructor.
	 */
	protected String role = DEFAULT_ROLE;

	/**
	 * Null until updateProperties or show finds the property; a failed lookup keeps the previous
	 * reference.
	 */
	private Property selectedRoiProperty;
	
	public DetectorElementControllerSetupPlugin()
	{
	}
	
    public void updateProperties()
    {
        super.updateProperties();
        try 
        {
            selectedRoiProperty = getProperty(role + "." + "selected_roi");
        } 
        catch (PropertyNotFoundException e) 
        {
            MainWindow.getInstance().onPropertyNotFoundException(e);
        }

    }
	
    public void executeAddCommand()
    {
        try 
        {
            // Looks up the role's "add" command on each call rather than caching it.
            Command cmd = super.getCommand (role, "add");
            cmd.execute();            
        } 
        catch (ControllerNotFoundException e) 
        {
            MainWindow.getInstance().onControllerNotFoundException(e);
        } 
        catch (CommandNotFoundException e) 
        {
            MainWindow.getInstance().onCommandNotFoundException(e);
        }
    }
    
	public void executeEraseCommand(long indice)
	{
	    // When the property was never found, "raz" still runs, with selected_roi left unchanged.
	    if (selectedRoiProperty != null)
	        selectedRoiProperty.setValue(String.valueOf(indice));
	    
	    try 
	    {
            Command cmd = super.getCommand (role, "raz");
            cmd.execute();
	    } 
	    catch (ControllerNotFoundException e) 
	    {
	        MainWindow.getInstance().onControllerNotFoundException(e);
	    } 
	    catch (CommandNotFoundException e) 
	    {
	        MainWindow.getInstance().onCommandNotFoundException(e);
	    }
	}
	
	//PROPERTIES
	public Property getRoiX0Property(int index) throws PropertyNotFoundException
	{
	    // Each index has its own dynamic property, for example "detector_element1.roi_x0.2" for
	    // index 2 with the default role; the other ROI getters follow the same pattern.
	    return getDynamicProperty(role + "." + "roi_x0." + index);
	}

	public Property getRoiY0Property(int index) throws PropertyNotFoundException
    {
        return getDynamicProperty(role + "." + "roi_y0." + index);
    }

	public Property getRoiZ0Property(int index) throws PropertyNotFoundException
    {
        return getDynamicProperty(role + "." + "roi_z0." + index);
    }

	public Property getRoiW0Property(int index) throws PropertyNotFoundException
    {
        return getDynamicProperty(role + "." + "roi_w0." + index);
    }

	public Property getRoiX1Property(int index) throws PropertyNotFoundException
    {
        return getDynamicProperty(role + "." + "roi_x1." + index);
    }

	public Property getRoiY1Property(int index) throws PropertyNotFoundException
    {
        return getDynamicProperty(role + "." + "roi_y1." + index);
    }

	public Property getRoiZ1Property(int index) throws PropertyNotFoundException
    {
        return getDynamicProperty(role + "." + "roi_z1." + index);
    }

	public Property getRoiW1Property(int index) throws PropertyNotFoundException
    {
        return getDynamicProperty(role + "." + "roi_w1." + index);
    }
	
	/**
	 * Same naming as the corner getters, with "roi_sum".
	 */
	public Property getRoiSumProperty(int index) throws PropertyNotFoundException
    {
        return getDynamicProperty(role + "." + "roi_sum." + index);
    }

	public void show() 
	{
		super.show();
		
        try 
        {
            // Looked up again on every show, the same way as in updateProperties.
            selectedRoiProperty = getProperty(role + "." + "selected_roi");
        } 
        catch (PropertyNotFoundException e) 
        {
            MainWindow.getInstance().onPropertyNotFoundException(e);
        }

	}	
    
    /**
     * Any property change re-runs init and then calls the base show directly, so this class's show
     * override is not invoked by this call.
     */
    public void propertyChanged(Property property)
    {
        init();
        super.show();
    }

    public void removeListeners()
    {
        super.removeListeners();
    }
}
