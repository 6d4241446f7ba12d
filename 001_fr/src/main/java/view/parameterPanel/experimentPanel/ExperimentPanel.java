/*
 * Builds the Swing panel where a TAS simulation's experiment values are typed in and shown. The
 * constructor stacks, top to bottom, four magnitude entries with their lock check boxes, a Q
 * vector row with a unit button and a show/hide button, a tau and little q block that starts
 * hidden, and a sample orientation panel. Every checked entry joins one shared ValidationGroup,
 * which is also handed to the orientation panel so one group covers both. One ExperimentController
 * is made from this panel and registered as action listener on the entries, buttons, locks and
 * orientation fields. Typed setters and getters expose the widgets, saveLockStateAndUnlock and
 * restoreLockState work as a pair, and the configure methods switch fields on or off by mode.
 */
package view.parameterPanel.experimentPanel;

import constants.GUIConstants;

import controller.gui.ExperimentController;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import org.netbeans.validation.api.builtin.stringvalidation.StringValidators;
import org.netbeans.validation.api.ui.ValidationGroup;
import org.netbeans.validation.api.ui.swing.ValidationPanel;

import utils.Utils;
import utils.maths.trigonometry.Point3D;
import utils.maths.trigonometry.VTPoint2D;

import view.MainFrame;
import view.visualisationPanel.reciprocalSpacePanel.IReciprocalSpaceConsts;

/**
 * Panel containing the experiment parameters for TAS simulations, namely the
 * ki, kf, Q and delta E entries, the tau and little q entries and the sample
 * orientation panel.
 * 
 * Events and computations are handled by the ExperimentController built by
 * this panel.
 */
public class ExperimentPanel extends JPanel implements IReciprocalSpaceConsts {
    private static final long serialVersionUID = -2285882577951887846L;
    /**
     * English locale keeps '.' as the decimal separator whatever the user's default locale is, so
     * a value such as 1.5 is read and shown the same way everywhere.
     */
    NumberFormat numberformat = NumberFormat.getNumberInstance(Locale.ENGLISH);

    /**
     * list of widget's names
     */
    public static final String ki_len_entry = "ki_len_entry";
    public static final String kf_len_entry = "kf_len_entry";
    public static final String delta_e_entry = "delta_e_entry";
    public static final String q_len_entry = "q_len_entry";
    public static final String qx_entry = "qx_entry", qy_entry = "qy_entry", qz_entry = "qz_entry";
    public static final String taux_entry = "taux_entry", tauy_entry = "tauy_entry", tauz_entry = "tauz_entry";
    public static final String lqx_entry = "lqx_entry", lqy_entry = "lqy_entry", lqz_entry = "lqz_entry";

    // text field with actions
    JFormattedTextField ki_len;
    // text field with actions
    JFormattedTextField kf_len;
    // text field with actions
    JFormattedTextField q_len;

    /**
     * to enter delta E
     */
    JFormattedTextField delta_e;
    // text field with actions
    JFormattedTextField q_x;
    // text field with actions
    JFormattedTextField q_y;
    // text field with actions
    JFormattedTextField q_z;
    /**
     * Button labelled "rlu", placed at the end of the Q row; it carries only a label and a tooltip
     * here, and its clicks go to the controller like the other widgets.
     */
    JButton isQunitRLU;

    /**
     * Show tau and little q (button)
     */
    JButton showTauAndLittleQ;

    /**
     * The container for the two following panels: tau and little q
     */
    JPanel p_tau_lq_container;

    /**
     * tau and little q panel
     */
    JPanel p_tau_lq;
    // text field with actions
    JFormattedTextField tau_x;
    // text field with actions
    JFormattedTextField tau_y;
    // text field with actions
    JFormattedTextField tau_z;
    /**
     * Little q components start disabled, get no validator and no action listener, so in the shown
     * code they are filled only through setLittleQEntry.
     */
    JFormattedTextField lq_x;
    JFormattedTextField lq_y;
    JFormattedTextField lq_z;
    /**
     * Lock check boxes for ki, kf, |Q| and delta E; their selection is saved and cleared by
     * saveLockStateAndUnlock and put back by restoreLockState.
     */
    JCheckBox lock_ki_len;
    JCheckBox lock_kf_len;
    JCheckBox lock_q_len;
    JCheckBox lock_en;
    /**
     * Labels for the tau/little q toggle button: the down arrow is shown while the block is
     * hidden, the up arrow is the other label.
     */
    public static final String TauAndLittleqDown = "τ & q" + " " + "\u2193";

