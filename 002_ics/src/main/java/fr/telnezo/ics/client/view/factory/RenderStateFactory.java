package fr.telnezo.ics.client.view.factory;

import fr.telnezo.ics.client.view.widget.plot.renderer.Plot3DGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.plot3Drenderingstate.ClassicPlot3DRenderingState;
import fr.telnezo.ics.client.view.widget.plot.renderer.plot3Drenderingstate.Plot3DRenderingState;
import fr.telnezo.ics.client.view.widget.plot.renderer.plot3Drenderingstate.TextureRenderingState;
import fr.telnezo.ics.client.view.widget.plot.renderer.plot3Drenderingstate.VBOPlot3DRenderingState;
import fr.telnezo.ics.client.view.widget.plot.renderer.plot3Drenderingstate.VBOSmoothPlot3DRenderingState;
import fr.telnezo.ics.client.view.widget.plot.renderer.plot3Drenderingstate.VertexArrayPlot3DRenderingState;
import fr.telnezo.ics.client.view.widget.plot.renderer.plot3Drenderingstate.VertexArraySmoothPlot3DRenderingState;

/**
 * Makes the rendering of the 3D plots of the configured mode (configuration key renderingMode):
 * 0 vertex arrays, 1 smooth vertex arrays, 2 vertex buffers, 3 smooth vertex buffers, 4 the
 * default immediate mode, 5 texture. Any other mode gives the default.
 */
public final class RenderStateFactory {

    public static final int DEFAULT_MODE = 4;

    private RenderStateFactory() {
    }

    public static Plot3DRenderingState createRendering(int mode, Plot3DGLEventRenderer renderer) {
        switch (mode) {
        case 0:
            return new VertexArrayPlot3DRenderingState(renderer);
        case 1:
            return new VertexArraySmoothPlot3DRenderingState(renderer);
        case 2:
            return new VBOPlot3DRenderingState(renderer);
        case 3:
            return new VBOSmoothPlot3DRenderingState(renderer);
        case 5:
            return new TextureRenderingState(renderer);
        default:
            return new ClassicPlot3DRenderingState(renderer);
        }
    }
}
