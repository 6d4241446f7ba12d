package fr.telnezo.ics.client.view.widget.plot.renderer.interaction;

import fr.telnezo.ics.client.view.widget.plot.renderer.SurfacePlotGLEventRenderer;

/**
 * Idle state of the surface plot. Zoom, rotation and translation each install a new active state
 * seeded with the press position.
 */
public class SurfaceFinishedInteractionState extends SurfaceInteractionState {

    public SurfaceFinishedInteractionState(final SurfacePlotGLEventRenderer plotRenderer) {
        super(plotRenderer);
    }

    @Override
    public void startZoom(final int x, final int y) {
        // Only y is kept, because the surface zoom reacts to vertical movement alone.
        plotRenderer.setInteractionState(new SurfaceZoomInteractionState(plotRenderer, y));

    }

    /**
     * Change the state to SurfaceRotationInteractionState.
     *
     * @param x initial position of the rotation
     * @param y initial position of the rotation
     */
    @Override
    public void startRotation(final int x, final int y) {
        plotRenderer.setInteractionState(new SurfaceRotationInteractionState(plotRenderer, x, y));
    }

    @Override
    public void finishInteraction(final int x, final int y) {
    }

    @Override
    public void setPosition(final int x, final int y) {
    }

    /**
     * Change the state to SurfaceTranslationInteractionState.
     */
    @Override
    public void startTranslation(final int x, final int y) {
        plotRenderer.setInteractionState(new SurfaceTranslationInteractionState(plotRenderer, x, y));
    }
}
