/*
 * Opens a resizable child window of the main window, showing one image on a canvas inside a
 * scrolled composite. The viewer takes the image over and disposes it when its shell is disposed.
 * init must run before show, which opens the window without waiting.
 */
package fr.telnezo.ics.client.view.util.imageviewer.swt;

import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Shell;

/**
 * A window showing one image at its size, scrolled when it is larger than the window. The image
 * goes with the window.
 */
public class SWTImageViewer {

	private static final int MAX_WIDTH = 1000;
	private static final int MAX_HEIGHT = 800;

	private Shell shell;
	private Image image;

	/**
	 * @param title the title of the window, as the name of the image
	 * @param image the image; the viewer disposes it when closed
	 */
	public void init(String title, Image image) {
		this.image = image;
		// The cast requires the main window peer to be the SWT one.
		shell = SWTWidgetFactory.getInstance().createShell(((SWTMainWindowPeer) MainWindowPeer.getInstance()).getShell(),
				SWT.SHELL_TRIM);
		shell.setText(title);
		shell.setImage(SWTImageFactory.getImage(ImageFactory.NOMAD_ICON_SMALL));
		shell.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));

		ScrolledComposite scrolledComposite = SWTWidgetFactory.getInstance().createScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		final Canvas canvas = new Canvas(scrolledComposite, SWT.NONE);
		final Rectangle bounds = image.getBounds();
		// The canvas gets the image's size, so the scrolled composite shows scroll bars whenever
		// the window is smaller than the image.
		canvas.setSize(bounds.width, bounds.height);
		canvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent event) {
				// The image is drawn at its own size without scaling; scrolling moves the canvas.
				event.gc.drawImage(SWTImageViewer.this.image, 0, 0);
			}
		});
		scrolledComposite.setContent(canvas);

		shell.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent event) {
				// The check avoids disposing the image a second time if something else already
				// disposed it.
				if (!SWTImageViewer.this.image.isDisposed()) {
					SWTImageViewer.this.image.dispose();
				}
			}
		});
		// The window is 30 pixels wider and 50 pixels taller than the image, capped at 1000 by
		// 800. A 400×300 image gives 430×350, and a 2000×600 image gives 1000×650.
		shell.setSize(Math.min(bounds.width + 30, MAX_WIDTH), Math.min(bounds.height + 50, MAX_HEIGHT));
	}

	public void show() {
		shell.open();
	}
}
