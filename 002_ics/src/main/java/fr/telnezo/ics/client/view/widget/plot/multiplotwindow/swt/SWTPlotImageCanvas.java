package fr.telnezo.ics.client.view.widget.plot.multiplotwindow.swt;

import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.client.view.util.listener.swt.SWTMouseTracker;
import fr.telnezo.ics.client.view.widget.plot.multiplotwindow.MultiplotWindow;

import java.io.File;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * Implementation of the plot item canvas for the SWT library.
 */
public class SWTPlotImageCanvas extends Canvas implements MouseListener {
	
	/** The widget that will receive the click events. */
	private ICanvasClickListener clickListener;
	
	/** The key to retrieve the plot data from the plot manager. */
	private String plotDataName;
	
	/** The controller name, used for the identification.  */
	private String controllerName;
	
	/** The physical index of the plot item in the plot window.  */
	private int index;

	/** The image to be put in the canvas.  */
	private Image image;
	
	/**
	 * Creates a new plot image canvas.
	 * @param listener The widget that will receive the click events.
	 * @param parent The parent composite of this canvas.
	 * @param imageName The name of the plot image that will be associated with this canvas. 
	 * @param controllerName The name of the controller to send the command.
	 * @param index The position of the plot widget in the plot window.
	 * @param plotDataKey The key to retrieve the plot data from the plot manager.
	 */
	public SWTPlotImageCanvas(ICanvasClickListener listener, Composite parent, String imageName, String controllerName, int index, String plotDataKey) {
		super(parent, SWT.BORDER);
		this.clickListener = listener;
		this.plotDataName = plotDataKey;
		this.controllerName = controllerName;
		this.index = index;
		try {
			// A load failure is only logged, and the canvas is built without an image.
			setImage(imageName);
		}
		catch (SWTException e) {
			System.err.println("Exception when setting image "+imageName);
		}
		setBackground(SWTColorFactory.getBackgroundColor());
		
		addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent event) {
				// The image is drawn unscaled at the origin, and only while refreshing is on. The
				// isDisposed check covers an image disposed by a setImage whose reload then
				// failed.
				if ( MultiplotWindow.getInstance().refreshImages() && (image != null) && ! image.isDisposed()) {
					event.gc.drawImage(image, 0, 0);
				}
			}
		});
		
		addMouseTrackListener(new SWTMouseTracker());
		addMouseListener(this);
		
		if (this.image != null) {
			// The fixed 201 x 155 size applies only when an image was loaded at construction.
			setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(201, 155));
		}
	}

	/**
	 * Creates a new internal Image for this canvas from the imageName parameter, thus, the previous one is disposed.
	 * @param imageName The name of the new image to set for this canvas.
	 * @throws SWTException Throws a SWTException when the image could not be set for a reason.
	 */
	public void setImage(String imageName) throws SWTException {
		try {
			String fullImageName = MultiplotWindow.PLOT_MULTIPLOT_DIR + imageName + ".png";
			File imageFile = new File(fullImageName);
			// If the file is missing, the current image and names are kept, and no exception is
			// thrown.
			if (imageFile.exists()) {
				if (this.image != null) {
					this.image.dispose();
				}
				this.image = SWTImageFactory.createImageFromOutsideResources(fullImageName);
				// The name must have at least two '#'-separated parts. Without them, nextToken
				// throws NoSuchElementException, which is not caught here.
				StringTokenizer tokenizer = new StringTokenizer(imageName, "#");
				this.controllerName = tokenizer.nextToken();
				this.plotDataName = tokenizer.nextToken();
			}
			return;
		}
		catch (SWTException e) {
			System.out.println("Problem when creating new image:"+imageName+"///"+e.getMessage());
			throw e;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.swt.events.MouseListener#mouseDown(org.eclipse.swt.events.MouseEvent)
	 */
	public void mouseDown(MouseEvent event) {
		((Canvas) event.widget).setFocus();
		((Canvas) event.widget).forceFocus();
		// The click is handled later on the display thread. Disposal is checked again when it is
		// handled and afterwards, because the click handler, of this click or of an earlier one
		// queued before it, may dispose this canvas.
		if (! isDisposed()) {
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					if (isDisposed()) return;
					setCursor(SWTWidgetFactory.getInstance().getWaitCursor());
					// The key sent is "plotData#controller#index", which is the reverse of the
					// image name order.
					clickListener.onCanvasClick(plotDataName+"#"+controllerName+"#"+index);
					if (! isDisposed()) {
						resetCanvasImage();
					}
				}
			});
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.swt.events.MouseListener#mouseUp(org.eclipse.swt.events.MouseEvent)
	 */
	public void mouseUp(MouseEvent event) {
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.swt.events.MouseListener#mouseDoubleClick(org.eclipse.swt.events.MouseEvent)
	 */
	public void mouseDoubleClick(MouseEvent event) {
		
	}
	
	/**
	 * Restores the arrow cursor and redraws the canvas after the click is performed.
	 */
	private void resetCanvasImage() {
		setCursor(SWTWidgetFactory.getInstance().getArrowCursor());
		this.redraw();
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Widget#dispose()
	 */
	public void dispose() {
		super.dispose();
		// Image is not a child widget, so super.dispose() does not free it.
		if ((this.image != null) && (! this.image.isDisposed())) {
			this.image.dispose();
		}
	}
}
