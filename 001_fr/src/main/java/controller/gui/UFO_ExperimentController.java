/*
 * Swing controller that ties the UFO experiment panel and its sample-orientation sub-panel to the
 * shared spectrometer model singleton. update() copies model and UFO state into the panel's
 * fields, mode buttons and per-blade rows while isUpdating is set. actionPerformed returns at once
 * while that flag is set, so entries changed by the refresh are not sent back to the model. For
 * user edits, actionPerformed matches the event source or action command to one field. It parses
 * the number and converts degrees to radians or divides by 1000 where needed, then calls a model
 * or UFO setter. The isQunitRLU flag is shared by both paths and decides whether Q values are
 * shown and read in rlu or in absolute Å⁻¹ components.
 */
package controller.gui;

import constants.GUICommands;
import constants.GUIConstants;

import controller.io.TASFileManager;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.TASException;
import model.instruments.Instrument;
import model.instruments.UFO;
import model.samples.Sample;

import utils.maths.Matrix;
import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.Point3D;
import utils.maths.trigonometry.VTPoint2D;

import view.MainFrame;
import view.parameterPanel.experimentPanel.SampleOrientationPanel;
import view.parameterPanel.experimentPanel.UFO_ExperimentPanel;

/**
 * Controller of UFO panel
 * <p>
 * see : {@link UFO_ExperimentPanel} {@link ExperimentController}
 * 
 */
public class UFO_ExperimentController implements Observer, ActionListener {

	/**
	 * Panel whose fields are read on events and rewritten on update; also the parent of most error
	 * dialogs.
	 */
	private final UFO_ExperimentPanel uep;
	/**
	 * Orientation sub-panel taken from uep, holding the editable A and B vectors.
	 */
	private final SampleOrientationPanel sop;
	private final ISpectrometerModel mod;
	/**
	 * UFO cached at construction; update and actionPerformed fetch the current instrument's UFO
	 * into a local of the same name that shadows this field.
	 */
	private final UFO ufo;
	/**
	 * True when Q entries and the Q direction are in rlu, false when they are absolute in-plane
	 * components; flipped by the unit toggle button.
	 */
	private boolean isQunitRLU = true;
	/**
	 * Set during update so actionPerformed ignores events fired by programmatic field changes.
	 */
	private boolean	isUpdating;
	
	/**
	 * Constructs an UFO experiment panel controller.
	 *
	 * @param ufo_experiment_panel
	 *            the UFO experiment panel to control
	 */
	public UFO_ExperimentController(UFO_ExperimentPanel ufo_experiment_panel) {
		uep = ufo_experiment_panel;
		// The orientation panel must come from the given UFO panel so that source comparisons in
		// actionPerformed match its components.
		sop = uep.getSampleOrientationPanel();

		// Caches the instance of the model
		mod = MBSpectrometerModel.getInstance();
		// Reads the UFO from whatever instrument is current when the controller is built.
		ufo = mod.getCurrentInstrument().getUFO();
	}

	/**
	 * Reports the current Q unit mode used for display and parsing.
	 */
	public boolean isRLU() {
		return isQunitRLU;
	}
	/**
	 * Changes the unit flag only; the panel labels and values are refreshed by the toggle handler
	 * or the next update, not here.
	 */
	public void setRLU(boolean isRLU) {
		isQunitRLU = isRLU;
	}
	
