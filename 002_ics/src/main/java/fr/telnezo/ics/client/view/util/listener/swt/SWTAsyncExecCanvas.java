/*
 * A Canvas that draws one of three images, stretched to its size: the disabled image while
 * disabled, the mouse-over image while the pointer is on it, and the normal image otherwise. The
 * mouse-track listener sets mouseOver and the cursor, then repaints. Releasing the left button
 * while the canvas is enabled posts the listener call through asyncExec, so it runs only after the
 * mouse event has been handled. The size comes from the image proportions and the size argument,
 * scaled by Magnifier, and onMagnify computes it again.
 */
package fr.telnezo.ics.client.view.util.listener.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Canvas;

import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.util.GraphicalUtilities;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.util.ConfigManager;

/**
 * An image button: it draws its image at the given height, another image under the mouse and a
 * third one while disabled. A click tells the listener the button's id once the click event is
 * over.
 */
public class SWTAsyncExecCanvas extends Canvas {

    private final ICanvasClickListener listener;
    private final String id;
    private final String imageKey;
    private final String mouseOverImageKey;
    private String disabledImageKey;
    private final int size;
    private boolean mouseOver = false;

    public SWTAsyncExecCanvas(ICanvasClickListener listener, String id, Composite parent, int style,
            String imageKey, String mouseOverImageKey, int size, String toolTipKey) {
        super(parent, style);
        this.listener = listener;
        this.id = id;
        this.imageKey = imageKey;
        // A null mouse-over key shows the normal image on hover as well.
        this.mouseOverImageKey = mouseOverImageKey == null ? imageKey : mouseOverImageKey;
        // The disabled image is the normal one until setDisabledImage gives another.
        this.disabledImageKey = imageKey;
        this.size = size;
        setBackground(SWTColorFactory.getBackgroundColor());
        // A null or empty tooltip key gives no tooltip. A key found gives its message, and any
        // other string is shown as given.
        if (toolTipKey != null && !toolTipKey.equals("")) {
            String toolTip = ConfigManager.getInstance().getStringOrNothingAtAll(toolTipKey);
            setToolTipText(toolTip == null ? toolTipKey : toolTip);
        }
        addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                Image image = getCurrentImage();
                e.gc.drawImage(image, 0, 0, image.getBounds().width, image.getBounds().height,
                        0, 0, getSize().x, getSize().y);
            }
        });
        addMouseTrackListener(new MouseTrackAdapter() {
            public void mouseEnter(MouseEvent e) {
                mouseOver = true;
                setCursor(SWTWidgetFactory.getInstance().getHandCursor());
                redraw();
            }

            public void mouseExit(MouseEvent e) {
                mouseOver = false;
                setCursor(SWTWidgetFactory.getInstance().getArrowCursor());
                redraw();
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mouseUp(MouseEvent e) {
                // Button 1 is the left mouse button in SWT; other buttons and a disabled canvas do
                // nothing.
                if (getEnabled() && e.button == 1) {
                    // Deferring the call lets the listener change or dispose widgets, this canvas
                    // included, after this mouse handler has returned.
                    getDisplay().asyncExec(new Runnable() {
                        public void run() {
                            SWTAsyncExecCanvas.this.listener.onCanvasClick(SWTAsyncExecCanvas.this.id);
                        }
                    });
                }
            }
        });
        setSize();
    }

    private Image getCurrentImage() {
        if (!getEnabled()) {
            return SWTImageFactory.getImage(disabledImageKey);
        }
        return SWTImageFactory.getImage(mouseOver ? mouseOverImageKey : imageKey);
    }

    /**
     * Sizes the button at its height (a negative size: the image's own), with the proportions of
     * its image, magnified.
     */
    private void setSize() {
        Image image = SWTImageFactory.getImage(imageKey);
        // A negative size keeps the image's own height: size -1 with a 64×32 image gives height
        // 32, while size 24 gives height 24 and a width from the image's 64:32 proportions.
        int height = size < 0 ? image.getBounds().height : size;
        int width = GraphicalUtilities.getInstance().getJudiciousWidth(image.getBounds().width, image.getBounds().height, height);
        int scaledWidth = Magnifier.getScaledValue(width);
        int scaledHeight = Magnifier.getScaledValue(height);
        // GridData is set only when the parent has a GridLayout or no layout at all. An existing
        // GridData is reused, so its other settings are kept and only the hints change to the
        // scaled values.
        if (getParent().getLayout() == null || getParent().getLayout() instanceof GridLayout) {
            GridData gridData = getLayoutData() instanceof GridData ? (GridData) getLayoutData()
                    : SWTWidgetFactory.getInstance().getImageGridData(width, height, true);
            gridData.widthHint = scaledWidth;
            gridData.heightHint = scaledHeight;
            setLayoutData(gridData);
        }
        // The explicit size covers parents without a layout, which would otherwise leave the
        // canvas at zero size.
        setSize(scaledWidth, scaledHeight);
    }

    public void setDisabledImage(String disabledImageKey) {
        this.disabledImageKey = disabledImageKey;
        redraw();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Clearing mouseOver means the canvas shows the normal image after re-enabling, until the
        // pointer enters it again.
        if (!enabled) {
            mouseOver = false;
        }
        redraw();
    }

    public void onMagnify() {
        // Magnify events can arrive after the canvas has been disposed; they are ignored then.
        if (!isDisposed()) {
            setSize();
            redraw();
        }
    }

    protected void checkSubclass() {
        // This canvas only adds drawing and listeners to Canvas.
    }
}