    public static final String TauAndLittleqUp = "τ & q" + " " + "\u2191";

    /**
     * Built with this panel's validation group, so its A and B entries are checked together with
     * the fields here.
     */
    SampleOrientationPanel sop;

    /**
     * Created at the end of the constructor and returned by getExperimentController.
     */
    ExperimentController ec;

    // to perform entries checking
    ValidationPanel vpnl = new ValidationPanel();
    /**
     * A single group for all checked entries; getValidationGroup hands it out, and it is shared
     * with the orientation panel.
     */
    ValidationGroup vldGroup = vpnl.getValidationGroup();

    // lock states saved for restoring
    boolean old_block_ki;
    /**
     * Together with old_block_ki, old_block_q and old_block_de, holds the selection of the four
     * lock check boxes between saveLockStateAndUnlock and restoreLockState; until a save they are
     * all false.
     */
    boolean old_block_kf;
    boolean old_block_q;
    boolean old_block_de;

    public ExperimentPanel() {
        // getNumberInstance may return a NumberFormat that is not a DecimalFormat, in which case
        // the pattern is skipped and the default formatting stays. The pattern has no grouping
        // comma, so 12345.25 shows as "12345.25", and it rounds past three decimals, so 1.23456
        // shows as "1.235".
        if (numberformat instanceof DecimalFormat) {
            ((DecimalFormat) numberformat).applyPattern("######0.###");
        }
        // values are shown with at most three decimals
        final int epNumberOfColumns = 5;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        setBorder(BorderFactory.createTitledBorder(GUIConstants.EXPERIMENT_PANE));

        // getResource returns null when the lock image is not on the classpath; each lock row
        // below checks this and falls back to a text label.
        final URL lockurl = this.getClass().getResource(
                "/media/" + "lock" + ".gif");

        JPanel entries_and_locks = new JPanel();
        entries_and_locks.setLayout(new BoxLayout(entries_and_locks,
                BoxLayout.X_AXIS));

        // ki_kf_q_en
        JPanel entries = new JPanel();
        entries.setLayout(new BoxLayout(entries, BoxLayout.Y_AXIS));

        JPanel p_ki_len = new JPanel();
        p_ki_len.add(new JLabel(GUIConstants.KI_LEN));
        ki_len = Utils.createJFormattedTextField(numberformat);
        ki_len.setColumns(epNumberOfColumns);
        p_ki_len.add(ki_len);
        p_ki_len.add(new JLabel("<html>" + "Å" + "<sup>-1</sup>" + "</html>"));

        // Each entry is tagged with one of the public name constants, so code holding only the
        // component can tell which entry it is through getName().
        ki_len.setName(ki_len_entry);
        // required by validator
        vldGroup.add(ki_len, StringValidators.REQUIRE_NON_EMPTY_STRING,
                StringValidators.REQUIRE_VALID_NUMBER,
                StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
        entries.add(p_ki_len);

        JPanel p_kf_len = new JPanel();
        p_kf_len.add(new JLabel(GUIConstants.KF_LEN));
        kf_len = Utils.createJFormattedTextField(numberformat);
        kf_len.setColumns(epNumberOfColumns);
        p_kf_len.add(kf_len);
        p_kf_len.add(new JLabel("<html>" + "Å" + "<sup>-1</sup>" + "</html>"));

        kf_len.setName(kf_len_entry);

        // required by validator
        vldGroup.add(kf_len, StringValidators.REQUIRE_NON_EMPTY_STRING,
                StringValidators.REQUIRE_VALID_NUMBER,
                StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
        entries.add(p_kf_len);

        JPanel p_de_len = new JPanel();
        p_de_len.add(new JLabel(GUIConstants.DELTA_E));
        delta_e = Utils.createJFormattedTextField(numberformat);
        delta_e.setColumns(epNumberOfColumns);
        delta_e.setName(delta_e_entry);
        p_de_len.add(delta_e);
        p_de_len.add(new JLabel("meV"));

        // required by validator
        vldGroup.add(delta_e, StringValidators.REQUIRE_NON_EMPTY_STRING,
                StringValidators.REQUIRE_VALID_NUMBER);
        // Unlike ki, kf and |Q|, delta E gets no non-negative check, so a value such as -2.5 meV
        // passes validation.
        entries.add(p_de_len);

        JPanel p_q_len = new JPanel();
        p_q_len.add(new JLabel(GUIConstants.Q_LEN));
        q_len = Utils.createJFormattedTextField(numberformat);
        q_len.setColumns(epNumberOfColumns);
        p_q_len.add(q_len);
        p_q_len.add(new JLabel("<html>" + "Å" + "<sup>-1</sup>" + "</html>"));

        q_len.setName(q_len_entry);

        // required by validator
        vldGroup.add(q_len, StringValidators.REQUIRE_NON_EMPTY_STRING,
                StringValidators.REQUIRE_VALID_NUMBER,
                StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
        entries.add(p_q_len);

        entries_and_locks.add(entries);

        // Lock rows are added in the same order as the entry rows (ki, kf, delta E, |Q|) so each
        // check box sits level with its field; reordering either column misaligns them.
        JPanel locks = new JPanel();
        locks.setLayout(new BoxLayout(locks, BoxLayout.Y_AXIS));

        JPanel p = new JPanel();
        // With the image, the label shows only the icon; without it, the word "Lock" takes its
        // place so the row keeps a visible caption.
        if (lockurl != null) { // image found
            p.add(new JLabel("", new ImageIcon(lockurl, "lock"), JLabel.LEADING));
        } else { // no image found
            p.add(new JLabel("Lock"));
        }
        lock_ki_len = new JCheckBox();
        p.add(lock_ki_len);
        locks.add(p);

        p = new JPanel();
        if (lockurl != null) { // image found
            p.add(new JLabel("", new ImageIcon(lockurl, "lock"), JLabel.LEADING));
        } else { // no image found
            p.add(new JLabel("Lock"));
        }
        lock_kf_len = new JCheckBox();
        p.add(lock_kf_len);
        locks.add(p);

        p = new JPanel();
        if (lockurl != null) { // image found
            p.add(new JLabel("", new ImageIcon(lockurl, "lock"), JLabel.LEADING));
        } else { // no image found
            p.add(new JLabel("Lock"));
        }
        lock_en = new JCheckBox();
        p.add(lock_en);
        locks.add(p);

        p = new JPanel();
        if (lockurl != null) { // image found
            p.add(new JLabel("", new ImageIcon(lockurl, "lock"), JLabel.LEADING));
        } else { // no image found
            p.add(new JLabel("Lock"));
        }
        lock_q_len = new JCheckBox();
        p.add(lock_q_len);
        locks.add(p);

        entries_and_locks.add(locks);

        add(entries_and_locks);

        JPanel p_q = new JPanel();
        q_x = Utils.createJFormattedTextField(numberformat);
        q_x.setColumns(epNumberOfColumns);
        q_y = Utils.createJFormattedTextField(numberformat);
        q_y.setColumns(epNumberOfColumns);
        q_z = Utils.createJFormattedTextField(numberformat);
        q_z.setColumns(epNumberOfColumns);

        q_x.setName(qx_entry);
        q_y.setName(qy_entry);
        q_z.setName(qz_entry);

        p_q.add(new JLabel(GUIConstants.Q));
        // required by validator
        vldGroup.add(q_x, StringValidators.REQUIRE_NON_EMPTY_STRING,
                StringValidators.REQUIRE_VALID_NUMBER);
        vldGroup.add(q_y, StringValidators.REQUIRE_NON_EMPTY_STRING,
                StringValidators.REQUIRE_VALID_NUMBER);
        vldGroup.add(q_z, StringValidators.REQUIRE_NON_EMPTY_STRING,
                StringValidators.REQUIRE_VALID_NUMBER);
        p_q.add(q_x);

        p_q.add(q_y);
        p_q.add(q_z);

        isQunitRLU = new JButton("rlu");
        // switch between RLU and 1/A for q ...
        q_z.setEnabled(true);
        isQunitRLU.putClientProperty("JButton.buttonType", "square");
        isQunitRLU.setToolTipText(GUIConstants.RLU_BUTTON_TIP);
        isQunitRLU.setFocusPainted(false);

        p_q.add(isQunitRLU);

        // The tau and little q block is hidden below, so the button starts with the down-arrow
        // label to match.
        showTauAndLittleQ = new JButton(TauAndLittleqDown);
        showTauAndLittleQ.setToolTipText(GUIConstants.SHOW_TAU_LITTLEQ_TIP);
        showTauAndLittleQ.setEnabled(true);
        p_q.add(showTauAndLittleQ);
        add(p_q);
        // now the τ and little_q
        p_tau_lq_container = new JPanel();
        // The inner BoxLayout panel stacks the tau row above the little q row; the outer container
        // is the part whose visibility is toggled and that getTauAndLittleQPanel returns.
        p_tau_lq = new JPanel();
        p_tau_lq.setLayout(new BoxLayout(p_tau_lq, BoxLayout.Y_AXIS));
        JPanel p_tau = new JPanel();
        tau_x = Utils.createJFormattedTextField(numberformat);
        tau_x.setColumns(epNumberOfColumns);
        tau_y = Utils.createJFormattedTextField(numberformat);
        tau_y.setColumns(epNumberOfColumns);
        tau_z = Utils.createJFormattedTextField(numberformat);
        tau_z.setColumns(epNumberOfColumns);
        tau_x.setName(taux_entry);
        tau_y.setName(tauy_entry);
        tau_z.setName(tauz_entry);
        // required by validator
        vldGroup.add(tau_x, StringValidators.REQUIRE_NON_EMPTY_STRING,
                StringValidators.REQUIRE_VALID_NUMBER);
        vldGroup.add(tau_y, StringValidators.REQUIRE_NON_EMPTY_STRING,
                StringValidators.REQUIRE_VALID_NUMBER);
        vldGroup.add(tau_z, StringValidators.REQUIRE_NON_EMPTY_STRING,
                StringValidators.REQUIRE_VALID_NUMBER);
        p_tau.add(new JLabel(GUIConstants.TAU));
        p_tau.add(tau_x);
        p_tau.add(tau_y);
        p_tau.add(tau_z);
        p_tau.add(new JLabel("r.l.u"));
        p_tau_lq.add(p_tau);
        JPanel p_lq = new JPanel();
        lq_x = Utils.createJFormattedTextField(numberformat);
        lq_x.setColumns(epNumberOfColumns);
        lq_y = Utils.createJFormattedTextField(numberformat);
        lq_y.setColumns(epNumberOfColumns);
        lq_z = Utils.createJFormattedTextField(numberformat);
        lq_z.setColumns(epNumberOfColumns);
        // Disabled here, but configure(TAS_SIMULATION) enables these three fields along with
        // everything else.
        lq_x.setEnabled(false);
        lq_y.setEnabled(false);
        lq_z.setEnabled(false);
        lq_x.setName(lqx_entry);
        lq_y.setName(lqy_entry);
        lq_z.setName(lqz_entry);
        p_lq.add(new JLabel(GUIConstants.LITTLE_Q));
        p_lq.add(lq_x);
        p_lq.add(lq_y);
        p_lq.add(lq_z);
        p_lq.add(new JLabel("r.l.u"));

        p_tau_lq.add(p_lq);

        p_tau_lq_container.add(p_tau_lq);
        add(p_tau_lq_container);
        // tau and little q stay hidden until expanded
        p_tau_lq_container.setVisible(false);
        // Separates the vector entries from the sample orientation panel below.
        add(new JSeparator(JSeparator.HORIZONTAL));

        // A_B
        JPanel A_B = new JPanel();
        // Passing vldGroup lets the orientation panel register its own fields in the same group,
        // so one validation result covers the whole panel.
        sop = new SampleOrientationPanel(vldGroup);
        A_B.add(sop);

        add(A_B);

        // controller handling the events of this panel
        ec = new ExperimentController(this);

        // Listeners can only be registered once ec exists, which is why every widget is built
        // first. The little q fields get no listener.
        kf_len.addActionListener(ec);
        ki_len.addActionListener(ec);
        q_len.addActionListener(ec);
        q_x.addActionListener(ec);
        q_y.addActionListener(ec);
        q_z.addActionListener(ec);
        showTauAndLittleQ.addActionListener(ec);
        tau_x.addActionListener(ec);
        tau_y.addActionListener(ec);
        tau_z.addActionListener(ec);
        isQunitRLU.addActionListener(ec);
        delta_e.addActionListener(ec);
        lock_ki_len.addActionListener(ec);
        lock_kf_len.addActionListener(ec);
        lock_q_len.addActionListener(ec);
        lock_en.addActionListener(ec);
        sop.getA_x().addActionListener(ec);
        sop.getA_y().addActionListener(ec);
        sop.getA_z().addActionListener(ec);
        sop.getB_x().addActionListener(ec);
        sop.getB_y().addActionListener(ec);
        sop.getB_z().addActionListener(ec);
    }

    /**
     * Returns the group holding this panel's entries and those the orientation panel added, for
     * callers that need the overall validation state.
     */
    public ValidationGroup getValidationGroup() {
        return vldGroup;
    }

    // Loads an icon from the /media/ resources.
    public ImageIcon createImageIcon(String filename) {
        // The filename is appended to "/media/", so "lock.gif" becomes "/media/lock.gif", resolved
        // from the classpath root through this class's getResource.
        String path = "/media/" + filename;
        return new ImageIcon(this.getClass().getResource(path));
    }

    public ExperimentController getExperimentController() {
        return ec;
    }

    /**
     * The setters write through setValue, which shows the number using the shared format, e.g.
     * 2.66218 appears as "2.662". A JFormattedTextField fires action events only when the user
     * commits the field, so these calls do not trigger the controller listening on it.
     */
    public void setKiLenEntry(double ki_len) {
        this.ki_len.setValue(ki_len);
    }

    public void setKfLenEntry(double kf_len) {
        this.kf_len.setValue(kf_len);
    }

    public void setQlenEntry(double q_abs_len) {
        q_len.setValue(q_abs_len);
    }

    public void setDeltaE_Entry(double delta_e) {
        this.delta_e.setValue(delta_e);
    }

    /**
     * Copies the three components of q into the Q row, rounded for display to three decimals.
     */
    public void setQEntry(Point3D q) {
        q_x.setValue(q.getX());
        q_y.setValue(q.getY());
        q_z.setValue(q.getZ());
    }

    /**
     * Fills the Q row from a 2D point: x and y are copied and z is forced to 0.0, e.g. (1.2, 0.5)
     * shows as 1.2, 0.5, 0.
     */
    public void setQabsEntry(VTPoint2D q_abs) {
        q_x.setValue(q_abs.getX());
        q_y.setValue(q_abs.getY());
        q_z.setValue(0.0);
    }

    /**
     * Copies the three components of tau into the tau row, which is filled even while the block is
     * hidden.
     */
    public void setTauEntry(Point3D tau) {
        tau_x.setValue(tau.getX());
        tau_y.setValue(tau.getY());
        tau_z.setValue(tau.getZ());
    }

    /**
     * Copies the three components of little q into the disabled little q row.
     */
    public void setLittleQEntry(Point3D lq) {
        lq_x.setValue(lq.getX());
        lq_y.setValue(lq.getY());
        lq_z.setValue(lq.getZ());
    }

    /**
     * Both getA and getB delegate to the orientation panel, which builds the point from its own
     * entries.
     */
    public Point3D getA() {
        return sop.getA();
    }

    public Point3D getB() {
        return sop.getB();
    }

    public JFormattedTextField getKi_len() {
        return ki_len;
    }

    public JFormattedTextField getKf_len() {
        return kf_len;
    }

    public JFormattedTextField getQ_len() {
        return q_len;
    }

    public JFormattedTextField getQ_x() {
        return q_x;
    }

    public JFormattedTextField getQ_y() {
        return q_y;
    }

    public JFormattedTextField getQ_z() {
        return q_z;
    }

    public JButton getIsQunitRLU() {
        return isQunitRLU;
    }

    public JButton getShowTauAndLittleQ() {
        return showTauAndLittleQ;
    }

    public JFormattedTextField getTau_x() {
        return tau_x;
    }

    public JFormattedTextField getTau_y() {
        return tau_y;
    }

    public JFormattedTextField getTau_z() {
        return tau_z;
    }

    /**
     * Returns the outer container, not the inner tau/little q panel, because the container is the
     * component hidden in the constructor.
     */
    public JPanel getTauAndLittleQPanel() {
        return p_tau_lq_container;
    }

    public JFormattedTextField getDelta_e() {
        return delta_e;
    }

    public JCheckBox getLock_ki() {
        return lock_ki_len;
    }

    public JCheckBox getLock_kf() {
        return lock_kf_len;
    }

    public JCheckBox getLock_en() {
        return lock_en;
    }

    public JCheckBox getLock_q() {
        return lock_q_len;
    }

    public SampleOrientationPanel getSampleOrientationPanel() {
        return sop;
    }

    /**
     * Saves the four lock selections before clearing them. Calling it twice without a restore in
     * between overwrites the saved values with the cleared ones, so the later restore leaves every
     * lock off. setSelected does not fire action events, so the controller is not notified of
     * these changes.
     */
    public void saveLockStateAndUnlock() {
        old_block_ki = this.getLock_ki().isSelected();
        old_block_kf = this.getLock_kf().isSelected();
        old_block_q = this.getLock_q().isSelected();
        old_block_de = this.getLock_en().isSelected();

        lock_ki_len.setSelected(false);
        lock_kf_len.setSelected(false);
        lock_q_len.setSelected(false);
        lock_en.setSelected(false);
    }

    /**
     * Puts back the four selections captured by the last saveLockStateAndUnlock; if none was made,
     * every lock ends up unselected because the fields default to false.
     */
    public void restoreLockState() {
        lock_ki_len.setSelected(old_block_ki);
        lock_kf_len.setSelected(old_block_kf);
        lock_q_len.setSelected(old_block_q);
        lock_en.setSelected(old_block_de);
    }

    /**
     * Only true changes anything: kf is disabled and its lock selected. False neither re-enables
     * kf nor clears its lock, and a later configure(TAS_SIMULATION) enables kf again while leaving
     * the lock selected.
     */
    public void configureAccordingFlatCone(boolean configure) {
        // with a flat cone, kf cannot be edited and stays locked
        if (configure) {
            this.getKf_len().setEnabled(false);
            this.getLock_kf().setSelected(true);
        }

    }

    /**
     * TAS_SIMULATION enables every entry, button, lock and orientation field, including the little
     * q fields the constructor disabled; any other mode disables them all. Lock selections, field
     * values and the tau block's visibility are left as they are.
     */
    public void configure(MainFrame.ModeUIEnum newMode) {
        if (newMode == MainFrame.ModeUIEnum.TAS_SIMULATION) {

            ki_len.setEnabled(true);
            kf_len.setEnabled(true);
            q_len.setEnabled(true);
            delta_e.setEnabled(true);
            q_x.setEnabled(true);
            q_y.setEnabled(true);
            q_z.setEnabled(true);
            isQunitRLU.setEnabled(true);
            showTauAndLittleQ.setEnabled(true);
            tau_x.setEnabled(true);
            tau_y.setEnabled(true);
            tau_z.setEnabled(true);
            lq_x.setEnabled(true);
            lq_y.setEnabled(true);
            lq_z.setEnabled(true);
            lock_ki_len.setEnabled(true);
            lock_kf_len.setEnabled(true);
            lock_q_len.setEnabled(true);
            lock_en.setEnabled(true);
            sop.getA_x().setEnabled(true);
            sop.getA_y().setEnabled(true);
            sop.getA_z().setEnabled(true);
            sop.getB_x().setEnabled(true);
            sop.getB_y().setEnabled(true);
            sop.getB_z().setEnabled(true);
        } else {
            ki_len.setEnabled(false);
            kf_len.setEnabled(false);
            q_len.setEnabled(false);
            delta_e.setEnabled(false);
            q_x.setEnabled(false);
            q_y.setEnabled(false);
            q_z.setEnabled(false);
            isQunitRLU.setEnabled(false);
            showTauAndLittleQ.setEnabled(false);
            tau_x.setEnabled(false);
            tau_y.setEnabled(false);
            tau_z.setEnabled(false);
            lq_x.setEnabled(false);
            lq_y.setEnabled(false);
            lq_z.setEnabled(false);
            lock_ki_len.setEnabled(false);
            lock_kf_len.setEnabled(false);
            lock_q_len.setEnabled(false);
            lock_en.setEnabled(false);
            sop.getA_x().setEnabled(false);
            sop.getA_y().setEnabled(false);
            sop.getA_z().setEnabled(false);
            sop.getB_x().setEnabled(false);
            sop.getB_y().setEnabled(false);
            sop.getB_z().setEnabled(false);
        }
    }

}
