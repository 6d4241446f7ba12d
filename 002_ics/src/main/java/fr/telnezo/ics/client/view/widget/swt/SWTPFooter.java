/*
 * Builds a footer row at the bottom of the plugin's main composite that holds the progress bar and
 * start/stop buttons of the plugin's default command. updateFooter compares the default command
 * with the one shown. When they differ, it unregisters and disposes the old widgets, builds new
 * ones, and then lays out the parent again. setButtonsState and setVisible act on what is shown
 * now. dispose unregisters the widgets before disposing the composite.
 */
package fr.telnezo.ics.client.view.widget.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

import fr.telnezo.ics.client.control.plugin.setup.ControllerSetupPlugin;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.setup.ControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.widget.PFooter;
import fr.telnezo.ics.client.view.widget.PProgressBarAndStartStopButton;
import fr.telnezo.ics.core.command.CommandAction;

/**
 * SWT footer, at the bottom of the plugin's main composite.
 */
public class SWTPFooter extends PFooter {

    private Composite footerComposite;
    private PProgressBarAndStartStopButton progressBarAndButtons;
    private CommandAction shownCommand;

    public SWTPFooter(ControllerSetupPlugin controllerSetupPlugin) {
        super(controllerSetupPlugin);
        ControllerSetupPluginPeer peer = (ControllerSetupPluginPeer) controllerSetupPlugin.getControllerPluginPeer();
        Composite mainComposite = ((SWTPContainer) peer.getMainContainer()).getComposite();
        footerComposite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.NONE);
        footerComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
        footerComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        footerComposite.setBackground(SWTColorFactory.getFooterBackgroundColor());
        updateFooter();
    }

    /**
     * Builds the buttons of the plugin's default command when it has changed.
     */
    public void updateFooter() {
        CommandAction defaultCommand = controllerSetupPlugin.getDefaultCommand();
        // The same command, by reference, needs no rebuild. The disposed check keeps widgets from
        // being built into a dead composite.
        if (defaultCommand == shownCommand || footerComposite.isDisposed()) {
            return;
        }
        // The old command's widgets are unregistered and every child of the footer is disposed, so
        // the new widgets do not end up beside them.
        if (progressBarAndButtons != null) {
            progressBarAndButtons.removeListener();
            for (org.eclipse.swt.widgets.Control child : footerComposite.getChildren()) {
                child.dispose();
            }
            progressBarAndButtons = null;
        }
        // This is recorded even when it is null, so a command that goes away leaves the footer
        // empty and is not cleared again.
        shownCommand = defaultCommand;
        if (defaultCommand != null) {
            ControllerSetupPluginPeer peer = (ControllerSetupPluginPeer) controllerSetupPlugin.getControllerPluginPeer();
            progressBarAndButtons = SWTPWidgetFactory.getInstance().createPProgressBarAndStartStopButton(
                    new SWTPContainer(footerComposite), defaultCommand, null, null, peer);
        }
        // The whole parent is laid out again so the footer's new size is taken into account.
        footerComposite.getParent().layout(true, true);
    }

    public void setButtonsState(boolean enabled) {
        if (progressBarAndButtons != null) {
            progressBarAndButtons.enableStartButton(enabled);
            progressBarAndButtons.enableStopButton(enabled);
        }
    }

    public void setVisible(boolean visible) {
        if (!footerComposite.isDisposed()) {
            // Setting exclude on the GridData takes the hidden footer out of the grid, so the rows
            // above take its space. setVisible alone would leave an empty gap.
            footerComposite.setVisible(visible);
            ((GridData) footerComposite.getLayoutData()).exclude = !visible;
            footerComposite.getParent().layout(true, true);
        }
    }

    public void dispose() {
        if (progressBarAndButtons != null) {
            progressBarAndButtons.removeListener();
        }
        if (!footerComposite.isDisposed()) {
            footerComposite.dispose();
        }
    }
}
