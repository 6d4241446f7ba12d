package fr.telnezo.ics.client.view.widget.plot.renderer;

import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.view.widget.plot.viewer.Plot3DViewer;

/**
 * Renderer of the 3D plots of the plot window: the data drawn by the rendering of the configured
 * mode, with zooms along one axis for the projections.
 */
public class Heavy3DGLEventRenderer extends Plot3DGLEventRenderer {

    public Heavy3DGLEventRenderer(Plot3DViewer plot3DViewer) {
        super(plot3DViewer);
    }

    @Override
    public void displayPlotData(GL2 gl2) {
        if (hasData()) {
            plot3DRenderingState.displayPlotData(gl2);
        }
    }

    /**
     * Shows the x data between the two pixels only.
     */
    public void xZoom(int startXPixel, int endXPixel) {
        float start = screenDimensions.fromXPixelToCoordinate(Math.min(startXPixel, endXPixel));
        float end = screenDimensions.fromXPixelToCoordinate(Math.max(startXPixel, endXPixel));
        if (start != end) {
            screenDimensions.setCurrentMinX(start);
            screenDimensions.setCurrentMaxX(end);
        }
    }

    /**
     * Shows the y data between the two pixels only.
     */
    public void yZoom(int startYPixel, int endYPixel) {
        float top = screenDimensions.fromYPixelToCoordinate(Math.min(startYPixel, endYPixel));
        float bottom = screenDimensions.fromYPixelToCoordinate(Math.max(startYPixel, endYPixel));
        if (top != bottom) {
            screenDimensions.setCurrentMinY(bottom);
            screenDimensions.setCurrentMaxY(top);
        }
    }
}
