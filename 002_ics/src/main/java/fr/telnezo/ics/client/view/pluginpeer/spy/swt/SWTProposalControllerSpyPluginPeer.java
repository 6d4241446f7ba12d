/*
 * Spy peer showing one centred bold label: either the internal-use text in the warning colour, or
 * the proposal label followed by the experiment number. createContentContainer builds the
 * composite and then calls updateContent. That call creates the label on first use; every later
 * call only resets its font, colour and text.
 */
package fr.telnezo.ics.client.view.pluginpeer.spy.swt;

import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTFontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public final class SWTProposalControllerSpyPluginPeer extends SWTControllerSpyPluginPeer {

    private static final int PROPOSAL_FONT_SIZE = 12;

    private PContainer container;
    private SWTSimpleLabel label;

    @Override
    protected void createContentContainer() {
        this.initialiseContent();
    }

    private void initialiseContent() {
        Composite content = SWTWidgetFactory.getInstance().createComposite(((SWTPContainer)this.getMainContainer()).getComposite(), SWT.NONE);
        // The label is created in this container, so updateContent must not run before it is set.
        container = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(content);

        content.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        content.setLayout(SWTWidgetFactory.getInstance().getGridLayout(1));

        this.updateContent();
    }

    @Override
    public void updateContent() {
        // The shared static CURRENT_MODE is set to 3 while the label is created or updated, then
        // restored.
        int old_current_mode = WidgetFactory.CURRENT_MODE;
        WidgetFactory.CURRENT_MODE = 3;

        // The label is created once; later calls reuse it.
        if(label == null) {
            label = (SWTSimpleLabel)SWTPWidgetFactory.getInstance().createSimpleLabel(container, "", FontFactory.getStantardFontDataHeight(), "BOLD", 1, 0);
            GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
            gridData.horizontalAlignment = GridData.CENTER;

            // vertical centering
            gridData.grabExcessVerticalSpace = true;
            gridData.verticalAlignment = GridData.CENTER;

            label.getLabel().setLayoutData(gridData);
        }

        // Text comes from ConfigManager keys. For example, if proposalLabel were "Proposal" and
        // the experiment number 42, the label would read "Proposal 42".
        if(ExperimentData.getInstance().internalUseProposalSelected()) {
            label.setFont(SWTFontFactory.getStandardBoldFont(PROPOSAL_FONT_SIZE));
            label.setForeground(SWTColorFactory.getWarningColor());
            label.setText(ConfigManager.getInstance().getString("internalUseLabel"));
        } else {
            label.setFont(SWTFontFactory.getStandardBoldFont(PROPOSAL_FONT_SIZE));
            label.setForeground(SWTColorFactory.getSpyTextForegroundColor());
            label.setText(ConfigManager.getInstance().getString("proposalLabel") + " " + ExperimentData.getInstance().getExperimentNumber());
        }

        ((SWTPContainer)container).getComposite().layout();

        WidgetFactory.CURRENT_MODE = old_current_mode;
    }
}
