package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plugin.setup.FcuControllerSetupPlugin;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.common.IFcuControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PText;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * 
 * SWT implementation for FCU controller set up pane.
 * 
 */

public class SWTFcuControllerSetupPluginPeer 
        extends SWTNewSettingsControllerSetupPluginPeer 
        implements IFcuControllerSetupPluginPeer {

    /**
     * Plug-in presenter showing FCU controller set up pane.
     */
    private FcuControllerSetupPlugin controllerPlugin;

    /**
     * SWT widget displaying the FCU controller table.
     */
    private Composite tableComposite;
    
    /**
     * PContainer widget of FCU controller table widgets  
     */
    private PContainer tableContainer = null;

    /**
     * 
     * Public methods.
     * 
     */

    /**
     * Initializes FCU controller set up pane.
     */
    @Override
    public void init() {
        // Gets controller plugin from normal controller plugin.
        this.controllerPlugin = (FcuControllerSetupPlugin) getControllerPlugin();
        // Standard initialization.
        super.init();
    }

    /**
     * 
     * Private methods for initializing the FCU controller setup pane.
     * 
     *     
     */
    /**
     * Creates and initializes the FCU controller table : column titles, time
     * slices and values. <br>
     * If any error occurs, an error dialog box is displayed to the user.
     */
    public void initFcuTableComposite() {
        try {
            // The widget description must contain "fcuTableComposite". Otherwise the catch below
            // marks the configuration as failed.
            tableContainer = (PContainer)getParticularWidget("fcuTableComposite");
            tableComposite = ((SWTPContainer)tableContainer).getComposite();
            tableComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
            // Makes column titles bold with a normal font height.
            int nbValues = controllerPlugin.getNbValuesValue();
            // The columns are times, one per value, then counter numbers. With 3 values that makes
            // 5 columns. The grid fills row by row, so widgets must be created in exactly this
            // column order.
            tableComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2 + nbValues));
            Label label = SWTWidgetFactory.getInstance().createLabel(tableComposite, "fcu.timesPrefix",
                    FontFactory.getStandardFontDataHeight(), "BOLD");
            label.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
            
            String[] valueNames = controllerPlugin.getValueNames();
            // This is null when a value name lookup failed, and then empty value headers are created.
            if(valueNames!=null) {
                // Both counts come from nb_values, so valueNames holds nbValues entries.
                for (int i = 0; i<nbValues; i++) {
                    label = SWTWidgetFactory.getInstance().createLabel(tableComposite, valueNames[i],
                            FontFactory.getStandardFontDataHeight(), "BOLD");
                    label.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
                }
            } else {
                // Keeps the column order with one empty header cell per value.
                for (int i = 0; i<nbValues; i++) {
                    label = new Label(tableComposite, SWT.NONE);
                    label.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
                }
            }
            label = SWTWidgetFactory.getInstance().createLabel(tableComposite, "fcu.countersPrefix",
                    FontFactory.getStandardFontDataHeight(), "BOLD");
            label.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());

            // Inserts every time slices and their values in the table view.
            // For every time slice
            int nbSlices = controllerPlugin.getNbSlicesValue();
            // Each slice fills one grid row: time, its nbValues values, then its counter number.
            // This follows the header order above.
            for (int j = 0; j < nbSlices; j++) {
                // inserts line with time.
                insertTableTimesLine(j);
                //inserts line with values
                for (int i = 0; i<nbValues; i++) {
                    // The column comes first and the slice second, as getValuesProperty expects.
                    insertTableValueLine(i, j);
                }
                //inserts line with counter numbers
                insertTableCounterNumberLine(j);
            }
        } catch (ParticularWidgetNotFoundException e) {
            // Configuration problem, launches an error dialog box.
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            // Once this is false, the insert methods below create nothing.
            setConfigurationOk(false);            
        }
    }

    /**
     * Inserts a time line in the table view.
     * If any error occurs, an error dialog box is displayed to the user. <br>
     * @param i the index of the time slice.
     */
    private void insertTableTimesLine(int i) {
        // If the configuration has failed, no cell is created. A missing property is reported and
        // leaves out only this one cell.
        if (configurationOk()) {
            try {
                // Creates a PText widget.
                Property timesProperty = controllerPlugin.getTimesProperty(i);                
                WidgetDescriptor widgetDescriptor = new WidgetDescriptor("text");
                widgetDescriptor.setFontSize(FontFactory.getStandardFontDataHeight());
                widgetDescriptor.setInTableComposite(false);
                PText valueText = PWidgetFactory.getInstance().createPText(tableContainer,
                        timesProperty, widgetDescriptor, null);
                // Adds created PText widget to the widgets list of the FCU
                // controller plugin.                
                getAllWidgets().add(valueText);
            } catch (PropertyNotFoundException pnfe) {
                // Configuration problem, launches an error dialog box.
                MainWindow.getInstance().onPropertyNotFoundException(pnfe);
            }
        }
    }

    /**
     * Inserts a value line in the table view.
     * If any error occurs, an error dialog box is displayed to the user. <br>
     * @param i the index of the column.
     * @param j the index of the time slice.
     */
    private void insertTableValueLine(int i, int j) {
        if (configurationOk()) {
            try {
                // Creates a PText widget.                
                WidgetDescriptor widgetDescriptor = new WidgetDescriptor("text");
                widgetDescriptor.setFontSize(FontFactory.getStandardFontDataHeight());
                widgetDescriptor.setInTableComposite(false);                
                
                Property valuesProperty = controllerPlugin.getValuesProperty(i, j);
                PText valueText = PWidgetFactory.getInstance().createPText(tableContainer,
                        valuesProperty, widgetDescriptor, null);
                // Adds created PText widget to the widgets list of the FCU
                // controller plugin.
                getAllWidgets().add(valueText);
            } catch (PropertyNotFoundException pnfe) {
                // Configuration problem, launches an error dialog box.
                MainWindow.getInstance().onPropertyNotFoundException(pnfe);
            }
        }
    }

    /**
     * 
     * Inserts a counter numbers line in the table view.
     * If any error occurs, an error dialog box is displayed to the user. <br>
     * @param j the index of the time slice.
     */
    private void insertTableCounterNumberLine(int j) {
        if (configurationOk()) {
            try {
                // Creates a PText widget.                
                WidgetDescriptor widgetDescriptor = new WidgetDescriptor("text");
                widgetDescriptor.setFontSize(FontFactory.getStandardFontDataHeight());
                widgetDescriptor.setInTableComposite(false);                
                
                Property counterNumbersProperty = controllerPlugin.getCounterNumbersProperty(j);
                PText valueText = PWidgetFactory.getInstance().createPText(tableContainer,
                        counterNumbersProperty, widgetDescriptor, null);
                // Adds created PText widget to the widgets list of the FCU
                // controller plugin.
                getAllWidgets().add(valueText);
            } catch (PropertyNotFoundException pnfe) {
                // Configuration problem, launches an error dialog box.
                MainWindow.getInstance().onPropertyNotFoundException(pnfe);
            }
        }        
    }

    public void refreshDisplay() {
        if (configurationOk()) {
            // SWT widgets may only be touched on the UI thread. asyncExec queues the rebuild there
            // and returns at once, so a caller on another thread does not block. This relies on
            // tableComposite having been set by initFcuTableComposite.
            tableComposite.getDisplay().asyncExec(new Runnable() {
                public void run() {
                    // Re-initializes controller plugin.
                    controllerPlugin.refreshDisplay();
                }
            });
        }
    }

}
