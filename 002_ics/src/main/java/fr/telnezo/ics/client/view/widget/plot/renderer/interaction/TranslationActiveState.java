package fr.telnezo.ics.client.view.widget.plot.renderer.interaction;

import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.view.widget.plot.renderer.OrthoPlotGLEventRenderer;

/**
 * Pan of the 2D plot. setPosition only stores the position, and the shift is applied in render.
 * Several moves between two frames therefore collapse into one translate call.
 */
public class TranslationActiveState extends InteractionState {

    /**
     * The last window x position when translation was done on the panel
     * (in pixels).
     */
    private int lastX;

    /**
     * The last window y position when translation was done on the panel
     * (in pixels).
     */
    private int lastY;

    /**
     * The current x position of the mouse on the panel (in pixels).
     */
    private int currentX;

    /**
     * The current y position of the mouse on the panel (in pixels).
     */
    private int currentY;

    public TranslationActiveState(final OrthoPlotGLEventRenderer plotRenderer,
                                  final int x, final int y) {
        super(plotRenderer);
        this.lastX = x;
        this.lastY = y;
    }

    /**
     * TranslationActiveState has nothing to do with zoom, so the call to this
     * method will not change the state.
     *
     * @param x the x position of the zoom
     * @param y the y position of the zoom
     */
    @Override
    public void startZoom(final int x, final int y) {
    }

    /**
     * Returns to the FinishInteractionState state.
     *
     * @param x the x position of the finish
     * @param y the y position of the finish
     */
    @Override
    public void finishInteraction(final int x, final int y) {
        // The release position is ignored. The last position rendered is the final one.
        this.plotRenderer.setInteractionState(new FinishInteractionState(
            plotRenderer));
    }

    /**
     * A translation is already in progress, so the call to this method will
     * not change the state.
     *
     * @param x the x position of the translation
     * @param y the y position of the translation
     */
    @Override
    public void startTranslation(final int x, final int y) {
    }

    /**
     * TranslationActiveState has nothing to do with roi, so the call to this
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
     * @param x the x position during the translation
     * @param y the y position during the translation
     */
    @Override
    public void setPosition(final int x, final int y) {
        this.currentX = x;
        this.currentY = y;
    }

    /**
     * Translate the plot and update the panel, according to the translation
     * that we wish to make, delimited by the new positions.
     *
     * @param gl     the gl
     * @param width  the width
     * @param height the height
     */
    @Override
    public void render(final GL2 gl, final int width, final int height) {
        // The delta is in window pixels with y not flipped, so a 10 pixel move down passes +10.
        // Nothing is drawn with gl here.
        this.plotRenderer.translate(this.currentX - this.lastX,
            this.currentY - this.lastY);
        // The reference advances so that the next frame translates only by the new movement.
        // Without it, each frame would reapply the whole drag.
        this.lastX = this.currentX;
        this.lastY = this.currentY;
    }

    @Override
    public boolean isTranslationActiveState() {
        return true;
    }

    public int getLastX() {
        return this.lastX;
    }

    public int getLastY() {
        return this.lastY;
    }

    /**
     * TranslationActiveState has nothing to do with cut, so the call to this
     * method will not change the state.
     *
     * @param x the x position of the cut
     * @param y the y position of the cut
     */
    @Override
    public void startCut(int x, int y) {

    }

}
