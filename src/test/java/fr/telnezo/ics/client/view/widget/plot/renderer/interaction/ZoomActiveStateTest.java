/*
 * Drives a ZoomActiveState through one x zoom: pressed at (10, 20), dragged and released at (60,
 * -5), with one frame rendered in between on an offscreen 100 x 50 GL drawable.
 * Light2DGLEventRenderer is subclassed so it has a fixed aspect ratio and records the rectangle
 * passed to zoom instead of zooming. The expected rectangle keeps the press and release x values
 * and spans the full canvas height, 0 to 50, ignoring both the press y of 20 and the release y of
 * -5.
 */
package fr.telnezo.ics.client.view.widget.plot.renderer.interaction;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLDrawableFactory;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLProfile;

import fr.telnezo.ics.client.view.widget.plot.renderer.Light2DGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.zoom.XZoomType;

/**
 * The rectangle zoom of a 2D plot, as the mouse drives it: press, drag, drawn frames, release.
 */
public class ZoomActiveStateTest {

    @Test
    public void anXZoomReleasedAboveThePlotZoomsToTheDrawnFullHeightRectangle() {
        // A one-element array holds the zoom arguments, because the anonymous subclass may only
        // capture a final local and must write the result back to the test.
        final int[][] zoomed = new int[1][];
        Light2DGLEventRenderer renderer = new Light2DGLEventRenderer(null) {
            @Override
            public double getAspectRatioValue() {
                // A fixed ratio of 1 keeps the frame drawn from the state's position independent
                // of any plot setup.
                return 1;
            }

            @Override
            public void zoom(int startX, int startY, int endX, int endY) {
                // The four arguments are recorded for the final assertion instead of changing a
                // view.
                zoomed[0] = new int[] {startX, startY, endX, endY};
            }
        };
        // The press point is (10, 20) in canvas coordinates.
        final ZoomActiveState state = new ZoomActiveState(renderer, 10, 20);
        state.setZoomType(new XZoomType());
        // dragged to the right and up out of the 100 x 50 canvas, released there
        state.setPosition(60, -5);
        // a frame of the plot draws the rectangle, here off screen
        GLProfile profile = GLProfile.getDefault();
        // The offscreen drawable has the same 100 x 50 size that display passes to render, so the
        // frame matches the canvas the drag is measured in.
        GLAutoDrawable drawable = GLDrawableFactory.getFactory(profile)
            .createOffscreenAutoDrawable(null, new GLCapabilities(profile), null, 100, 50);
        drawable.addGLEventListener(new GLEventListener() {
            public void display(GLAutoDrawable d) {
                state.render(d.getGL().getGL2(), 100, 50);
            }

            public void init(GLAutoDrawable d) {
            }

            public void dispose(GLAutoDrawable d) {
            }

            public void reshape(GLAutoDrawable d, int x, int y, int width, int height) {
            }
        });
        try {
            // One display call runs the listener once, drawing the zoom rectangle in a single
            // frame.
            drawable.display();
        } finally {
            // Destroying in finally frees the offscreen drawable even when display throws.
            drawable.destroy();
        }
        // The release point is the last drag position, above the canvas.
        state.finishInteraction(60, -5);
        // Traced: x runs from the press 10 to the release 60, and y covers the whole height 0 to
        // 50, because an x zoom keeps neither 20 nor -5.
        assertArrayEquals(new int[] {10, 0, 60, 50}, zoomed[0]);
    }
}
