package fr.telnezo.ics.client.view.widget.plot.renderer.interaction;

import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.view.widget.plot.renderer.OrthoPlotGLEventRenderer;

/**
 * Base of the 2D plot interaction states. The renderer holds one state at a time and forwards
 * mouse events and drawing to it. A state moves on only by calling setInteractionState on the
 * renderer. Methods that do not apply to a state are left empty rather than throwing.
 */
public abstract class InteractionState {

    /**
     * The renderer related to the current interaction state.
     */
    protected OrthoPlotGLEventRenderer plotRenderer = null;

    /**
     * Constructor specifying a renderer in charge of events and drawing.
     *
     * @param plotRenderer the plot renderer
     */
    public InteractionState(final OrthoPlotGLEventRenderer plotRenderer) {
        // Kept for the state's whole life and passed on to every successor state.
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
     * Changes the state of the renderer in order to perform translation
     * action.
     *
     * @param x the x position of the translation
     * @param y the y position of the translation
     */
    public abstract void startTranslation(final int x, final int y);

    /**
     * Changes the state of the renderer in order to draw a new Region Of
     * Interest.
     *
     * @param x the x position of the roi
     * @param y the y position of the roi
     */
    public abstract void startRoi(final int x, final int y);

    /**
     * Changes the state of the renderer in order to draw a new cut.
     *
     * @param x the x position of the cut
     * @param y the y position of the cut
     */
    public abstract void startCut(final int x, final int y);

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

    /**
     * Interaction is specific to a state, therefore paint operations are
     * performed according to it.
     *
     * @param gl    the gl
     * @param width the width
     * @param height the height
     */
    public abstract void render(final GL2 gl, final int width, final int height);

    /**
     * Returns true if the current state is a zoom state.
     *
     * @return boolean is the current state a zoom state
     */
    public boolean isZoomActiveState() {

        // Each is* query returns false here. The matching subclass overrides it to return true, so
        // exactly one query answers true for a given state object.
        return false;
    }

    /**
     * Returns true if the current state is a finish interaction state.
     *
     * @return boolean is the current state a finish interaction state
     */
    public boolean isFinishInteractionState() {

        return false;
    }

    /**
     * Returns true if the current state is a translation state.
     *
     * @return boolean is the current state a translation state
     */
    public boolean isTranslationActiveState() {

        return false;
    }

    /**
     * Returns true if the current state is a roi state.
     *
     * @return boolean is the current state a roi state
     */
    public boolean isRoiActiveState() {

        return false;
    }

    /**
     * Returns true if the current state is a cut state.
     *
     * @return boolean is the current state a cut state
     */
    public boolean isCutActiveState() {

        return false;
    }

}
