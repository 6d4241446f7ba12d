/*
 * Routes each menu command of the main window by comparing the event's action command against
 * constants. It then acts on the shared spectrometer model and on the main frame and file manager
 * singletons. File, print, help, quit, about and import commands are tested by independent ifs,
 * while the dialog, view and connection commands form one else-if chain starting at the samples
 * list. Save, Save As and Open share a chooser filter for .vtas names and a default file name
 * built at the start of each call. Dialog handlers read the dialog's OK flag right after
 * showDialog returns.
 */
package controller.gui;

import constants.GUICommands;
import constants.GUIConstants;

import controller.TASController;
import controller.io.PrintController;
import controller.io.TASFileManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.instruments.Instrument;

import selvivio.ConnectToNomadDialog;
import selvivio.ConnectToNomadDialogController;

import prefs.UISettings;

import utils.BareBonesBrowserLaunch;

import view.MainFrame;
import view.instrumentPreviewPanel.InstrumentPreviewCanvasPanel;
import view.instrumentsListDialog.InstrumentParametersDialog;
import view.instrumentsListDialog.InstrumentsListDialog;
import view.instrumentsListDialog.WallsDialog;
import view.samplesListDialog.SamplesListDialog;
import view.statusPanel.StatusCanvasPanel;
import view.visualisationPanel.reciprocalSpacePanel.ReciprocalSpaceEnergyPanel;
import view.visualisationPanel.reciprocalSpacePanel.ReciprocalSpaceVectorsPanel;

import vtiu.vTIU;

public class MenuBarController implements ActionListener {

	/**
	 * One print controller is kept per listener, so the page setup chosen through PAGESETUP stays
	 * on the same object that PRINT later uses.
	 */
	PrintController printer = new PrintController();

