package fr.telnezo.ics.client.control.plot;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.parser.descriptor.PlotDataDescriptor;
import fr.telnezo.ics.core.command.Command;
import fr.telnezo.ics.core.command.CommandManager;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.util.exception.CommandNotFoundException;
import fr.telnezo.ics.util.exception.ConfigurationException.PluginType;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

/**
 * The cut of a rectangle of a 2D plot: the data plot controller computes it with its cut command,
 * in the same way as it adds a ROI (selected_plot and the selected_roi corners are written first);
 * the result is its cut_x and cut_y arrays. The minimum, maximum and integral are those of the cut.
 */
public class CutPropertyPlotData extends PropertyPlotData {

	public CutPropertyPlotData(final PlotDataDescriptor plotDataDescriptor) {
		super(plotDataDescriptor);
	}

	public void executeCutCommand(final int selectedPlot, final float startX, final float endX, final float startY, final float endY) {
		try {
			Command cmdCut = CommandManager.getInstance().getCommand(dataPlot, "cut", true, PluginType.GENERAL);
			setValue("selected_plot", String.valueOf(selectedPlot));
			setValue("selected_roix0", String.valueOf(startX));
			setValue("selected_roiy0", String.valueOf(startY));
			setValue("selected_roix1", String.valueOf(endX));
			setValue("selected_roiy1", String.valueOf(endY));
			cmdCut.execute();
			setDataX((ArrayProperty) PropertyManager.getInstance().getProperty(dataPlot, "cut_x", PluginType.GENERAL));
			setDataY((ArrayProperty) PropertyManager.getInstance().getProperty(dataPlot, "cut_y", PluginType.GENERAL));
		} catch (final PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		} catch (final CommandNotFoundException e) {
			MainWindow.getInstance().onCommandNotFoundException(e);
		}
	}

	private void setValue(final String propertyName, final String value) throws PropertyNotFoundException {
		Property property = PropertyManager.getInstance().getProperty(dataPlot, propertyName, PluginType.GENERAL);
		if (property != null) {
			property.setValue(value);
		}
	}

	public float getCutMin() {
		Array data = getDataY();
		return data == null || data.getSize() == 0 ? 0 : data.getMinValue();
	}

	public float getCutMax() {
		Array data = getDataY();
		return data == null || data.getSize() == 0 ? 0 : data.getMaxValue();
	}

	public double getCutIntegral() {
		Array data = getDataY();
		double integral = 0;
		for (int i = 0; data != null && i < data.getSize(); i++) {
			integral += data.getDouble(i);
		}
		return integral;
	}
}
