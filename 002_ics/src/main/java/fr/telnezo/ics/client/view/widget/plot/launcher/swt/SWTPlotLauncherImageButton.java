/*
 * Uses the mini plot viewer's OpenGL canvas as a square clickable button, imageHeight on each
 * side, and a left press opens the plot. Every paint event calls updateImage(), which queues one
 * OpenGL render of the mini plot at a time on the display thread. The OpenGL context is made
 * current only for that render and released right after it. redraw() forces an immediate repaint
 * of the canvas and its parent composite.
 */
package fr.telnezo.ics.client.view.widget.plot.launcher.swt;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.util.listener.swt.SWTMouseTracker;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.plot.launcher.PlotLauncherImageButton;
import fr.telnezo.ics.client.view.widget.plot.swt.SWTOpenGLCanvas;
import fr.telnezo.ics.client.view.widget.plot.viewer.swt.SWTMiniPlotViewer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.core.property.Property;

import java.util.List;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.opengl.GLCanvas;

public class SWTPlotLauncherImageButton extends PlotLauncherImageButton implements DisposeListener {

  private SWTOpenGLCanvas openGLCanvas;
  /**
   * Set while a render is queued so that repeated paint events don't stack up renders. The queued
   * runnable clears it.
   */
  private boolean updateImageInProgress = false;

  /**
   * Constructeur.
   */
  public SWTPlotLauncherImageButton(PContainer parent, int height, List<PlotData> plotDatas, String titleKey, String xAxisTitleKey, String yAxisTitleKey, Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, Property numorProperty, boolean multipleYAxis) {
    super(parent, height, plotDatas, titleKey, xAxisTitleKey, yAxisTitleKey, titleProperty, xAxisTitleProperty, yAxisTitleProperty, numorProperty, multipleYAxis);
    createCanvas();
  }

  @Override
  protected void createCanvas() {
    // The viewer must be an SWTMiniPlotViewer. The button draws into that viewer's canvas rather
    // than creating its own.
    openGLCanvas = ((SWTMiniPlotViewer) miniPlotViewer).getSWTOpenGLCanvas();
    GLCanvas canvas = openGLCanvas.getCanvas();
    GridData canvasGridData = SWTWidgetFactory.getInstance().getGridData();
    // Both hints use imageHeight, which gives a square area matching the size passed to plot().
    canvasGridData.heightHint = imageHeight;
    canvasGridData.widthHint = imageHeight;
    canvas.setLayoutData(canvasGridData);
    openGLCanvas.getCanvas().addMouseListener(new MouseAdapter() {
      public void mouseDown(MouseEvent event) {
        if (event.button == 1) {
          onClick();
        }
      }
    });
    // A paint only queues a render and draws nothing itself. The render runs after this listener
    // returns, on a later turn of the event loop.
    openGLCanvas.getCanvas().addPaintListener(new PaintListener() {
      public void paintControl(PaintEvent event) {
        updateImage();
      }
    });
    openGLCanvas.getCanvas().addMouseTrackListener(new SWTMouseTracker());
  }

  public void updateImage() {
    if (!updateImageInProgress) {
      updateImageInProgress = true;
      if (!openGLCanvas.isDisposed()) {
        openGLCanvas.getCanvas().getDisplay().asyncExec(new Runnable() {
          public void run() {
            if (!openGLCanvas.isDisposed()) {
              // plot() runs between makeCurrent() and release(), so the context isn't left current
              // after rendering.
              miniPlotViewer.plot(openGLCanvas.makeCurrent(), imageHeight, imageHeight);
              openGLCanvas.release();
            }
            updateImageInProgress = false;
          }
        });
      }
    }
  }

  /**
   * Only closes the plot window.
   */
  public void widgetDisposed(DisposeEvent event) {
    closePlotWindow();
  }

  /**
   * Calling update() after each redraw() processes the pending paints at once instead of waiting
   * for the event loop.
   */
  public void redraw() {
    openGLCanvas.getCanvas().redraw();
    openGLCanvas.getCanvas().update();
    ((SWTPContainer) parent).getComposite().redraw();
    ((SWTPContainer) parent).getComposite().update();
  }

  public void dispose() {
    super.dispose();
  }

  /**
   * The size is fixed at imageHeight, so magnify has work only once the canvas is disposed: the
   * button then leaves the magnifier.
   */
  public void onMagnify() {
    if (openGLCanvas.isDisposed()) {
      Magnifier.getInstance().removeWidgetMagnifyListener(this);
    }
  }
}
