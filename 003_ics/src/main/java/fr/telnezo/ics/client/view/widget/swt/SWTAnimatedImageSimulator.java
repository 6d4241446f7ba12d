/*
 * Simulates an animation by swapping two control images on one canvas. The thread built by
 * initThread posts a toggle through MainWindowPeer's sync queue every 800 ms until the inherited
 * stopped flag is set. The paint listener always draws whichever image currentImage holds, scaled
 * to imageWidth by imageHeight. restoreImage returns the canvas to the first image.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.AnimatedImageSimulator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * SWT implementation of the AnimatedImageSimulator.
 * The two control images (<imageKey1> and <imageKey2>) are swapped to simulate an animated image.
 */
public class SWTAnimatedImageSimulator extends AnimatedImageSimulator {
	
	private Composite parentComposite;
	
	private Canvas canvas;
	private Image[] images;
	private Image currentImage;

	
	public SWTAnimatedImageSimulator(String imageKey1, String imageKey2, int imageWidth, int imageHeight, Composite composite) {
		super(imageKey1, imageKey2, imageWidth, imageHeight);
		parentComposite = composite;
		images = new Image[2];
		images[0] = SWTImageFactory.getControlImage(imageKey1);
		images[1] = SWTImageFactory.getControlImage(imageKey2);
		// currentIndex comes from the superclass, so the first image shown follows the index it
		// starts with.
		currentImage = images[currentIndex];
		init();
	}
	
	
	private void init() {
		canvas = SWTWidgetFactory.getInstance().createCanvas(parentComposite, SWT.NONE, true);
		canvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent event) {
				SWTImageUtils.drawScaledImage(event.gc, currentImage, imageWidth, imageHeight, 0, 0);
			};
		});
		GridData gridData = SWTWidgetFactory.getInstance().getGridData();
		canvas.setLayoutData(gridData);
	}
	
	
	protected void initThread() {
		// This only builds the thread; nothing here starts it.
		thread = new Thread() {
			public void run() {
				while(!stopped) {
					// Each pass posts one toggle, then pauses 800 ms in this loop, off the display
					// thread.
					MainWindowPeer.getInstance().addSyncRunnable(new Runnable() {
						public void run() {
							// Skips the toggle once the display is disposed, because a posted
							// runnable can still run during shutdown.
							if (!canvas.getDisplay().isDisposed()) {
								// Index 1 always goes back to 0, and 0 goes to 1 only while the
								// animation is not stopped, so a toggle posted after stopping
								// leaves the first image showing.
								currentIndex = currentIndex > 0 ? 0 : (stopped ? 0 : 1);
								currentImage = images[currentIndex];
								canvas.redraw();
							}
						}
					});
					try {
						Thread.sleep(800);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
	};
	
	
	protected void restoreImage() {
		currentIndex = 0;
		currentImage = images[currentIndex];
		try {
			// Waits one 800 ms toggle period before repainting the first image.
			Thread.sleep(800);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		canvas.redraw();
	}


	public Canvas getCanvas() {
		return canvas;
	}
	
}
