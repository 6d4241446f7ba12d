/*
 * Keeps the IMPS experiment panel and its sample orientation panel in step with the shared
 * spectrometer model, in both directions. When the model changes, update copies the multiplexing
 * mode, the angles, the per-blade values and the orientation vectors into the panels. It sets
 * isUpdating while doing so, so the action events that this refresh causes are not sent back to
 * the model. User edits arrive in actionPerformed, which finds the widget that fired and reads its
 * value as a Number. It converts degrees to radians for angle fields and calls the matching model
 * method, often followed by updateAll. The isQunitRLU flag decides whether per-blade Q is shown
 * and read in rlu or as absolute components, and both entry points do nothing when the current
 * instrument has no IMPS.
 */
package controller.gui;

import constants.GUICommands;
import constants.GUIConstants;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JOptionPane;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.TASException;
import model.instruments.IMPS;
import model.instruments.Instrument;
import model.samples.Sample;

import utils.maths.Matrix;
import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.Point3D;
import utils.maths.trigonometry.VTPoint2D;

import view.MainFrame;
import view.parameterPanel.experimentPanel.IMPS_ExperimentPanel;
import view.parameterPanel.experimentPanel.SampleOrientationPanel;

/**
 * The controller for the IMPS experiment panel and its sample orientation panel.
 * 
 * */
public class IMPS_ExperimentController implements Observer, ActionListener {

    // model to interface with the TAS package
    private final ISpectrometerModel mod;

    /**
     * Panel whose entries are written by update and read by actionPerformed; its widgets are
     * compared by identity with event sources.
     */
    private final IMPS_ExperimentPanel iep;
    /**
     * Taken from iep in the constructor, so it is always the orientation panel that belongs to the
     * controlled IMPS panel.
     */
    private final SampleOrientationPanel sop;

    /** true if Q units are rlu, false if Q units are inverse Angstroems. **/
    private boolean isQunitRLU = true;

    // set while the panel is refreshed from the model, so that the resulting events are ignored
    private boolean isUpdating;

    /****************************************************************************/
    /**
     *  [Specification]
     *  <br />- The IMPS experiment controller constructor receives the 
     *    <i>IMPS_ExperimentPanel</i> encapsulating the GUI
     *    as a graphical input and gets a handle to the spectrometer model.
     *
     * @param  imps_experiment_panel     the panel to control.
     ****************************************************************************/
    public IMPS_ExperimentController(IMPS_ExperimentPanel imps_experiment_panel) {
        // attaches to the IMPS panel 
        this.iep = imps_experiment_panel;
        // iep must be non-null here, because the orientation panel is fetched from it at once.
        this.sop = iep.getSampleOrientationPanel();
        // handle to TAS mod
        this.mod = MBSpectrometerModel.getInstance();

    }

    /**
     * Read by other code to learn which Q unit the per-blade Q entries use.
     */
    public boolean isRLU() {
        return isQunitRLU;
    }

    /**
     * Only changes the flag: the toggle button label is not updated and nothing is refreshed, so
     * the new unit shows from the next update or Q edit.
     */
    public void setRLU(boolean isRLU) {
        this.isQunitRLU = isRLU;
    }

    // ----------
    //
    // OBSERVABLE INTERFACES IMPLEMENTATION
    // ----------

