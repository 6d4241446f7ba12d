package fr.telnezo.ics.client.view.widget.plot.multiplotwindow.swt;

import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.client.view.widget.plot.multiplotwindow.PlotImageItem;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Implementation of the plot item for the SWT library which aggregates the title label and the canvas.
 */
public class SWTPlotImageItem extends PlotImageItem {
	/**
	 * The canvas showing the plot image and forwarding
	 * the user's clicks to the listener.
	 */
	private SWTPlotImageCanvas canvas;

	/** The label over the canvas image. */
	private Label canvasLabel;
	
	/** The parent composite of this item. */
	private Composite parent;
	
	/**
	 * The label is created before the canvas, so it comes first, above the canvas, in the parent's
	 * one-column layout.
	 */
	public SWTPlotImageItem(ICanvasClickListener listener, Composite parent, String fileName, int index) {
		super(fileName, index);
		this.parent = parent;
		this.canvasLabel = SWTWidgetFactory.getInstance().createLabel(parent, "", FontFactory.standardFontDataHeight, "BOLD");
		this.canvasLabel.setText(this.imageTitle);
		GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		gridData.horizontalAlignment = GridData.CENTER;
		this.canvasLabel.setLayoutData(gridData);		
		// controllerName, plotDataKey and imageTitle come from the superclass constructor.
		this.canvas = new SWTPlotImageCanvas(listener, parent, fileName, controllerName, index, plotDataKey);
	}

	public SWTPlotImageCanvas getCanvas() {
		return this.canvas;
	}
	
	/**
	 * Checks wether the item is disposed.
	 * @return <code>true</code> if the item is disposed, <code>false</code> otherwise.
	 */
	public boolean isDisposed() {
		// The item counts as disposed once its canvas is.
		return this.canvas.isDisposed();
	}
	
	/**
	 * Updates the title label of the item.
	 * @param labelText The new title of the item.
	 */
	public void updateLabel(String labelText) {
		this.canvasLabel.setText(labelText);
		// Lays out the parent again so the label fits its new text.
		this.parent.layout();
	}
	
	/**
	 * The parent is only hidden, not disposed, so onLeftButtonClick can build a new item in it.
	 */
	public void dispose() {
		this.canvas.dispose();
		this.canvasLabel.dispose();
		if (! this.parent.isDisposed()) {
			this.parent.setVisible(false);
		}
	}
	
}
