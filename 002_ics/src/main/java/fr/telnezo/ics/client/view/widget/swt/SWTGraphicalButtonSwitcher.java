/*
 * Draws a clickable image button on a canvas inside the parent container's composite.
 * createGraphicalSwitcher resets currentIndex to -1, creates the canvas, loads the normal image,
 * and wires painting and mouse handling. Pressing the button swaps in the mouse-over image and
 * runs onClick under a wait cursor; releasing it restores the normal image. Every image change
 * goes through updateImage, which recomputes the width, resets the canvas layout data and redraws.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.util.GraphicalUtilities;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.GraphicalButtonSwitcher;
import fr.telnezo.ics.client.view.widget.PContainer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;

public class SWTGraphicalButtonSwitcher extends GraphicalButtonSwitcher {

	private Image image;
	private Canvas canvas;
	
	public SWTGraphicalButtonSwitcher(PContainer parent, ControllerPluginPeer controllerPluginPeer, WidgetDescriptor widgetDescriptor) {
		super(parent, controllerPluginPeer, widgetDescriptor);
	}
	
	@Override
	protected void setButtonImage() {
		// Update image
		this.image = SWTImageFactory.getImage(this.getButtonImageKey());
		updateImage();
	}
	
	@Override
	protected void setMouseOverButtonImage() {
		// Update image
		this.image = SWTImageFactory.getImage(this.getButtonMouseOverImageKey());
		updateImage();
	}
	
	private void updateImage() {
		// The width comes from getJudiciousWidth, given the image's pixel size and the fixed
		// buttonHeight, and is what the paint listener scales to.
		this.width = GraphicalUtilities.getInstance().getJudiciousWidth(image.getBounds().width, image.getBounds().height, buttonHeight); 
		GridData gridData = SWTWidgetFactory.getInstance().getImageGridData(width, buttonHeight, true);
		// END places the canvas at the bottom of its grid cell.
		gridData.verticalAlignment = GridData.END;
		canvas.setLayoutData(gridData);
		canvas.redraw();
	}
	
	@Override
	public void createGraphicalSwitcher() {
		currentIndex = -1;
		
		// Create canvas				
		this.canvas = SWTWidgetFactory.getInstance().createCanvas((((SWTPContainer)parent).getComposite()), SWT.NONE, true);
		
		// Set image
		this.setButtonImage();
		
		// Create and bind paint listener on canvas (to draw image)
		canvas.addPaintListener(new PaintListener() {
			
			@Override
			public void paintControl(PaintEvent e) {
				// Draw scaled image
				SWTImageUtils.drawScaledImage(e.gc, image, width, buttonHeight, 0, 0);
			}
			
		});

		
		// Create and bind mouse listener on canvas
		canvas.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseDown(MouseEvent e) {
				
				// setMouseOverButtonImage must have set the canvas field first, so
				// createGraphicalSwitcher has to run before any of these handlers.
				SWTMainWindowPeer.getInstance().setCursorToWait();
				
				setMouseOverButtonImage();

				onClick();
				
				SWTMainWindowPeer.getInstance().setCursorToDefault();

			}
		
			@Override
			public void mouseUp(MouseEvent e) {
				// The normal image returns on release even though onClick ran on press.
				setButtonImage();
			}
		});
		
	}
	
	@Override
	public void dispose() {
		super.dispose();
		canvas.dispose();
	}

	@Override
	public void onMagnify() {
		// Once the canvas is disposed, the button unregisters from the magnifier. Otherwise it
		// re-runs updateImage to rebuild the layout data and repaint.
		if (canvas.isDisposed()) {
			SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
		}
		else {
			updateImage();
		}
	}
	
}
