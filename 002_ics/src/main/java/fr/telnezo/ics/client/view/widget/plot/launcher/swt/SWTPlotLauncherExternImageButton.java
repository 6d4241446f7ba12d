/*
 * Shows a picture read from HOME/offscreenImages/spy/ plus the inherited imageKey as a clickable
 * image, and a left press opens the plot. createCanvas() wires the click, paint, hover and dispose
 * listeners and then loads the first picture through update(). Later refreshes go through
 * updateImage(), which queues one update() at a time on the display thread. Magnify events reuse
 * that same path.
 */
package fr.telnezo.ics.client.view.widget.plot.launcher.swt;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.util.listener.swt.SWTMouseTracker;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.plot.launcher.PlotLauncherExternImageButton;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.core.property.Property;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;

public class SWTPlotLauncherExternImageButton extends PlotLauncherExternImageButton implements DisposeListener {

  private Image image;
  private Canvas canvas;
  /**
   * The flag is true from the moment a refresh is queued until its runnable ends, so a burst of
   * updateImage() calls leads to only one reload.
   */
  private boolean updateImageInProgress = false;

  public SWTPlotLauncherExternImageButton(PContainer parent, int height, List<PlotData> plotDatas, String titleKey, String xAxisTitleKey, String yAxisTitleKey, Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, Property numorProperty, boolean multipleYAxis) {
    super(parent, height, plotDatas, titleKey, xAxisTitleKey, yAxisTitleKey, titleProperty, xAxisTitleProperty, yAxisTitleProperty, numorProperty, multipleYAxis);
    createCanvas();
  }

  @Override
  protected void createCanvas() {
    canvas = SWTWidgetFactory.getInstance().createCanvas(((SWTPContainer) parent).getComposite(), SWT.NONE, true);
    canvas.addMouseListener(new MouseAdapter() {
      public void mouseDown(MouseEvent event) {
        if (event.button == 1) {
          onClick();
        }
      }
    });
    canvas.addPaintListener(new PaintListener() {
      public void paintControl(PaintEvent event) {
        // The image stays null until a load succeeds, and in that case the paint draws nothing.
        if (image != null && !image.isDisposed()) {
          SWTImageUtils.drawResizedImage(event.gc, image, width, height, 0, 0);
        }
      }
    });
    canvas.addMouseTrackListener(new SWTMouseTracker());
    // The last loaded image goes with the canvas.
    canvas.addDisposeListener(new DisposeListener() {
      public void widgetDisposed(DisposeEvent event) {
        if (image != null) {
          image.dispose();
        }
      }
    });
    update();
  }

  public void updateImage() {
    if (!updateImageInProgress) {
      updateImageInProgress = true;
      if (!canvas.isDisposed()) {
        // asyncExec runs the reload later on the UI thread. The disposed check is repeated inside
        // the runnable because the canvas can be disposed while the job waits.
        canvas.getDisplay().asyncExec(new Runnable() {
          public void run() {
            if (!canvas.isDisposed()) {
              update();
            }
            updateImageInProgress = false;
          }
        });
      }
    }
  }

  /**
   * Releases the superclass resources and disposes the canvas, which fires the listener that
   * disposes the image. It then calls closePlotWindow().
   */
  public void widgetDisposed(DisposeEvent event) {
    super.dispose();
    canvas.dispose();
    closePlotWindow();
  }

  public void onMagnify() {
    if (canvas.isDisposed()) {
      SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
    } else {
      updateImage();
    }
  }

  private void update() {
    try {
      // The new image is loaded before the old one is disposed. A failed load therefore keeps the
      // previous picture, and the exception is dropped.
      Image newImage = SWTImageFactory.createImageFromOutsideResources(System.getenv("HOME") + "/offscreenImages/spy/" + imageKey);
      if (image != null) {
        image.dispose();
      }
      image = newImage;
    } catch (Exception exception) {
    }
    // The layout data and the redraw run even after a failed load, so the canvas keeps its size
    // and repaints with the image it still holds.
    canvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(width, height, true));
    canvas.redraw();
  }
}
