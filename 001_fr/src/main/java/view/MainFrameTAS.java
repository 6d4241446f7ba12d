/*
 * Builds the single main window of the application, created eagerly in a static field and reached
 * through getInstance. The constructor lays out a horizontal split inside a ValidationPanel, with
 * the menu bar above: the reciprocal space view and status panel on the left, and an experiment
 * container and instrument preview on the right. configureGUI swaps which of three panels sits in
 * the container and observes the spectrometer model, using current_ui_mode to know what to detach
 * first. Secondary dialogs are built lazily on first request, and the frame is a drop target that
 * imports a dropped data file.
 */
package view;

import controller.io.TASFileManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;

import org.netbeans.validation.api.ui.swing.ValidationPanel;

import view.dataViewerPanel.DataViewerPanel;
import view.instrumentPreviewPanel.InstrumentPreviewPanel;
import view.instrumentsListDialog.InstrumentParametersDialog;
import view.instrumentsListDialog.InstrumentsListDialog;
import view.menuBar.VTIUMenuBar;
import view.parameterPanel.experimentPanel.ExperimentPanel;
import view.parameterPanel.experimentPanel.IMPS_ExperimentPanel;
import view.samplesListDialog.SampleDialog;
import view.samplesListDialog.SamplesListDialog;
import view.statusPanel.StatusPanel;
import view.visualisationPanel.reciprocalSpacePanel.ReciprocalSpacePanel;

import vtiu.vTIU;

/**
 * Class providing the vTAS main GUI dialog.
 */
public class MainFrameTAS extends JFrame implements DropTargetListener {
	private static final long serialVersionUID = 3064919425507354662L;

	public static enum ModeUIEnum {
		TAS_SIMULATION, IMPS_SIMULATION, DATA_VIEWER;
	}

	// Singleton instance of the class
	private static MainFrameTAS instance = new MainFrameTAS();

	/**
	 * Names the panel now in ep_container and registered as observer; configureGUI reads it to
	 * undo that mode before switching.
	 */
	private ModeUIEnum current_ui_mode = ModeUIEnum.TAS_SIMULATION;

	ValidationPanel vpnl;

	/**
	 * Look-and-feel selection colour, used for the border shown while a drag hovers over the
	 * window.
	 */
	Color dndColor = UIManager.getColor("Table.selectionBackground");
	ReciprocalSpacePanel rp;
	JPanel ep_container;
	ExperimentPanel ep;
	IMPS_ExperimentPanel iep;
	DataViewerPanel dvp;
	StatusPanel sp;
	InstrumentPreviewPanel ipp;
	VTIUMenuBar mb;
	SamplesListDialog sld;
	SampleDialog sd;
	InstrumentsListDialog ild;
	InstrumentParametersDialog ipd;

	/**
	 * Constructor
	 */
	private MainFrameTAS() {
		super(vTIU.app_name + " " + vTIU.app_version);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		mb = new VTIUMenuBar();
		setJMenuBar(mb);

		vpnl = new ValidationPanel();
		setContentPane(vpnl);
		JPanel mainpanel = new JPanel();
		mainpanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		vpnl.setInnerComponent(mainpanel);
		mainpanel.setLayout(new BoxLayout(mainpanel, BoxLayout.X_AXIS));

		JPanel visuStatPanel = new JPanel();
		visuStatPanel.setLayout(new BoxLayout(visuStatPanel, BoxLayout.Y_AXIS));
		JPanel paramSchemaPanel = new JPanel();
		paramSchemaPanel.setLayout(new BoxLayout(paramSchemaPanel, BoxLayout.Y_AXIS));

		mainpanel.add(visuStatPanel);
		mainpanel.add(paramSchemaPanel);

		getContentPane().add(mainpanel, BorderLayout.CENTER);

		// Add a panel for reciprocal space
		rp = new ReciprocalSpacePanel();
		visuStatPanel.add(rp);

		// Add a panel for the simulation status
		sp = new StatusPanel(getMb().getMbc());
		visuStatPanel.add(sp);

		// Container for experiment panels
		ep_container = new JPanel();
		paramSchemaPanel.add(ep_container);
		// Add default IMPS experiment panel
		iep = new IMPS_ExperimentPanel();
		// The field's TAS default is overwritten here: the window opens in IMPS mode with iep
		// shown.
		current_ui_mode = MainFrameTAS.ModeUIEnum.IMPS_SIMULATION;
		ep_container.add(iep);

		// The TAS and data viewer panels are built now but stay hidden and outside the container
		// until configureGUI adds them.
		ep = new ExperimentPanel();
		ep.setVisible(false);

		dvp = new DataViewerPanel();
		dvp.setVisible(false);

		// Add a panel for the triple axis spectrometer schematics
		ipp = new InstrumentPreviewPanel();
		paramSchemaPanel.add(ipp);

		setSize(1024, 783);
		setResizable(true);
		pack();

		// Add DnD support
		new DropTarget(this, this);

		// Secondary windows
		ild = null;
		// Dialogs start as null and are built by their getters on first use, so startup does not
		// create them.
		ipd = null;
		sld = null;
		sd = null;
	}

