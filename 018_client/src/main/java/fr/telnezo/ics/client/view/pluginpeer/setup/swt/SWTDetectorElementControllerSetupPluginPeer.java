/*
 * Binds image buttons of a detector element setup panel to the add and erase commands of its
 * controller plugin. Widget names are built from a fixed prefix plus the ROI indice given by the
 * caller. A missing widget is reported to the main window and flags the configuration as not ok
 * instead of being thrown on.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.setup.DetectorElementControllerSetupPlugin;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleImage;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Canvas;

public class SWTDetectorElementControllerSetupPluginPeer extends SWTControllerSetupPluginPeer {
    /**
     * Initialize the add first roi button.
     * */
    public void initAddFirstRoiButton() {
        try {
            Canvas canvas = ((SWTSimpleImage) this.getParticularWidget("addFirstRoiButton")).getCanvas();
            canvas.addMouseListener(new AddRoiListener());
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }

    }

    /**
     * Initialize the add roi button.
     * 
     * @param indice
     *            current indice of the roi
     * */
    public void initAddRoiButton(String indice) {
        try {
            Canvas canvas = ((SWTSimpleImage) this.getParticularWidget("addRoiButton." + indice)).getCanvas();
            // The indexed add button reuses the same listener as the first one, so the indice only
            // selects the widget and is not passed to the add command.
            canvas.addMouseListener(new AddRoiListener());
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    private class AddRoiListener extends MouseAdapter {

        /**
         * The plugin is fetched and cast at each click rather than when the listener is
         * registered.
         */
        public void mouseDown(MouseEvent e) {
            ((DetectorElementControllerSetupPlugin) getControllerPlugin()).executeAddCommand();
        }

    }

    /**
     * Initialize the delete of the roi.
     * 
     * @param indice
     *            indice of the roi which would be deleted
     * */
    public void initDeleteRoiButton(String indice) {
        try {
            Canvas canvas = ((SWTSimpleImage) this.getParticularWidget("deleteRoiButton." + indice)).getCanvas();
            // The indice string is parsed here, after the widget was found. For indice "3" the
            // widget is deleteRoiButton.3 and a click erases ROI 3L. A non-numeric indice raises
            // NumberFormatException, which this catch does not handle.
            canvas.addMouseListener(new RemoveRoiListener(Long.valueOf(indice)));
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    private class RemoveRoiListener extends MouseAdapter {

        private long indice;

        public RemoveRoiListener(long indice) {
            this.indice = indice;
        }

        public void mouseDown(MouseEvent e) {
            ((DetectorElementControllerSetupPlugin) getControllerPlugin()).executeEraseCommand(indice);
        }

    }

}
