/*
 * Keeps a scroller in step with the table-step label. Once a state change leaves the configuration
 * valid, it listens to the label's property, refreshes the scroller when that property changes,
 * and stops listening on hide. initTableStepLabel must have found the label before onStateChange
 * runs, which reads it.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.widget.swt.SWTPLabel;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

public class SWTStartMonoControllerSetupPluginPeer extends
        SWTNewSettingsControllerSetupPluginPeer implements
        IPropertyChangeListener{

    private SWTPLabel tableStepSWTPLabel;
    private Property tableStepProperty;
    
    public void initTableStepLabel()
    {
        try
        {
            tableStepSWTPLabel = (SWTPLabel)getParticularWidget(
                    "tableStepLabel");
        }
        catch(ParticularWidgetNotFoundException e)
        {
            MainWindow.getInstance().
                onParticularWidgetNotFoundException(e);
            // Marking the configuration as not ok makes onStateChange skip listener wiring for a
            // label that was never found.
            setConfigurationOk(false);
        }
    }


    public void onStateChange() {
        super.onStateChange();
        if (configurationOk()) {
            // Detaching from the previous property first keeps repeated state changes from leaving
            // this peer registered twice.
            if (tableStepProperty != null) {
                tableStepProperty.removePropertyChangeListener(this);
            }
            tableStepProperty = tableStepSWTPLabel.getProperty();
            tableStepProperty.addPropertyChangeListener(this);
        }
    }


    public void propertyChanged(Property property) {
        // Changes are matched by property name, not by object identity.
        if (property.getName().equals(tableStepProperty.getName())) {
            refreshScroller();
        }
    }

    public void hide() {
        super.hide();
        // The property stays null if hide runs before any valid state change.
        if (tableStepProperty != null) {
            tableStepProperty.removePropertyChangeListener(this);
        }
    }
}
