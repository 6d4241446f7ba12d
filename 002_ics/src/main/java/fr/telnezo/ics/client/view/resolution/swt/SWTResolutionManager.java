/*
 * Supplies the SWT monitor width that the base class uses to size the spy panel, taking the
 * display from the main window peer singleton. It fills the base class's shared instance field on
 * first request, so both factory methods return the same object. A separate diagnostic method
 * prints the first monitor, primary monitor and main window sizes to standard output.
 */
package fr.telnezo.ics.client.view.resolution.swt;

import fr.telnezo.ics.client.view.resolution.ResolutionManager;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;

public class SWTResolutionManager extends ResolutionManager {

    public static ResolutionManager getSWTInstance() {
        if (instance == null) {
            instance = new SWTResolutionManager();
        }
        return instance;
    }
    
    @Override
    protected int getMonitorWidth() {
        Display display = SWTMainWindowPeer.getSWTInstance().getDisplay();
        
        // Uses the primary monitor's client area when there is one, otherwise the whole display's
        // client area.
        Monitor primaryMonitor = display.getPrimaryMonitor();
        if (primaryMonitor != null) {
            Rectangle clientArea = primaryMonitor.getClientArea();
            return clientArea.width;
        }
        else {
            return display.getClientArea().width;
        }
    }
    
    public void printDisplayDimentions() {
        Display display = SWTMainWindowPeer.getSWTInstance().getDisplay();
        Monitor[] monitors = display.getMonitors();
        // Skips the first-monitor line when the display reports no monitors, so element zero is
        // never read from an empty array.
        if (monitors.length != 0) {
            // take only the first monitor...
            Monitor monitor = monitors[0];
            Rectangle clientArea = monitor.getClientArea();
            System.out.println("First monitor size " + clientArea.width + "  " + clientArea.height);
        }
        
        Monitor primaryMonitor = display.getPrimaryMonitor();
        if (primaryMonitor != null) {
            Rectangle clientArea = primaryMonitor.getClientArea();
            System.out.println("Primary monitor size " + clientArea.width + "  " + clientArea.height);
        }
        
        int w = SWTMainWindowPeer.getSWTInstance().getWidth();
        int h = SWTMainWindowPeer.getSWTInstance().getHeight();
        System.out.println("Nomad size " + w + "  " + h);
    }
}
