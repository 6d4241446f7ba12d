package fr.telnezo.ics.client.view.util.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

import fr.telnezo.ics.client.view.dnd.swt.SWTDragSourceHandler;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTFontFactory;
import fr.telnezo.ics.client.view.util.GraphicalUtilities;
import fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer;
import fr.telnezo.ics.client.view.widget.plot.viewer.swt.SWTPlot2DViewer;

/**
 * SWT helpers: vertical texts, file names asked to the user, and listeners given to a composite
 * and all the controls inside it.
 */
public class SWTGraphicalUtilities extends GraphicalUtilities {

    private SWTGraphicalUtilities() {
    }

    public static GraphicalUtilities getSWTInstance() {
        if (instance == null) {
            instance = new SWTGraphicalUtilities();
        }
        return instance;
    }

    public MaxiPlotViewer create2DPlotViewer() {
        return new SWTPlot2DViewer();
    }

    /**
     * No part of the client opens a 3D plot viewer of its own, so there is no SWT one to make.
     */
    public MaxiPlotViewer create3DPlotViewer() {
        throw new UnsupportedOperationException("The client has no 3D plot viewer");
    }

    public static Image createVerticalText(String text) {
        return createVerticalText(text, SWTColorFactory.getTextForegroundColor());
    }

    /**
     * An image of the text written from bottom to top, on the background colour.
     */
    public static Image createVerticalText(String text, Color color) {
        Display display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
        Image measure = new Image(display, 1, 1);
        GC measureGC = new GC(measure);
        measureGC.setFont(SWTFontFactory.getStandardFont());
        Point extent = measureGC.textExtent(text == null ? "" : text);
        measureGC.dispose();
        measure.dispose();

        Image image = new Image(display, Math.max(extent.y, 1), Math.max(extent.x, 1));
        GC gc = new GC(image);
        gc.setBackground(SWTColorFactory.getBackgroundColor());
        gc.fillRectangle(image.getBounds());
        gc.setForeground(color);
        gc.setFont(SWTFontFactory.getStandardFont());
        Transform transform = new Transform(display);
        transform.translate(0, extent.x);
        transform.rotate(-90);
        gc.setTransform(transform);
        gc.drawText(text == null ? "" : text, 0, 0, true);
        transform.dispose();
        gc.dispose();
        return image;
    }

    /**
     * Asks the user where to save a file.
     * @return the chosen path, or null when cancelled
     */
    public static String getFileName(String[] filterNames, String[] filterExtensions, String defaultFileName) {
        Display display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
        Shell shell = display.getActiveShell();
        if (shell == null) {
            Shell[] shells = display.getShells();
            shell = shells.length > 0 ? shells[0] : new Shell(display);
        }
        FileDialog dialog = new FileDialog(shell, SWT.SAVE);
        if (filterNames != null) {
            dialog.setFilterNames(filterNames);
        }
        if (filterExtensions != null) {
            dialog.setFilterExtensions(filterExtensions);
        }
        dialog.setFileName(defaultFileName);
        dialog.setOverwrite(true);
        String fileName = dialog.open();
        SWTWidgetResourceManager.getSWTInstance().onDeletion(dialog);
        return fileName;
    }

    public static void propagateAddKeyListener(Composite composite, KeyListener keyListener) {
        composite.addKeyListener(keyListener);
        for (Control child : composite.getChildren()) {
            if (child instanceof Composite) {
                propagateAddKeyListener((Composite) child, keyListener);
            } else {
                child.addKeyListener(keyListener);
            }
        }
    }

    /**
     * Gives the listener of the event type to the composite and every control inside it.
     */
    public static void propagateListener(Composite composite, Listener listener, int eventType) {
        composite.addListener(eventType, listener);
        for (Control child : composite.getChildren()) {
            if (child instanceof Composite) {
                propagateListener((Composite) child, listener, eventType);
            } else {
                child.addListener(eventType, listener);
            }
        }
    }

    /**
     * A drag may start from the composite or any control inside it.
     */
    public static void propagateDragListener(Composite composite, SWTDragSourceHandler dragSourceHandler) {
        propagateListener(composite, dragSourceHandler, SWT.DragDetect);
        propagateListener(composite, dragSourceHandler, SWT.MouseMove);
        propagateListener(composite, dragSourceHandler, SWT.MouseUp);
    }
}
