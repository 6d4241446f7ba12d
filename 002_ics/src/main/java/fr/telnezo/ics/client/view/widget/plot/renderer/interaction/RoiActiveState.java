package fr.telnezo.ics.client.view.widget.plot.renderer.interaction;

import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.view.widget.plot.renderer.OrthoPlotGLEventRenderer;

/**
 * State used while a region of interest is dragged. The rectangle spans from the press point to
 * the latest position given by setPosition.
 */
public class RoiActiveState extends InteractionState {
    /**
     * Depth of the vertices, inside the -2..2 range passed to glOrtho in render.
     */
    private static float Z_ZOOM = 1;

    /*
     * First point on which press action was performed. It corresponds to a
     * first corner of the roi rectangle.
     */
    private int startX;

    private int startY;

    /*
     * Last point on which roi action finished. It corresponds to the opposite
     * corner of the first one.
     */
    private int endX;

    private int endY;

    /*
     * Current point on which mouse is on the plot panel. It corresponds to the
     * opposite corner of the first one.
     */
    private int currentX;

    private int currentY;

    public RoiActiveState(final OrthoPlotGLEventRenderer plotRenderer,
                          final int x, final int y) {
        super(plotRenderer);
        this.startX = x;
        this.startY = y;
        this.currentX = this.startX;
        // Current starts at the press point, so the first frame draws a zero-size rectangle.
        this.currentY = this.startY;
    }

    /**
     * RoiActiveState has nothing to do with zoom, so the call to this method
     * will not change the state.
     *
     * @param x the x position
     * @param y the y position
     */
    @Override
    public void startZoom(final int x, final int y) {
    }

    /**
     * RoiActiveState has nothing to do with translation, so the call to this
     * method will not change the state.
     *
     * @param x the x position
     * @param y the y position
     */
    @Override
    public void startTranslation(final int x, final int y) {
    }

    /**
     * The roi has been finished to be drawn, so define roi coordinates and
     * pass to the FinishInteractionState state.
     *
     * @param x the x position of the finish
     * @param y the y position of the finish
     */
    @Override
    public void finishInteraction(final int x, final int y) {
        // The final corner comes from the release coordinates, not from the last setPosition.
        this.endX = x;
        this.endY = y;

        // A release with zero width or zero height, including a click with no drag, passes no ROI
        // values.
        if ((this.startX != this.endX) && (this.startY != this.endY)) {
            this.plotRenderer.setUpRoiValues(this.startX, this.startY,
                this.endX, this.endY);
        }
        // The state returns to idle in every case, so the next press can start any interaction.
        this.plotRenderer.setInteractionState(new FinishInteractionState(
            this.plotRenderer));
    }

    /**
     * A roi is already being drawn, so the call to this method will not
     * change the state.
     *
     * @param x the x position of the roi start
     * @param y the y position of the roi start
     */
    @Override
    public void startRoi(final int x, final int y) {
    }

    /**
     * Set current drawing position.
     *
     * @param x the x position of the roi
     * @param y the y position of the roi
     */
    @Override
    public void setPosition(final int x, final int y) {
        this.currentX = x;
        this.currentY = y;
    }

    /*
     * Draw the roi rectangle.
     *
     * @param gl     the gl
     * @param width  the width
     * @param height the height
     */
    @Override
    public void render(final GL2 gl2, final int width, final int height) {

        // The projection is reset so the outline is drawn in window pixels, whatever projection
        // the plot had set up.
        gl2.glMatrixMode(GL2.GL_PROJECTION);
        gl2.glLoadIdentity();

        gl2.glOrtho(0.0, width, 0.0, height, -2.0, 2.0);

        gl2.glBegin(GL2.GL_LINE_STRIP);
        /*
         * Draw line rectangle
         */
        gl2.glColor3f(0, 0, 0);
        // Five vertices close the outline, because a line strip does not return to its first point
        // by itself.
        gl2.glVertex3f(this.startX, height - this.startY, Z_ZOOM);
        gl2.glVertex3f(this.currentX, height - this.startY, Z_ZOOM);
        gl2.glVertex3f(this.currentX, height - this.currentY, Z_ZOOM);
        gl2.glVertex3f(this.startX, height - this.currentY, Z_ZOOM);
        gl2.glVertex3f(this.startX, height - this.startY, Z_ZOOM);
        gl2.glEnd();
        /*
         * Draw a translucent rectangle which fills the roi region
         */
        gl2.glBegin(GL2.GL_QUADS);
        gl2.glColor4f(1, 1, 0.9F, 0.3F);
        // The corners go in the same order as the outline, so the quad is never self-crossing.
        gl2.glVertex3f(this.startX, height - this.startY, Z_ZOOM);
        gl2.glVertex3f(this.currentX, height - this.startY, Z_ZOOM);
        gl2.glVertex3f(this.currentX, height - this.currentY, Z_ZOOM);
        gl2.glVertex3f(this.startX, height - this.currentY, Z_ZOOM);
        gl2.glEnd();
    }

    public int getStartX() {
        return this.startX;
    }

    public int getStartY() {
        return this.startY;
    }

    @Override
    public boolean isRoiActiveState() {
        return true;
    }

    /**
     * RoiActiveState has nothing to do with cut, so the call to this
     * method will not change the state.
     *
     * @param x the x position of the cut start
     * @param y the y position of the cut start
     */
    @Override
    public void startCut(int x, int y) {
    }

}