    /****************************************************************************/
    /**
     *  [Specification]
     *  <br />- This method is called when the observed model changed.
     *  <br />- It refreshes the IMPS panel and the sample orientation panel
     *  with the current values of the model, with validation suspended.
     *
     * @param  arg unused.
     * @param o     the Observable object which just changed its state.
     *****************************************************************************/
    public void update(Observable o, final Object arg) {

        // test case for update called by undefined IMPS Blades
        Instrument instrument = mod.getCurrentInstrument();
        // Without an IMPS there are no blades or mode buttons to fill, so the refresh stops after
        // a console message.
        boolean impsDefined = instrument.hasIMPS();
        if (!impsDefined) {
            System.out.println("iec: no IMPS ?");
            return;
        }
        // Set before any entry is written, because writing entries can fire action events;
        // actionPerformed returns at once while this is true.
        isUpdating = true;
        iep.getValidationGroup().runWithValidationSuspended(
                new Runnable() {

                    // All panel writes happen inside this runnable, which is handed to the panel's
                    // validation group rather than run directly.
                    public void run() {
                        // get updated instrument
                        Instrument instrument = mod.getCurrentInstrument();
                        // The instrument is fetched again inside the runnable, so the IMPS used is
                        // the current one when the runnable executes.
                        IMPS imps = instrument.getIMPS();

                        // mode needs to be set before the attached values
                        JButton iMPSModeButton = null;
                        IMPS.MULTIPLEXED_MODE_Enum current_multiplexed_mode = imps.getCurrent_multiplexed_mode();
                        // Mode buttons are looked up by enum ordinal, so the button list must
                        // follow the declaration order of MULTIPLEXED_MODE_Enum: ordinal 2 picks
                        // the third button.
                        iMPSModeButton = iep.getImpsModeButtons().get(current_multiplexed_mode.ordinal());
                        ButtonModel modeButton = iMPSModeButton.getModel();
                        iep.getImpsModeButtonsGroup().setSelected(modeButton, true);

                        // Angle entries take the model values as returned by getValue; the
                        // IMPS-specific beta and AD come from the IMPS object instead of the
                        // model.
                        iep.setA2_Entry(mod.getA2().getValue());
                        iep.setA3_Entry(mod.getA3().getValue());
                        iep.setA4_Entry(mod.getA4().getValue());
                        iep.setUserBeta_Entry(imps.getUserBeta());
                        iep.setA6_Entry(mod.getA6().getValue());
                        iep.setAD_Entry(imps.getDetector_rotate_radius());

                        IMPS.CrystalBlade blade = null;
                        // One pass per blade, so the panel needs at least IMPS.getNbBlades()
                        // entries in each per-blade column.
                        for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {
                            blade = imps.getBlade(indexBlade);

                            // Only the Q entries of the current unit are written; the entries for
                            // the other unit are left untouched.
                            if (isQunitRLU) {
                                iep.setQ_Entry(blade.q, indexBlade);
                            } else {
                                iep.setQabs_Entry(blade.q_abs, indexBlade);
                            }
                            iep.setKf_Entry(blade.kf_len, indexBlade);
                            iep.setDelta_E_Entry(blade.delta_e, indexBlade);
                            iep.setCry_Entry(blade.getUserCry(), indexBlade);
                        }
                        /**
                         * sample orientation
                         */
                        sop.setVectorA(mod.getCurrentSample().getVectorA());
                        // Both vectors are read from the current sample, so the orientation panel
                        // shows what the sample accepted, not what was last typed.
                        sop.setVectorB(mod.getCurrentSample().getVectorB());
                    }
                });
        // Cleared once the runnable has returned, after which user events reach the model again.
        isUpdating = false;
    }

