/*
 * Shows the plot icon as a clickable image in the parent's SWT composite, and any mouse press
 * calls the inherited onClick(). The constructor passes every plot setting to the superclass and
 * then builds the canvas, so the parent must be an SWTPContainer. The size is set once from the
 * icon and recomputed on each magnify call. A paint listener stretches the icon to the current
 * width and height.
 */
package fr.telnezo.ics.client.view.widget.plot.launcher.swt;

import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.util.GraphicalUtilities;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.plot.launcher.PlotLauncherButton;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.core.property.Property;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;

public class SWTPlotLauncherButton extends PlotLauncherButton {

    private Image image;
    private Canvas canvas;

    public SWTPlotLauncherButton(PContainer parent, int height, List plotDatas, String titleKey, String xAxisTitleKey, String yAxisTitleKey, Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, Property numorProperty, boolean multipleYAxis) {
        super(parent, height, plotDatas, titleKey, xAxisTitleKey, yAxisTitleKey, titleProperty, xAxisTitleProperty, yAxisTitleProperty, numorProperty, multipleYAxis);
        createImage();
    }

    /**
     * The icon's own height is the default, and a nonzero getImageHeight() replaces it. Either way
     * this overwrites the inherited height field that the constructor passed on. Width then comes
     * from getJudiciousWidth, using the icon's bounds and the chosen height.
     */
    protected void createImage() {
        image = SWTImageFactory.getImage(ImageFactory.PLOT_ICON);
        height = image.getBounds().height;
        if (getImageHeight() != 0) {
            height = getImageHeight();
        }
        width = GraphicalUtilities.getInstance().getJudiciousWidth(image.getBounds().width, image.getBounds().height, height);
        canvas = SWTWidgetFactory.getInstance().createCanvas(((SWTPContainer) parent).getComposite(), SWT.NONE, true);
        canvas.addPaintListener(new PaintListener() {

            public void paintControl(PaintEvent event) {
                SWTImageUtils.drawScaledImage(event.gc, image, width, height, 0, 0);
            }
        });
        // Every mouse button counts as a click here, unlike the image launchers, which react only
        // to button 1.
        canvas.addMouseListener(new MouseAdapter() {

            public void mouseDown(MouseEvent event) {
                onClick();
            }
        });
        if (image != null) {
            canvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(width, height, true));
        }
    }

    /**
     * Disposing the parent composite also disposes the canvas, because SWT disposes a composite's
     * children with it.
     */
    public void dispose() {
        super.dispose();
        ((SWTPContainer) parent).getComposite().dispose();
    }

    /**
     * Once the canvas is gone, the button removes itself from the magnifier so later magnify
     * events skip it. Otherwise it recomputes the width from the current height.
     */
    public void onMagnify() {
        if (canvas.isDisposed()) {
            SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
        } else {
            width = GraphicalUtilities.getInstance().getJudiciousWidth(image.getBounds().width, image.getBounds().height, height);
            // The layout data scales width and height once, as at creation, and the paint
            // listener scales the drawn icon.
            canvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(width, height, true));
            // redraw() schedules a paint, so the listener draws the icon with the new width.
            canvas.redraw();
        }
    }
}
