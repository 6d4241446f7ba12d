/*
 * Base SWT peer for controller spies. It builds a title composite, with a centred bold label that
 * stays hidden until addTitle, and a content composite with a 4 px top margin. The title label's
 * colour signals disconnected, disabled and configuration-error states. To hide or show a part,
 * GridData.exclude is set together with setVisible, so that hidden parts take no layout space.
 */
package fr.telnezo.ics.client.view.pluginpeer.spy.swt;

import fr.telnezo.ics.client.control.plugin.spy.ControllerSpyPlugin;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.spy.ControllerSpyPluginPeer;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SWTControllerSpyPluginPeer extends ControllerSpyPluginPeer {

    private GridData titleGridData;
    private GridData contentGridData;

    private Label titleLabel;
    private Composite titleComposite;

    @Override
    protected void createTitleContainer() {
        titleComposite = SWTWidgetFactory.getInstance().createComposite(((SWTPContainer)this.getMainContainer()).getComposite(), SWT.NONE);
        // The title composite is also registered as the plugin's title container.
        this.setTitleContainer(((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(titleComposite));

        titleGridData = SWTWidgetFactory.getInstance().getGridData();
        titleComposite.setLayoutData(titleGridData);
        titleComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());

        // first, hide titleComposite
        titleGridData.exclude = true;

        titleLabel = SWTWidgetFactory.getInstance().createCenterLabel(titleComposite, "", 12, "BOLD");
        titleLabel.setLayoutData(SWTWidgetFactory.getInstance().getCenterGridData());
    }

    @Override
    protected void createContentContainer() {
        Composite contentComposite = SWTWidgetFactory.getInstance().createComposite(((SWTPContainer)this.getMainContainer()).getComposite(), SWT.NONE);
        // Subclasses that override createContentContainer never set contentGridData, which is why
        // onSpyDisabled checks it for null.
        this.setContentContainer(((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(contentComposite));

        contentGridData = SWTWidgetFactory.getInstance().getGridData();
        contentComposite.setLayoutData(contentGridData);
        contentComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());

        // The cast depends on getGridLayout returning a GridLayout; the top margin separates the
        // content from the title.
        GridLayout gridLayout = (GridLayout)contentComposite.getLayout();
        gridLayout.marginTop = 4;
    }

    @Override
    public PContainer createSwitchableContainer(PContainer container, int style, String controllerVariableName, List<String> colsAliases) {
        PContainer switchableContainer = super.createSwitchableContainer(container, style, controllerVariableName, colsAliases);

        Composite parentContainer = ((SWTPContainer)container).getComposite();
        // After the parent builds the switchable container, the parent composite's layout is
        // replaced by a one-column grid with no margins.
        parentContainer.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));

        return switchableContainer;
    }

    @Override
    protected void addSpaceBefore(PContainer container) {
        // Do nothing
    }

    @Override
    public void addTitle(String title) {
        // Both steps are needed: exclude alone would leave the composite drawn, and setVisible
        // alone would keep its empty space.
        titleLabel.setText(title);

        // title is setVisible to true here.
        titleGridData.exclude = false;
        titleComposite.setVisible(true);
    }

    @Override
    public void removeTitle() {
        titleLabel.setText("");

        // title is hidden.
        titleGridData.exclude = true;
        titleComposite.setVisible(false);
    }

    @Override
    public void onDriverDisconnected(boolean disconnected) {
        if(disconnected) {
            // The disconnected colour is cleared by resetDisconnectedStatus or by a call with
            // false.
            titleLabel.setForeground(SWTColorFactory.getSpyDisconnectedStatusColor());
        } else {
            titleLabel.setForeground(SWTColorFactory.getTextBackgroundColor());
        }
    }

    @Override
    public void resetDisconnectedStatus() {
        titleLabel.setForeground(SWTColorFactory.getTextBackgroundColor());
    }

    @Override
    public void onSpyDisabled(boolean disable) {
        if(disable) {
            titleLabel.setForeground(SWTColorFactory.getMediumGrayColor());
        } else {
            titleLabel.setForeground(SWTColorFactory.getTextBackgroundColor());
        }
        if(contentGridData != null) {
            // Disabling drops the content from the grid's layout calculation but does not call
            // setVisible on it.
            contentGridData.exclude = disable;
        }
    }

    @Override
    public void layout() {
        ((ControllerSpyPlugin)this.getControllerPlugin()).layout();
    }

    @Override
    protected void manageConfigurationErrorMessage(String message) {
        super.manageConfigurationErrorMessage(message);

        // Once the parent has handled the message, a configuration that is still not OK turns the
        // title the warning colour and shows the stored error message as a tooltip.
        if(!configurationOk()) {
            titleLabel.setForeground(SWTColorFactory.getWarningColor());
            SWTWidgetFactory.getInstance().addToolTipToLabel(titleLabel, this.getConfigurationErrorMessage());
        }
    }
}