	/** {@inheritDoc} */
	@Override
	public void update(Observable o, Object arg) {
		Instrument instrument = mod.getCurrentInstrument();
		// Without a UFO there is nothing to show, so the refresh is skipped after a console note.
		if (!instrument.hasUFO()) {
			System.out.println("uec: no UFO ?");
			return;
		}

		// All entries are filled while the panel's validation group is suspended, so the transient
		// values are not validated one field at a time.
		uep.getValidationGroup().runWithValidationSuspended(
				new Runnable() {
					@Override
					public void run() {

						Instrument instrument = mod.getCurrentInstrument();
						UFO ufo = instrument.getUFO();
				
						// Raised before any field is set; actionPerformed checks it first and
						// drops events until it is cleared.
						isUpdating = true;
						
						// Updates UFO focusing mode
						ButtonModel modeButton = uep.getUfoModeButtons().get(ufo.getCurrent_focused_mode().ordinal()).getModel();
						uep.getUfoModeButtonsGroup().setSelected(modeButton, true);

						// Updates angles A2, A3, A4
						uep.setA2_Entry(mod.getA2().getValue());
						uep.setA3_Entry(mod.getA3().getValue());
						uep.setA4_Entry(mod.getA4().getValue());

						uep.setXi_Entry(ufo.getXi());
						uep.setRF_Entry(ufo.getRF());
						uep.setDF_Entry(ufo.getDF());
						uep.setSF_Entry(ufo.getSF());

						// Updates detector angle
						uep.setA6_Entry(mod.getA6().getValue());
						
						// The shown delta RD is the product of kRd and the detector rotate radius;
						// e.g. kRd 0.01 with radius 2.0 shows 0.02.
						uep.setDelta_RD_Entry(ufo.getkRd() * ufo.getDelta_detector_rotate_radius());
						
						uep.setDelta_YA_Entry(ufo.getDeltaYA());
						
						// Updates ki, kf
						uep.setKiLenEntry(mod.getKi().getLength());
						// The single kf field shows the centre blade's kf, which matches the blade
						// index used when that field is edited.
						uep.setKfLenEntry(ufo.getCenterBlade().kf_len);
						// Lock-driven enabling applies only to the constant-E and linear-Q modes;
						// in other modes, or when neither lock is set, the enabled state of the ki
						// and kf fields is left as it was.
						if (	(ufo.getCurrent_focused_mode() == UFO.FOCUSED_MODE_Enum.FOCUSED_CONST_E)
								|| (ufo.getCurrent_focused_mode() == UFO.FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q)
								){
							if (mod.getLock_ki()) {
								uep.getKi_len().setEnabled(false);
								uep.getKf_len().setEnabled(true);
							} else if (mod.getLock_kf()) {
								uep.getKi_len().setEnabled(true);
								uep.getKf_len().setEnabled(false);
							}
						}
						
						// The Q direction panel is shown only in linear-Q mode, and its values are
						// filled in the unit selected by isQunitRLU.
						if (ufo.getCurrent_focused_mode() == UFO.FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q) {
							if (!uep.qdir_panel.isShowing()){
								uep.qdir_panel.setVisible(true);
							}
							if (isQunitRLU){
								uep.setQdir(ufo.getQdir());
							} else {
								uep.setQdir_abs(ufo.getQdir_abs());
							}
						} else {
							if (uep.qdir_panel.isVisible()){
								uep.qdir_panel.setVisible(false);
							}
						}
						
						// Updates blades
						for (int indexBlade = 0; indexBlade < UFO.getNbBlades(); indexBlade++) {
							UFO.CrystalBlade blade  = ufo.getBlade(indexBlade);
							
							// Only one Q representation is written per refresh, so switching units
							// relies on a later update to fill the other one.
							if (isQunitRLU) {
								uep.setQ_Entry(blade.q, indexBlade);
							} else {
								uep.setQabs_Entry(blade.q_abs, indexBlade);
							}

							uep.setKf_Entry(blade.kf_len, indexBlade);

							uep.setDelta_E_Entry(blade.delta_e, indexBlade);
							uep.setTheta_Entry(blade.theta_C, indexBlade);
							uep.setXA_Entry(blade.xA, indexBlade);

						}

						// Updates orientation vectors
						sop.setVectorA(mod.getCurrentSample().getVectorA());
						sop.setVectorB(mod.getCurrentSample().getVectorB());
					}
				});

		// Cleared after runWithValidationSuspended returns, so user events are handled again.
		isUpdating = false;
		
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Ignores events raised while update is filling the panel.
		if (isUpdating) return;
		// Marks that a handler matched; the per-blade loops further down run only while it is
		// still false.
		boolean found = false;
		Instrument instrument = mod.getCurrentInstrument();
		if (!instrument.hasUFO()) {
			System.out.println("iec: no UFO ?");
			return;
		}
		UFO ufo = instrument.getUFO();
		Object source = e.getSource();

		// Editing ki sends the new length to the model for the current UFO; a TASException there
		// means the scattering triangle cannot be closed, and a dialog reports it.
		if (e.getSource() == uep.getKi_len()) {
			found = true;
			double new_ki_len = 0.0;
			boolean valid = false;
			try {
				// A non-number value or a cast failure lands in the catch, shows an input error,
				// and leaves valid false so the model is not touched.
				new_ki_len = ((Number) uep.getKi_len().getValue())
						.doubleValue();
				valid = true;
			} catch (Exception ex) {
				// Wrong entry
				JOptionPane.showMessageDialog(uep, GUIConstants.INPUT_ERROR
						+ " " + GUIConstants.KI_LEN, GUIConstants.ERROR_MESSAGE,
						JOptionPane.ERROR_MESSAGE);
			}
			if (valid) {
				try {
					mod.setUFO_Ki_len(new_ki_len, ufo);
				} catch (TASException tex) {
					JOptionPane.showMessageDialog(uep, tex.getMessage()
							+ "\nCan't close scattering triangle",
							GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} else if (e.getSource() == uep.getKf_len()) {
			found = true;
			double new_kf_len = 0.0;
			boolean valid = false;
			try {
				new_kf_len = ((Number) uep.getKf_len().getValue())
						.doubleValue();
				valid = true;
			} catch (Exception ex) {
				// Wrong entry
				JOptionPane.showMessageDialog(uep, GUIConstants.INPUT_ERROR
						+ " Kf", GUIConstants.ERROR_MESSAGE,
						JOptionPane.ERROR_MESSAGE);
			}
			if (valid) {
				try {
					// The global kf field acts on the centre blade; integer division of the blade
					// count gives its index, e.g. 9 blades gives index 4.
					mod.setUFO_Kf_len(new_kf_len, ufo, UFO.getNbBlades() / 2);
				} catch (TASException tex) {
					JOptionPane.showMessageDialog(uep, tex.getMessage()
							+ "\nCan't close scattering triangle",
							GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		} else if (e.getSource() == uep.getLock_ki()
				|| e.getSource() == uep.getLock_kf()) {

			// Both check boxes are read whichever one fired, so the model always gets the full
			// pair of lock states.
			boolean block_ki = uep.getLock_ki().isSelected();
			boolean block_kf = uep.getLock_kf().isSelected();

			found = true;

			mod.setLock_ki_kf(block_ki, block_kf);

		}

		else if 		(e.getActionCommand().equals(GUICommands.UFO_MODE_FREE)
							|| e.getActionCommand().equals(GUICommands.UFO_MODE_FOCUSED)
							|| e.getActionCommand().equals(GUICommands.UFO_MODE_CONST_E)
							|| e.getActionCommand().equals(GUICommands.UFO_MODE_LINEAR_Q)){
			found = true;
			// FREE is only a default; one of the four branches below always overrides it, since
			// entry requires a matching command.
			UFO.FOCUSED_MODE_Enum new_mode = UFO.FOCUSED_MODE_Enum.FREE; 
			if (e.getActionCommand().equals(GUICommands.UFO_MODE_FREE)) 	new_mode = UFO.FOCUSED_MODE_Enum.FREE;
			else if (e.getActionCommand().equals(GUICommands.UFO_MODE_FOCUSED)) new_mode = UFO.FOCUSED_MODE_Enum.FOCUSED;
			else if (e.getActionCommand().equals(GUICommands.UFO_MODE_CONST_E)) new_mode = UFO.FOCUSED_MODE_Enum.FOCUSED_CONST_E;
			else if (e.getActionCommand().equals(GUICommands.UFO_MODE_LINEAR_Q)) new_mode = UFO.FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q;
			
            mod.setCurrentUFOMode(new_mode);
		}
		
		else if (e.getSource() == uep.getQdir_x() || e.getSource() == uep.getQdir_y() || e.getSource() == uep.getQdir_z()) {

			double new_qdir_x = 0.0, new_qdir_y = 0.0, new_qdir_z = 0.0;

 			found = true;
			boolean nb_valid = false;
			try {
				new_qdir_x = ((Number) uep.getQdir_x().getValue()).doubleValue();
				new_qdir_y = ((Number) uep.getQdir_y().getValue()).doubleValue();
				new_qdir_z = ((Number) uep.getQdir_z().getValue()).doubleValue();
				nb_valid = true;
			} catch (Exception e1) {
				// Wrong entry
			}

			if (nb_valid) {
				try {
				    Point3D new_Qdir;
					Boolean q_valid = true;
					// In rlu mode the vector is kept as typed; the UB product below is computed
					// only to prove the conversion works, and its result is discarded.
					if(isQunitRLU){
					new_Qdir = new Point3D(new_qdir_x,new_qdir_y,new_qdir_z);
					// Checks that the direction can be converted with the UB matrix
					try {
							new Point3D(
								Matrix.multiply( new double[] {new_qdir_x, new_qdir_y, new_qdir_z}, MBSpectrometerModel.getInstance().getCurrentSample().getUBMatrix() )
							);
							q_valid = true;
					} catch (Exception exn){
						// On a failed UB conversion q_valid becomes false, so this placeholder is
						// never stored.
						new_Qdir = new Point3D(1.0, 1.0, 0.0);
						q_valid = false;
						exn.printStackTrace();
					}
					} else {
						// In absolute mode z is forced to 0, because the z field is disabled, and
						// the in-plane vector is converted to rlu through the inverse UB matrix
						// before being stored.
						Point3D new_Qdir_abs = new Point3D(new_qdir_x,new_qdir_y,0.0);
						new_Qdir = new Point3D(
								Matrix.multiply( new_Qdir_abs.toDoubleArr(), MBSpectrometerModel.getInstance().getCurrentSample().getUBInverse() )
							);	
					}
				if (q_valid){	
				    ufo.setQdir(new_Qdir);
				    // The UFO is changed directly, so a full model update is requested to
				    // propagate the new direction.
				    mod.updateAll();
				}    
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		
		else if (e.getActionCommand().equals(GUICommands.UFO_EXPORT_XBU)) {
			found = true;
			JFileChooser fc = new JFileChooser();
            fc.setSelectedFile(new File("state.xbu"));
			int returnVal = fc.showSaveDialog(view.MainFrame.getInstance());
			if (returnVal != JFileChooser.APPROVE_OPTION)
				return;
			BufferedWriter writer = null;
			try {
				writer = new BufferedWriter(new FileWriter(fc.getSelectedFile()));
				ufo.exportStateToXBU(writer);
				// Explicit close flushes the buffered data; the quiet close in finally covers the
				// case where writing threw first.
				writer.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			} finally {
				TASFileManager.closeQuietly(writer);
			}
		} 
		else if (found==false &&        (e.getSource() == sop.getA_x()
                               || e.getSource() == sop.getA_y()
                               || e.getSource() == sop.getA_z())) {
			found = true;
			Point3D A = sop.getA();
			Point3D B = sop.getB();
			if (mod.getCurrentSample().testAndSetVectorAandB(A,B)) {
				mod.resetQ();
	            mod.setMessage("OK");
			} else {
	            Toolkit.getDefaultToolkit().beep();
	            mod.setMessage(GUIConstants.ORIENTATION_PROBLEM_DETERMINANT_NULL_MESSAGE);
	            JOptionPane.showMessageDialog(sop, GUIConstants.ORIENTATION_PROBLEM_DETERMINANT_NULL_MESSAGE, GUIConstants.ORIENTATION_PROBLEM_TITLE, JOptionPane.ERROR_MESSAGE);
				// On rejection only the A fields are restored from the sample, leaving B as typed.
				sop.setVectorA( mod.getCurrentSample().getVectorA() );
			}
		}
 		else if (    found==false 
                  && (e.getSource() == sop.getB_x()
                      || e.getSource() == sop.getB_y()
                      || e.getSource() == sop.getB_z())) {
        		found = true;
			Point3D B = sop.getB();
			Point3D A = sop.getA();
			if (mod.getCurrentSample().testAndSetVectorAandB(A,B)) {
				mod.resetQ();
                mod.setMessage("OK");
			} else {
		        Toolkit.getDefaultToolkit().beep();
                mod.setMessage(GUIConstants.ORIENTATION_PROBLEM_DETERMINANT_NULL_MESSAGE);
		        JOptionPane.showMessageDialog(null, GUIConstants.ORIENTATION_PROBLEM_DETERMINANT_NULL_MESSAGE, GUIConstants.ORIENTATION_PROBLEM_TITLE, JOptionPane.ERROR_MESSAGE);
				// Same rule for B: after a rejected pair only the B fields are restored.
				sop.setVectorB( mod.getCurrentSample().getVectorB() );
        			}
		}
		else if (found==false && source == uep.getIsQunitRLU()) {
			found=true;
			isQunitRLU = (!isQunitRLU);
			if (isQunitRLU) {
				uep.getIsQunitRLU().setText("rlu");
				uep.getQdir_unit().setText("rlu");
				uep.getQdir_z().setEnabled(true);
			} else {
				uep.getIsQunitRLU().setText("Å\u207B¹");
				uep.getQdir_unit().setText("Å\u207B¹");
				uep.getQdir_z().setEnabled(false);
			}
			// A full update refills all Q fields in the newly selected unit.
			mod.updateAll();
		}
		
		else if (found==false && source == uep.getXi()) {
			found = true;
			double new_xi = 0.0;
			boolean valid = false;
			try {
				new_xi = Math.toRadians(((Number) uep.getXi().getValue())
						.doubleValue());
				valid = true;
			} catch (Exception ex) {
				// Wrong entry
				JOptionPane.showMessageDialog(uep, GUIConstants.INPUT_ERROR
						+ " \u03c7", GUIConstants.ERROR_MESSAGE,
						JOptionPane.ERROR_MESSAGE);
			}
			if (valid) {
				// Sets the UFO angle Xi
				mod.setUFO_Xi(new_xi);
			}

		} else if (found==false && source == uep.getA2()) {
			found = true;
			double new_a2 = 0.0;
			boolean valid = false;
			try {
				new_a2 = Math.toRadians(((Number) uep.getA2().getValue())
						.doubleValue());
				valid = true;
			} catch (Exception ex) {
				// Wrong entry
				JOptionPane.showMessageDialog(uep, GUIConstants.INPUT_ERROR
						+ " A2", GUIConstants.ERROR_MESSAGE,
						JOptionPane.ERROR_MESSAGE);
			}
			if (valid) {
				// Moves the sample table to angle A2
				mod.moveSampleTable(new Angle(new_a2));
			}
		} else if (found==false && source == uep.getA3()) {
			found = true;
			double new_a3 = 0.0;
			boolean valid = false;
			try {
				new_a3 = Math.toRadians(((Number) uep.getA3().getValue())
						.doubleValue());
				valid = true;
			} catch (Exception ex) {
				// Wrong entry
				JOptionPane.showMessageDialog(uep, GUIConstants.INPUT_ERROR
						+ " A3", GUIConstants.ERROR_MESSAGE,
						JOptionPane.ERROR_MESSAGE);
			}
			if (valid) {
				// Sets the angle A3
				mod.setA3(new Angle(new_a3));
			}
		} else if (found==false && source == uep.getA4()) {
			found = true;
			double new_a4 = 0.0;
			boolean valid = false;
			try {
				new_a4 = Math.toRadians(((Number) uep.getA4().getValue())
						.doubleValue());
				valid = true;
			} catch (Exception ex) {
				// Wrong entry
				JOptionPane.showMessageDialog(uep, GUIConstants.INPUT_ERROR
						+ " A4", GUIConstants.ERROR_MESSAGE,
						JOptionPane.ERROR_MESSAGE);
			}
			if (valid) {
				// Sets the analyser's angle A4
				mod.moveAnalyser(new Angle(new_a4));
			}
		} else if (found==false && source == uep.getA6()) {
			found = true;
			double new_a6 = 0.0;
			boolean valid = false;
			try {
				new_a6 = Math.toRadians(((Number) uep.getA6().getValue())
						.doubleValue());
				valid = true;
			} catch (Exception ex) {
				// Wrong entry
				JOptionPane.showMessageDialog(uep, GUIConstants.INPUT_ERROR
						+ " A6", GUIConstants.ERROR_MESSAGE,
						JOptionPane.ERROR_MESSAGE);
			}
			if (valid) {
				// Sets the detector's angle A6
				mod.moveDetector(new Angle(new_a6));
			}
		}

		else if (found==false && source == uep.getRF()) {
			found = true;
			double new_rF = 0.0;
			boolean valid = false;
			try {
				new_rF = ((Number) uep.getRF().getValue())
						.doubleValue();
				new_rF /= 1000.0;
				valid = true;
			} catch (Exception ex) {
				// Wrong float
				JOptionPane.showMessageDialog(uep, GUIConstants.INPUT_ERROR
						+ " rF", GUIConstants.ERROR_MESSAGE,
						JOptionPane.ERROR_MESSAGE);
			}
			if (valid) {
				mod.setUFO_RF(new_rF);
			}
		}

		else if (found==false && source == uep.getDF()) {
			found = true;
			double new_dF = 0.0;
			boolean valid = false;
			try {
				new_dF = ((Number) uep.getDF().getValue())
						.doubleValue();
				new_dF /= 1000.0;
				valid = true;
			} catch (Exception ex) {
				// Wrong float
				JOptionPane.showMessageDialog(uep, GUIConstants.INPUT_ERROR
						+ " dF", GUIConstants.ERROR_MESSAGE,
						JOptionPane.ERROR_MESSAGE);
			}
			if (valid) {
				mod.setUFO_DF(new_dF);
			}
		}

		else if (found==false && source == uep.getSF()) {
			found = true;
			double new_sF = 0.0;
			boolean valid = false;
			try {
				new_sF = ((Number) uep.getSF().getValue())
						.doubleValue();
				new_sF /= 1000.0;
				valid = true;
			} catch (Exception ex) {
				// Wrong float
				JOptionPane.showMessageDialog(uep, GUIConstants.INPUT_ERROR
						+ " sF", GUIConstants.ERROR_MESSAGE,
						JOptionPane.ERROR_MESSAGE);
			}
			if (valid) {
				mod.setUFO_SF(new_sF);
			}
		}
		
		
		else if (found==false && source == uep.getdelta_RD()) {
			found = true;
			double new_delta_RD = 0.0;
			boolean valid = false;
			try {
				new_delta_RD = ((Number) uep.getdelta_RD().getValue())
						.doubleValue();
				new_delta_RD /= 1000.0;
				valid = true;
			} catch (Exception ex) {
				// Wrong float
				JOptionPane.showMessageDialog(uep, GUIConstants.INPUT_ERROR
						+ " delta RD", GUIConstants.ERROR_MESSAGE,
						JOptionPane.ERROR_MESSAGE);
			}
			if (valid) {
				// Unlike rF, dF and sF, this value is written straight into the UFO as kRd, so
				// updateAll is called here to refresh dependants.
				ufo.setkRd(new_delta_RD);
				mod.updateAll();
			}
		}
		
		
		else if (found==false && source == uep.getdelta_YA()) {
			found = true;
			double new_delta_YA = 0.0;
			boolean valid = false;
			try {
				new_delta_YA = ((Number) uep.getdelta_YA().getValue())
						.doubleValue();
				new_delta_YA /= 1000.0;
				valid = true;
			} catch (Exception ex) {
				// Wrong float
				JOptionPane.showMessageDialog(uep, GUIConstants.INPUT_ERROR
						+ " delta YA", GUIConstants.ERROR_MESSAGE,
						JOptionPane.ERROR_MESSAGE);
			}
			if (valid) {
				// Also written directly on the UFO, so a full model update follows.
				ufo.setDeltaYA(new_delta_YA);
				mod.updateAll();
			}
		}
		
		
		// The per-blade loops find the edited row by identity with that blade's component, handle
		// it, then break; each loop is skipped once an earlier one matched.
		if (!found) for (int indexBlade = 0; indexBlade < UFO.getNbBlades(); indexBlade++) {
			if (source == uep.getTheta(indexBlade)) {

				found = true;
				double new_theta = 0.0;
				boolean valid = false;
				try {
					new_theta = Math.toRadians(((Number) uep
							.getTheta(indexBlade).getValue()).doubleValue());
					valid = true;
				} catch (Exception ex) {
					// Wrong entry
					JOptionPane.showMessageDialog(uep,
							GUIConstants.INPUT_ERROR + " φ",
							GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
				}
				if (valid) {
					// Blade theta is set on the UFO directly and then propagated with a full
					// update.
					ufo.setBladeTheta(indexBlade, new_theta);
					mod.updateAll();
				}
				break;
			}
		}

		if (!found) for (int indexBlade = 0; indexBlade < UFO.getNbBlades(); indexBlade++) {
			if (source == uep.getXA(indexBlade)) {

				found = true;
				double new_xA = 0.0;
				boolean valid = false;
				try {
					new_xA = ((Number) uep.getXA(indexBlade).getValue())
							.doubleValue();
					new_xA /= 1000.0;
					valid = true;
				} catch (Exception ex) {
					// Wrong entry
					JOptionPane.showMessageDialog(uep,
							GUIConstants.INPUT_ERROR + " xA",
							GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
				}
				if (valid) {
					// xA goes through the model setter with the blade index, so no separate
					// updateAll is issued here.
					mod.setUFO_XAForBlade(new_xA, indexBlade);
				}
				break;
			}
		}
		
		/// Traite le changement de Kf d'une lame
		if (!found) for (int indexBlade = 0; indexBlade < UFO.getNbBlades(); indexBlade++) {
			if (source == uep.getKf(indexBlade)) {

				found = true;
				double new_kf = 0.0;
				boolean valid = false;
				try {
					new_kf = ((Number) uep.getKf(indexBlade).getValue())
							.doubleValue();
					valid = true;
				} catch (Exception ex) {
					// Wrong entry
					JOptionPane.showMessageDialog(uep, GUIConstants.INPUT_ERROR
							+ " Kf", GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
				}
				if (valid) {
					try {
						// Per-blade kf uses the same model call as the global kf field, but with
						// the edited blade's index.
						mod.setUFO_Kf_len(new_kf, ufo, indexBlade);
					} catch (TASException tex) {
						JOptionPane.showMessageDialog(uep, tex.getMessage()
								+ "\nCan't close scattering triangle",
								GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// The update runs even when setting kf failed, so the model's state is redrawn
					// either way.
					mod.updateAll();
				}
				break;
			}
		}

		/// Traite le changement de Delta E d'une lame
		if (!found) for (int indexBlade = 0; indexBlade < UFO.getNbBlades(); indexBlade++) {
			if (source == uep.getDelta_E(indexBlade)) {

				found = true;
				double new_delta_e = 0.0;
				boolean valid = false;
				try {
					new_delta_e = ((Number) uep.getDelta_E(indexBlade)
							.getValue()).doubleValue();
					valid = true;
				} catch (Exception ex) {
					// Wrong entry
					JOptionPane.showMessageDialog(uep, GUIConstants.INPUT_ERROR
							+ " Delta E", GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
				}
				if (valid) {
					try {
						// Delta E for one blade; a TASException means no closed scattering
						// triangle exists for that energy.
						mod.setUFO_DELTA_E(new_delta_e, ufo, indexBlade);
					} catch (TASException tex) {
						JOptionPane.showMessageDialog(uep, tex.getMessage()
								+ "\nCan't close scattering triangle",
								GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				break;
			}
		}

		/// Traite le changement de Q d'une lame
		if (!found) for (int indexBlade = 0; indexBlade < UFO.getNbBlades(); indexBlade++) {
			// A change to any of the blade's three Q fields re-reads all three together.
			if (source == uep.getQx(indexBlade)
					|| source == uep.getQy(indexBlade)
					|| source == uep.getQz(indexBlade)) {

				found = true;
				double new_q_x = 0.0, new_q_y = 0.0, new_q_z = 0.0;

				boolean valid = false;
				try {
					new_q_x = ((Number) uep.getQx(indexBlade).getValue())
							.doubleValue();
					new_q_y = ((Number) uep.getQy(indexBlade).getValue())
							.doubleValue();
					new_q_z = ((Number) uep.getQz(indexBlade).getValue())
							.doubleValue();
					valid = true;
				} catch (Exception ex) {
					// Wrong entry
					JOptionPane.showMessageDialog(uep, GUIConstants.INPUT_ERROR
							+ " Q", GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
				}
				if (valid) {
					try {
						VTPoint2D new_q_abs = null;

						// In rlu mode Q is rejected if NaN or zero, otherwise converted with the
						// UB matrix to absolute components and accepted only if it lies in the
						// scattering plane.
						if (isQunitRLU) {
							Point3D new_Q = new Point3D(new_q_x, new_q_y, new_q_z);
							if (new_Q.isNaN()) {
								JOptionPane.showMessageDialog(uep,
										GUIConstants.Q_IS_NAN,
										GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
							} else if (new_Q.isZero()) {
								JOptionPane.showMessageDialog(uep,GUIConstants.Q_IS_ZERO,
										GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
							} else {
								// Starting value that is overwritten on successful conversion; it
								// is read only when q_abs_valid is true.
								Point3D q_abs_3 = new Point3D( 1000000, 1000000, 1000000);
								boolean q_abs_valid = false;
								try {
									Sample current_sample = mod.getCurrentSample();
									q_abs_3 = new Point3D(Matrix.multiply( new_Q.toDoubleArr(), current_sample.getUBMatrix() ));
									q_abs_valid = true;
								}
								catch (Exception eub) {
									JOptionPane.showMessageDialog(uep, GUIConstants.ORIENTATION_PROBLEM_DETERMINANT_NULL_MESSAGE, GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
								}
								if (q_abs_valid) {
									// After UB conversion, a z component whose magnitude exceeds 0.0001
									// means Q leaves the scattering plane, and the entry is refused.
									if (Math.abs(q_abs_3.getZ()) > 0.0001) {
										JOptionPane.showMessageDialog(uep,
												GUIConstants.Q_NOT_IN_PLANE,
												GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
									} else {
										// Only x and y are kept, since z was just checked to be
										// within 0.0001 of zero.
										new_q_abs = new VTPoint2D(q_abs_3.getX(), q_abs_3.getY());
									}
								}
							}
						} else {
							// In absolute mode x and y are taken as given; the z field value read
							// above is not used.
							new_q_abs = new VTPoint2D(new_q_x, new_q_y);
						}
						// new_q_abs stays null after any rejected entry, so the blade is moved
						// only for an accepted Q.
						if (new_q_abs != null) {
							mod.moveUFO_Qabs(new_q_abs, indexBlade);
						}
					} catch (TASException tex) {
						JOptionPane.showMessageDialog(uep, tex.getMessage()
								+ "\nCan't close scattering triangle",
								GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// Requested after both accepted and rejected Q entries.
					mod.updateAll();
				}
				break;
			} // if
		}

	} // method actionPerformed

}
