/*
 * Validates and saves the instrument parameters entered in the dialog, and opens a nested walls
 * editor. actionPerformed dispatches on the action command. Confirm runs checkFields, which
 * gathers every rule violation into one error box. Only if there are none does doSave copy the
 * dialog values onto the dialog's instrument, after which the dialog is marked confirmed and
 * hidden. Every handler reads ipd, so registerDialog must be called before any event arrives.
 */
package controller.gui;

import constants.GUICommands;
import constants.GUIConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import model.MBSpectrometerModel;
import model.instruments.FlatCone;
import model.instruments.Instrument;

import utils.maths.trigonometry.Angle;

import view.instrumentsListDialog.InstrumentParametersDialog;
import view.instrumentsListDialog.WallsDialog;

/**
 * TAS Instrument Parameters Controller.
 * 
 * This class manage {@link InstrumentParametersDialog} actions for instruments parameters edition.
 */
public class InstrumentParametersController implements ActionListener {
	
	/** Instrument Parameters View */
	InstrumentParametersDialog ipd ;
	
	/** 
	 * {@link ActionListener} actionPerformed Implementation.
	 * 
	 * @param event {@link ActionEvent} launched.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// On a failed check nothing is saved and the dialog stays open so the user can correct the
		// fields; setOkDac(true) is reached only after a successful save.
		if (event.getActionCommand().equals(GUICommands.CONFIRM_ACTION_KEY)){
			if (checkFields()){
				doSave();
				ipd.setOkDac(true);
				ipd.setVisible(false);
			};
		} else if (event.getActionCommand().equals(GUICommands.CANCEL_ACTION_KEY)){
			doCancel(); 
		}	else if (event.getActionCommand().equals(GUICommands.EDIT_WALLS_ACTION_KEY)){
			// The boolean result of the walls edit is not used here; the walls are already written
			// onto the instrument when that dialog is confirmed.
			doEditWalls(ipd.getInstrument());
		} 
	}
	
	/** 	
	 * Check Field validity before save.
	 * 
	 * @return true is all entries are valid.
	 */
	private boolean checkFields() {
		// Failed checks are collected rather than returning at the first one, so a single message
		// box lists every problem at once.
		ArrayList<String> msg = new ArrayList<String>(0);

		double dms = ipd.getDms();
		double dsa = ipd.getDsa();
		double dad = ipd.getDad();

		double str = ipd.getStr();
		// The sample table radius must be strictly smaller than both distances; equal values such
		// as str = dms = 1.0 are rejected.
		if (str >= dms) {
			msg.add("Please check sample table radius " + "! (versus "
					+ GUIConstants.DMS + ")");
		}
		if (str >= dsa) {
			msg.add("Please check sample table radius " + "! (versus "
					+ GUIConstants.DSA + ")");
		}

		double atr = ipd.getAtr();
		if (atr >= dsa) {
			msg.add("Please check analyser table radius " + "! (versus "
					+ GUIConstants.DSA + ")");
		}
		if (atr >= dad) {
			msg.add("Please check analyser table radius " + "! (versus "
					+ GUIConstants.DAD + ")");
		}

		double dtl = ipd.getDtl();
		// Detector length plus analyser table radius must reach dad: with dtl 0.5, atr 0.3 and dad
		// 0.9, the sum 0.8 is below 0.9, so the check fails.
		if (dtl+atr < dad) {
			msg.add("Please check detector length " + "! (versus "
					+ GUIConstants.DAD + " and " + GUIConstants.ATR + ")");
		}

		// * check a2 range *
		Angle lla2 = ipd.getLla2();
		Angle da2 = ipd.getDa2();
		Angle ula2 = ipd.getUla2();

		// * check a4 range *
		Angle lla4 = ipd.getLla4();
		Angle da4 = ipd.getDa4();
		Angle ula4 = ipd.getUla4();

		// * check a6 range *
		Angle lla6 = ipd.getLla6();
		Angle da6 = ipd.getDa6();
		Angle ula6 = ipd.getUla6();

		// Each lower limit must be strictly below its upper limit, while the default angle may
		// equal either limit because that test is inclusive.
		if (!(lla2.getValue() < ula2.getValue()))
			msg.add("Please check limits on a2!");
		if (!(lla2.getValue() <= da2.getValue() && da2.getValue() <= ula2.getValue()))
			msg.add("Please check default angle a2!");
		if (!(lla4.getValue() < ula4.getValue()))
			msg.add("Please check limits on a4!");
		if (!(lla4.getValue() <= da4.getValue() && da4.getValue() <= ula4.getValue()))
			msg.add("Please check default angle a4!");
		if (!(lla6.getValue() < ula6.getValue()))
			msg.add("Please check limits on a6!");
		if (!(lla6.getValue() <= da6.getValue() && da6.getValue() <= ula6.getValue()))
			msg.add("Please check default angle a6!");

		if (ipd.hasFlatCone()) {
			double n=ipd.getNbChannels();
			double dct=ipd.getAngleBetweenChannel().getValue();
			double ror = ipd.getOutsideRadius() ;
			double rir = ipd.getInsideRadius() ;
			double ac=ipd.getActiveChannel();

			// The channel count times the angle between channels must stay below 380, so 31 × 12 =
			// 372 passes and 32 × 12 = 384 fails; an active channel equal to n is allowed.
			if (dct*n>=380.0)
				msg.add("Please check number of channels or angle between channel!");
			if (ac>n)
				msg.add("Please check active channel!");
			if (rir>ror)
				msg.add("Please check FlatCone geometry (Inside and Outside radius)!");
		}

		if (ipd.hasUFO()) {
		}

		if (!(msg.isEmpty())) {
			// Passing the array makes JOptionPane show each message as its own line in one error
			// dialog.
			JOptionPane.showMessageDialog(ipd,msg.toArray(),GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;	
	}
	
	/** Save instrument parameters to model. */
	public void doSave(){
		
		// Values are written onto the instrument without any checks here, so callers rely on
		// checkFields having passed first.
		Instrument instr = ipd.getInstrument();
		instr.setName(ipd.getInstrName());
		instr.setDescription(ipd.getDescription());

		instr.getAnalyser().setD(ipd.getDa());
		instr.getMonochromator().setD(ipd.getDm());
		
		instr.setSample_rotate_radius(ipd.getDms());
		instr.setAnalyser_rotate_radius(ipd.getDsa());
		instr.setDetector_rotate_radius(ipd.getDad());
		
		instr.setSample_table_radius(ipd.getStr());
		instr.setAnalyser_table_radius(ipd.getAtr());
		
		instr.setDetector_length(ipd.getDtl());
		instr.setDetector_width(ipd.getDtw());

		instr.setLowerLimitA2(ipd.getLla2());
		instr.setDefaultA2(ipd.getDa2());
		instr.setUpperLimitA2(ipd.getUla2());
		
		instr.setLowerLimitA4(ipd.getLla4());
		instr.setDefaultA4(ipd.getDa4());
		instr.setUpperLimitA4(ipd.getUla4());
		
		instr.setLowerLimitA6(ipd.getLla6());
		instr.setDefaultA6(ipd.getDa6());
		instr.setUpperLimitA6(ipd.getUla6());
		
		if (ipd.hasFlatCone()) {
			// The institute string decides which flat cone variant is built. "HZB" gets a
			// MultiFLEXX using FlatCone's analyser count and kfs, and any other value gets one
			// flat analyser and null kfs.
			if (instr.getInstitut().equals("HZB")) {
				FlatCone fc = new FlatCone(ipd.getNbChannels(),
						ipd.getAngleBetweenChannel().getValue(),
						ipd.getOutsideRadius(),
						ipd.getInsideRadius(),ipd.getFinalWaveNumber(),
						ipd.getActiveChannel(),
						FlatCone.getEZBNbAnalysers(),
						FlatCone.getEZBAnalysersKfs()) ;
				instr.setHZBMultiFLEXX(fc);
				instr.setHasHZBMultiFLEXX(true);
			} else { // default (ILL) case
				// important : make sure to set the nbOfFlatAnalysers to 1 (ILL case)
				FlatCone fc = new FlatCone(ipd.getNbChannels(),
						ipd.getAngleBetweenChannel().getValue(),
						ipd.getOutsideRadius(),
						ipd.getInsideRadius(),ipd.getFinalWaveNumber(),
						ipd.getActiveChannel(),1,
						null) ;
				instr.setILLFlatCone(fc);
				instr.setHasILLFlatCone(true);
			}
		} else {
			// When the flat cone is unchecked, both variants and their flags are cleared, so an
			// earlier setup does not persist.
			instr.setILLFlatCone(null);
			instr.setHasILLFlatCone(false);
			instr.setHZBMultiFLEXX(null);
			instr.setHasHZBMultiFLEXX(false);
		}

		if (ipd.hasIMPS()) {
			instr.getIMPS().setHasCollimator(ipd.hasIMPS_Collimator());
		}

		if (ipd.hasUFO()) {
			instr.getUFO().setSF(ipd.getSF());
			instr.getUFO().setSmallDelta_A(ipd.getSDA());
			instr.getUFO().setRC(ipd.getRC());
			instr.getUFO().setEW(ipd.getEW());
		}

		// After the instrument is flagged as changed, the singleton model's updateAll is invoked
		// so dependent views refresh from the saved values.
		instr.setChanged();	
		MBSpectrometerModel.getInstance().updateAll(); 		
	}
	
	/** Close Parameter Dialog View. */
	public void doCancel() {
		ipd.setVisible(false);
	}
		
	/** 
	 * AddWall Button Handler.
	 * 
	 * @param current_instrument Selected Instrument (from View) for walls edition.
	 * 
	 * @return true if the walls edition was confirmed.
	 */
	public boolean doEditWalls(Instrument current_instrument) {
		WallsDialog wallsDialog = new WallsDialog(current_instrument.getWalls(),current_instrument.getName());
		wallsDialog.pack();
		wallsDialog.setLocationRelativeTo(ipd);
		wallsDialog.showDialog();

		// The walls are replaced only when the walls dialog is confirmed; cancelling leaves the
		// instrument unchanged and returns false.
		if (wallsDialog.isOkDac() == true) {
			current_instrument.setWalls(wallsDialog.getWalls());
			current_instrument.setChanged();	
			return true;		
		}
		return false;
	}
	
	/**
	 * Register Instrument Parameters Dialog View for Action (Events Handling).
	 * 
	 * @param dialog View to register.
	 */
	public void registerDialog(InstrumentParametersDialog dialog) {
		// This must happen before any action event, because every handler dereferences ipd.
		ipd = dialog ;
	}
	
}
