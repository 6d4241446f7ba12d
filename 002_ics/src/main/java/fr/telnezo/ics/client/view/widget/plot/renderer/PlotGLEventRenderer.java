/*
 * Base for the OpenGL plot renderers. It holds the surface size, log-axis flags, cursor indexes
 * and a ScreenDimensions that maps between pixels and data coordinates. It provides the shared GL
 * setup (smooth shading, depth test, alpha blending, clear colour), border drawing and panning.
 * Subclasses supply drawing, mouse interaction and data handling through the abstract methods.
 * setCurrentIndexes relies on their getXIndex and getYIndex. reshape must run before drawBorder,
 * which takes width and height from it.
 */
package fr.telnezo.ics.client.view.widget.plot.renderer;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.factory.ColorFactory;
import fr.telnezo.ics.client.view.util.plot.ScreenDimensions;
import fr.telnezo.ics.client.view.widget.plot.cut.CutWindow;
import fr.telnezo.ics.client.view.widget.plot.statistics.StatisticsWindow;
import fr.telnezo.ics.client.view.widget.plot.viewer.IPlotViewer;
import fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer;

import java.util.logging.Logger;

public abstract class PlotGLEventRenderer {
    
    protected static final Logger LOGGER = Logger.getLogger(PlotGLEventRenderer.class.getName());
    /**
     * Shared mutable statics, so a change here affects every renderer instance.
     */
    protected static int FAST_RENDER_SIZE = 64;
    protected static float Z_BORDER = 1.f;
    /**
     * Clear colour component for on-screen rendering: 0 gives black.
     */
    private static float BACKGROUND_RGB = 0f; //1.f white 0.f black
    /**
     * glClearColor clamps components to [0, 1], so 255 clears to white when an image is saved.
     */
    private static float SAVE_BACKGROUND_RGB = 255f; //1.f white 0.f black
    protected int width;
    protected int height;
    protected boolean useLogX = false;
    protected boolean useLogY = false;
    protected boolean useLogZ = false;
    protected IPlotViewer plotViewer;
    /**
     * Marker coordinates start at -1 until setMarkerCoordinates is called.
     */
    protected double xMarkerCoordinate = -1.0f, yMarkerCoordinate = -1.0f;
    protected int currentXIndex, currentYIndex;
    protected float doubleClickXValue, doubleClickYValue;
    protected StatisticsWindow statWindow;
    protected ScreenDimensions screenDimensions;
    protected CutWindow cutWindow;
    private boolean aspectRatioOn;
    
    public PlotGLEventRenderer(IPlotViewer plotViewer) {
        this.plotViewer = plotViewer;
        this.screenDimensions = new ScreenDimensions();
    }
    
    public ScreenDimensions getScreenDimensions() {
        return screenDimensions;
    }
    
    public void setMarkerCoordinates(double x, double y) {
        this.xMarkerCoordinate = x;
        this.yMarkerCoordinate = y;
    }
    
    protected void drawBorder(GL2 gl2) {
        gl2.glMatrixMode(GL2.GL_PROJECTION);
        gl2.glLoadIdentity();
        // One extra unit on each axis keeps the lines at x = width and y = height inside the
        // projection. The depth range -2..2 contains Z_BORDER.
        gl2.glOrtho(0.f, width + 1, 0.f, height + 1, -2.f, 2.f);
        gl2.glMatrixMode(GL2.GL_MODELVIEW);
        gl2.glLoadIdentity();
        // The viewport is set to the whole surface, overriding the one-pixel inset from reshape,
        // and stays that way after this call.
        gl2.glViewport(0, 0, width, height);
        gl2.glBegin(GL2.GL_LINE_STRIP);
        gl2.glColor3f(ColorFactory.plotForeground[0] / 255.f, ColorFactory.plotForeground[1] / 255.f, ColorFactory.plotForeground[2] / 255.f);
        gl2.glVertex3f(0.f, 0.f, Z_BORDER);
        gl2.glVertex3f((float) width, 0.f, Z_BORDER);
        gl2.glVertex3f((float) width, (float) height, Z_BORDER);
        gl2.glVertex3f(0.f, (float) height, Z_BORDER);
        // The first vertex is repeated to close the rectangle, since a line strip does not close
        // itself.
        gl2.glVertex3f(0.f, 0.f, Z_BORDER);
        gl2.glEnd();
    }
    
    public void init(GLAutoDrawable gLDrawable) {
        GL2 gl2 = gLDrawable.getGL().getGL2();
        init(gl2);
    }
    
