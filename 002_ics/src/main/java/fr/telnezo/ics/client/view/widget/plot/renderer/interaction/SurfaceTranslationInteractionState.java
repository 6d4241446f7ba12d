/*
 * Turns a mouse drag into stepwise panning of the surface plot. Each setPosition sends the
 * renderer a translation for the move since the last point, then makes that point the new
 * reference. Finishing returns to the finished state, starting a rotation switches to it, and the
 * other starts do nothing.
 */
package fr.telnezo.ics.client.view.widget.plot.renderer.interaction;

import fr.telnezo.ics.client.view.widget.plot.renderer.SurfacePlotGLEventRenderer;

public class SurfaceTranslationInteractionState extends SurfaceInteractionState {
    private int startX;
    private int startY;

    public SurfaceTranslationInteractionState(final SurfacePlotGLEventRenderer plotRenderer,
                                              final int x,
                                              final int y) {
        super(plotRenderer);
        this.startX = x;
        this.startY = y;
    }

    @Override
    public void startZoom(final int x, final int y) {
    }

    @Override
    public void startRotation(final int x, final int y) {
        plotRenderer.setInteractionState(new SurfaceRotationInteractionState(plotRenderer, x, y));
    }

    @Override
    public void startTranslation(final int x, final int y) {

    }

    @Override
    public void finishInteraction(final int x, final int y) {
        plotRenderer.setInteractionState(new SurfaceFinishedInteractionState(plotRenderer));
    }

    @Override
    public void setPosition(final int endX, final int endY) {
        // One unit per 100 pixels: moving x from 50 to 250 gives xTrans 2.0.
        final float xTrans = (float) (endX - startX) / 100;
        final float yTrans = (float) (startY - endY) / 100;
        plotRenderer.modifyTranslation(xTrans, yTrans);

        this.startX = endX;
        this.startY = endY;
    }

}
