package fr.telnezo.ics.client.view.widget.plot.renderer.interaction;

import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.view.widget.plot.renderer.OrthoPlotGLEventRenderer;

/**
 * Idle state of the 2D plot. It is the only state whose start methods install a new active state,
 * each one seeded with the press position.
 */
public class FinishInteractionState extends InteractionState {

    public FinishInteractionState(final OrthoPlotGLEventRenderer plotRenderer) {
        super(plotRenderer);
    }

    /**
     * Change the state to ZoomActiveState thanks to zoom action.
     *
     * @param x the x position of the zoom
     * @param y the y position of the zoom
     */
    @Override
    public void startZoom(final int x, final int y) {
        final ZoomActiveState zoomActiveState = new ZoomActiveState(
            this.plotRenderer, x, y);
        this.plotRenderer.setInteractionState(zoomActiveState);
        // The zoom type is copied from the plot viewer once, when the drag starts. Later changes
        // on the viewer do not affect the zoom in progress.
        zoomActiveState.setZoomType(this.plotRenderer.getPlotViewer().getZoomType());
    }

    /**
     * No interaction is in progress, so the call to this method will not
     * change the state.
     *
     * @param x the x position of the finish action
     * @param y the y position of the finish action
     */
    @Override
    public void finishInteraction(final int x, final int y) {
    }

    /**
     * Change the state to TranslationActiveState thanks to translation action.
     *
     * @param x the x position of the translation
     * @param y the y position of the translation
     */
    @Override
    public void startTranslation(final int x, final int y) {
        // Every start method hands over the same renderer, so the successor drives the same plot.
        this.plotRenderer.setInteractionState(new TranslationActiveState(
            this.plotRenderer, x, y));
    }

    /**
     * Change the state to RoiActiveState thanks to roi action.
     *
     * @param x the x position of the roi
     * @param y the y position of the roi
     */
    @Override
    public void startRoi(final int x, final int y) {
        final RoiActiveState roiActiveState = new RoiActiveState(
            this.plotRenderer, x, y);
        this.plotRenderer.setInteractionState(roiActiveState);
    }

    /**
     * Change the state to CutActiveState thanks to cut action.
     *
     * @param x the x position of the cut
     * @param y the y position of the cut
     */
    @Override
    public void startCut(final int x, final int y) {
        final CutActiveState cutActiveState = new CutActiveState(
            this.plotRenderer, x, y);
        this.plotRenderer.setInteractionState(cutActiveState);
    }

    /**
     * No drawing action on the panel, so no position is set.
     *
     * @param x the x position
     * @param y the y position
     */
    @Override
    public void setPosition(final int x, final int y) {
    }

    /**
     * No specific drawing is needed.
     *
     * @param gl2   the gl
     * @param width the width
     * @param height the height
     */
    @Override
    public void render(final GL2 gl2, final int width, final int height) {
    }

    /**
     * Lets callers test for the idle state without instanceof.
     */
    @Override
    public boolean isFinishInteractionState() {
        return true;
    }

}
