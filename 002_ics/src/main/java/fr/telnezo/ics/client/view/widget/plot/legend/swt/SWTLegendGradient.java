/*
 * SWT colour-scale legend for the 3D plot: a two-column composite holds a vertical axis on the
 * left and a canvas on the right, where the gradient is painted one pixel row at a time. Each
 * row's colour comes from the legend's ColorMaker and is cached by RGB value. The cache lasts
 * until disposeColors runs, so the next paint creates fresh colours. refresh only schedules a
 * redraw, and the painting happens in the paint listener.
 */
package fr.telnezo.ics.client.view.widget.plot.legend.swt;

import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.widget.plot.axis.swt.SWTPlotAxis;
import fr.telnezo.ics.client.view.widget.plot.legend.LegendGradient;
import fr.telnezo.ics.client.view.widget.plot.legend.Plot3DLegend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class SWTLegendGradient extends LegendGradient {

	private Composite mainComposite;
	private Composite gradientComposite;

	private HashSet<Color> colors;
	private HashMap<RGB, Color> colorsByRGB = new HashMap<RGB, Color>();

	public SWTLegendGradient(Plot3DLegend plot3DLegend, float minZ, float maxZ, Composite parent) {
		super(plot3DLegend, minZ, maxZ);
		
		mainComposite = SWTWidgetFactory.getInstance().createComposite(parent, SWT.NONE);
		mainComposite.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
		mainComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2));
		
		mainComposite.setBackground(SWTColorFactory.getPlotBackgroundColor());

		// The axis spans exactly legendHeight pixels, so tick positions match the gradient rows.
		plotAxis = new SWTPlotAxis(1, mainComposite, "LegendGradient");
		plotAxis.setAxisRange(legendHeight);
		plotAxis.setMinMaxValues(minZ, maxZ);
		
		// Add 2 to the height so that the border rectangle fits
		gradientComposite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.NONE);
		GridData gridData = SWTWidgetFactory.getInstance().getSizedGridData(
				PANEL_WIDTH + 2, legendHeight + 2);
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.CENTER;
		gradientComposite.setLayoutData(gridData);
		gradientComposite.setBackground(SWTColorFactory.getPlotBackgroundColor());
		gradientComposite.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				paintGradient(e.gc);
			}
		});

		// Requests the first paint once every widget the paint listener uses exists.
		refresh();
	}

	private void paintGradient(GC gc) {
		plotAxis.drawTicks(tickGenerator.getTicks());

		//Gradient with Axis and contour
		gc.setForeground(SWTColorFactory.getPlotForegroundColor());

		Color color;
		RGB rgb;
		int value;
		// Row i is drawn at y = legendHeight - i with colour index i * legendRatio, so high values
		// sit at the top. With 256 rows and ratio 1, i = 255 lands on y = 1 with index 255. With
		// ratio 2 there are 128 rows, and i = 127 lands on y = 1 with index 254.
		for (int i = legendHeight - 1; i >= 1; i--) {
			value = i * legendRatio;
			rgb = SWTColorFactory.createRGB(plot3DLegend.getColorMaker().getRed(value), 
					plot3DLegend.getColorMaker().getGreen(value),
					plot3DLegend.getColorMaker().getBlue(value));

			color = null;

			// The lookup reuses a Color for repeated RGB values instead of allocating one on every
			// paint.
			if(this.colorsByRGB.containsKey(rgb)) {
				color = this.colorsByRGB.get(rgb);
			}
			//a cached color may have been disposed in the meantime
			if(color == null || color.isDisposed()) {
				color = SWTColorFactory.getColor(rgb);
				this.colorsByRGB.put(rgb, color);
			}

			gc.setBackground(color);
			//The first line of the legend (ie the min value) and the last one
			// (ie the max value) are not drawn
			gc.drawRectangle(
					(PANEL_WIDTH - LEGEND_WIDTH) / 2,
					legendHeight - i, 
					LEGEND_WIDTH, 
					1);
			gc.fillRectangle(
					(PANEL_WIDTH - LEGEND_WIDTH) / 2,
					legendHeight - i, 
					LEGEND_WIDTH, 
					1);
		}
		// The outer border runs from y = 0 to y = legendHeight, which is legendHeight + 1 pixels
		// tall, hence the extra height given to the composite.
		gc.setForeground(SWTColorFactory.getTextForegroundColor());
		gc.drawRectangle(
				(PANEL_WIDTH - LEGEND_WIDTH) / 2, 
				0, 
				LEGEND_WIDTH, 
				legendHeight);

		plotAxis.updateSize();
	}

	@Override
	public void refresh() {
		gradientComposite.redraw();
	}

	@Override
	public void dispose() {
		disposeColors();
	}

	@Override
	public void disposeColors() {
		// Every cached colour is disposed, then the map is emptied so that no disposed entry is
		// reused.
		Iterator<Color> it = this.colorsByRGB.values().iterator();
		Color color;
		while(it.hasNext()) {
			color = it.next();
			color.dispose();
		}
		this.colorsByRGB.clear();
	}

	@Override
	public void changeSizeOfLegend(int scaleFactor) {
		super.changeSizeOfLegend(scaleFactor);
		// Keeps the layout hint and the axis range in step with the new row count, plus the 2
		// border pixels.
		GridData gridData = (GridData) gradientComposite.getLayoutData();
		gridData.heightHint = legendHeight + 2;
		plotAxis.setAxisRange(legendHeight);
	}

}
