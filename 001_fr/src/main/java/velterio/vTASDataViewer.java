/*
 * Reads a vTAS scan file through vTASScanner, plots its "CNTS" column against the scan or step
 * parameter as a JFreeChart scatter plot, and shows the plot in a window. main parses the
 * command-line files, has each scanner process its file line by line, and builds a viewer and a
 * frame for each TAS data file. chartForCNTS looks up the column indices and stores them in the
 * xDataIndex and yDataIndex fields, so the getters return the columns of the last chart built.
 * Polarized or IMPS data give one series per data serie, and plain TAS data give a single series.
 */
package velterio;

import java.awt.geom.Ellipse2D;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYErrorRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYIntervalSeries;
import org.jfree.data.xy.XYIntervalSeriesCollection;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import uk.co.flamingpenguin.jewel.cli.ArgumentValidationException;
import uk.co.flamingpenguin.jewel.cli.CliFactory;

/**
 * The class that displays "CNTS" data from a vTAS model.
 */
public class vTASDataViewer {

	private final vTASScanner scanner;
	private int xDataIndex;
	private int yDataIndex;

	/**
	 * The indices start at columns 0 and 1 until chartForCNTS replaces them.
	 */
	public vTASDataViewer(vTASScanner aScanner) {
		scanner = aScanner;
		xDataIndex = 0;
		yDataIndex = 1;
	}

	public int get_xDataIndex() {
		return xDataIndex;
	}

	public int get_yDataIndex() {
		return yDataIndex;
	}

	/**
	 * Creates a JFrame containing a ChartPanel that represent a scatter plot
	 * for "CNTS" data with error bars.
	 * 
	 * @return A JFrame containing the requested ChartPanel.
	 */
	public JFrame frameChartForCNTS(int close_operation) {
		// Returns null when no panel could be built, so callers must allow for that;
		// close_operation is passed straight to setDefaultCloseOperation.
		JFrame frame = null;
		ChartPanel panel = chartForCNTS(true);

		if (panel != null) {
			frame = new JFrame();
			frame.setDefaultCloseOperation(close_operation);
			frame.getContentPane().add(panel);
			frame.pack();
			frame.setVisible(true);
		}
		return frame;
	}

