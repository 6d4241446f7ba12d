package fr.telnezo.ics.client.view.widget.plot.renderer;

import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.view.widget.plot.viewer.MiniPlotViewer;

/**
 * Renderer of the small 3D plots: the data drawn by the rendering of the configured mode, seen
 * from above.
 */
public class Light3DGLEventRenderer extends Plot3DGLEventRenderer {

    public Light3DGLEventRenderer(MiniPlotViewer miniPlotViewer) {
        super(miniPlotViewer);
    }

    @Override
    public void displayPlotData(GL2 gl2) {
        if (hasData()) {
            plot3DRenderingState.displayPlotData(gl2);
        }
    }
}
