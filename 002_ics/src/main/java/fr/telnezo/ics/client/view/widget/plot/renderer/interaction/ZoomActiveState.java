package fr.telnezo.ics.client.view.widget.plot.renderer.interaction;

import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.view.widget.plot.renderer.OrthoPlotGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.zoom.ZoomType;

/**
 * Rectangle zoom of the 2D plot. Dragging draws the rectangle, and release zooms to it. When the
 * renderer's aspect ratio option is on, release zooms to the ratio-corrected rectangle instead.
 */
public class ZoomActiveState extends InteractionState {

    /**
     * Depth of the vertices, inside the -2..2 range passed to glOrtho.
     */
    private static float Z_ZOOM = 1;

    /*
     * First point on which press action was performed. It corresponds to a
     * first corner of the zoom rectangle.
     */
    private int startX;

    private int startY;

    /*
     * Last point on which zoom action finished. It corresponds to the opposite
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

    /*
     * First point on which the aspect ratio is kept.
     */
    private int startXWithRatio;

    private int startYWithRatio;

    /*
     * Last point on which the aspect ratio is kept.
     */
    private double endXWithRatio;

    private double endYWithRatio;

    /*
     * We need to keep the aspect ratio of the drawing.
     */
    private boolean aspectRatioOn;

    private double aspectRatio;

    /*
     * Whether a render has stored the corrected corners.
     */
    private boolean ratioCornersStored;

    /*
     * Bidimensionnal zoom, unidimensionnal horizontal zoom, or unidimensionnal
     * vertical zoom.
     */
    private ZoomType zoomType;


    public ZoomActiveState(final OrthoPlotGLEventRenderer plotRenderer, final int x, final int y) {
        super(plotRenderer);
        this.startX = x;
        this.startY = y;
        this.currentX = this.startX;
        this.currentY = this.startY;
        // The aspect ratio flag and value are read once, at press. Changes made during the drag do
        // not apply.
        this.aspectRatioOn = this.plotRenderer.getAspectRatio();
        this.aspectRatio = this.plotRenderer.getAspectRatioValue();
    }

    /**
     * A zoom is already in progress, so the call to this method will not
     * change the state.
     *
     * @param x the x position of the zoom
     * @param y the y position of the zoom
     */
    @Override
    public void startZoom(final int x, final int y) {
    }

    /**
     * Performs zoom operation if necessary depending on whether the aspect
     * ratio is kept. Pass to the FinishInteractionState state.
     *
     * @param x the x position of the finish action
     * @param y the y position of the finish action
     */
    @Override
    public void finishInteraction(final int x, final int y) {
        // With the ratio on in a bidimensional zoom, the zoom uses the corrected corners stored by
        // the last render, not the release position. The double end values are truncated toward zero.
        if (this.aspectRatioOn && this.ratioCornersStored && (this.zoomType != null)
            && (this.zoomType.getZoomType() == 0)) {
            this.plotRenderer.zoom(this.startXWithRatio, this.startYWithRatio,
                (int) this.endXWithRatio, (int) this.endYWithRatio);
        } else {
            // A one-dimensional zoom keeps the full-span end stretched by render.
            this.endX = ((this.zoomType != null) && (this.zoomType.getZoomType() == 2))
                ? this.currentX : x;
            this.endY = ((this.zoomType != null) && (this.zoomType.getZoomType() == 1))
                ? this.currentY : y;

            // A zero width or zero height skips the zoom, but the state still returns to idle.
            if ((this.startX != this.endX) && (this.startY != this.endY)) {
                this.plotRenderer.zoom(this.startX, this.startY, this.endX,
                    this.endY);
            }
        }
        this.plotRenderer
            .setInteractionState(new FinishInteractionState(this.plotRenderer));
    }

    /**
     * ZoomActiveState has nothing to do with translation, so the call to this
     * method will not change the state.
     *
     * @param x the x position of the finish action
     * @param y the y position of the finish action
     */
    @Override
    public void startTranslation(final int x, final int y) {

    }

