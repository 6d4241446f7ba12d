package controller.gui;

import constants.GUICommands;
import controller.io.TASFileManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.samples.Sample;

import view.samplesListDialog.SamplesListDialog;
import view.samplesListDialog.SamplesListPanel;

/**
 * Confirms or cancels the samples list dialog. Both the panel and the dialog must be registered
 * before any event.
 */
public class SamplesListController implements ActionListener {

	/**
	 * The panel and dialog involved.
	 */
	SamplesListPanel slp;
	SamplesListDialog sld;
	
	/**
	 * The associated model.
	 */
	ISpectrometerModel mod = MBSpectrometerModel.getInstance();;

	/**
	 * Constructor.
	 */
	public SamplesListController() {

	}
	
	/**
	 * Register the parent panel
	 * @param slp The panel of interest.
	 */
	public void registerSamplesListPanel(SamplesListPanel slp) {
		
		this.slp = slp;
		
	}

	/**
	 * Register the dialog
	 */
	public void registerDialog(SamplesListDialog sld) {
		

		this.sld = sld;
		
	}

	/**
	 * The main action performed.
	 */
	public void actionPerformed(ActionEvent event) {

		if (event.getActionCommand().equals(GUICommands.CANCEL_ACTION_KEY)) {

			doCancel();

		} else if (event.getActionCommand().equals(GUICommands.CONFIRM_ACTION_KEY)) {

			doOK();

		}

	}

	/**
	 * Handles the confirmation (OK) of the dialog
	 */
	public void doOK() {

		Sample current_sample = slp.getSelectedSample();

		// The current sample is replaced only when the selection is a different object.
		if (mod.getCurrentSample() != current_sample) {

			mod.setCurrentSample(current_sample, true);

		}
		
		try {

			// All samples are saved on every OK, even unchanged ones. Failures are reported to the
			// user, and the dialog still closes.
			TASFileManager.getInstance().saveAllSamples();

		} catch (Exception e) {

			e.printStackTrace();
			JOptionPane.showMessageDialog(null,
					"The samples list could not be saved: " + e.getMessage(),
					"Save error", JOptionPane.ERROR_MESSAGE);

		}

		sld.setVisible(false);
		
	}

	/**
	 * Handles the cancel of the dialog
	 */
	public void doCancel() {
		
		// Cancel leaves the current sample as it was.
		sld.setVisible(false);

	}

}
