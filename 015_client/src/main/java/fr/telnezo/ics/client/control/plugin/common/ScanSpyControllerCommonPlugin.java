/*
 * Shared helper that scan-spy plugins delegate to for reading properties of the controller with
 * role "scan_spy1". Property names are built as role plus name, and dynamic properties also get a
 * ".index" suffix. The helper registers itself as a listener on the count-repeater count property,
 * so it can refresh the plugin and redraw the peer's plot when the number of plots changes. init
 * must run before any other method, because every lookup goes through the stored plugin.
 */
package fr.telnezo.ics.client.control.plugin.common;

import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.client.view.pluginpeer.common.IScanSpyPluginPeer;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.exception.ConfigurationException;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.logging.Level;

public class ScanSpyControllerCommonPlugin implements IPropertyChangeListener
{

    private ControllerPlugin controllerPlugin;

    private IScanSpyPluginPeer controllerPluginPeer;

    /**
     * Fetched lazily on the first getNbPlots call and then kept for later calls.
     */
    private Property nbPlots = null;

    /**
     * Starts at zero, so a first reported count of zero triggers no refresh.
     */
    private int nbPlotsPreviousValue = 0;

    /**
     * Prefix for every property name built here.
     */
    private String role = "scan_spy1";

    public void init(ControllerPlugin controllerPlugin,
                     IScanSpyPluginPeer controllerPluginPeer)
    {
        this.controllerPlugin = controllerPlugin;
        this.controllerPluginPeer = controllerPluginPeer;
    }

    public int getNbPlots() throws NumberFormatException, PropertyNotFoundException
    {
        int plots = 0;
        try {
            // The listener is added only when the property is first fetched, so later calls do not
            // register it again.
            if(nbPlots == null)
            {

                nbPlots = PropertyManager.getInstance().getProperty(controllerPlugin.getControllerWithRole(role), "count_repeater_nb_counts", ConfigurationException.PluginType.GENERAL);
                nbPlots.addPropertyChangeListener(this);
            }

            // A non-integer value is logged as a warning and 0 is returned, so the declared
            // NumberFormatException does not escape.
            plots = Integer.parseInt(nbPlots.getValue());
        }
        catch(NumberFormatException e) {
            ControllerPlugin.getLogger().logp(Level.WARNING, getClass().getName(), "getNbPlots", "NumberFormatException while casting property "
                                              + role + ".count_repeater_nb_counts to integer.");
        }
        catch(ControllerNotFoundException e) {
            // With no controller found, nbPlots stays null, so the next call tries the lookup
            // again. This call returns 0.
            e.printStackTrace();
        }
        return plots;
    }

    public Property getProperty(String name) throws PropertyNotFoundException
    {
        // For example, "plot_x_label_main" becomes "scan_spy1.plot_x_label_main".
        return controllerPlugin.getProperty(role + "." + name);
    }

    public Property getOptimizationFitFoundProperty() throws PropertyNotFoundException
    {
        // Dynamic properties carry an index suffix. The optimization results are read at index 0.
        return controllerPlugin.getDynamicProperty(role + ".optimization_fit_plot.0");
    }

    public ArrayProperty getOptimizationFitValueProperty() throws PropertyNotFoundException
    {
        // The cast throws ClassCastException if the dynamic property is not an ArrayProperty.
        return (ArrayProperty)controllerPlugin.getDynamicProperty(role + ".optimization_fit_plot_y.0");
    }

    public Property getOptimizationFoundProperty() throws PropertyNotFoundException
    {
        return controllerPlugin.getDynamicProperty(role + ".optimization1d_result_found.0");
    }

    public Property getOptimizationValueProperty() throws PropertyNotFoundException
    {
        return controllerPlugin.getDynamicProperty(role + ".optimization1d_x_result.0");
    }

    public ArrayProperty getOptimizationPlotXProperty() throws PropertyNotFoundException
    {
        return (ArrayProperty) controllerPlugin.getDynamicProperty(role + ".optimization_plot_x.0");
    }

    public ArrayProperty getOptimizationPlotYProperty(int i) throws PropertyNotFoundException
    {
        // Index i chooses one y series, for example "scan_spy1.optimization_plot_y.2".
        return (ArrayProperty) controllerPlugin.getDynamicProperty(role + ".optimization_plot_y." + i);
    }

    public Property getPlotXLabel() throws PropertyNotFoundException
    {
        return controllerPlugin.getProperty(role + ".plot_x_label_main");
    }

    public Property getNumorProperty()
    {
        return controllerPlugin.getNumorProperty();
    }

    public void propertyChanged(Property property)
    {
        if(property.getName().contains("count_repeater_nb_counts"))
        {
            try {
                int newvalue = getNbPlots();
                // Acts only when the count really changes. The plugin's properties are refreshed
                // before the peer redraws, and the new count is recorded only after both calls
                // return.
                if(newvalue != nbPlotsPreviousValue) {
                    controllerPlugin.updateProperties();
                    controllerPluginPeer.updatePlot();
                    nbPlotsPreviousValue = newvalue;
                }
            }
            catch(NumberFormatException e) {
                e.printStackTrace();
            }
            catch(PropertyNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
