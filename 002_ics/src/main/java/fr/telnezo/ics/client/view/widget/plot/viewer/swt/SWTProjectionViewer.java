package fr.telnezo.ics.client.view.widget.plot.viewer.swt;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.widget.plot.PlotWidget;
import fr.telnezo.ics.client.view.widget.plot.renderer.Plot3DGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.swt.SWTOpenGLCanvas;
import fr.telnezo.ics.client.view.widget.plot.viewer.Plot3DViewer;
import fr.telnezo.ics.client.view.widget.plot.viewer.ProjectionViewer;

import com.jogamp.opengl.GL2;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * SWT view of an x or y projection of a 3D plot: an OpenGL canvas drawn by the projection
 * renderer, following the mouse as the 2D viewers do.
 */
public class SWTProjectionViewer extends ProjectionViewer {

	private final SWTOpenGLCanvas openGLCanvas;

	public SWTProjectionViewer(Composite parent, Plot3DViewer plot3DViewer, Plot3DGLEventRenderer masterPlotRenderer, int projectionType) {
		super(plot3DViewer, masterPlotRenderer, projectionType);
		openGLCanvas = new SWTOpenGLCanvas(parent);
		// every makeCurrent is paired with a release once the renderer call is done
		plot2DGLEventRenderer.init(openGLCanvas.makeCurrent());
		openGLCanvas.release();

		openGLCanvas.getCanvas().addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event event) {
				plotAsync();
			}
		});
		openGLCanvas.getCanvas().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent event) {
				onMouseDown(event.button, event.x, event.y);
			}

			@Override
			public void mouseUp(MouseEvent event) {
				onMouseUp(event.x, event.y);
			}

			@Override
			public void mouseDoubleClick(MouseEvent event) {
				onMouseDoubleClick(event.x, event.y);
			}
		});
		openGLCanvas.getCanvas().addMouseMoveListener(new MouseMoveListener() {
			public void mouseMove(MouseEvent event) {
				onMouseMove(event.x, event.y);
			}
		});
	}

	/**
	 * The canvas the projection is drawn in.
	 */
	public Composite getCanvas() {
		return openGLCanvas.getCanvas();
	}

	@Override
	public int getHeight() {
		return openGLCanvas.getCanvas().getBounds().height;
	}

	@Override
	public int getWidth() {
		return openGLCanvas.getCanvas().getBounds().width;
	}

	@Override
	public void plotAsync() {
		openGLCanvas.getCanvas().getDisplay().asyncExec(new Runnable() {
			public void run() {
				// the canvas may go between scheduling and running
				if (!openGLCanvas.isDisposed()) {
					// one makeCurrent for both calls: each release also swaps the buffers
					GL2 gl = openGLCanvas.makeCurrent();
					plot2DGLEventRenderer.reshape(gl, 0, 0, getWidth(), getHeight());
					plot2DGLEventRenderer.display(gl);
					openGLCanvas.release();
				}
			}
		});
	}

	public boolean is2D() {
		return true;
	}

	public boolean isProjectionViewer() {
		return true;
	}

	public boolean isMaxiPlotViewer() {
		return false;
	}

	/**
	 * The plot widget is the one of the 3D plot projected.
	 */
	public PlotWidget getPlotWidget() {
		return masterViewer.getPlotWidget();
	}

	public void addPlotData(PlotData plotData) {
		plot2DGLEventRenderer.addPlotData(plotData);
	}

	public void clearPlotDatas() {
		plot2DGLEventRenderer.clearPlotDatas();
	}

	public void showStatisticsInfo(boolean statShown, int fitType) {
		plot2DGLEventRenderer.showStatisticsInfo(statShown, fitType);
	}
}
