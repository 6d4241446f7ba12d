package fr.telnezo.ics.client.view.pluginpeer.common.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.command.TofAcquisitionSetupCommandPlugin;
import fr.telnezo.ics.client.control.plugin.setup.TofAcquisitionSetupSetupPlugin;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleImage;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Canvas;

/**
 * Common plugin peer for the controls in the setup and command pannels of the TofAcquisitionSetup plugins.
 * */
public class SWTTofAcquisitionSetupCommonPluginPeer {

    /** Controller plugin peer associated to this common plugin peer. */
    private ControllerPluginPeer controllerPluginPeer;

    /**
     * Creates a new instance of SWTTofAcquisitionSetupCommonPluginPeer.
     * 
     * @param controllerPluginPeer
     *            The controller plugin peer using this common plugin peer.
     * */
    public SWTTofAcquisitionSetupCommonPluginPeer(ControllerPluginPeer controllerPluginPeer) {
        super();
        // Only the owning peer is kept. Its plugin is looked up at each click, not at
        // construction.
        this.controllerPluginPeer = controllerPluginPeer;
    }

    /**
     * Initialize the listener of the button which copy the values from setup file to the command file.
     * */
    public void initCopyValuesButton() {
        try {
            // The widget is looked up on the owning peer, so "copyValuesButton" must be declared
            // in that peer's description.
            Canvas canvas = ((SWTSimpleImage) controllerPluginPeer.getParticularWidget("copyValuesButton")).getCanvas();
            // Each call adds a new listener, so two calls make one click copy twice. On click, a
            // setup plugin is handled as such, and any other plugin is cast to the command plugin,
            // so the owner must hold one of these two types.
            canvas.addMouseListener(new CopyValueListener());
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            // The failure is recorded on the owning peer, not on this helper.
            controllerPluginPeer.setConfigurationOk(false);
        }
    }

    /** Mouse adapter. */
    private class CopyValueListener extends MouseAdapter {
        /**
         * On mouse down.
         * 
         * @param e
         *            Mouse event.
         */
        public void mouseDown(MouseEvent e) {
            // We must choose where to make the update.
            if (controllerPluginPeer.getControllerPlugin() instanceof TofAcquisitionSetupSetupPlugin) {
                ((TofAcquisitionSetupSetupPlugin) controllerPluginPeer.getControllerPlugin()).copyValues();
            } else {
                ((TofAcquisitionSetupCommandPlugin) controllerPluginPeer.getControllerPlugin()).copyValues();
            }
        }
    }

}
