package view.dataViewerPanel;

import constants.GUIConstants;

import velterio.vTASDataViewer;
import velterio.vTASScanner;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.instruments.FlatCone;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.data.xy.XYDataset;

import utils.Utils;

/**
 * Displays a {@link vTASDataViewer} and allows to change the current data point and the current fixed-energy point if available
 */
public class DataViewerPanel extends JPanel implements Observer, ActionListener,
														ChangeListener, ChartMouseListener {
	/**
	 * Generated serial UID
	 */
	private static final long serialVersionUID = 5125731229309653705L;
	
	/**
	 * The SpectrometerModel
	 */
	private final ISpectrometerModel mod;
	
	/**
	 * A container for the {@link ChartPanel}
	 */
	private final JPanel chartContainer;
	
	/**
	 * A {@link vTASDataViewer}
	 */
	private vTASDataViewer vtas_data_viewer_in_panel;
	
	/**
	 * A button to close the {@link vTASDataViewer}
	 */
	private final JButton closeDataViewerButton;
	
	/**
	 * A slider to change the data point
	 */
	private final JSlider dataSlider;
	
	/**
	 * A slider to change the fixed energy point
	 */
	private JSlider energySlider = null;
	
	/**
	 * Stores the last loaded {@link vTASScanner}
	 */
	vTASScanner current_tasDataFile;
	
	/**
	 * The current opened {@link JFrame} (to display a zoomed image of data)
	 */
	JFrame current_chartFrame;
	
	/**
	 * Constructor
	 */
	public DataViewerPanel() {
		super();
		
		// Initialization
		mod = MBSpectrometerModel.getInstance();
		current_tasDataFile = null;
		current_chartFrame = null;
		
		// GUI creation
		setBorder(BorderFactory.createTitledBorder("Data Viewer"));
		setLayout(new BorderLayout());
		
		chartContainer = new JPanel();
		chartContainer.setLayout(new BoxLayout(chartContainer, BoxLayout.LINE_AXIS)); // Horizontal layout
		add(chartContainer, BorderLayout.CENTER);

		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.LINE_AXIS));
		
		// Initial range of 0 to 29 only applies until a data file is loaded; update() then resets
		// the maximum to the file's last point index.
		dataSlider = new JSlider(JSlider.HORIZONTAL, 0, 29, 0);
		dataSlider.setToolTipText(GUIConstants.SLIDER_DATA_VIEWER_TIP);
		dataSlider.setMajorTickSpacing(5);
		dataSlider.setMinorTickSpacing(1);
		dataSlider.setPaintTicks(true);
		dataSlider.setPaintLabels(true);
		dataSlider.setSnapToTicks(true);
		dataSlider.addChangeListener(this);
		bottomPanel.add(dataSlider);
		
		closeDataViewerButton = new JButton(GUIConstants.CLOSE_DATA_VIEWER);
		closeDataViewerButton.setToolTipText(GUIConstants.CLOSE_DATA_VIEWER_TIP);
		closeDataViewerButton.addActionListener(this);
		bottomPanel.add(closeDataViewerButton);
		add(bottomPanel, BorderLayout.PAGE_END);
	}
	
	/**
	 * When a button has been clicked
	 * @param e The source of the click
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == closeDataViewerButton) {
			try {
				// A null data file is the state update() treats as nothing to show, so the chart
				// is cleared there.
				mod.setTasDataFile(null);
			} catch(Exception e1) { /* File is set to null, no expected exception */ }
		}
	}
	
	/**
	 * When a slider has moved
	 * @param e The source of the change
	 */
	public void stateChanged(ChangeEvent e) {
		if(e.getSource() == dataSlider) {
			// Every slider move, including each step while dragging, is sent to the model as the
			// current data point.
			mod.setCurrentDataPoint(dataSlider.getValue());
		}
		// Flexx slider
		else if(energySlider != null && e.getSource() == energySlider && !energySlider.getValueIsAdjusting()) {
			// The energy slider is 1-based and the model's Kf index is 0-based, so slider value 3
			// selects Kf 2. Only settled values are sent, never intermediate drag positions.
			mod.setCurrentFlexxKf(energySlider.getValue() - 1);
			// The current data point is sent again after the Kf change so it is applied to the
			// newly selected energy.
			mod.setCurrentDataPoint(dataSlider.getValue());
		}
	} 
	
	/**
	 * When the model has been updated
	 * @param o The observable object
	 * @param arg Optional arguments
	 */
	public void update(Observable o, Object arg) {
		vTASScanner tasDataFile = mod.getTasDataFile();
		
		// No data file to show
		if(tasDataFile == null) {
			// Forgetting the scanner means a later load of the same object still rebuilds the
			// chart.
			current_tasDataFile = null;
			chartContainer.removeAll();
			
			// Close zoom window
			if(current_chartFrame != null) {
				current_chartFrame.setVisible(false);
				current_chartFrame.dispose();
				current_chartFrame = null;
				energySlider = null;
			}
		} else {
		
		// Show a data file
			// New vTASscanner to show?
			if(current_tasDataFile != tasDataFile) {
				// Rebuild only when the model holds a different scanner object, compared by
				// reference; otherwise only the slider positions are synced below.
				chartContainer.removeAll();
				
				// Close zoom window
				if(current_chartFrame != null) {
					current_chartFrame.setVisible(false);
					current_chartFrame.dispose();
					current_chartFrame = null;
					energySlider = null;
				}
				
				// Create the slider for FlexxTAS
				if(tasDataFile.isFLEXXDataFile()) {
					// Range runs from 1 to the analyser count, starting on the last analyser.
					energySlider = new JSlider(1, FlatCone.getEZBNbAnalysers(), FlatCone.getEZBNbAnalysers());
					energySlider.setToolTipText(GUIConstants.SLIDER_ENERGY_VIEWER_TIP);
					energySlider.setOrientation(JSlider.VERTICAL);
					energySlider.setMajorTickSpacing(1);
					energySlider.setPaintTicks(true);
					energySlider.setPaintLabels(true);
					energySlider.setSnapToTicks(true);
					double[] Es = FlatCone.getEZBAnalysersEnergies();
					Hashtable<Integer,JLabel> label_table = new Hashtable<Integer,JLabel>();
					// Labels are keyed 1..n while the energies array is 0-based, so label 1 shows
					// Es[0].
					for(int iE = 1; iE <= Es.length; iE++) {
						label_table.put(new Integer(iE), new JLabel(Utils.format2dec(Es[iE - 1]) + " meV"));
					}
					energySlider.setLabelTable(label_table);
					energySlider.addChangeListener(this);
					
					// Added before the chart so that it sits on the left in the horizontal layout.
					chartContainer.add(energySlider); // Insert the slider if FlexxTAS mode
				}
				
				vtas_data_viewer_in_panel = new vTASDataViewer(tasDataFile);
				ChartPanel chart_panel = vtas_data_viewer_in_panel.chartForCNTS(false);
				// Clicks on the chart select data points through chartMouseClicked.
				chart_panel.addChartMouseListener(this);
				chartContainer.add(chart_panel);
				
				
				// Update the dataSlider
				dataSlider.setSnapToTicks(false);
				dataSlider.setPaintLabels(false);
				// Point indices are 0-based, so 40 points give a range of 0 to 39.
				dataSlider.setMaximum(tasDataFile.getNumberOfMeasurePoints() - 1);
				
				// Tick density depends on the point count: 25 or fewer points use steps of 5 and
				// 1; 26 to 80 use 10 and 5; more than 80 use 20 and 10. Clearing the label table
				// lets setPaintLabels(true) regenerate labels at the new major spacing.
				if(tasDataFile.getNumberOfMeasurePoints() >= 0 && tasDataFile.getNumberOfMeasurePoints() <= 25) {
					dataSlider.setMajorTickSpacing(5);
					dataSlider.setMinorTickSpacing(1);
					dataSlider.setLabelTable(null);
					dataSlider.createStandardLabels(5);
					// Snapping stays on only while minor ticks are 1 apart. With coarser ticks it
					// would make points between the ticks unreachable.
					dataSlider.setSnapToTicks(true);
					dataSlider.setPaintLabels(true);
				} else if(tasDataFile.getNumberOfMeasurePoints() > 25 && tasDataFile.getNumberOfMeasurePoints() <= 80) {
					dataSlider.setMajorTickSpacing(10);
					dataSlider.setMinorTickSpacing(5);
					dataSlider.setLabelTable(null);
					dataSlider.createStandardLabels(5);
					dataSlider.setSnapToTicks(false);
					dataSlider.setPaintLabels(true);
				} else if(tasDataFile.getNumberOfMeasurePoints() > 80) {
					dataSlider.setMajorTickSpacing(20);
					dataSlider.setMinorTickSpacing(10);
					dataSlider.setLabelTable(null);
					dataSlider.createStandardLabels(10);
					dataSlider.setSnapToTicks(false);
					dataSlider.setPaintLabels(true);
				}
				
				// Remembered so that later updates for the same file skip the rebuild.
				current_tasDataFile = tasDataFile;
			}
			
			// Update the slider's displayed data point
			if(dataSlider.getValue() != mod.getCurrentDataPoint()) {
				// setValue fires stateChanged, which writes the point back into the model, so it
				// is only called on a real difference.
				dataSlider.setValue(mod.getCurrentDataPoint());
			}
			
			// Update the slider's displayed fixed-energy point (FlexxTAS), the slider is 1-based
			if(energySlider != null && energySlider.getValue() - 1 != mod.getCurrentFlexxKf()) {
				// Model Kf is 0-based and the slider is 1-based.
				energySlider.setValue(mod.getCurrentFlexxKf() + 1);
			}
		}
	}

	/**
	 * On mouse clicked
	 */
	public void chartMouseClicked(ChartMouseEvent event) {
		// Clicked into the chartpanel
		if(event.getEntity() instanceof XYItemEntity) {
			XYItemEntity xy_entity = (XYItemEntity) event.getEntity();
			XYDataset data = xy_entity.getDataset();
			// X value of the clicked item, used below to find its point index.
			double value = data.getXValue(xy_entity.getSeriesIndex(), xy_entity.getItem());

			int xdata_index = vtas_data_viewer_in_panel.get_xDataIndex();
			double[] xdata = null;
			// Plain scans share one x array. Polar or IMPS data is looked up per series.
			if(! current_tasDataFile.hasPolarData() && ! current_tasDataFile.hasIMPS()) {
				xdata = current_tasDataFile.getValuesByIndex(xdata_index);
			} else {
				xdata = current_tasDataFile.getValuesByIndexAndSerie(xdata_index, xy_entity.getSeriesIndex());
			}
			
			if(xdata != null) {
				// Retrieve the index of the clicked dot
				int clicked_data_index = -1;
				// Matching uses exact double equality and takes the first hit. A duplicated x
				// value selects its first index, and no match leaves -1 so nothing changes.
				for(int data_index = 0 ; data_index < xdata.length ; data_index++) {
					if(xdata[data_index] == value) {
						clicked_data_index = data_index;
						break;
					}
				}
				
				if(clicked_data_index != -1) mod.setCurrentDataPoint(clicked_data_index);
			}
		}
		// On double click
		else if(event.getTrigger().getClickCount() == 2 && mod.getTasDataFile() != null) {
			// The zoom frame uses HIDE_ON_CLOSE, so closing only hides it and it can be shown
			// again here.
			if(current_chartFrame != null) {
				current_chartFrame.setVisible(true);
				current_chartFrame.toFront();
			}
			else {
				// This viewer is separate from the one in the panel, so the zoom window has its
				// own chart.
				vTASDataViewer vtdv = new vTASDataViewer(mod.getTasDataFile());
				this.current_chartFrame = vtdv.frameChartForCNTS(JFrame.HIDE_ON_CLOSE);
			}
		}
	}

	/**
	 * On mouse moved
	 */
	public void chartMouseMoved(ChartMouseEvent event) {
		// Do nothing
	}
}