    /**
     * ZoomActiveState has nothing to do with roi, so the call to this
     * method will not change the state.
     *
     * @param x the x position of the roi
     * @param y the y position of the roi
     */
    @Override
    public void startRoi(final int x, final int y) {
    }

    /**
     * Set current drawing position.
     *
     * @param x the x position during the zoom
     * @param y the y position during the zoom
     */
    @Override
    public void setPosition(final int x, final int y) {
        this.currentX = x;
        this.currentY = y;
    }

    /**
     * Draws the zoom rectangle, depending on the zoom type.
     *
     * @param gl     the gl
     * @param width  the width
     * @param height the height
     */
    @Override
    public void render(final GL2 gl, final int width, final int height) {
        if (this.zoomType != null) {
            // Type 1 stretches the rectangle to full height and type 2 to full width. Other values
            // leave it unchanged. These lines overwrite the fields themselves, so
            // finishInteraction and getStartX/getStartY later see the adjusted values, for example
            // start y 0 for type 1.
            switch (this.zoomType.getZoomType()) {
                case 1:
                    this.currentY = height;
                    this.startY = 0;
                    break;
                case 2:
                    this.currentX = width;
                    this.startX = 0;
                default:
                    break;
            }
        }

        drawZoom(gl, width, height);

        /*
         * If we need to keep the aspect ratio of the drawing (bidimensionnal zoom only).
         */
        if ((this.zoomType != null) && (this.zoomType.getZoomType() == 0)
            && this.aspectRatioOn) {
            // Drawn over the plain rectangle so that both outlines show. This call also stores the
            // corrected corners that finishInteraction zooms to.
            drawZoomKeepingAspectRatio(gl, width, height, this.aspectRatio);
        }
    }

    /**
     * Draw the zoom rectangle.
     *
     * @param gl     the gl
     * @param width  the width
     * @param height the height
     */
    private void drawZoom(final GL2 gl, final int width, final int height) {
        /**
         * The corners of the rectangle to draw.
         */
        int startX, endX, startY, endY;
        // In an X projection only the horizontal extent comes from the drag, and the rectangle
        // spans the full height. A Y projection is the reverse.
        if (this.plotRenderer.isXProjection()) {
            startX = this.startX;
            endX = this.currentX;
            startY = 0;
            endY = height;
        } else if (this.plotRenderer.isYProjection()) {
            startX = 0;
            endX = width;
            startY = this.startY;
            endY = this.currentY;
        } else {
            startX = this.startX;
            endX = this.currentX;
            startY = this.startY;
            endY = this.currentY;
        }

        // Reset
        gl.glLoadIdentity();

        // Ortho drawing
        gl.glOrtho(0.0, width, 0.0, height, -2.0, 2.0);

        /*
         * Draw line rectangle
         */
        gl.glBegin(GL2.GL_LINE_STRIP);
        gl.glColor3f(0, 255, 0);
        gl.glVertex3f(startX, height - startY, ZoomActiveState.Z_ZOOM);
        gl.glVertex3f(endX, height - startY, ZoomActiveState.Z_ZOOM);
        gl.glVertex3f(endX, height - endY, ZoomActiveState.Z_ZOOM);
        gl.glVertex3f(startX, height - endY, ZoomActiveState.Z_ZOOM);
        gl.glVertex3f(startX, height - startY, ZoomActiveState.Z_ZOOM);
        gl.glEnd();
        /*
         * Draw a translucent rectangle which fills the region that will be zoomed
         */
        gl.glBegin(GL2.GL_QUADS);
        gl.glColor4f(1, 1, 0.9F, 0.3F);
        gl.glVertex3f(startX, height - startY, ZoomActiveState.Z_ZOOM);
        gl.glVertex3f(endX, height - startY, ZoomActiveState.Z_ZOOM);
        gl.glVertex3f(endX, height - endY, ZoomActiveState.Z_ZOOM);
        gl.glVertex3f(startX, height - endY, ZoomActiveState.Z_ZOOM);
        gl.glEnd();
    }

