package fr.telnezo.ics.client.view.widget.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;

import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.util.GraphicalUtilities;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.SimpleImage;

/**
 * SWT simple image: a canvas drawing the image named by its variable name at the given height.
 */
public class SWTSimpleImage extends SimpleImage {

    private Canvas canvas;
    private Image image;

    public SWTSimpleImage(PContainer parent, String imageVariableName, int imageHeight, boolean handCursor) {
        super(parent, imageVariableName, imageHeight);
        canvas = SWTWidgetFactory.getInstance().createCanvas(((SWTPContainer) parent).getComposite(), SWT.NONE, handCursor);
        image = SWTImageFactory.getImage(getButtonImageKey());
        height = imageHeight > 0 ? imageHeight : image.getBounds().height;
        width = GraphicalUtilities.getInstance().getJudiciousWidth(image.getBounds().width, image.getBounds().height, height);
        canvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(width, height, !inSpy));
        canvas.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                SWTImageUtils.drawResizedImage(e.gc, image, width, height);
            }
        });
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public void dispose() {
        super.dispose();
        canvas.dispose();
    }

    public boolean isVisible() {
        return canvas.isVisible();
    }

    public void onMagnify() {
        if (canvas.isDisposed()) {
            SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
        } else if (!inSpy) {
            canvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(width, height, true));
            canvas.redraw();
        }
    }
}
