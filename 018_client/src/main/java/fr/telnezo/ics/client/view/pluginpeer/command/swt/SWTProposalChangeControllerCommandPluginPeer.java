/*
 * Hooks the proposal-change image button of a command panel to the authentication peer, and keeps
 * the button's enabled state in step with the command box. initChooseProposalButton looks up the
 * canvas and registers a click listener. onExecutionPhaseStateChanged later reads that canvas, so
 * it relies on the init method having found the widget first.
 */
package fr.telnezo.ics.client.view.pluginpeer.command.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.command.IProposalChangeControllerCommandPlugin;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleImage;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Canvas;

public class SWTProposalChangeControllerCommandPluginPeer extends ControllerCommandPluginPeer {

    /** Canvas of the button used to change the proposal. */
    private Canvas canvas;

    /**
     * Defines a listener on the link in authentication peer to change the
     * proposal.
     * */
    public void initChooseProposalButton() {
        try {
            // The canvas is kept in a field, not a local variable, because
            // onExecutionPhaseStateChanged must toggle the same widget later.
            this.canvas = ((SWTSimpleImage) this.getParticularWidget("chooseProposalButton")).getCanvas();

            //listener on the change proposal commandPlguin.
            this.canvas.addMouseListener(new MouseAdapter() {
                public void mouseDown(MouseEvent e) {
                    // The plugin is handed to the authentication peer only around the onLinkClick
                    // call and is reset to null right after, so the peer holds it for this one
                    // click only.
                    MainWindowPeer.getInstance().getAuthenticationPeer().setProposalChangeControllerCommandPlugin(
                            (IProposalChangeControllerCommandPlugin) SWTProposalChangeControllerCommandPluginPeer.this
                                    .getPlugin());
                    MainWindowPeer.getInstance().getAuthenticationPeer().onLinkClick(0, 0, false);
                    MainWindowPeer.getInstance().getAuthenticationPeer().setProposalChangeControllerCommandPlugin(null);
                }
            });

        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            // Marking the configuration as not ok leaves the canvas field unset, so later code
            // that reads it depends on this path not having been taken.
            setConfigurationOk(false);
        }
    }

    /**
     * Enables the link only when modifications are allowed.
     * 
     * @see fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer#onExecutionPhaseStateChanged()
     */
    @Override
    public final void onExecutionPhaseStateChanged() {
        super.onExecutionPhaseStateChanged();
        this.canvas.setEnabled(this.commandBox.allowModifications());
    }
}