    /**
     * Draw the zoom rectangle when we want to keep the aspect ratio.
     *
     * @param gl     the gl
     * @param width  the width
     * @param height the height
     * @param ratio  the ratio
     */
    private void drawZoomKeepingAspectRatio(final GL2 gl, final int width,
                                            final int height, final double ratio) {
        int startXWithRatio, startYWithRatio;
        double endXWithRatio, endYWithRatio;
        // Absolute sizes make the comparison independent of the drag direction.
        final int currentWidth = Math.abs(this.currentX - this.startX);
        final int currentHeight = Math.abs(this.currentY - this.startY);

        // Whichever side is too long for the ratio is shortened. With ratio 2 and a drag 100 wide
        // by 80 high, 100 < 160, so the height becomes 50. With a drag 200 wide by 80 high, the
        // width becomes 160.
        if (currentWidth < (ratio * currentHeight)) {
            startYWithRatio = this.startY;
            // The sign follows the drag direction, so the corrected rectangle grows from the press
            // point toward the mouse.
            if (this.startY > this.currentY) {
                endYWithRatio = this.startY - (currentWidth / ratio);
            } else {
                endYWithRatio = this.startY + (currentWidth / ratio);
            }

            // In a Y projection the corrected rectangle still spans the full width.
            if (this.plotRenderer.isYProjection()) { // Y axis
                startXWithRatio = 0;
                endXWithRatio = width;
            } else { // not Y axis
                startXWithRatio = this.startX;
                endXWithRatio = this.currentX;
            }
        } else {
            startXWithRatio = this.startX;

            if (this.startX < this.currentX) {
                endXWithRatio = this.startX + (ratio * currentHeight);
            } else {
                endXWithRatio = this.startX - (ratio * currentHeight);
            }

            // In an X projection the corrected rectangle still spans the full height.
            if (this.plotRenderer.isXProjection()) { // X axis
                startYWithRatio = 0;
                endYWithRatio = height;
            } else { // not X axis
                startYWithRatio = this.startY;
                endYWithRatio = this.currentY;
            }
        }

        gl.glBegin(GL2.GL_LINE_STRIP);
        gl.glColor3f(255, 0, 0);
        // glVertex3d is used because the corrected ends are doubles. They are not rounded until
        // release.
        gl.glVertex3d(startXWithRatio, height - startYWithRatio,
            ZoomActiveState.Z_ZOOM);
        gl.glVertex3d(endXWithRatio, height - startYWithRatio,
            ZoomActiveState.Z_ZOOM);
        gl.glVertex3d(endXWithRatio, height - endYWithRatio,
            ZoomActiveState.Z_ZOOM);
        gl.glVertex3d(startXWithRatio, height - endYWithRatio,
            ZoomActiveState.Z_ZOOM);
        gl.glVertex3d(startXWithRatio, height - startYWithRatio,
            ZoomActiveState.Z_ZOOM);
        gl.glEnd();

        // Kept for finishInteraction. These fields change only when this method runs.
        this.startXWithRatio = startXWithRatio;
        this.startYWithRatio = startYWithRatio;
        this.endXWithRatio = endXWithRatio;
        this.endYWithRatio = endYWithRatio;
        this.ratioCornersStored = true;
    }

    @Override
    public boolean isZoomActiveState() {
        return true;
    }

    public int getStartX() {
        return this.startX;
    }

    public int getStartY() {
        return this.startY;
    }

    /**
     * With a null type, render skips the per-type adjustment and the aspect ratio outline.
     */
    public void setZoomType(final ZoomType zoomType) {
        this.zoomType = zoomType;
    }

    /**
     * ZoomActiveState has nothing to do with cut, so the call to this
     * method will not change the state.
     *
     * @param x the x position of the cut
     * @param y the y position of the cut
     */
    @Override
    public void startCut(int x, int y) {

    }

}