	/**
	 * Factory method
	 */
	public static MainFrameTAS getInstance() {
		return instance;
	}

	public VTIUMenuBar getMb() {
		return mb;
	}

	public ValidationPanel getValidationPanel() {
		return vpnl;
	}

	public InstrumentPreviewPanel getInstrumentPreviewPanel() {
		return ipp;
	}

	public ReciprocalSpacePanel getReciprocalSpacePanel() {
		return rp;
	}

	public StatusPanel getStatusPanel() {
		return sp;
	}

	public InstrumentsListDialog getInstrumentsListDialog() {
		// Created on the first call; later calls return the same dialog.
		if (ild == null) {
			ild = new InstrumentsListDialog();
		}

		return ild;
	}

	public InstrumentParametersDialog getInstrumentParametersDialog() {
		if (ipd == null) {
			ipd = new InstrumentParametersDialog();
		}

		return ipd;
	}

	public ExperimentPanel getExperimentPanel() {
		return ep;
	}

	public DataViewerPanel getDataViewerPanel() {
		return dvp;
	}

	public SamplesListDialog getSamplesListDialog() {
		if (sld == null) {
			sld = new SamplesListDialog();
		}

		return sld;
	}

	public SampleDialog getSampleDialog() {
		if (sd == null) {
			sd = new SampleDialog();
		}

		return sd;
	}

