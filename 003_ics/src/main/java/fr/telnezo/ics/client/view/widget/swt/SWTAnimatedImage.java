/*
 * Loads every frame of a classpath image with ImageLoader and composes the frames onto one
 * off-screen image, which a canvas paints scaled to the requested width and height. A background
 * thread cycles through the frames, posting each draw to the display thread and then sleeping for
 * that frame's delay. The thread stops when interrupt() is called, when the shell closes or when
 * the canvas is disposed; disposal also frees the GC and the off-screen image. Magnify events
 * rebuild the canvas layout data until the canvas is gone, and then this listener removes itself.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.IMagnifyListener;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.AnimatedImage;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * SWT implementation of an animated image, whose frames are drawn in turn on a canvas by a background thread.
 */
public class SWTAnimatedImage extends AnimatedImage implements IMagnifyListener {
	
	private Composite composite;
	private Thread thread;
	private ImageData[] imageDatas;
	private GC gc;
	private Canvas canvas;
	private GridData gridData;
	
	public SWTAnimatedImage(final Composite composite, String imageFileName, final int width, final int height) {
		super(imageFileName, width, height);
		this.composite = composite;
	    ImageLoader imageLoader = new ImageLoader();
	    // The resource is resolved through MainWindow's class loader, so imageFileName must be a
	    // classpath path rather than a file system path.
	    InputStream inputStream = MainWindow.class.getClassLoader().getResourceAsStream(imageFileName);
	    try {
	    	imageDatas = imageLoader.load(inputStream);
	    } finally {
	    	if (inputStream != null) {
	    		try {
	    			inputStream.close();
	    		} catch (IOException ex) {
	    			// nothing more to do with the stream
	    		}
	    	}
	    }
	    // The off-screen image takes the size of the first frame, and later frames are drawn into
	    // it at their own x/y offsets, so a partial frame lands on top of the frames before it.
	    final Image image = new Image(composite.getDisplay(), imageDatas[0].width, imageDatas[0].height);
	    // NO_BACKGROUND stops the canvas from clearing itself first; the paint listener always
	    // covers the whole area with the scaled image.
	    canvas = new Canvas(composite, SWT.NO_BACKGROUND);
	    canvas.addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				SWTImageUtils.drawScaledImage(e.gc, image, width, height, 0, 0);
			}   	
	    });
	    gridData = SWTWidgetFactory.getInstance().getImageGridData(width, height, true);
	    canvas.setLayoutData(gridData);
	    // This GC lives as long as the canvas: the posted frame runnables draw with it, and the
	    // dispose listener releases it.
	    gc = new GC(image);
	    canvas.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// The thread is interrupted before the GC and image are freed; runnables that are
				// still queued check canvas.isDisposed() and never reach the freed GC.
				thread.interrupt();
				gc.dispose();
				image.dispose();
			}
	    });
	    SWTMagnifier.getInstance().addWidgetMagnifyListener(this);
		run();
	}
	
	
	private void run() {
		thread = new Thread() {
			// The index wraps at the top of the loop, so three frames give 0, 1, 2, 0, and so on.
			final int[] index = new int[] {0};
			public void run() {
				while (!isInterrupted()) {
					index[0] %= imageDatas.length;
					System.out.println("run !!!");
					final ImageData frameData = imageDatas[index[0]];
					// Drawing has to run on the display thread; the disposed check covers a
					// canvas disposed between posting and running.
					composite.getDisplay().asyncExec(new Runnable() {
						public void run() {
							if (!canvas.isDisposed()) {
								Image frame = new Image(composite.getDisplay(), frameData);
								gc.drawImage(frame, frameData.x, frameData.y);
								frame.dispose();
								canvas.redraw();
							}
						}
					});
					try {
						// SWT gives delayTime in hundredths of a second, so multiplying by 10
						// gives milliseconds: a delay of 5 sleeps 50 ms, and a delay of 0 does not
						// pause.
						Thread.sleep(imageDatas[index[0]].delayTime * 10);
					} catch (InterruptedException ex) {
						// An interrupt during the sleep ends the thread here; the loop condition
						// catches interrupts that arrive between sleeps.
						return;
					}		
					index[0]++;
				}
			}
		};
		// Closing the shell stops the animation even before the canvas is disposed.
		composite.getShell().addShellListener(new ShellAdapter() {
			public void shellClosed(ShellEvent e) {
				thread.interrupt();
			}
		});
		thread.start();
	}
	
	
	public void show() {
		canvas.setVisible(true);
		// With GridLayout, exclude also frees the cell's space, but this takes effect only after
		// the parent lays out again.
		gridData.exclude = false;
	}
	

	public void hide() {
		canvas.setVisible(false);
		gridData.exclude = true;
	}
	
	
	public void interrupt() {
		thread.interrupt();
	}
	
	
	public Canvas getCanvas() {
		return canvas;
	}


	@Override
	public void onMagnify() {
		if (canvas.isDisposed()) {
			SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
		} else {
			// The layout data is rebuilt through the factory from the same width and height on
			// every magnify event, and redraw repaints the canvas at its new size.
			canvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(width, height, true));
			canvas.redraw();
		}
	}
	
}
