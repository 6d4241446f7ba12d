/*
 * Fills the container widget named fileComposite with a label and a combo that lists the detector
 * files the simulated detector plugin offers, and preselects the plugin's current file. User
 * selections in the combo are sent back to the plugin's setFile, but only while the configuration
 * is still marked ok. If the container is missing, the error goes to the main window and neither
 * the combo nor the label is created.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.setup.SimulatedDetectorElementControllerSetupPlugin;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleCombo;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import java.util.ArrayList;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * PluginPeer for the simulated detector element setup plugin for SWT
 */

public class SWTSimulatedDetectorElementControllerSetupPluginPeer extends SWTControllerSetupPluginPeer {

    private static final String FILE_COMPOSITE_NAME = "fileComposite";

    /**
     * The plugin associated to the peer
     */
    private SimulatedDetectorElementControllerSetupPlugin controllerPlugin;

    /**
     * Combo to select the file
     */
    private SWTSimpleCombo fileCombo;

    private Composite fileComposite;
    private Label fileLabel;


    /**
     * Init the peer
     */
    @Override
    public void init() {
        super.init();
        // A typed reference is kept for the later calls. This cast runs before the try block, so a
        // plugin of another type is not caught below.
        this.controllerPlugin = (SimulatedDetectorElementControllerSetupPlugin) super.getControllerPlugin();

        try {
            PContainer container = (PContainer) this.getParticularWidget(FILE_COMPOSITE_NAME);
            this.fileComposite = ((SWTPContainer)container).getComposite();
            GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
            this.fileComposite.setLayoutData(gridData);
            this.fileComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(8));
            this.fileLabel = SWTWidgetFactory.getInstance().createLabel(fileComposite, "simulated_detector_element.fileLabel");
            fileLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
            // The combo is created from the PContainer wrapper through the P widget factory, while
            // the label is made directly on the underlying SWT composite.
            this.fileCombo = (SWTSimpleCombo) SWTPWidgetFactory.getInstance().createSimpleCombo(container);
            this.fileCombo.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
            this.fileCombo.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent event) {
                    onFileChange();
                }
            });
            // An empty file list leaves the combo with no items before the selection is set.
            ArrayList<String> files = this.controllerPlugin.getDetectorFiles();
            for (String file : files) {
                this.fileCombo.addValue(file);
            }
            this.fileCombo.setSelectedItem(this.controllerPlugin.getSelectedFile());
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    /**
     * On selection in the file combo
     */
    protected void onFileChange() {
        // The update is skipped whenever configurationOk reports false, so a failed setup never
        // pushes the combo text to the plugin.
        if (this.configurationOk()) {
            this.controllerPlugin.setFile(this.fileCombo.getText());
        }
    }

}
