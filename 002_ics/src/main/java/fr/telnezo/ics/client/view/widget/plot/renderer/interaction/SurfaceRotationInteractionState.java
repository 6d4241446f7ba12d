/*
 * Turns a mouse drag into stepwise rotations of the surface plot. Each setPosition sends the
 * renderer the angle deltas for the move since the last point, then makes that point the new
 * reference. Finishing returns to the finished state, and starting a translation switches to it.
 */
package fr.telnezo.ics.client.view.widget.plot.renderer.interaction;

import fr.telnezo.ics.client.view.widget.plot.renderer.SurfacePlotGLEventRenderer;

public class SurfaceRotationInteractionState extends SurfaceInteractionState {
    private int startX;
    private int startY;

    public SurfaceRotationInteractionState(final SurfacePlotGLEventRenderer plotRenderer, final int x, final int y) {
        super(plotRenderer);
        this.startX = x;
        this.startY = y;
    }

    @Override
    public void startZoom(final int x, final int y) {

    }

    @Override
    public void startRotation(final int x, final int y) {
    }

    @Override
    public void finishInteraction(final int x, final int y) {
        plotRenderer.setInteractionState(new SurfaceFinishedInteractionState(plotRenderer));
    }

    @Override
    public void startTranslation(final int x, final int y) {
        plotRenderer.setInteractionState(new SurfaceTranslationInteractionState(plotRenderer, x, y));
    }

    @Override
    public void setPosition(final int endX, final int endY) {
        // A quarter unit per pixel: moving x from 100 to 120 gives phi 5.
        final float phi = (float) (endX - startX) / 4;
        final float theta = (float) (startY - endY) / 4;
        plotRenderer.modifyRotation(theta, phi);

        this.startX = endX;
        this.startY = endY;
    }

}
