package fr.telnezo.ics.client.view.widget.plot.renderer.interaction;

import fr.telnezo.ics.client.view.widget.plot.renderer.SurfacePlotGLEventRenderer;

/**
 * Drag zoom, driven only by vertical mouse movement.
 */
public class SurfaceZoomInteractionState extends SurfaceInteractionState {

    /**
     * The last window y position when the zoom occurs (in pixels).
     */
    private int startY;

    public SurfaceZoomInteractionState(final SurfacePlotGLEventRenderer plotRenderer, final int startY) {
        super(plotRenderer);
        this.startY = startY;
    }

    /**
     * A zoom is already in progress, so the call to this method will not
     * change the state.
     *
     * @param x initial position of the zoom
     * @param y initial position of the zoom
     */
    @Override
    public void startZoom(final int x, final int y) {
    }

    /**
     * Change the state to SurfaceRotationInteractionState.
     */
    @Override
    public void startRotation(final int x, final int y) {
        // A rotation press during a zoom switches straight to rotation without passing through
        // idle.
        plotRenderer.setInteractionState(new SurfaceRotationInteractionState(plotRenderer, x, y));
    }

    @Override
    public void finishInteraction(final int x, final int y) {
        plotRenderer.setInteractionState(new SurfaceFinishedInteractionState(plotRenderer));
    }

    /**
     * Change the state to SurfaceTranslationInteractionState.
     */
    @Override
    public void startTranslation(final int x, final int y) {
        plotRenderer.setInteractionState(new SurfaceTranslationInteractionState(plotRenderer, x, y));
    }

    @Override
    public void setPosition(final int endX, final int endY) {
        // 80 pixels per unit. Moving 40 pixels up gives 0.5, and moving down gives a negative
        // value. The value is relative to the previous position, because startY moves on after
        // each call.
        final float zoom = (float) (startY - endY) / 80;
        plotRenderer.zoom(zoom);
        this.startY = endY;
    }

}
