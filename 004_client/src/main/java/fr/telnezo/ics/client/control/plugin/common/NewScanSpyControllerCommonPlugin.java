package fr.telnezo.ics.client.control.plugin.common;

import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.client.view.pluginpeer.common.INewScanSpyPluginPeer;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.exception.ConfigurationException;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.logging.Level;

/**
 * Controller specific plugin for new_scan_spy controller
 * As new_scan and new_scan_spy use the same properties, they share this common plugin,
 * which is attached to their controller plugin.
 * This allows them to include the same logic and features.
 */
public class NewScanSpyControllerCommonPlugin implements IPropertyChangeListener {
	
	
	/** The controller plugin object which has a relationship (and not a direct inheritance relationship) to this one */
	private ControllerPlugin controllerPlugin;
	
	/** The peer object associated to the controller plugin */
	private INewScanSpyPluginPeer controllerPluginPeer;
	
	/** The property holding the current number of plots */
	private Property nbPlots = null;
	
	/** The previous number of plots */
	private int nbPlotsPreviousValue = 0;
	
	/** The role of the controller the plugin monitors */
	private String role = "new_scan_spy1";
	
	
    /**
     * Constructor
     */
    public NewScanSpyControllerCommonPlugin()
    {	
    }
    
    /**
     * Method initialising the controller plugin and the peer objects
     * @param controllerPlugin the controller plugin object
     * @param controllerPluginPeer the peer object
     */
    public void init(ControllerPlugin controllerPlugin, INewScanSpyPluginPeer controllerPluginPeer){
		// Only stores the references. getNbPlots, getProperty and propertyChanged dereference
		// them, so init must come first.
		this.controllerPlugin = controllerPlugin;
		this.controllerPluginPeer = controllerPluginPeer;
    }
    
    /**
     * Accesser to the number of plots from the controller plugin
     * @return the number of plots
     * @throws NumberFormatException
     * @throws PropertyNotFoundException
     */
    public int getNbPlots() throws NumberFormatException, PropertyNotFoundException {
    	// Returns 0 when the value is not an integer or the controller is not found.
    	int plots = 0;
    	try {
	    	// The property is looked up once and cached. The listener is added only then, so count
	    	// changes are reported only after the first call.
	    	if(this.nbPlots == null){
		    	// If this throws PropertyNotFoundException, the exception reaches the caller,
		    	// nbPlots stays null, and the next call retries the lookup.
		    	this.nbPlots = PropertyManager.getInstance().getProperty(this.controllerPlugin.getControllerWithRole(this.role), "count_repeater_nb_counts", ConfigurationException.PluginType.GENERAL); 
				this.nbPlots.addPropertyChangeListener(this);
	    	}
	    	// The value is parsed as a decimal int. Parse failures are caught below and leave
	    	// plots at 0.
	    	plots = Integer.parseInt(this
					.nbPlots.getValue());
			
		} catch(NumberFormatException e) {
			ControllerPlugin.getLogger().logp(Level.WARNING, this.getClass().getName(), "getNbPlots", "NumberFormatException while casting property " + this.role + ".count_repeater_nb_counts to integer.");
    	} catch (ControllerNotFoundException e) {
			// nbPlots stays null here as well, so the lookup is retried on the next call.
			e.printStackTrace();
		} 
    	return plots;
    }

	
	/**
	 * Method which access to the property.
	 * The method adds the role of the controller to the property name. 
	 * @param name the name of the property
	 * @return The property
	 * @throws PropertyNotFoundException exception thrown when the property is not defined
	 */
	public Property getProperty(String name) throws PropertyNotFoundException{
		// The role is prefixed to the name, so "numor" becomes "new_scan_spy1.numor".
		return this.controllerPlugin.getProperty(this.role + '.' + name);
	}
    
    
//********************************************** Plot data *******************************************************************
	
