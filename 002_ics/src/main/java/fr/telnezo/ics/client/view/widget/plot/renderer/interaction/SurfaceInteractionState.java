package fr.telnezo.ics.client.view.widget.plot.renderer.interaction;

import fr.telnezo.ics.client.view.widget.plot.renderer.SurfacePlotGLEventRenderer;

/**
 * Base of the surface plot states, separate from InteractionState. It has no ROI, cut or render
 * methods. States act on the renderer directly from setPosition. The renderer holds one state at a
 * time, and a state switches it through setInteractionState.
 */
public abstract class SurfaceInteractionState {

    /**
     * The renderer related to the current interaction state.
     */
    protected SurfacePlotGLEventRenderer plotRenderer = null;

    /**
     * Constructor specifying a renderer in charge of events and drawing.
     *
     * @param plotRenderer the plot renderer
     */
    public SurfaceInteractionState(final SurfacePlotGLEventRenderer plotRenderer) {
        this.plotRenderer = plotRenderer;
    }

    /**
     * Changes the state of the renderer in order to perform zoom action.
     *
     * @param x the x position of the zoom
     * @param y the y position of the zoom
     */
    public abstract void startZoom(final int x, final int y);

    /**
     * Changes the state of the renderer in order to perform rotation action.
     *
     * @param x the x position of the rotation
     * @param y the y position of the rotation
     */
    public abstract void startRotation(final int x, final int y);

    /**
     * Changes the state of the renderer in order to perform translation action.
     *
     * @param x the x position of the translation
     * @param y the y position of the translation
     */
    public abstract void startTranslation(final int x, final int y);

    /**
     * Changes the state of the renderer after event like mouse button release
     * or mouse motion.
     *
     * @param x the x position of the action
     * @param y the y position of the action
     */
    public abstract void finishInteraction(final int x, final int y);

    /**
     * Indicates the current/last position of the mouse in the plot panel.
     *
     * @param x the current x position
     * @param y the current y position
     */
    public abstract void setPosition(final int x, final int y);


}
