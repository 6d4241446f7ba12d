package fr.telnezo.ics.client.view.widget.plot.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.opengl.GLCanvas;
import org.eclipse.swt.opengl.GLData;
import org.eclipse.swt.widgets.Composite;

import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLContext;
import com.jogamp.opengl.GLDrawableFactory;
import com.jogamp.opengl.GLProfile;

/**
 * An SWT OpenGL canvas with the JOGL context that draws in it. The context is made current on
 * the canvas for each drawing and released after.
 */
public class SWTOpenGLCanvas {

    private final GLCanvas canvas;
    private GLContext context;

    public SWTOpenGLCanvas(Composite parent) {
        GLData data = new GLData();
        data.doubleBuffer = true;
        canvas = new GLCanvas(parent, SWT.NONE, data);
        // in a grid it takes the room left
        if (parent.getLayout() instanceof GridLayout) {
            canvas.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        }
    }

    public GLCanvas getCanvas() {
        return canvas;
    }

    public boolean isDisposed() {
        return canvas.isDisposed();
    }

    /**
     * Makes the context current on the canvas, creating it on first use.
     * @return the GL of the context
     */
    public GL2 makeCurrent() {
        canvas.setCurrent();
        if (context == null) {
            context = GLDrawableFactory.getFactory(GLProfile.getDefault()).createExternalGLContext();
        }
        context.makeCurrent();
        return context.getGL().getGL2();
    }

    /**
     * Shows what was drawn and releases the context.
     */
    public void release() {
        if (!canvas.isDisposed()) {
            canvas.swapBuffers();
        }
        if (context != null) {
            context.release();
        }
    }
}
