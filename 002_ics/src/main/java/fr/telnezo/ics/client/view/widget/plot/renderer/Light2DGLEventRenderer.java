package fr.telnezo.ics.client.view.widget.plot.renderer;

import java.util.Iterator;

import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.util.plot.OpenglUtilities;
import fr.telnezo.ics.client.view.widget.plot.viewer.MiniPlotViewer;

/**
 * Renderer of the small 2D plots: the curves of the data, in their colours, without regions of
 * interest, fits or legends.
 */
public class Light2DGLEventRenderer extends Plot2DGLEventRenderer {

    public Light2DGLEventRenderer(MiniPlotViewer miniPlotViewer) {
        super(miniPlotViewer);
    }

    @Override
    public void displayPlotData(GL2 gl2) {
        for (Iterator<PlotData> itPlots = plotDatas.iterator(); itPlots.hasNext();) {
            PlotData plotData = itPlots.next();
            if (dataIsCoherent(plotData)) {
                gl2.glColor3f(plotData.getRed() / 255f, plotData.getGreen() / 255f, plotData.getBlue() / 255f);
                OpenglUtilities.drawCurve(gl2, plotData.getDataX(), plotData.getDataY());
            }
        }
    }
}
