package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.plugin.setup.TitleControllerSetupPlugin;
import fr.telnezo.ics.client.view.widget.swt.SWTPCombo;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

/**
 * Title setup plugin peer keeping the sample combo in sync with the current proposal.
 * */
public class SWTTitleControllerSetupPluginPeer extends SWTControllerSetupPluginPeer implements
        IPropertyChangeListener {

    /** Combo box of the sample list property. */
    private SWTPCombo sampleCombo;

    /** Sample id proeprty defined in the xml setup file. */
    private Property sampleIdProperty;

    /** Proposal Id property. */
    private Property proposalIdProperty;

    /**
     * Get the experiment data and add listener on the proposal id property.
     */
    @Override
    public void init() {
        // Listens from init on; hide removes the listener.
        super.init();
        // When the proposal is changed this view is updated to.
        this.proposalIdProperty = ExperimentData.getInstance().getProposalIdProperty();
        // Without a proposal id property, proposal changes never refresh the samples.
        if (this.proposalIdProperty != null) {
            this.proposalIdProperty.addPropertyChangeListener(this);
        }
    }

    /** Init samples combo (particular tag of the setup file). */
    public void initSampleComboKey() {
        try {
            // Init Samples combo Lists.
            this.sampleCombo = (SWTPCombo) this.getParticularWidget("sampleComboKey");
            // Get and set current samples.
            String[] samples = ((TitleControllerSetupPlugin) this.getControllerPlugin()).getSamplesIds();

            // Sample selections are tracked even with no samples yet, as a later proposal may
            // bring some.
            this.sampleIdProperty = this.sampleCombo.getProperty();
            this.sampleIdProperty.addPropertyChangeListener(this);
            if (samples != null) {
                this.sampleCombo.getCombo().setItems(samples);
                // Runs after setItems so the property's current value is applied against the new
                // item list.
                this.sampleCombo.propertyChanged(this.sampleCombo.getProperty());
            }
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    /**
     * On property changed.
     * 
     * @param property
     *            the property which changed
     * 
     * @see fr.telnezo.ics.core.property.IPropertyChangeListener#propertyChanged(fr.telnezo.ics.core.property.Property)
     */
    public void propertyChanged(Property property) {
        // Proposal changes can arrive from init on, but sampleCombo is set only by
        // initSampleComboKey.
        if (this.configurationOk()) {
            // Update the sample combo when proposal Id changed.
            if (property.getName().equals(ExperimentData.PROPOSAL_ID_PROPERTY_NAME)) {
                // Cleared first, so a null sample list for the new proposal leaves the combo empty
                // rather than stale.
                this.sampleCombo.getCombo().removeAll();
                String[] samples = ((TitleControllerSetupPlugin) this.getControllerPlugin()).getSamplesIds();
                if (samples != null) {
                    this.sampleCombo.getCombo().setItems(samples);
                }
            } else if (property.getName().equals(ExperimentData.SAMPLE_ID_PROPERTY_NAME)) {
                // SWT returns -1 when nothing is selected, and that value is passed on unchanged.
                int index = this.sampleCombo.getCombo().getSelectionIndex();
                // Set the selected sample index in the experiment data.
                ExperimentData.getInstance().setSampleIndex(index);
            }
        }
    }

    /** We must remove listeners. */
    @Override
    public void hide() {
        // Both checks cover properties that init or initSampleComboKey never registered on.
        super.hide();
        if (this.sampleIdProperty != null) {
            this.sampleIdProperty.removePropertyChangeListener(this);
        }
        if (this.proposalIdProperty != null) {
            this.proposalIdProperty.removePropertyChangeListener(this);
        }
    }
}