	public void actionPerformed(ActionEvent event) {

		// The default name is rebuilt from the clock on every event, whatever the command, with no
		// zero padding: month 3, day 5, hour 9 and minute 7 give vTAS-<year>-3-5-9h7.vtas.
		StringBuffer defaultFileName = new StringBuffer();
		GregorianCalendar calendar = new GregorianCalendar();
		ISpectrometerModel model = MBSpectrometerModel.getInstance();

		defaultFileName.append("vTAS-");
		defaultFileName.append(calendar.get(Calendar.YEAR));
		defaultFileName.append("-");
		// Calendar months count from zero, so one is added to get the usual month number.
		defaultFileName.append(calendar.get(Calendar.MONTH) + 1);
		defaultFileName.append("-");
		defaultFileName.append(calendar.get(Calendar.DAY_OF_MONTH));
		defaultFileName.append("-");
		defaultFileName.append(calendar.get(Calendar.HOUR_OF_DAY));
		defaultFileName.append("h");
		defaultFileName.append(calendar.get(Calendar.MINUTE));
		defaultFileName.append(".vtas");

		if (event.getActionCommand().equals(GUIConstants.PAGESETUP)) {

			printer.doPageSetUp();

		}

		if (event.getActionCommand().equals(GUIConstants.PRINT)) {

			printer.doPrint();

		}

		/**
		 * File filter for vTAS files.
		 */
		class VTASFileFilter extends FileFilter {

			/**
			 * Directories must pass so the user can navigate; other files pass only when the
			 * lowercased name ends in .vtas, so "Run.VTAS" is listed and "run.txt" is not.
			 */
			@Override
			public boolean accept(File f) {

				// We need files ending with .vtas and the directories
				if (!f.isDirectory()
						&& !f.getName().toLowerCase().endsWith(".vtas")) {
					return false;
				}

				return true;

			}

			@Override
			public String getDescription() {

				return GUIConstants.VTASFILE;

			}

		}

		// Only a model still carrying the untitled name asks for a path; a named model is saved
		// straight to its current file.
		if (event.getActionCommand().equals(GUIConstants.SAVE)) {

			// Captured before the chooser so that a failed save puts back the untitled name and
			// the next Save asks for a path again.
			String previousFileName = model.getFileName();
			if (model.getFileName().equals(GUIConstants.UNTITLED_FILE)) {

				JFileChooser fc = new JFileChooser();
				fc.setFileFilter(new VTASFileFilter());
				fc.setSelectedFile(new File(defaultFileName.toString()));

				int returnVal = fc.showSaveDialog(MainFrame.getInstance());

				if (returnVal == JFileChooser.APPROVE_OPTION) {

					model.setFileName(fc.getSelectedFile().getAbsolutePath());

				} else {

					// Cancelling the chooser leaves the model's name untouched and saves nothing.
					return;

				}

			}

			// A failed save is printed to stderr and reported to the user in a dialog.
			try {

				TASFileManager.getInstance().saveState(model.getFileName());

			} catch (Exception e) {

				e.printStackTrace();
				model.setFileName(previousFileName);
				JOptionPane.showMessageDialog(MainFrame.getInstance(),
						e.toString(), "Error", JOptionPane.ERROR_MESSAGE);

			}

		}

		if (event.getActionCommand().equals(GUIConstants.SAVEAS)) {

			JFileChooser fc = new JFileChooser();
			fc.setFileFilter(new VTASFileFilter());
			// Save As always proposes the time-stamped default name, not the model's current file
			// name.
			fc.setSelectedFile(new File(defaultFileName.toString()));

			int returnVal = fc.showSaveDialog(MainFrame.getInstance());

			// The model takes the new path before saving. The previous path is restored if
			// saveState throws.
			String previousFileName = model.getFileName();
			if (returnVal == JFileChooser.APPROVE_OPTION) {

				model.setFileName(fc.getSelectedFile().getAbsolutePath());

			} else {

				return;

			}

			try {

				TASFileManager.getInstance().saveState(model.getFileName());

			} catch (Exception e) {

				e.printStackTrace();
				model.setFileName(previousFileName);
				JOptionPane.showMessageDialog(MainFrame.getInstance(),
						e.toString(), "Error", JOptionPane.ERROR_MESSAGE);

			}

		}

		if (event.getActionCommand().equals(GUIConstants.NEW)) {

			String result = JOptionPane.showInputDialog(
					GUIConstants.NEW_INSTRUMENT_NAME);

			// showInputDialog returns null when the user cancels, and then nothing happens; an
			// empty name is not null and is checked like any other.
			if (result != null) {

				// A name already held by an instrument is refused with a message instead of
				// resetting the controller.
				if (model.getNamedInstrument(result) == null) {

					try {

						// The reset runs before the parameters dialog is updated, so the dialog
						// shows whatever the model holds as current after the reset; an exception
						// from any of these steps is only printed.
						TASController.getInstance().reset(result);

						// Update the instrument parameters panel.
						MainFrame.getInstance().getInstrumentParametersDialog()
								.update(
										model.getCurrentInstrument());

						MainFrame.getInstance().getInstrumentParametersDialog()
								.setVisible(true);

					} catch (Exception e) {

						e.printStackTrace();

					}

				} else {

					JOptionPane.showMessageDialog(null,
							GUIConstants.NEW_INSTRUMENT_NAME_ALREADY_EXISTS);

				}

			}

		}

		if (event.getActionCommand().equals(GUIConstants.HELP_CONTENTS)) {

			String help_url = GUIConstants.HELP_URL;

			// The launched application picks the help page; any other value keeps the general help
			// URL.
			switch (vTIU.launched_app) {

			case IMPS:
				help_url = GUIConstants.HELP_IMPS_URL;
				break;

			case UFO:
				help_url = GUIConstants.HELP_UFO_URL;
				break;

			case FLEXX:
				help_url = GUIConstants.HELP_FLEXX_URL;
				break;

			default:
				break;

			}

			BareBonesBrowserLaunch.openURL(help_url);

		}

		// User settings are saved and the Nomad connection is released before System.exit, because
		// exit ends the process and nothing after it would run.
		if (event.getActionCommand().equals(GUIConstants.QUIT)) {

			// Save the user settings.
			UISettings.getInstance().saveUserSettings();

			// Release the connection to Nomad server.
			MBSpectrometerModel.getInstance().disconnect_from_nomad();

			System.exit(0);

		}

		// All four about items open the same dialog.
		if (event.getActionCommand().equals(GUIConstants.TAS_ABOUT_ITEM) ||
				event.getActionCommand().equals(GUIConstants.IMPS_ABOUT_ITEM) ||
				event.getActionCommand().equals(GUIConstants.UFO_ABOUT_ITEM) ||
				event.getActionCommand().equals(GUIConstants.FLEXX_ABOUT_ITEM)) {

			MainFrame.getInstance().about();

		}

		// Import an ILL data file
		if (event.getActionCommand().equals(GUIConstants.IMPORT_DATA)) {

			// updateUI is overridden so the useShellFolder client property is set to false each
			// time the look and feel is installed, keeping the chooser off the platform shell
			// folder view.
			JFileChooser fc = new JFileChooser() {

				public void updateUI() {
					putClientProperty("FileChooser.useShellFolder",
							Boolean.FALSE);
					super.updateUI();
				}

			};

			/**
			 * Accepts directories and files whose name is a number. Not a very
			 * rigorous test but it allows to do proper filtering on the files.
			 */
			class VelteRioFileFilter extends FileFilter {

				@Override
				public boolean accept(File f) {

					// Directories are always accepted so the user can browse into them.
					boolean accept = f.isDirectory();

					if (!accept) {

						String file_name = f.getName();

						// Test if the file name is a number
						Pattern numberPattern = Pattern.compile("^\\d+$");

						Matcher matcher = numberPattern.matcher(file_name);
						boolean isTasDataFile = matcher.find();

						accept = isTasDataFile;

					}

					return accept;
				}

				@Override
				public String getDescription() {

					return GUIConstants.ILLDATAFILE;

				}

			}

			fc.setFileFilter(new VelteRioFileFilter());
			// The chooser starts at the last imported file; when that is a file rather than a
			// directory, JFileChooser opens its parent folder.
			fc.setCurrentDirectory(
					TASFileManager.getInstance().get_last_imported_file());

			int returnVal = fc.showOpenDialog(MainFrame.getInstance());

			if (returnVal == JFileChooser.APPROVE_OPTION) {

				// Move on
			} else {

				return;

			}

			try {

				// Import errors are only printed to stderr; the user gets no dialog.
				TASFileManager.getInstance().importVelteRioFile(fc.getSelectedFile());

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

		if (event.getActionCommand().equals(GUIConstants.OPEN)) {

			JFileChooser fc = new JFileChooser();
			fc.setFileFilter(new VTASFileFilter());

			// Preselect the current file, like the 'Save' dialog
			if (model.getFileName() != null) {

				fc.setSelectedFile(new File(model.getFileName()));

			}

			int returnVal = fc.showOpenDialog(MainFrame.getInstance());

			if (returnVal == JFileChooser.APPROVE_OPTION) {

				// Move on

			} else {

				return;

			}

			try {

				// The model takes the new name only after openFile returns, so a failed open keeps
				// the old name and shows the error.
				TASFileManager.getInstance().openFile(
						fc.getSelectedFile().getAbsolutePath());
				model.setFileName(fc.getSelectedFile().getAbsolutePath());

			} catch (Exception e) {

				e.printStackTrace();
				JOptionPane.showMessageDialog(MainFrame.getInstance(),
						e.toString(), "Error", JOptionPane.ERROR_MESSAGE);

			}

		}

		// Samples list menu
		if (event.getActionCommand().equals(GUIConstants.SAMPLES_LIST_MENU)) {

			SamplesListDialog sld = MainFrame.getInstance()
					.getSamplesListDialog();
			// Pack and placement come first, then the list is reloaded from the model and the
			// current sample selected, so the dialog reflects the model each time it opens.
			sld.pack();

			sld.setLocationRelativeTo(MainFrame.getInstance());

			sld.getSamplesListPanel().reloadSamplesList(
					model.getAvailableSampleNames());
			sld.getSamplesListPanel()
					.selectSample(model.getCurrentSample());

			sld.showDialog();

		}

		// Instruments list menu
		else if (event.getActionCommand().equals(
				GUIConstants.INSTRUMENTS_LIST_MENU)) {

			InstrumentsListDialog id = MainFrame.getInstance()
					.getInstrumentsListDialog();
			id.pack();

			id.setLocationRelativeTo(MainFrame.getInstance());

			// As for samples, names are reloaded before the current instrument is selected, so the
			// selection can find its entry.
			id.getInstrumentsPanel().reloadInstrumentsList(
					model.getAvailableInstrumentNames());
			id.getInstrumentsPanel().selectInstrument(
					model.getCurrentInstrument());

			id.showDialog();

		}

		// Instrument parameters menu
		else if (event.getActionCommand().equals(GUICommands.INSTRUMENT_PARAMETERS)) {

			Vector<Instrument> instruments = model.getAvailableInstruments();

			Instrument currentInstrument = model.getCurrentInstrument();

			// We need an instrument copy of the original one so in case the user
			// cancels the operation we have the original parameters.
			Instrument editedInstrument = new Instrument(currentInstrument);

			InstrumentParametersDialog instrumentParametersDialog = MainFrame
					.getInstance().getInstrumentParametersDialog();

			instrumentParametersDialog.update(editedInstrument);

			instrumentParametersDialog.pack();
			instrumentParametersDialog.setLocationRelativeTo(
					MainFrame.getInstance());

			instrumentParametersDialog.showDialog();

			// On OK the copy replaces the original at the same position in the model's instrument
			// vector. lastIndexOf compares with equals; when nothing matches, the vector is left
			// as is, but the copy still becomes the current instrument.
			if (instrumentParametersDialog.isOkDac()) {

				// Replace the original instrument with the edited one
				int current_index = instruments.lastIndexOf(currentInstrument);
				if (current_index != -1) {

					instruments.removeElementAt(current_index);
					instruments.insertElementAt(editedInstrument,
							current_index);

				}

				editedInstrument.setChanged();

				// Make the edited copy the current instrument.
				model.setCurrentInstrument(editedInstrument);

				// Save all the instrument files with the new changes
				try {

					// Every instrument file is written, not only the edited one; a failure is
					// shown but the edit stays in memory.
					TASFileManager.getInstance().saveAllIntruments();

				} catch (Exception e) {

					e.printStackTrace();
					JOptionPane.showMessageDialog(MainFrame.getInstance(),
							e.toString(), "Error", JOptionPane.ERROR_MESSAGE);

				}

				currentInstrument = null;

			} else {

				// Discard the edited copy.
				editedInstrument = null;

			}

		}

		// Instrument walls menu
		else if (event.getActionCommand().equals(GUICommands.INSTRUMENT_AREA)) {

			Instrument currentInstrument = model.getCurrentInstrument();

			// A new walls dialog is built from the current instrument's walls and name on each
			// call and is disposed at the end, whether OK or cancel was chosen.
			WallsDialog wallsDialog = new WallsDialog(
					currentInstrument.getWalls(), currentInstrument.getName());

			wallsDialog.pack();

			wallsDialog.setLocationRelativeTo(MainFrame.getInstance());

			wallsDialog.showDialog();

			if (wallsDialog.isOkDac()) {

				// The walls go into the instrument first, then updateAll refreshes the views, then
				// the files are saved; a save failure leaves the new walls in place.
				currentInstrument.setWalls(wallsDialog.getWalls());
				currentInstrument.setChanged();

				// Refresh the views so the new walls are shown
				model.updateAll();

				// Save all the instrument files with the new changes
				try {

					TASFileManager.getInstance().saveAllIntruments();

				} catch (Exception e) {

					e.printStackTrace();
					JOptionPane.showMessageDialog(MainFrame.getInstance(),
							e.toString(), "Error", JOptionPane.ERROR_MESSAGE);

				}

			}

			wallsDialog.dispose();

		}

		// Reset views menu
		else if (event.getActionCommand().equals(GUICommands.RESET_VIEWS)) {

			// Reset the reciprocal space view
			ReciprocalSpaceController rsc = TASController.getInstance()
					.getReciprocalSpaceController();
			// Both the reciprocal space view and the instrument preview have their scale and
			// origin reset together.
			rsc.resetScaleAndOrigin();

			// We also need to reset the instrument preview panel
			InstrumentPreviewController ipc = TASController.getInstance()
					.getInstrumentPreviewController();
			ipc.resetScaleAndOrigin();

		}

		// Sync with a3a2 menu
		else if (event.getActionCommand().equals(GUICommands.SYNC_WITH_A3A2)) {

			ReciprocalSpaceVectorsPanel rscp = MainFrame.getInstance()
					.getReciprocalSpacePanel().getReciprocalSpaceCanvasPanel();

			// This command and the log scale and full beam commands each flip their panel's
			// current flag, so repeated selection alternates between on and off.
			rscp.setSyncWithA3A2(!rscp.isSyncWithA3A2());

		}

		// Show resolution ellipse menu
		else if (event.getActionCommand().equals(GUICommands.SHOW_RESOLUTION_ELLIPSE)) {

			// Flips the model's ellipse flag, then re-packs the inspector only while it is
			// visible.
			model.showResolutionEllipse(
					!model.isShowingResolutionEllipse());

			JDialog inspector_frame = MainFrame.getInstance()
					.getInspectorDialog();

			if (inspector_frame.isVisible()) {

				inspector_frame.pack();

			}

		}

		// Logarithmic scale
		else if (event.getActionCommand().equals(GUICommands.LOG_SCALE)) {

			ReciprocalSpaceVectorsPanel rscp = MainFrame.getInstance()
					.getReciprocalSpacePanel().getReciprocalSpaceCanvasPanel();

			rscp.setLogDataScale(!rscp.isLogDataScale());

		}

		// Show full beam
		else if (event.getActionCommand().equals(GUICommands.SHOW_FULL_BEAM)) {

			InstrumentPreviewCanvasPanel ipcp = MainFrame.getInstance()
					.getInstrumentPreviewPanel()
					.getInstrumentPreviewCanvasPane();

			ipcp.setShowFullBeam(!ipcp.isShowFullBeam());

		}

		// Connect
		else if (event.getActionCommand().equals(GUICommands.CONNECT_TO_NOMAD)) {

			// Read before any disconnect so that configureGUI receives the instrument after the
			// mode switch.
			Instrument currentInstrument = model.getCurrentInstrument();

			// When not connected the command opens the connection dialog; when connected the same
			// command disconnects, so one menu item drives both.
			if (!model.is_connected_to_nomad()) {

				ConnectToNomadDialog cnd = MainFrame.getInstance()
						.getConnectToNomadDialog();

				cnd.pack();
				cnd.setLocationRelativeTo(MainFrame.getInstance());
				cnd.showDialog();

				if (cnd.isOkDac()) {

					// Get the connection dialog controller.
					ConnectToNomadDialogController cnc = TASController
							.getInstance().getConnectToNomadController();

					// The where, which and remote parameters come from the dialog's controller; a
					// false result, like a cancelled dialog, unticks the connect menu so it
					// matches the unconnected state.
					boolean connected = MBSpectrometerModel.getInstance()
							.connect_to_nomad(cnc.getConnectWhereChoice(),
									cnc.getConnectWhichChoice(),
									cnc.getRemoteConnectParameter());

					// Deselect the menu if not connected
					if (!connected) {

						MainFrame.getInstance().getMb()
								.setSelectedConnectMenu(false);

					}

				} else {

					// Deselect the menu
					MainFrame.getInstance().getMb()
							.setSelectedConnectMenu(false);

				}

			} else {

				model.disconnect_from_nomad();

				// Switches the interface from the connected mode to TAS simulation for the
				// instrument read above.
				MainFrame.getInstance().configureGUI(
						MainFrame.ModeUIEnum.CONNECTED_TO_NOMAD,
						MainFrame.ModeUIEnum.TAS_SIMULATION,
						currentInstrument);

			}

		}

		// Inspector visibility menu
		else if (event.getActionCommand().equals(GUICommands.INSPECTOR_VIEW)) {

			JDialog inspector_frame = MainFrame.getInstance()
					.getInspectorDialog();

			boolean visible = inspector_frame.isVisible();

			StatusCanvasPanel sp = MainFrame.getInstance().getStatusPanel()
					.getStatusCanvasPanel();

			// The status canvas panel observes the model only while the inspector is shown, so
			// hiding stops its updates and showing restarts them; the menu text always names the
			// opposite action.
			if (visible) {

				inspector_frame.setVisible(false);
				model.deleteObserver(sp);

				MainFrame.getInstance().getMb().setInspectorMenuText(
						GUIConstants.SHOW_INSPECTOR_MENU);

			} else {
				inspector_frame.pack();
				inspector_frame.setVisible(true);
				model.addObserver(sp);

				MainFrame.getInstance().getMb().setInspectorMenuText(
						GUIConstants.HIDE_INSPECTOR_MENU);

			}

		}

		// Detach parameter panel
		else if (event.getActionCommand().equals(GUICommands.DETACH_VIEW)) {

			MainFrame.getInstance().detachParameterPanel();

		}

		// Attach parameter panel
		else if (event.getActionCommand().equals(GUICommands.ATTACH_VIEW)) {

			MainFrame.getInstance().attachParameterPanel();

		}

		// Energy viewer visibility menu
		else if (event.getActionCommand().equals(GUICommands.ENERGY_VIEW)) {

			ReciprocalSpaceEnergyPanel rsep = MainFrame.getInstance()
					.getReciprocalSpaceEnergyPanel();

			boolean visible = rsep.isVisible();

			// The energy panel's own visibility decides whether to show or hide it, and the menu
			// text flips to match.
			if (!visible) {

				MainFrame.getInstance().getReciprocalSpacePanel()
						.showEnergyPanel();
				MainFrame.getInstance().getMb()
						.setEnergyMenuText(GUIConstants.HIDE_ENERGY_MENU);

			} else {

				MainFrame.getInstance().getReciprocalSpacePanel()
						.hideEnergyPanel();
				MainFrame.getInstance().getMb().
						setEnergyMenuText(GUIConstants.SHOW_ENERGY_MENU);

			}

		}

		// Copy data menus
		else if (event.getActionCommand().equals(GUICommands.COPY_MATRIX_Q)) {

			// Both copy commands go to the status canvas panel and differ only in the data kind
			// passed.
			MainFrame.getInstance().getStatusPanel().getStatusCanvasPanel()
					.copyData(StatusCanvasPanel.DATA_KIND_Enum.MATRIX_Q);

		}

		else if (event.getActionCommand().equals(GUICommands.COPY_MATRIX_ABC)) {

			MainFrame.getInstance().getStatusPanel().getStatusCanvasPanel()
					.copyData(StatusCanvasPanel.DATA_KIND_Enum.MATRIX_ABC);

		}

	}

}
