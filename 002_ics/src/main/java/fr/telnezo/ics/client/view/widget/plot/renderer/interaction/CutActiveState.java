package fr.telnezo.ics.client.view.widget.plot.renderer.interaction;

import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.view.widget.plot.renderer.OrthoPlotGLEventRenderer;

/**
 * State used while a cut line is being dragged. The line runs from the press point to the latest
 * position given by setPosition.
 */
public class CutActiveState extends InteractionState {
    /**
     * Depth of the line vertices. It must stay inside the -2..2 near/far range that render passes
     * to glOrtho.
     */
    private static float Z_ZOOM = 1;

    /*
     * First point on which press action was performed. It corresponds to the
     * first end of the cut line.
     */
    private int startX;

    private int startY;

    private int currentX;

    private int currentY;

    public CutActiveState(
        final OrthoPlotGLEventRenderer plotRenderer,
        final int x, final int y) {
        super(plotRenderer);
        this.startX = x;
        this.startY = y;
        // Current starts at the press point, so a render before any mouse move draws a zero-length
        // line.
        this.currentX = this.startX;
        this.currentY = this.startY;
    }

    /**
     * CutActiveState has nothing to do with zoom, so the call to this method
     * will not change the state.
     *
     * @param x the x position of the zoom
     * @param y the y position of the zoom
     */
    @Override
    public void startZoom(final int x, final int y) {
    }

    /**
     * CutActiveState has nothing to do with translation, so the call to this
     * method will not change the state.
     *
     * @param x the x position of the translation
     * @param y the y position of the translation
     */
    @Override
    public void startTranslation(final int x, final int y) {
    }

    /**
     * CutActiveState has nothing to do with roi, so the call to this method
     * will not change the state.
     *
     * @param x the x position of the roi start
     * @param y the y position of the roi start
     */
    @Override
    public void startRoi(final int x, final int y) {
    }

    /**
     * A cut is already being drawn, so the call to this method will not
     * change the state.
     *
     * @param x the x position of the cut start
     * @param y the y position of the cut start
     */
    @Override
    public void startCut(final int x, final int y) {
    }

    /**
     * The event of releasing mouse buttons (or stopping drawing the cut
     * line) has occurred, so the cut values are passed to the renderer
     * from the start and current positions. The state is not changed here.
     *
     * @param x the x position of the finish action
     * @param y the y position of the finish action
     */
    @Override
    public void finishInteraction(final int x, final int y) {
        // The arguments go as start x, current x, start y, current y, not as two points. The
        // release position is ignored, and no successor state is installed here.
        this.plotRenderer.setUpCutValues(this.startX, this.currentX, this.startY, this.currentY);
    }

    /**
     * Set current drawing position.
     *
     * @param x the x position of the cut
     * @param y the y position of the cut
     */
    @Override
    public void setPosition(final int x, final int y) {
        this.currentX = x;
        this.currentY = y;
    }

    @Override
    public boolean isCutActiveState() {
        return true;
    }

    public int getStartX() {
        return this.startX;
    }

    public int getStartY() {
        return this.startY;
    }

    /**
     * Draw the cut line from the start position to the current position.
     *
     * @param gl2   the gl
     * @param width the width
     * @param height the height
     */
    @Override
    public void render(final GL2 gl2, final int width, final int height) {
        // Put the OpenGL matrix into projection mode to reset drawing parameters
        gl2.glMatrixMode(GL2.GL_PROJECTION);
        // Reset
        gl2.glLoadIdentity();

        // Ortho drawing
        gl2.glOrtho(0.0, width, 0.0, height, -2.0, 2.0);

        // Draw the cut line
        gl2.glBegin(GL2.GL_LINE_STRIP);
        gl2.glColor3f(0, 0, 0);
        // Window y grows downwards while the ortho projection's y grows upwards, so y is flipped.
        // With height 400, a press at y 100 is drawn at 300.
        gl2.glVertex3f(this.startX, height - this.startY, Z_ZOOM);
        gl2.glVertex3f(this.currentX, height - this.currentY, Z_ZOOM);
        gl2.glEnd();
    }
}
