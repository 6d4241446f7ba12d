package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTFontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.widget.NomadProgressBar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * SWT version of a NomadProgressBar.
 * Draws a PropertyProgressor.
 * @see NomadProgressBar;
 *
 */
public final class SWTNomadProgressBar extends NomadProgressBar {

	private Canvas canvas;
	
	// border of the progression bar
	private Rectangle border ;
	
	// progressor of the bar
	private Rectangle progressor;
	
	// rectangle containing progress information
	private Rectangle informer;
	
	// Image where everything is drawn
	private Image image;
	
	// GC associated to Image
	private GC gc;
	
	private Color backgroundColor;
	
	private Color progressBarColor = SWTColorFactory.getNomadProgressBarColor();
	
	/**
	 * Without a parent composite no canvas is created, so canvas stays null and resetCanvasSize
	 * does nothing while refresh runs only the superclass part. An hAlignment of -1 leaves the
	 * grid data alignment untouched.
	 */
	public SWTNomadProgressBar(int x, int y, int orientation) {
		super(x, y, orientation, -1);
	}
	
	public SWTNomadProgressBar(final Composite parentComposite, int x, int y, int orientation, int hAlignment) {
		super(x, y, orientation, hAlignment);
		
		canvas = SWTWidgetFactory.getInstance().createCanvas(
													parentComposite, 
													SWT.NONE,
													false);
		
		// A GC on the canvas is needed first so the font is set and the "100 %" text is measured
		// before resetCanvasSize sizes the canvas. It is replaced by the image GC on the first
		// paint.
		setGC(SWTWidgetFactory.getInstance().createGC(canvas));
		
		canvas.addPaintListener(new PaintListener() {
			
			@Override
			public void paintControl(PaintEvent e) {
				
				// The image is built only on the first paint: a one-pixel image is scaled to the
				// canvas size computed at that time. A later size change does not recreate it.
				if (firstDisplay) {
					// when we display this widget for the first time
					// we initialize the image and attached associated gc
					ImageData imageData = SWTImageFactory.createImageData(ImageFactory.image_path + "emptyOnePixel.png");
					imageData = imageData.scaledTo(canvasWidth, canvasHeight);
					image = SWTImageFactory.getImageFromImageData(parentComposite.getDisplay(), imageData);
					setGC(SWTWidgetFactory.getInstance().createGC(image));
				}
				
				// we display image
				e.gc.drawImage(image, 0, 0);
				
				// The flag is cleared only after the image is shown. refresh then draws the bar
				// into the image GC and redraws the canvas, so the next paint shows the bar.
				if (firstDisplay) {
					firstDisplay = false;
					refresh();
				}
				
			}
		});
				
		// when parent is closed, we dispose image and gc
		parentComposite.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent event) {
				// Both checks are needed because setGC may already have disposed a GC, and the
				// image is null if the canvas was never painted.
				if (image != null && !image.isDisposed()) {
					image.dispose();
				}
				if (gc != null && !gc.isDisposed()) {
					gc.dispose();
				}
			}
		});
		
		resetCanvasSize();
	}

	private void computeCanvasSize() {
		
		canvasWidth = 0;
		canvasHeight = 0;
		
    	// In orientation 0 the bar is 7 wide and the text sits below it. In orientation 1 the bar
    	// is 7 high and the text sits to its right. For example, orientation 0 with a bar height
    	// of 100 and no text gives 7+5 = 12 by 100+5 = 105.
    	if (orientation == 0) {
    		canvasHeight = getBarHeight();
    		canvasWidth = 7;
    		if (displayProgression) {
    			canvasHeight += textHeight;
    			canvasWidth = textMaximumWidth;
    		}
    	} else if (orientation == 1) {
    		canvasHeight = 7;
    		canvasWidth = getBarHeight();
    		if (displayProgression) {
    			canvasHeight = Math.max(7, textHeight);
    			canvasWidth += textMaximumWidth;
    		}
    	}
    	
    	// we add a margin inside canvas for text
    	canvasWidth += 5;
    	canvasHeight += 5;
    	
    	// we recompute initial position with border
    	if (orientation == 0) {
    		// This centres the 7-pixel bar in the canvas. A width of 12 gives an x of (12-7)/2 =
    		// 2.
    		initialPositionX = (canvasWidth - 7)/2;
    	} else if (orientation == 1) {
    		initialPositionY = (canvasHeight - 7)/2;
    	}
    	
    	GridData gridData = SWTWidgetFactory.getInstance().getImageGridData(canvasWidth, canvasHeight, !inSpy);

    	// A value of 0 centres the canvas and 1 right-aligns it. -1 and other values keep the
    	// factory's grid data.
    	if (hAlignment != -1) {
    		if (hAlignment == 0) {
    			gridData.horizontalAlignment = GridData.CENTER;
    			gridData.grabExcessHorizontalSpace = true;
    		} else if (hAlignment == 1) {
    			gridData.horizontalAlignment = GridData.END;
    			gridData.grabExcessHorizontalSpace = true;
    		}
    	}
    	
    	canvas.setLayoutData(gridData);

	}

	/**
	 * Any previous GC is disposed, so a GC passed here must not be used elsewhere afterwards. "100
	 * %" is measured as the widest text the bar shows.
	 */
	public void setGC(GC gc) {
		if (this.gc != null) {
			this.gc.dispose();
		}
		this.gc = gc;
		setFont();
		if (displayProgression) {
			textMaximumWidth = gc.textExtent("100 %").x;
			textHeight = gc.textExtent("100 %").y;
		}
	}
	
	private void setFont() {
		int fontSize = FontFactory.standardFontDataHeight;
		if (WidgetFactory.zoomable() && !inSpy) {
			fontSize = Magnifier.getScaledValue(fontSize);
		}
		gc.setFont(SWTFontFactory.getStandardFont(fontSize));
	}

	/**
	 * Progress bar is a rectangle
	 */
	@Override
	protected void drawBorder() {
		border = null;
		if (orientation == 0) {
			border = new Rectangle(initialPositionX, initialPositionY, 7, getBarHeight());
		} else if (orientation == 1) {
			border = new Rectangle(initialPositionX, initialPositionY, getBarHeight(), 7);
		}
		setColor();
		gc.drawRectangle(border);
	}	
		
	/**
	 *  Cleans the property progressor image by filling the border area with the background color.
	 */
	@Override
	protected void fillBorderRectangle() {
		border = null;
		if (orientation == 0) {
			// This area is one pixel wider and taller than the drawn border because SWT's
			// drawRectangle covers width+1 by height+1 pixels.
			border = new Rectangle(initialPositionX, initialPositionY, 8, getBarHeight()+1);
		} else if (orientation == 1) {
			border = new Rectangle(initialPositionX, initialPositionY, getBarHeight()+1, 8);
		}
		gc.setBackground(backgroundColor);
		gc.fillRectangle(border);
	}
	
	@Override
	protected void updateProgression() {
		
		int percentage = computeProgression()	;
			
		if(progressor != null){
			// we clean previous progress
			gc.setBackground(backgroundColor);
			// The one-pixel margin on every side also clears the outline that drawRectangle-style
			// painting leaves.
			gc.fillRectangle(progressor.x-1, progressor.y-1, progressor.width+2, progressor.height+2);
		}
		setColor();
		
		progressor = null;
		
		if (orientation == 0) {
					
			// In orientation 0 the bar fills from the bottom up. The value from computeProgression
			// is used directly as a pixel length, not scaled to the bar height.
			progressor = new Rectangle(initialPositionX+insideMargin+1, 
										initialPositionY+getBarHeight()-percentage-insideMargin, 
										7-2*insideMargin-1, 
										percentage);
		} else if (orientation == 1) {
			progressor = new Rectangle(initialPositionX+insideMargin+1, 
										initialPositionY+insideMargin+1, 
										percentage, 
										7-2*insideMargin-1);
		}
		
		gc.fillRectangle(progressor);
	}	
		
	@Override
	protected void drawProgressInformation() {

		if(informer != null){
			gc.setBackground(backgroundColor);
			gc.fillRectangle(informer);
		}
		gc.setForeground(progressBarColor);
		
		String text = getProgression() + " %";
		Point textPosition = null;
		
		if (orientation == 0) {
			int textX = 0;
			int textWidth = gc.textExtent(text).x;
			if (textWidth > border.width) {
				textX = border.x - (textWidth - border.width)/2;
			} else {
				textX = border.x + (textWidth - border.width)/2;
			}
			textPosition = new Point(textX, border.y+border.height+4);
		} else {
			int textY = 0;
			if (textHeight > border.height) {
				textY = border.y - (textHeight - border.height)/2;
			} else {
				textY = border.y + (textHeight - border.height)/2;
			}
			textPosition = new Point(border.x+border.width+4, textY);
		}
		
		informer = null;
		// The text area is kept so the next call can clear it before drawing new text.
		informer = new Rectangle(textPosition.x, textPosition.y, gc.textExtent(text).x, gc.textExtent(text).y);
		
		gc.drawText(text, textPosition.x, textPosition.y, SWT.DRAW_TRANSPARENT);
		
	}
	
	/**
	 * set the background color to be able to clean the image
	 * @param backgroundColor, same color as the client
	 */
	public void setBackgroundColor(Color backgroundColor){
		this.backgroundColor = backgroundColor;
	}
	
	
	@Override
	protected void setColor() {
		// The alarm colour is used only when alerts are managed and the progression is below
		// alertLevel.
		if (manageAlert && getProgression() < alertLevel) {
			gc.setBackground(SWTColorFactory.getSpyProgressBarAlarmColor());
			gc.setForeground(SWTColorFactory.getSpyProgressBarAlarmColor());
		} else {
			gc.setBackground(progressBarColor);
			gc.setForeground(progressBarColor);
		}
	}
	
	/*
	 * @see fr.telnezo.ics.client.view.widget.NomadProgressBar#resetCanvasSize()
	 */
	@Override
	protected void resetCanvasSize() {
		if (canvas != null) {
			computeCanvasSize();
			canvas.redraw();
		}
	}
	
	@Override
	protected void refresh() {
		super.refresh();
		if (canvas != null) {
			canvas.redraw();
		}
	}
		
	@Override
    public void onMagnify() {
    	// A GC on the canvas measures the text in the magnified font, as in the constructor; the
    	// next paint builds the image again at the new canvas size and draws the bar into it.
    	setGC(SWTWidgetFactory.getInstance().createGC(canvas));
    	if (image != null) {
    		image.dispose();
    		image = null;
    	}
    	// The areas cleared at the next draw are those of the new image, none yet.
    	progressor = null;
    	informer = null;
    	firstDisplay = true;
    	// we compute new size and adapt grid data
		computeCanvasSize();
		canvas.redraw();
	}

}