    /****************************************************************************/
    /**
     *  [Specification]
     *  <br />- This event handler is called when any entry or button of the panels changes :
     *  multiplexing mode, Q unit, beta, A2, A3, A4, A6, AD, and per blade
     *  cry, kf, delta E and Q, as well as the sample orientation vectors A and B.
     *  <br />- The new value is checked and passed on to the model.
     ****************************************************************************/
    public void actionPerformed(ActionEvent e) {
        // Events caused by update writing to the panels land here and are dropped.
        if (isUpdating) {
            return;
        }

        // Each section below is tried only while no earlier one matched, so a single event changes
        // at most one quantity.
        boolean found = false;

        Instrument instrument = mod.getCurrentInstrument();
        // The IMPS is needed by most branches, so every branch is skipped when the instrument has
        // none.
        boolean impsDefined = instrument.hasIMPS();

        if (!impsDefined) {
            System.out.println("iec: no IMPS ?");
            return;
        }
        IMPS imps = instrument.getIMPS();
        // TODO : handle all cases by testing sources before actions
        // TODO : handle wrong entries prescreening, or clean them up after...
        Object source = e.getSource();

        //------------
        //    multiplexing mode
        //------------
        if (   e.getActionCommand().equals(GUICommands.IMPS_MODE_FREE) 
            || e.getActionCommand().equals(GUICommands.IMPS_MODE_KF_CONST) 
            || e.getActionCommand().equals(GUICommands.IMPS_MODE_Q_ALIGNED)) {
            // The mode is recognised by action command rather than by source, unlike every other
            // section.
            found = true;
            // FREE is the starting value; one of the three branches below always overwrites it,
            // since the outer test admits only these three commands.
            IMPS.MULTIPLEXED_MODE_Enum new_mode = IMPS.MULTIPLEXED_MODE_Enum.FREE;
            if (e.getActionCommand().equals(GUICommands.IMPS_MODE_FREE)) {
                new_mode = IMPS.MULTIPLEXED_MODE_Enum.FREE;
            } else if (e.getActionCommand().equals(GUICommands.IMPS_MODE_KF_CONST)) {
                new_mode = IMPS.MULTIPLEXED_MODE_Enum.KF_CONST;
            } else if (e.getActionCommand().equals(GUICommands.IMPS_MODE_Q_ALIGNED)) {
                new_mode = IMPS.MULTIPLEXED_MODE_Enum.Q_ALIGNED;
            }
            
            // The mode is passed to the model before the energy menu is switched.
            mod.setCurrentIMPSMode(new_mode);
            
            // Only Q_ALIGNED enables the energy menu. For the other modes, a visible
            // reciprocal-space energy panel first receives a synthetic ENERGY_VIEW event through
            // the menu bar's controller, as a menu click would, and then the menu is disabled.
            if(new_mode == IMPS.MULTIPLEXED_MODE_Enum.Q_ALIGNED) {
                MainFrame.getInstance().getMb().setEnableEnergyMenu(true);
            } else {
                if(MainFrame.getInstance().getReciprocalSpaceEnergyPanel().isVisible()) {
                    MainFrame.getInstance().getMb().getMbc().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, GUICommands.ENERGY_VIEW));
                }
                MainFrame.getInstance().getMb().setEnableEnergyMenu(false);
            }
        }
        //------------
        //    Q unit  rlu / \u00c5\u207b\u00b9
        //------------
        if (!found && source == iep.getIsQunitRLU()) {
            // The flag is inverted without reading the widget, so two clicks return to rlu; the
            // label follows the flag.
            found = true;
            isQunitRLU = !isQunitRLU;
            if (isQunitRLU) {
                iep.getIsQunitRLU().setText(
                        "rlu");
            } else {
                iep.getIsQunitRLU().setText(
                        "\u00c5\u207b\u00b9");
            }
            // synchronise mod
            mod.updateAll();
        }

        //------------
        // user_beta field
        //------------
        if (!found && source == iep.getUserBeta()) {
            // Every numeric section follows this pattern. A value that is null or not a Number
            // throws, is caught, and produces an error dialog naming the field; valid stays false
            // and the model is left unchanged.
            found = true;
            double new_beta = 0d;
            boolean valid = false;
            try {
                // Beta is typed in degrees and stored in radians: 90 becomes about 1.5708.
                new_beta = Math.toRadians(((Number) iep.getUserBeta().getValue()).doubleValue());
                valid = true;
            } catch (Exception ex) {
                // If user input is not of a numerical value
                JOptionPane.showMessageDialog(iep, GUIConstants.INPUT_ERROR + " \u03b2",
                        GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
            }
            // Unlike A2 to A6, beta is written to the IMPS object directly and the change is
            // pushed with updateAll.
            if (valid) {
                // update model 
                imps.setUserBeta(new_beta);
                // synchronise model & TAS
                mod.updateAll();
            }
        }

        //------------
        // A2 field             
        //------------
        if (!found && source == iep.getA2()) {
            found = true;
            double new_a2 = 0d;
            boolean valid = false;
            try {
                new_a2 = Math.toRadians(((Number) iep.getA2().getValue()).doubleValue());
                valid = true;
            } catch (Exception ex) {
                // If user input is not of a numerical value
                JOptionPane.showMessageDialog(iep, GUIConstants.INPUT_ERROR + " A2",
                        GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
            }
            if (valid) {
                // A2 is applied by moving the sample table rather than through a setter, and no
                // updateAll follows here.
                mod.moveSampleTable(new Angle(new_a2));
            }
        }

        //------------
        // A3 field             
        //------------
        if (!found && source == iep.getA3()) {
            found = true;
            double new_a3 = 0d;
            boolean valid = false;
            try {
                new_a3 = Math.toRadians(((Number) iep.getA3().getValue()).doubleValue());
                valid = true;
            } catch (Exception ex) {
                // If user input is not of a numerical value
                JOptionPane.showMessageDialog(iep, GUIConstants.INPUT_ERROR + " A3",
                        GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
            }
            if (valid) {
                // A3 is the only angle here set through a plain setter.
                mod.setA3(new Angle(new_a3));
            }
        }

        //------------
        // A4 field             
        //------------
        if (!found && source == iep.getA4()) {
            found = true;
            double new_a4 = 0d;
            boolean valid = false;
            try {
                new_a4 = Math.toRadians(((Number) iep.getA4().getValue()).doubleValue());
                valid = true;
            } catch (Exception ex) {
                // If user input is not of a numerical value
                JOptionPane.showMessageDialog(iep, GUIConstants.INPUT_ERROR + " A4",
                        GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
            }
            if (valid) {
                // A4 moves the analyser, again without a following updateAll.
                mod.moveAnalyser(new Angle(new_a4));
            }
        }

        //------------
        // A6 field             
        //------------
        if (!found && source == iep.getA6()) {
            found = true;
            double new_a6 = 0d;
            boolean valid = false;
            try {
                new_a6 = Math.toRadians(((Number) iep.getA6().getValue()).doubleValue());
                valid = true;
            } catch (Exception ex) {
                // If user input is not of a numerical value
                JOptionPane.showMessageDialog(iep, GUIConstants.INPUT_ERROR + " A6",
                        GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
            }
            if (valid) {
                // A6 moves the detector.
                mod.moveDetector(new Angle(new_a6));
            }
        }

        //------------
        // AD field            
        //------------
        if (!found && source == iep.getAD()) {
            found = true;
            double new_AD = 0d;
            boolean valid = false;
            try {
                // AD is taken as typed, with no degree conversion, since it is passed on as the
                // detector rotate radius.
                new_AD = ((Number) iep.getAD().getValue()).doubleValue();
                valid = true;
            } catch (Exception ex) {
                // If user input is not of a numerical value
                JOptionPane.showMessageDialog(iep, GUIConstants.INPUT_ERROR + " AD",
                        GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
            }
            if (valid) {
                // Stored on the IMPS object, so updateAll is needed to spread the change.
                imps.setDetector_rotate_radius(new_AD);
                mod.updateAll();
            }
        }

        //----------------
        // CRYs
        //----------------
        if (!found) {
            // The source is compared with each blade's cry entry, and break stops at the first
            // match, so indexBlade is the edited blade.
            for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {
                if (source == iep.getCry(indexBlade)) {
                    found = true;
                    double new_cry_rd = 0d;
                    boolean valid = false;
                    try {
                        // Cry is typed in degrees and handed to the model in radians with the
                        // blade index.
                        new_cry_rd = Math.toRadians(((Number) iep.getCry(indexBlade).getValue()).doubleValue());
                        valid = true;
                    } catch (Exception ex) {
                        // If user input is not of a numerical value
                        JOptionPane.showMessageDialog(iep, GUIConstants.INPUT_ERROR + " \u03c8",
                                GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
                    }
                    if (valid) {
                        mod.setIMPS_cry(new_cry_rd, imps, indexBlade);
                    }
                    break;
                }
            }

        }

        //----------------
        // Kf
        //----------------
        if (!found) {
            for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {
                if (source == iep.getKf(indexBlade)) {
                    found = true;
                    double new_kf = 0d;
                    boolean valid = false;
                    try {
                        // kf is used as typed, without conversion.
                        new_kf = ((Number) iep.getKf(indexBlade).getValue()).doubleValue();
                        valid = true;
                    } catch (Exception ex) {
                        // If user input is not of a numerical value
                        JOptionPane.showMessageDialog(iep, GUIConstants.INPUT_ERROR + " Kf",
                                GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
                    }
                    if (valid) {
                        // A TASException is reported with a note that the scattering triangle
                        // cannot be closed, and any other exception is only printed. In every case
                        // updateAll still runs, so the panel shows the model's resulting state.
                        try {
                            mod.setIMPS_Kf_len(new_kf, imps, indexBlade);
                        } catch (TASException tex) {
                            JOptionPane.showMessageDialog(iep, tex.getMessage() + "\nCan't close scattering triangle",
                                    GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        mod.updateAll();
                    }
                    break;
                }
            }
        }

        //----------------
        // Delta E
        //----------------
        if (!found) {
            for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {
                if (source == iep.getDelta_E(indexBlade)) {
                    found = true;
                    double new_delta_e = 0d;
                    boolean valid = false;
                    try {
                        // Delta E is used as typed, without conversion.
                        new_delta_e = ((Number) iep.getDelta_E(indexBlade).getValue()).doubleValue();
                        valid = true;
                    } catch (Exception ex) {
                        // If user input is not of a numerical value
                        JOptionPane.showMessageDialog(iep, GUIConstants.INPUT_ERROR + " Delta E",
                                GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
                    }
                    if (valid) {
                        try {
                            // Unlike cry and kf, this call takes only the value and the blade
                            // index, not the IMPS object.
                            mod.setIMPS_DELTA_E(new_delta_e, indexBlade);
                        } catch (TASException tex) {
                            JOptionPane.showMessageDialog(iep, tex.getMessage() + "\nCan't close scattering triangle",
                                    GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        mod.updateAll();
                    }
                    break;
                }
            }
        }

        //----------------
        // 3-D Qs
        //----------------
        if (!found) {
            for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {
                // Editing any one of the three components re-reads all three, so Q is always
                // applied as a whole vector.
                if ( source == iep.getQx(indexBlade)
                        || source == iep.getQy(indexBlade)
                        || source == iep.getQz(indexBlade)) {
                    found = true;
                    double new_q_x = 0d;
                    double new_q_y = 0d;
                    double new_q_z = 0d;
                    boolean valid = false;
                    // If any component fails to parse, none of them is applied.
                    try {
                        new_q_x = ((Number) iep.getQx(indexBlade).getValue()).doubleValue();
                        new_q_y = ((Number) iep.getQy(indexBlade).getValue()).doubleValue();
                        new_q_z = ((Number) iep.getQz(indexBlade).getValue()).doubleValue();
                        valid = true;
                    } catch (Exception ex) {
                        // If user input is not of a numerical value
                        JOptionPane.showMessageDialog(iep, GUIConstants.INPUT_ERROR + " Q",
                                GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
                    }
                    if (valid) {
                        // In rlu, the 3-D vector must be mapped into the absolute plane before it
                        // can be applied; in absolute units it is used directly.
                        if (isQunitRLU) {
                            // convert 3D rlu q to 2D q_abs
                            Point3D new_Q = new Point3D(new_q_x, new_q_y, new_q_z);
                            // NaN and zero vectors are rejected before any matrix work.
                            if (new_Q.isNaN()) {
                                JOptionPane.showMessageDialog(iep, GUIConstants.Q_IS_NAN,
                                        GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
                            } else if (new_Q.isZero()) {
                                JOptionPane.showMessageDialog(iep, GUIConstants.Q_IS_ZERO,
                                        GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
                            } else {
                                // This value is read only when q_abs_valid is true, that is after
                                // the multiplication succeeded.
                                Point3D q_abs_3 = new Point3D(1e6, 1e6, 1e6);
                                boolean q_abs_valid = false;
                                try {
                                    Sample current_sample = mod.getCurrentSample();
                                    // Q is multiplied with the current sample's UB matrix. Any
                                    // exception is reported with the orientation problem message,
                                    // and Q is then not applied.
                                    q_abs_3 = new Point3D(Matrix.multiply(new_Q.toDoubleArr(),
                                            current_sample.getUBMatrix()));
                                    q_abs_valid = true;
                                } catch (Exception eub) {
                                    JOptionPane.showMessageDialog(iep,
                                            GUIConstants.ORIENTATION_PROBLEM_DETERMINANT_NULL_MESSAGE,
                                            GUIConstants.ERROR_MESSAGE,
                                            JOptionPane.ERROR_MESSAGE);
                                }
                                if (q_abs_valid) {
                                    // The result must lie in the absolute plane within 1e-4 on z.
                                    // For example (1.2, 0.5, 0.00005) is applied as (1.2, 0.5),
                                    // while a z of 0.001 is rejected.
                                    if (Math.abs(q_abs_3.getZ()) > 1e-4) {
                                        // if 3D rlu q not in the QABS plane, not valid
                                        JOptionPane.showMessageDialog(iep, GUIConstants.Q_NOT_IN_PLANE,
                                                GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
                                    } else // q inside QABS plane
                                    {
                                        VTPoint2D new_q_abs = new VTPoint2D(q_abs_3.getX(), q_abs_3.getY());
                                        mod.moveIMPSQabs(new_q_abs, indexBlade);
                                    }
                                }
                            }
                        } else // Qabs
                        {
                            // In absolute units only x and y are used; the Qz entry is read but
                            // ignored.
                            VTPoint2D new_Qabs = new VTPoint2D(new_q_x, new_q_y);
                            mod.moveIMPSQabs(new_Qabs, indexBlade);
                        }

                        // Runs after every parsed Q edit, including rejected ones, so the panel is
                        // refreshed from the model either way.
                        mod.updateAll();
                    }
                    break;
                }
            }
        }

        /**
         * ************************************* Sample orientation
         * ***********************************
         */
        if (!found && (e.getSource() == sop.getA_x()
                || e.getSource() == sop.getA_y()
                || e.getSource() == sop.getA_z())) {
            // A change to A reads both A and B because the sample checks them as a pair.
            found = true;
            Point3D A = sop.getA();
            Point3D B = sop.getB();
            // The boolean result picks the branch. On success, Q is reset and the status message
            // becomes OK.
            if (mod.getCurrentSample().testAndSetVectorAandB(A, B)) {
                mod.resetQ();
                mod.setMessage("OK");
            } else {
                // On failure the user gets a beep, a status message and a dialog parented to the
                // orientation panel.
                Toolkit.getDefaultToolkit().beep();
                mod.setMessage(GUIConstants.ORIENTATION_PROBLEM_DETERMINANT_NULL_MESSAGE);
                JOptionPane.showMessageDialog(sop, GUIConstants.ORIENTATION_PROBLEM_DETERMINANT_NULL_MESSAGE,
                        GUIConstants.ORIENTATION_PROBLEM_TITLE,
                        JOptionPane.ERROR_MESSAGE);
                // Only A is restored from the sample; the B entries keep whatever they show.
                sop.setVectorA(mod.getCurrentSample().getVectorA());
            }
        }

        //------------
        // B field
        //------------
        if (!found && (e.getSource() == sop.getB_x()
                || e.getSource() == sop.getB_y()
                || e.getSource() == sop.getB_z())) {
            // Same check as for A, reached only when the edited widget is a component of B.
            found = true;
            Point3D B = sop.getB();
            Point3D A = sop.getA();
            if (mod.getCurrentSample().testAndSetVectorAandB(A, B)) {
                mod.resetQ();
                mod.setMessage("OK");
            } else {
                Toolkit.getDefaultToolkit().beep();
                mod.setMessage(GUIConstants.ORIENTATION_PROBLEM_DETERMINANT_NULL_MESSAGE);
                // This dialog has no parent component, unlike the one for A, so Swing positions it
                // without reference to the panel.
                JOptionPane.showMessageDialog(null, GUIConstants.ORIENTATION_PROBLEM_DETERMINANT_NULL_MESSAGE,
                        GUIConstants.ORIENTATION_PROBLEM_TITLE,
                        JOptionPane.ERROR_MESSAGE);
                // Only B is restored from the sample; the A entries are left as they are.
                sop.setVectorB(mod.getCurrentSample().getVectorB());
            }
        }
    }
}
