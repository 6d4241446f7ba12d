package fr.telnezo.ics.client.view.widget.plot.viewer.swt;

import fr.telnezo.ics.client.view.widget.plot.swt.SWTOpenGLCanvas;
import fr.telnezo.ics.client.view.widget.plot.viewer.MiniPlotViewer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;

/**
 * SWT small plot: an OpenGL canvas in the container of the viewer.
 */
public class SWTMiniPlotViewer extends MiniPlotViewer {

	private SWTOpenGLCanvas openGLCanvas;

	protected void createCanvas() {
		openGLCanvas = new SWTOpenGLCanvas(((SWTPContainer) parent).getComposite());
	}

	public SWTOpenGLCanvas getSWTOpenGLCanvas() {
		return openGLCanvas;
	}
}