	/**
	 * Method returning the property containing a boolean indicating if a Gaussian Fit can be performed on the plot
	 * or not so.
	 * @return The property
	 * @throws PropertyNotFoundException
	 */
	public Property getOptimizationFitFoundProperty() throws PropertyNotFoundException{
		// The index is fixed at 0: fit and optimization data exist for the first plot only, for
		// example "new_scan_spy1.optimization_fit_plot.0".
		return this.controllerPlugin.getDynamicProperty(this.role + ".optimization_fit_plot." + 0);
	}

	/**
	 * Method returning the property containing the Y values of the Fit Gaussian performed on the plot that
	 * is displayed.
	 * @return The property
	 * @throws PropertyNotFoundException
	 */
	public ArrayProperty getOptimizationFitValueProperty() throws PropertyNotFoundException{
		// The cast throws ClassCastException if the dynamic property is not an ArrayProperty.
		return (ArrayProperty) this.controllerPlugin.getDynamicProperty(this.role + ".optimization_fit_plot_y." + 0);
	}	

	/**
	 * Method returning the property containing a boolean indicating if a Gaussian optimization can be performed on the plot
	 * or not so.
	 * @return The property
	 * @throws PropertyNotFoundException
	 */
	public Property getOptimizationFoundProperty() throws PropertyNotFoundException{
		return this.controllerPlugin.getDynamicProperty(this.role + ".optimization1d_result_found." + 0);
	}

	/**
	 * Method returning the property containing the Gaussian optimization found
	 * on the plot that is displayed.
	 * @return The property
	 * @throws PropertyNotFoundException
	 */
	public Property getOptimizationValueProperty() throws PropertyNotFoundException{
		return this.controllerPlugin.getDynamicProperty(this.role + ".optimization1d_x_result." + 0);
	}

	/**
	 * Method returning the property containing the X values of the plot that is displayed
	 * @return The property
	 * @throws PropertyNotFoundException
	 */
	public ArrayProperty getOptimizationPlotXProperty() throws PropertyNotFoundException{
		return (ArrayProperty) this.controllerPlugin.getDynamicProperty(this.role + ".optimization_plot_x." + 0);
	}

	/**
	 * Method returning the property containing the Y values of the plots that is displayed (can be several 
	 * plots to display). Each property is an array of plots
	 * @param i the index of the property (0 .. (max-1))
	 * @return The property
	 * @throws PropertyNotFoundException
	 */
	public ArrayProperty getOptimizationPlotYProperty(int i) throws PropertyNotFoundException{
		// i runs from 0 to getNbPlots() - 1; one Y array is read per plot.
		return (ArrayProperty) this.controllerPlugin.getDynamicProperty(this.role + ".optimization_plot_y." + i); 
	}

	/**
	 * Method returning the property defining the plot legend or label
	 * @return The property
	 * @throws PropertyNotFoundException
	 */
	public Property getPlotXLabel() throws PropertyNotFoundException{
		// Uses getProperty rather than getDynamicProperty, and the name carries no plot index.
		return this.controllerPlugin.getProperty(this.role + ".plot_x_label_main");
	}


    /**
     * Accesser to the numor which is the file where Scan data are saved.
     * @return the property representing the numor
     */
    public Property getNumorProperty(){
    	return this.controllerPlugin.getNumorProperty();
    	
    }
    
	
	/**
	 * {@inheritDoc}
	 */
	public void propertyChanged(Property property) {
		// when the number of plots changes, the properties and the plot are updated
		if(property.getName().contains("count_repeater_nb_counts")){
			// Matches any property whose name contains the substring, not only the exact name.
			try {
				// The count is re-read through getNbPlots rather than taken from the property
				// argument.
				int newvalue = this.getNbPlots();
				// Because the previous value starts at 0, an initial count of 0 triggers no
				// update.
				if(newvalue != this.nbPlotsPreviousValue){
					this.controllerPlugin.updateProperties();
					this.controllerPluginPeer.updatePlot();
					// Recorded only after both updates complete, so an exception in either leaves
					// the old value and the next change retries.
					this.nbPlotsPreviousValue = newvalue;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (PropertyNotFoundException e) {
				e.printStackTrace();
			}
		}

	}



}
