/*
 * Shows a lock state as a clickable image on an SWT canvas placed inside the container's
 * composite. The constructor and setImage both load the image for the current lock state and
 * compute a width from its bounds for a height of 20. The paint listener draws the image resized
 * to that box, and a mouse press asks the lock state to change.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.GraphicalUtilities;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PLock;
import fr.telnezo.ics.core.property.Property;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;

public class SWTPLock
	extends PLock {

	public SWTPLock(PContainer container, Property property) {
		super(container, property);
		
		image = SWTImageFactory.getImage(lockState.getImageKey());
		width = GraphicalUtilities.getInstance().getJudiciousWidth(image.getBounds().width, image.getBounds().height, 20);
		
		// The container must be an SWTPContainer, or this cast throws a ClassCastException.
		canvas = SWTWidgetFactory.getInstance().createCanvas(((SWTPContainer)container).getComposite(), SWT.NONE, true);
		canvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(width, 20,  true));
		canvas.addPaintListener(new PaintListener() {
			
			public void paintControl(PaintEvent e) {
				// The image and width fields are read at paint time, so the redraw in setImage
				// paints the new image at its new width.
				SWTImageUtils.drawResizedImage(e.gc, image, width, 20);
			}
		});
		
		canvas.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				// This only changes the state; the canvas shows the new image only after setImage
				// runs.
				lockState.changeLock();
			}
		});
	}
	
	protected void setImage() {
		image = SWTImageFactory.getImage(lockState.getImageKey());
		width = GraphicalUtilities.getInstance().getJudiciousWidth(image.getBounds().width, image.getBounds().height, 20);
		// The layout data is rebuilt because the new image may need a different width.
		canvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(width, 20, true));
		canvas.redraw();
	}
	
	public void enable() {
		canvas.setEnabled(true);
	}
	
	public void disable() {
		canvas.setEnabled(false);
	}
	
	@Override
	public void  dispose() {
		super.dispose();
		canvas.dispose();
	}

	/**
	 * Magnify a lock. 
	 */
	@Override
	public void onMagnify() {
		// Locks are not magnified
	}

	private Image image;
	private Canvas canvas;
}
