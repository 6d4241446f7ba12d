package fr.telnezo.ics.client.view.widget.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.util.GraphicalUtilities;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PImageButton;
import fr.telnezo.ics.core.property.Property;

/**
 * SWT image button: a canvas drawing the image of the property's value.
 */
public class SWTPImageButton extends PImageButton {

    private static final int HEIGHT = 20;

    private Canvas canvas;
    private Image image;
    private int width;

    public SWTPImageButton(PContainer parent, Property property, WidgetDescriptor widgetDescriptor) {
        super(parent, property, widgetDescriptor);
        canvas = SWTWidgetFactory.getInstance().createCanvas(((SWTPContainer) parent).getComposite(), SWT.NONE, true);
        canvas.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                if (image != null) {
                    SWTImageUtils.drawResizedImage(e.gc, image, width, HEIGHT);
                }
            }
        });
        canvas.addMouseListener(new MouseAdapter() {
            public void mouseDown(MouseEvent e) {
                if (canvas.isEnabled()) {
                    onClick();
                }
            }
        });
        setValue(getPropertyValue());
    }

    public void setValue(String value) {
        if (canvas.isDisposed()) {
            return;
        }
        currentValue = value;
        String imageKey = getImageKey(value);
        image = SWTImageFactory.getImage(imageKey != null ? ImageFactory.getImageKeyByVariableName(imageKey) != null
                ? ImageFactory.getImageKeyByVariableName(imageKey) : imageKey : ImageFactory.DEFAULT);
        width = GraphicalUtilities.getInstance().getJudiciousWidth(image.getBounds().width, image.getBounds().height, HEIGHT);
        canvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(width, HEIGHT, true));
        canvas.redraw();
    }

    public void enable() {
        canvas.setEnabled(!isLocked);
    }

    public void disable() {
        canvas.setEnabled(false);
    }

    public void dispose() {
        super.dispose();
        canvas.dispose();
    }

    public void onMagnify() {
        if (canvas.isDisposed()) {
            SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
        } else {
            canvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(width, HEIGHT, true));
        }
    }
}