	/**
	 * Sets up the new GUI mode
	 * 
	 * @param mode
	 *            The new mode
	 */
	public void configureGUI(ModeUIEnum mode) {

		// Asking for the current mode returns at once, leaving panel and observers as they are.
		if (current_ui_mode == mode) {
			return;
		}

		// With three enum constants, only a null mode reaches this branch.
		if (mode != ModeUIEnum.TAS_SIMULATION && mode != ModeUIEnum.IMPS_SIMULATION && mode != ModeUIEnum.DATA_VIEWER) {
			System.out.println("Unexected GUI mode in MainFrame.configureGUI() [" + mode + "]");
			return;
		}

		ISpectrometerModel spectrometerModel = MBSpectrometerModel.getInstance();

		// First undo the old mode: unregister its observer, empty the container and hide its
		// panel; otherwise the old controller would stay registered for model updates.
		switch (current_ui_mode) {
		case TAS_SIMULATION:
			spectrometerModel.deleteObserver(ep.getExperimentController());
			ep_container.removeAll();
			ep.setVisible(false);
			break;

		case IMPS_SIMULATION:
			spectrometerModel.deleteObserver(iep.getIMPSExperimentController());
			ep_container.removeAll();
			iep.setVisible(false);
			break;

		case DATA_VIEWER:
			spectrometerModel.deleteObserver(dvp);
			ep_container.removeAll();
			dvp.setVisible(false);

			break;

		default:
			System.out.println("Unexected current GUI mode in MainFrame.configureGUI()");
		}

		// Then show and register the new panel; the settings menus are enabled for both simulation
		// modes and disabled in the data viewer.
		switch (mode) {
		case TAS_SIMULATION:
			ep.setVisible(true);
			ep_container.add(ep);
			spectrometerModel.addObserver(ep.getExperimentController());
			mb.setEnableSettingsMenus(true);
			break;

		case IMPS_SIMULATION:
			iep.setVisible(true);
			ep_container.add(iep);
			spectrometerModel.addObserver(iep.getIMPSExperimentController());
			mb.setEnableSettingsMenus(true);
			break;

		case DATA_VIEWER:
			dvp.setVisible(true);
			ep_container.add(dvp);
			spectrometerModel.addObserver(dvp);
			mb.setEnableSettingsMenus(false);
			break;
		}

		current_ui_mode = mode;
		// Repack so the frame fits the newly inserted panel.
		pack();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dragEnter(DropTargetDragEvent dtde) {
		// Highlights the window while a drag is over it; dragExit and drop remove the border
		// again.
		vpnl.setBorder(BorderFactory.createLineBorder(dndColor));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
	 */
	public void dragExit(DropTargetEvent dte) {
		vpnl.setBorder(null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dragOver(DropTargetDragEvent dtde) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
	 */
	public void drop(DropTargetDropEvent dtde) {
		DataFlavor Linux;
		DataFlavor Windows;

		vpnl.setBorder(null);

		try {

			Transferable transferable = dtde.getTransferable();

			DataFlavor[] flavors = transferable.getTransferDataFlavors();

			// If the transferable lists no flavors, the event's current flavors are tried instead;
			// if both are empty, flavors[0] below throws the index error caught at the end.
			if (flavors.length == 0)
				flavors = dtde.getCurrentDataFlavors();

			// Prefers a text flavor; when none is textual, the first flavor is used, so a
			// file-list drop is recognised only if that flavor comes first.
			DataFlavor flavor = DataFlavor.selectBestTextFlavor(flavors);
			if (flavor == null)
				flavor = flavors[0];

			// Two forms are handled: a text URI list read through a Reader, and a java.util.List
			// of files.
			Linux = new DataFlavor("text/uri-list;class=java.io.Reader");
			Windows = DataFlavor.javaFileListFlavor;

			if (flavor.equals(Linux)) {

				dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
				java.io.BufferedReader read = new java.io.BufferedReader(flavor.getReaderForText(transferable));
				// Only the first line is read, so only the first dropped file is imported.
				String fileName = read.readLine();
				fileName = URLDecoder.decode(fileName.substring(7).replace("+", "%2B"), "UTF-8");
				if (fileName.startsWith("localhost")) {
					fileName = fileName.substring(9);
				}
				read.close();
				dtde.dropComplete(true);

				// Import the data file
				File dataFile = new File(fileName);
				TASFileManager.getInstance().importVelteRioFile(dataFile);

			} else if (flavor.equals(Windows)) {

				dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
				java.util.List<?> list = (java.util.List<?>) transferable.getTransferData(flavor);
				dtde.dropComplete(true);

				// Only exactly one file is imported; drops of several files are accepted and then
				// ignored.
				if (list.size() == 1) {
					try {
						// Import the data file
						File dataFile = new File(list.get(0).toString());
						TASFileManager.getInstance().importVelteRioFile(dataFile);
					} catch (Exception e) {
						// Import failures here are only printed; the drop has already been
						// reported complete.
						e.printStackTrace();
					}
				}

			} else {
				System.err.println("DnD Error");
				dtde.rejectDrop();
			}

			return;

		} catch (ArrayIndexOutOfBoundsException e1) {
			// Reached, for example, when neither source offered any flavor.
			System.err.println("DnD not initalized properly, please try again.");
			return;
		} catch (IOException e) {
			System.err.println(e.getMessage());
		} catch (UnsupportedFlavorException e) {
			System.err.println(e.getMessage());
		} catch (ClassNotFoundException e) {
			// ClassNotFoundException can come from building the URI-list DataFlavor, which names a
			// Reader class.
			System.err.println(e.getMessage());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent
	 * )
	 */
	public void dropActionChanged(DropTargetDragEvent dtde) {
		System.out.println("MainFrame:dropActionChanged");
	}

}
