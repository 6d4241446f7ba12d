/*
 * Connects four image widgets of the choppers automate setup view to the plugin's show-ranges
 * toggles. init first keeps the controller plugin as the choppers automate plugin, then runs the
 * parent initialisation. Each initShowRanges method looks up one named widget, takes its canvas
 * and adds a mouse-down listener that calls the V1 or V2 toggle. Two widgets share each property,
 * so either one flips the same value.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.setup.ChoppersAutomateControllerSetupPlugin;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleImage;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Canvas;

public class SWTChoppersAutomateControllerSetupPluginPeer extends SWTControllerSetupPluginPeer
{
    // @ Attributes
    
    private ChoppersAutomateControllerSetupPlugin setupPlugin;
    
    // @ Methods
    
    /*****************************************/
    /*            Constructor                */
    /*****************************************/
    
    public SWTChoppersAutomateControllerSetupPluginPeer() {
        super();
    }
    
    /*****************************************/
    /*          Construction method          */
    /*****************************************/
    
    @Override
    public void init() {
        // Assigned before super.init() so the field is set before the parent's initialisation
        // runs; the cast throws ClassCastException if the plugin is of another type.
        setupPlugin = (ChoppersAutomateControllerSetupPlugin) getControllerPlugin();
        super.init();
    }
    
    /*****************************************/
    /*           Construction methods         */
    /*****************************************/
    
    public void initShowRangesV1Button0() {
        // Only ParticularWidgetNotFoundException is caught here; a widget that is not an
        // SWTSimpleImage throws ClassCastException out of this method.
        try {
            // Get canvas to listen to
            Canvas showRangesV1Button = ((SWTSimpleImage) getParticularWidget("showRangesV1Button0")).getCanvas();
        
            // Add listener to show ranges button
            showRangesV1Button.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseDown(MouseEvent e) {
                    // The field is read at click time, and each press flips the stored string:
                    // "true" becomes "false", and "false" or any other value becomes "true".
                    setupPlugin.toggleShowRangesV1Property();
                };
            });
        } catch (ParticularWidgetNotFoundException e) {
            // A missing widget is reported to the main window and marks the configuration as not
            // ok instead of throwing, so the other buttons can still be set up.
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }
    
    /**
     * Same as Button0 but for the second widget, which toggles the same V1 property.
     */
    public void initShowRangesV1Button1() {
        try {
            // Get canvas to listen to
            Canvas showRangesV1Button = ((SWTSimpleImage) getParticularWidget("showRangesV1Button1")).getCanvas();
        
            // Add listener to show ranges button
            showRangesV1Button.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseDown(MouseEvent e) {
                    setupPlugin.toggleShowRangesV1Property();
                };
            });
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }
    
    /**
     * Same pattern for the first widget bound to the V2 property.
     */
    public void initShowRangesV2Button0() {
        try {
            // Get canvas to listen to
            Canvas showRangesV2Button = ((SWTSimpleImage) getParticularWidget("showRangesV2Button0")).getCanvas();
        
            // Add listener to show ranges button
            showRangesV2Button.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseDown(MouseEvent e) {
                    setupPlugin.toggleShowRangesV2Property();
                };
            });
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }
    
    /**
     * Second widget for V2; presses on it and on Button0 flip one shared value.
     */
    public void initShowRangesV2Button1() {
        try {
            // Get canvas to listen to
            Canvas showRangesV2Button = ((SWTSimpleImage) getParticularWidget("showRangesV2Button1")).getCanvas();
        
            // Add listener to show ranges button
            showRangesV2Button.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseDown(MouseEvent e) {
                    setupPlugin.toggleShowRangesV2Property();
                };
            });
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }
}
