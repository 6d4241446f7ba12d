/*
 * SWT legend for 2D plots that builds one grid row per curve: a radio button for selecting it, a
 * clickable colour square and its legend text. Under that row sits a full-width fit line that
 * stays hidden until an optimisation legend is added. Each widget is stored in a map keyed by its
 * PlotData, so removal and clearing can dispose exactly that curve's widgets. The radio button is
 * hidden whenever only one curve is shown. Picking a colour writes the new RGB back into the
 * PlotData and notifies the viewer.
 */
package fr.telnezo.ics.client.view.widget.plot.legend.swt;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.listener.swt.SWTMouseTracker;
import fr.telnezo.ics.client.view.util.swt.SWTWidgetResourceManager;
import fr.telnezo.ics.client.view.widget.plot.legend.Plot2DLegend;
import fr.telnezo.ics.client.view.widget.plot.viewer.Plot2DViewer;
import fr.telnezo.ics.util.ConfigManager;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SWTPlot2DLegend extends Plot2DLegend {

	private Composite legendComposite;
	private HashMap<PlotData, Label> colorLabels;
	private HashMap<PlotData, Button> selectButtons;
	private HashMap<PlotData, Label> legendLabels;
	private HashMap<PlotData, Composite> fitComposites;
	private HashMap<PlotData, Label> fitLabels;

	public SWTPlot2DLegend(Composite parent, Plot2DViewer plot2DViewer) {
		super(plot2DViewer);
		legendComposite = SWTWidgetFactory.getInstance().createComposite(parent,SWT.BORDER);
		legendComposite.setBackground(SWTColorFactory.getPlotBackgroundColor());
		legendComposite.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
		legendComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(nbCol));
		fitComposites = new HashMap<PlotData, Composite>();
		fitLabels = new HashMap<PlotData, Label>();
		colorLabels = new HashMap<PlotData, Label>();
		legendLabels = new HashMap<PlotData, Label>();
		selectButtons  = new HashMap<PlotData, Button>();
	}

	@Override
	public void addPlotData(final PlotData plotData) {
		super.addPlotData(plotData);

		// The factory's global mode is switched to 5 while this row is built and set back to the
		// saved value at the end of the method.
		int previousMode = WidgetFactory.CURRENT_MODE;
		WidgetFactory.CURRENT_MODE = 5;

		//Create the selected button
		Button selectButton = SWTWidgetFactory.getInstance().createRadioButton(legendComposite, "");
		selectButton.addSelectionListener(new PlotDataSelector(plotData));
		selectButton.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		selectButton.setBackground(SWTColorFactory.getPlotBackgroundColor());
		selectButton.setForeground(SWTColorFactory.getPlotForegroundColor());
		
		// Only the first curve added while none is current gets checked and selected.
		if(currentPlotData == null) {
			selectButton.setSelection(true);
			onSelectedPlotDataChange(plotData);
		}
		selectButtons.put(plotData, selectButton);

		//Color square
		final Label colorLabel = SWTWidgetFactory.getInstance().createBorderedLabel(legendComposite, "");
		//background color
		RGB rgb = SWTColorFactory.createRGB(plotData.getRed(), plotData.getGreen(), plotData.getBlue());
		colorLabel.setBackground(SWTColorFactory.getColor(rgb));
		colorLabel.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent event) {
				openColorChooser(colorLabel, plotData, false);
			}
		});
		colorLabel.addMouseTrackListener(new SWTMouseTracker());
		colorLabel.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(LEGEND_WIDTH, LEGEND_HEIGHT));
		colorLabels.put(plotData, colorLabel);

		//Legend label
		Label legend = SWTWidgetFactory.getInstance().createLabel(legendComposite, plotData.getPlotLegend());
		GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		legend.setLayoutData(gridData);
		legendLabels.put(plotData, legend);

		//Second line for the FIT
		final Composite fitComposite = SWTWidgetFactory.getInstance().createComposite(legendComposite, SWT.NONE);
		fitComposite.setBackground(SWTColorFactory.getPlotBackgroundColor());
		// With nbCol columns, the three widgets above fill one grid row, so spanning nbCol puts
		// the fit line on a row of its own below them.
		gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		gridData.horizontalSpan = nbCol;
		fitComposite.setLayoutData(gridData);
		GridLayout gridLayout = SWTWidgetFactory.getInstance().getGridLayout(2);
		gridLayout.marginLeft = 0;
		gridLayout.marginWidth = 0;
		fitComposite.setLayout(gridLayout);
		// Starts hidden. addOptimizationLegend shows it and removeOptimizationLegend hides it
		// again.
		fitComposite.setVisible(false);
		fitComposites.put(plotData, fitComposite);

		//FIT Color square
		final Label fitColorLabel = SWTWidgetFactory.getInstance().createBorderedLabel(
				fitComposite, "");
		fitColorLabel.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(LEGEND_WIDTH, LEGEND_HEIGHT));
		//Only property plot data have a fit color
		if(plotData.isPropertyPlotData()) {
			rgb = SWTColorFactory.createRGB(
					((PropertyPlotData)plotData).getOptimizationFitRed(), 
					((PropertyPlotData)plotData).getOptimizationFitGreen(
							), ((PropertyPlotData)plotData).getOptimizationFitBlue());
			fitColorLabel.setBackground(SWTColorFactory.getColor(rgb));
			fitColorLabel.addMouseListener(new MouseAdapter() {
				public void mouseDown(MouseEvent event) {
					openColorChooser(fitColorLabel, plotData, true);
				}
			});
			fitColorLabel.addMouseTrackListener(new SWTMouseTracker());
		}
		
		//FIT Legend label
		Label fitLegendLabel = SWTWidgetFactory.getInstance().createLabel(
				fitComposite, "");
		fitLegendLabel.setBackground(SWTColorFactory.getPlotBackgroundColor());
		fitLegendLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		fitLabels.put(plotData, fitLegendLabel);

		// Adding a second curve makes the first curve's hidden radio button visible again.
		manageRadioButtonsVisibility();

		WidgetFactory.CURRENT_MODE = previousMode;
	}

	public final void removePlotData(PlotData plotData) {
		super.removePlotData(plotData);

		// Each lookup is null-checked, so a PlotData without widgets only leaves the base list.
		Label colorLabel = colorLabels.get(plotData);
		if(colorLabel != null) {
			colorLabel.dispose();
			colorLabels.remove(plotData);
		}
		
		Button selectButton = selectButtons.get(plotData);
		if(selectButton != null) {
			selectButton.dispose();
			selectButtons.remove(plotData);
		}

		Label legendLabel = legendLabels.get(plotData);
		if(legendLabel != null) {
			legendLabel.dispose();
			legendLabels.remove(plotData);
		}
		
		Composite fitComposite = fitComposites.get(plotData);
		if(fitComposite != null) {
			fitComposite.dispose();
			fitComposites.remove(plotData);
		}

		// This runs after both the list and the button map have shrunk, so a lone survivor at
		// plotDatas index 0 is the one whose button gets hidden.
		manageRadioButtonsVisibility();
	}

	public final void clearPlotDatas() {
		super.clearPlotDatas();

		// Every stored widget is disposed before its map is cleared, so no SWT handle is left
		// without an owner.
		Iterator<PlotData> it = colorLabels.keySet().iterator();
		while (it.hasNext()) {
			PlotData plotData = it.next();
			colorLabels.get(plotData).dispose();
		}
		colorLabels.clear();

		it = selectButtons.keySet().iterator();
		while (it.hasNext()) {
			PlotData plotData = it.next();
			selectButtons.get(plotData).dispose();
		}
		selectButtons.clear();

		it = legendLabels.keySet().iterator();
		while (it.hasNext()) {
			PlotData plotData = it.next();
			legendLabels.get(plotData).dispose();
		}
		legendLabels.clear();
		
		it = fitComposites.keySet().iterator();
		while (it.hasNext()) {
			PlotData plotData = it.next();
			fitComposites.get(plotData).dispose();
		}
		fitComposites.clear();

		// selectButtons is empty here, so the size check takes the show-all branch and never reads
		// index 0 of the now empty plotDatas.
		manageRadioButtonsVisibility();
	}

	public void addOptimizationLegend(PlotData plotData, String legendKey) {
		Composite comp = fitComposites.get(plotData);
		if(comp != null) {
			Label label = fitLabels.get(plotData);
			if(label != null) {
				// legendKey is resolved through ConfigManager to get the displayed text.
				label.setText(ConfigManager.getInstance().getString(legendKey));
			}

			// Making the line visible is not enough: exclude must be reset so the grid gives it
			// its cell back before relayout.
			comp.setVisible(true);
			GridData gridData = (GridData) comp.getLayoutData();
			gridData.exclude = false;
			comp.layout();
		}
	}

	public void removeOptimizationLegend(PlotData plotData) {
		Composite comp = fitComposites.get(plotData);
		if(comp != null) {
			comp.setVisible(false);
			// Hiding is not enough: the composite must also be excluded
			// from the grid layout so that its cell is freed
			GridData gridData = (GridData) comp.getLayoutData();
			gridData.exclude = true;
			comp.layout();
		}
	}

	/**
	 * Each radio button gets its own selector bound to one curve, and selecting it makes that
	 * curve the current one.
	 */
	private class PlotDataSelector extends SelectionAdapter {
		private PlotData plotData;

		public PlotDataSelector(PlotData plotData) {
			this.plotData = plotData;
		}

		public void widgetSelected(SelectionEvent event) {
			onSelectedPlotDataChange(plotData);
		}

	}

	private void openColorChooser(Label colorLabel, PlotData plotData, boolean isFit) {
		ColorDialog dlg = SWTWidgetFactory.getInstance().createColorDialog(legendComposite.getShell());
		// The dialog opens on the label's current colour.
		dlg.setRGB(colorLabel.getBackground().getRGB());

		RGB rgb = dlg.open();

		SWTWidgetResourceManager.getSWTInstance().onDeletion(dlg);

		// A null result means the dialog was cancelled, and nothing changes.
		if (rgb != null) {
			Color oldBackground = colorLabel.getBackground();
			
			colorLabel.setBackground(SWTColorFactory.getColor(rgb));
			// The old Color is disposed only after the label has switched to the new one, so the
			// label never holds a disposed colour.
			oldBackground.dispose();

			//RGB
			if(isFit) {
				((PropertyPlotData)plotData).setOptimizationFitRGB(
						rgb.red, 
						rgb.green, 
						rgb.blue);
				((PropertyPlotData)plotData).setOptimizationRGB(
						rgb.red, 
						rgb.green, 
						rgb.blue);
			} else {
				// A main-colour pick updates only the curve's own RGB.
				plotData.setRed(rgb.red);
				plotData.setGreen(rgb.green);
				plotData.setBlue(rgb.blue);
			}

			// The viewer is notified after the PlotData has been updated, so it reads the new
			// colour.
			viewer.onPlotDataColorChanged(plotData);
		}
	}

	/**
	 * Re-reads the curve's RGB into its colour square. The curve must have been added, since the
	 * label lookup is not null-checked.
	 */
	public void updateColorsOfLegend(PlotData plotData) {
		Label colorLabel = this.colorLabels.get(plotData);
		RGB rgb = SWTColorFactory.createRGB(plotData.getRed(), plotData.getGreen(), plotData.getBlue());
		colorLabel.setBackground(SWTColorFactory.getColor(rgb));
	}

	@Override
	public void dispose() {
	}

	@Override
	public void afterAddingPlotDatas() {
		// The base call selects the first curve, then the radio visibility is rechecked for the
		// final count.
		super.afterAddingPlotDatas();
		manageRadioButtonsVisibility();
	}

	private void manageRadioButtonsVisibility() {
		// With 0 or 2 or more buttons, every button is shown and kept in the layout. With exactly
		// one button, it is hidden and excluded, because a single curve has nothing to choose
		// between.
		if(selectButtons.size() != 1) {
			Iterator<Button> it = selectButtons.values().iterator();
			Button button;
			GridData gridData;
			while(it.hasNext()) {
				button = it.next();
				gridData = (GridData) button.getLayoutData();
				gridData.exclude = false;
				button.setVisible(true);
			}
		} else {
			// The lone button is looked up through the first curve in plotDatas, which assumes
			// that curve is the one still holding a button.
			PlotData plotData = plotDatas.get(0);
			Button but = selectButtons.get(plotData);
			if(but != null) {
				but.setVisible(false);
				GridData gridData = (GridData) but.getLayoutData();
				gridData.exclude = true;
			}
		}
	}

}