    public void init(GL2 gl2) {
        resetBackground(gl2);
        gl2.glShadeModel(GL2.GL_SMOOTH); //Utilisation d'un mode d'ombrage Smooth
        gl2.glClearDepth(1.);
        gl2.glEnable(GL2.GL_DEPTH_TEST);  //Activate depth test
        // With a clear depth of 1 and LEQUAL, fragments at equal depth still pass, so a later
        // primitive drawn at the same depth still shows.
        gl2.glDepthFunc(GL2.GL_LEQUAL);  //Specify the depth test function
        gl2.glEnable(GL2.GL_BLEND);
        // Standard alpha blending: the source alpha weights the new colour against what is already
        // drawn.
        gl2.glBlendFunc(GL2.GL_SRC_ALPHA, GL2.GL_ONE_MINUS_SRC_ALPHA);
    }
    
    public void setBackgroundForImage(GL2 gl2) {
        gl2.glClearColor(SAVE_BACKGROUND_RGB, SAVE_BACKGROUND_RGB, SAVE_BACKGROUND_RGB, 0f);
    }
    
    public void resetBackground(GL2 gl2) {
        gl2.glClearColor(BACKGROUND_RGB, BACKGROUND_RGB, BACKGROUND_RGB, 0f);
    }
    
    public void translate(int deltaXPixel, int deltaYPixel) {
        this.screenDimensions.translate(deltaXPixel, deltaYPixel);
    }
    
    public final void xTranslate(int deltaXPixel) {
        this.screenDimensions.xTranslate(deltaXPixel);
    }
    
    public final void yTranslate(int deltaYPixel) {
        this.screenDimensions.yTranslate(deltaYPixel);
    }
    
    public void reshape(GL2 gl2, int x, int y, int width, int height) {
        this.width = width;
        this.height = height;
        // ScreenDimensions must see the new size, or pixel-to-coordinate conversions use the old
        // one.
        this.screenDimensions.setWidthAndHeight(width, height);
        gl2.glMatrixMode(GL2.GL_MODELVIEW);
        gl2.glLoadIdentity();
        // The viewport is inset by one pixel on each side, leaving room for the border that
        // drawBorder draws on the outer edge.
        gl2.glViewport(1, 1, width - 2, height - 2);
    }

    public void setCurrentIndexes(int cursorX, int cursorY) {
        // Each subclass maps the pixel to a data index through its own getXIndex and getYIndex.
        this.currentXIndex = getXIndex(cursorX);
        this.currentYIndex = getYIndex(cursorY);
    }
    
    public void setDoubleClickMouseIndexes(int cursorX, int cursorY) {
        // Raw cursor pixels are stored as given, without any conversion to coordinates.
        this.doubleClickXValue = cursorX;
        this.doubleClickYValue = cursorY;
    }
    
    public MaxiPlotViewer getPlotViewer() {
        // The viewer is assumed to be a MaxiPlotViewer; any other IPlotViewer fails this cast.
        return (MaxiPlotViewer)this.plotViewer;
    }
    
    public boolean isStatWindowOpened() {
        // A window counts as open whenever its reference is non-null; this class never assigns it.
        if (this.statWindow != null) {
            return true;
        }
        return false;
    }
    
    public boolean isCutWindowOpened() {
        if (this.cutWindow != null) {
            return true;
        }
        return false;
    }
    
    public void setAspectRatio(boolean aspectRatioOn) {
        this.aspectRatioOn = aspectRatioOn;
    }
    
    public boolean getAspectRatio() {
        return this.aspectRatioOn;
    }
    
    public double getAspectRatioValue() {
        // Read from the viewer's plot widget on each call, so it depends on the MaxiPlotViewer
        // cast above.
        return getPlotViewer().getPlotWidget().getAspectRatioValue();
    }
    
    /*
     *
     *  Abstract Methods
     *
     */
    
    public abstract void display(GL2 gl2);
    
    public abstract void resetView();

    public abstract boolean dataIsCoherent(PlotData plotData);
    
    public abstract void onMousePressed(int cursorX, int cursorY, int button);
    
    public abstract void stopInteraction(int cursorX, int cursorY);
    
    public abstract void modifyPosition(int cursorX, int cursorY);

    public abstract void addPlotData(final PlotData plotData);

    public abstract void removePlotData(final PlotData plotData);

    public abstract void clearPlotDatas();

    public abstract void updatePlotData();
    
    public abstract void setQualityRender(boolean quality);

    public abstract double getCurrentXValue();

    public abstract double getCurrentYValue();
    
    public abstract double getCurrentZValue();
    
    public abstract boolean hasData();
    
    protected abstract int getXIndex(int xValue);

    protected abstract int getYIndex(int yValue);

    public abstract void plotDataHasChanged(boolean hasChanged);
    
    public abstract boolean isOrthoPlotRenderer();
}