	/**
	 * Creates a ChartPanel that represent a scatter plot for "CNTS".
	 * 
	 * @return A ChartPanel.
	 */
	public ChartPanel chartForCNTS(boolean withErrorBar) {
		ChartPanel panel = null;

		// The chained assignment also stores the CNTS column in yDataIndex, and -1 means the
		// column is missing, so no panel is built.
		final int cntsIndex = yDataIndex = scanner.getFieldIndex("CNTS");
		String scanParameterName = scanner.getScanParameter();

		if (cntsIndex != -1 && scanParameterName != null) {

			double Xdata[] = null;
			double Ydata[] = null;
			XYDataset dataset = null;

			final String stepParameter = scanner.getStepParameter();
			// QH scans with a step parameter use the step parameter's column and name for the X
			// axis.
			if (scanParameterName.equals("QH") && stepParameter != null) {
				xDataIndex = scanner.getFieldIndex(stepParameter);
				scanParameterName = stepParameter;
			} else {
				xDataIndex = scanner.getFieldIndex(scanParameterName);
			}
			// If the X column is not found, column 0 is used and labelled "PNT".
			if (xDataIndex == -1) {
				xDataIndex = 0;
				scanParameterName = "PNT";
			}

			// Polarized and IMPS data hold several series, plain TAS data only one
			final int last_serie_index = (!scanner.hasPolarData() && !scanner
					.hasIMPS()) ? 1 : scanner.nbDataSeries();

			if (withErrorBar) {
				dataset = new XYIntervalSeriesCollection();
			} else {
				dataset = new XYSeriesCollection();
			}

			// Series are numbered from 1, so plain TAS data loops exactly once.
			for (int serie_index = 1; serie_index <= last_serie_index; serie_index++) {

				String series_title;
				if (!scanner.hasPolarData() && !scanner.hasIMPS()) {
					Xdata = scanner.getValuesByIndex(xDataIndex);
					Ydata = scanner.getValuesByIndex(cntsIndex);
					series_title = "TAS  (" + scanner.getExperienceDate() + ")";
				} else {
					Xdata = scanner.getValuesByIndexAndSerie(xDataIndex,
							serie_index);
					Ydata = scanner.getValuesByIndexAndSerie(cntsIndex,
							serie_index);
					if (scanner.hasPolarData()) {
						// Only the first series title carries the date, so the legend shows it
						// once.
						if (serie_index == 1) {
							series_title = "PAL[" + serie_index + "]" + " ("
									+ scanner.getExperienceDate() + ")";
						} else {
							series_title = "PAL[" + serie_index + "]";
						}
					} else {
						if (serie_index == 1) {
							series_title = "ROI[" + serie_index + "]" + " ("
									+ scanner.getExperienceDate() + ")";
						} else {
							series_title = "ROI[" + serie_index + "]";
						}
					}
				}
				// A series with missing data is skipped, but a chart is still built from the
				// series already added.
				if (Ydata != null && Xdata != null) {
					int iData = 0;

					if (withErrorBar) {
						XYIntervalSeries series_error = new XYIntervalSeries(
								series_title);
						for (; iData < Ydata.length; iData++) {
							// The bar spans the count plus or minus its square root (Poisson
							// 1 sigma): 100 counts give a bar from 90 to 110. A negative count
							// gives NaN bounds.
							final double yerror = Math.sqrt(Ydata[iData]);
							// X, its low and its high are all equal, so there is no horizontal
							// bar, in line with setDrawXError(false).
							series_error.add(Xdata[iData], Xdata[iData],
									Xdata[iData], Ydata[iData], Ydata[iData]
											- yerror, Ydata[iData] + yerror);
						}
						((XYIntervalSeriesCollection) dataset)
								.addSeries(series_error);
					} else {
						final XYSeries series = new XYSeries(series_title);
						for (; iData < Ydata.length; iData++) {
							series.add(Xdata[iData], Ydata[iData]);
						}
						((XYSeriesCollection) dataset).addSeries(series);
					}
				} else {
					System.out.println("Unable to obtain XY data");
				}

				// The chart and panel are rebuilt on each pass over the same shared dataset; the
				// panel returned comes from the last pass, which holds every series added.
				final String chart_title = scanner.getTitle() + " ["
						+ scanner.getFileName() + "]";

				// The legend and tooltips appear only in error-bar mode.
				final boolean show_legend = withErrorBar;
				final boolean use_tooltips = withErrorBar;

				final JFreeChart chart = ChartFactory.createScatterPlot(
						chart_title,
						scanParameterName, "CNTS", dataset,
						PlotOrientation.VERTICAL, show_legend, use_tooltips,
						false);

				XYPlot plot = (XYPlot) chart.getPlot();

				XYItemRenderer r;
				if (withErrorBar) {
					final XYErrorRenderer error_r = new XYErrorRenderer();
					error_r.setDrawXError(false);
					error_r.setDrawYError(true);
					plot.setRenderer(error_r);
					r = error_r;
				} else {
					r = plot.getRenderer();
				}

				// Only series 0 gets the shape, a 4-pixel circle centred on the point.
				r.setSeriesShape(0, new Ellipse2D.Double(-2.0, -2.0, 4.0, 4.0));

				// XYErrorRenderer and the scatter plot's default renderer both extend
				// XYLineAndShapeRenderer, so the circles are drawn hollow in both modes.
				if (r instanceof XYLineAndShapeRenderer) {
					final XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) r;
					renderer.setBaseShapesFilled(false);
				}

				plot.setRenderer(r);

				if (withErrorBar) {
					panel = new ChartPanel(chart);
				} else {
					// The arguments set a 600x200 preferred size, draw limits from 300x200 to
					// 1024x768, and buffering, with the menu items, zoom and tooltips turned off.
					panel = new ChartPanel(chart, 600, 200, 300, 200, 1024,
							768, true, false, false, false, false, false);
				}
			}

		} else {
			System.out.println("Unable to find 'CNTS' data");
		}

		return panel;
	}

	public static void main(final String... aArgs) throws FileNotFoundException {

		try {
			final vTASDataViewerArgs result = CliFactory.parseArguments(
					vTASDataViewerArgs.class, aArgs);

			// With no files given, nothing is processed and only "Done." is printed.
			if (result.getFiles() != null && result.getFiles().size() >= 1) {
				for (File f : result.getFiles()) {
					System.out.println("Processing " + f.getName());

					final vTASScanner parser = new vTASScanner(f);
					parser.processLineByLine();

					// Files that are not TAS data files are parsed but not shown.
					if (parser.isTASDataFile()) {
						final vTASDataViewer vtdv = new vTASDataViewer(parser);
						// EXIT_ON_CLOSE ends the whole program, with all its open windows, when
						// any one window is closed.
						vtdv.frameChartForCNTS(JFrame.EXIT_ON_CLOSE);
					}
				}
			}

			System.out.println("Done.");

		} catch (ArgumentValidationException e) {
			System.out.println(e.getMessage());
		}
	}
}
