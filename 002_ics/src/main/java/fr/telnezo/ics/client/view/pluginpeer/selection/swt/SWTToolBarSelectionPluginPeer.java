/*
 * SWT view of a toolbar: a three-column strip with a corner image canvas at each end and the
 * buttons between them. init builds the widgets and, when the plugin has buttons, calls
 * initButtons. initButtons lays the buttons out in equal columns, creates a peer for each, and
 * records the first and last as the plugins the left and right corners forward clicks to. The
 * set*Corner* methods swap the corner images, the right ones also recolouring the buttons strip,
 * and the administrator methods recolour both corners.
 */
package fr.telnezo.ics.client.view.pluginpeer.selection.swt;

import fr.telnezo.ics.client.control.plugin.selection.ToolBarSelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.button.ButtonSelectionPlugin;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.pluginpeer.selection.ToolBarSelectionPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.selection.button.swt.SWTButtonSelectionPluginPeer;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class SWTToolBarSelectionPluginPeer extends ToolBarSelectionPluginPeer {

    private Composite mainComposite;
    private Composite buttonsComposite;
    /**
     * Kept so the corner images can be swapped after the canvases are created.
     */
    private CornerPaintListener leftCornerPaintListener;
    private CornerPaintListener rightCornerPaintListener;

    private Canvas leftCanvas;
    private Canvas rightCanvas;

    public void init(ToolBarSelectionPlugin toolBarSelectionPlugin, Composite parent) {
        setToolBarSelectionPlugin(toolBarSelectionPlugin);

        mainComposite = SWTWidgetFactory.getInstance().createComposite(parent, SWT.NONE);
        mainComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(3));
        mainComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        
        leftCanvas = SWTWidgetFactory.getInstance().createCanvas(mainComposite, SWT.NONE, true);
        // Each corner canvas is as wide as its active image and as tall as the scaled value of 51,
        // the same height hint the buttons strip gets.
        leftCanvas.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(SWTImageFactory.getImage(LEFT_IMAGE_ACTIVE).getBounds().width, Magnifier.getScaledValue(51)));
        leftCornerPaintListener = new CornerPaintListener(leftCanvas, LEFT_IMAGE_ACTIVE);
        leftCanvas.addPaintListener(leftCornerPaintListener);
        leftCanvas.setBackground(SWTColorFactory.getFooterBackgroundColor());
        leftCanvas.addMouseListener(new MouseAdapter() {
            public void mouseDown(MouseEvent event) {
                // Forwards the click to the first button's plugin, which is assigned only in
                // initButtons.
                leftButtonSelectionPlugin.onClick();
            }
        });
        
        buttonsComposite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.NONE);
        GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
        gridData.heightHint = Magnifier.getScaledValue(51);
        buttonsComposite.setLayoutData(gridData);

        rightCanvas = SWTWidgetFactory.getInstance().createCanvas(mainComposite, SWT.NONE, true);
        rightCornerPaintListener = new CornerPaintListener(rightCanvas, RIGHT_IMAGE_ACTIVE);
        rightCanvas.addPaintListener(rightCornerPaintListener);
        rightCanvas.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(SWTImageFactory.getImage(RIGHT_IMAGE_ACTIVE).getBounds().width, Magnifier.getScaledValue(51)));
        rightCanvas.setBackground(SWTColorFactory.getFooterBackgroundColor());
        rightCanvas.addMouseListener(new MouseAdapter() {
            public void mouseDown(MouseEvent event) {
                rightButtonSelectionPlugin.onClick();
            }
        });
        
        // initButtons runs only when buttons exist; with none, the buttons strip gets no layout
        // and the corner button fields stay unset.
        if(toolBarSelectionPlugin.getButtons().size() > 0) { // ya des boutons dans la barre
          initButtons();
        }
        
    }
    
    @Override
    protected void initButtons() {
      // One equal-width column per button, so the buttons share the strip evenly.
      GridLayout gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(toolBarSelectionPlugin.getButtons().size());
      gridLayout.makeColumnsEqualWidth = true;
      buttonsComposite.setLayout(gridLayout);

      Iterator<ButtonSelectionPlugin> itButtons = toolBarSelectionPlugin.getButtons().iterator();
      int i = 0;
      while(itButtons.hasNext()) {
        ButtonSelectionPlugin buttonSelectionPlugin = itButtons.next();
        // With three buttons, index 0 becomes the left target, 2 the right and 1 neither; with one
        // button only the left is set, since the else-if is not reached at index 0.
        if(i == 0) {
          leftButtonSelectionPlugin = buttonSelectionPlugin;
        } else if(i == toolBarSelectionPlugin.getButtons().size() - 1) {
          rightButtonSelectionPlugin = buttonSelectionPlugin;
        }
        i++;
        SWTButtonSelectionPluginPeer buttonSelectionPluginPeer = new SWTButtonSelectionPluginPeer();
        buttonSelectionPluginPeer.setButtonSelectionPlugin(buttonSelectionPlugin);
        buttonSelectionPluginPeer.init(buttonsComposite);
        // manageCorners runs after this button's peer is built and after any corner field for it
        // has been set.
        buttonSelectionPlugin.manageCorners();
      }
    }
    
    public void setLeftCornerActivated() {
        leftCornerPaintListener.setImage(ToolBarSelectionPluginPeer.LEFT_IMAGE_ACTIVATED);
    }
    
    public void setLeftCornerActive() {
        leftCornerPaintListener.setImage(ToolBarSelectionPluginPeer.LEFT_IMAGE_ACTIVE);
    }
    
    public void setRightCornerActivated() {
        rightCornerPaintListener.setImage(ToolBarSelectionPluginPeer.RIGHT_IMAGE_ACTIVATED);
        // Unlike the left corner, the right corner's state also recolours the buttons strip.
        buttonsComposite.setBackground(SWTColorFactory.getSelectionToolBarActivatedColor());
    }
    
    public void setRightCornerActive() {
        rightCornerPaintListener.setImage(ToolBarSelectionPluginPeer.RIGHT_IMAGE_ACTIVE);
        buttonsComposite.setBackground(SWTColorFactory.getSelectionToolBarActiveColor());
    }
    
    /**
     * Holds the current corner image of one canvas and draws it at the origin, unscaled, on each
     * paint.
     */
    class CornerPaintListener implements PaintListener {

        private Canvas parentCanvas;
        private Image image;
        
        public CornerPaintListener(Canvas canvas, String imageKey) {
            this.parentCanvas = canvas;
            setImage(imageKey);
        }
        
        /**
         * Disposes the image held before, if any, fetches the new one and redraws so the canvas
         * shows it at once; the constructor calls this too, when no image is held yet.
         */
        public void setImage(String imageKey) {
            if(image != null && !image.isDisposed()) {
                image.dispose();
            }
            image = SWTImageFactory.getImage(imageKey);
            parentCanvas.redraw();
        }
        
        public void paintControl(PaintEvent event) {
            event.gc.drawImage(image, 0, 0);
        }
    }

    public void onAdministratorLogin() {
        // Only the two corner canvases change colour; the buttons strip keeps its own.
        leftCanvas.setBackground(SWTColorFactory.getAdministrationColor());
        rightCanvas.setBackground(SWTColorFactory.getAdministrationColor());
        
    }
    
    public void onAdministratorLogout() {
        leftCanvas.setBackground(SWTColorFactory.getFooterBackgroundColor());
        rightCanvas.setBackground(SWTColorFactory.getFooterBackgroundColor());
    }
    
}
