package controller.gui;

import constants.GUIConstants;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.instruments.FlatCone;
import model.instruments.IMPS;
import model.instruments.Instrument;
import model.instruments.UFO;
import model.samples.Sample;

import trace.Trace;

import utils.datatypes.StringObservable;
import utils.maths.Matrix;
import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.Point3D;
import utils.maths.trigonometry.VTPoint2D;
import utils.ui.swing.CustomVtasCursor;

import view.statusPanel.StatusCanvasPanel;
import view.visualisationPanel.reciprocalSpacePanel.IReciprocalSpaceConsts;
import view.visualisationPanel.reciprocalSpacePanel.McStasFlatConeProcess;
import view.visualisationPanel.reciprocalSpacePanel.McStasIMPSProcess;
import view.visualisationPanel.reciprocalSpacePanel.McStasProcess;
import view.visualisationPanel.reciprocalSpacePanel.McStasTASProcess;
import view.visualisationPanel.reciprocalSpacePanel.McStasUFOProcess;
import view.visualisationPanel.reciprocalSpacePanel.ReciprocalSpaceControlBar;
import view.visualisationPanel.reciprocalSpacePanel.ReciprocalSpaceEnergyPanel;
import view.visualisationPanel.reciprocalSpacePanel.ReciprocalSpaceVectorsPanel;

/**
 * ReciprocalSpaceControler listens to the reciprocal space vectors panel
 * and the ReciprocalSpaceControlBar.
 * 
 * It communicates the appropriate changes to the spectrometer model.
 * 
 * It starts the McStas simulations used to display the resolution.
 */
public class ReciprocalSpaceController implements Observer, KeyListener, FocusListener, MouseListener, MouseMotionListener,
        ChangeListener, MouseWheelListener, ActionListener, IReciprocalSpaceConsts {

    /**
     * Main Vectors panel.
     */
    private ReciprocalSpaceVectorsPanel rsvp;
    /**
     * Overview Energy panel.
     */
    private ReciprocalSpaceEnergyPanel rsep;
    /**
     * Control Bar.
     */
    private ReciprocalSpaceControlBar rscb;
    /**
     * Inspector panel.
     */
    private StatusCanvasPanel scp;
    /**
     * True when dragging.
     */
    private boolean isDragging = false;

    /**
     * Stays NONE between a release and the next press that hits a handle.
     */
    private IReciprocalSpaceConsts.RSEnum point_selected = IReciprocalSpaceConsts.RSEnum.NONE;

    private int blade_selected = -1; // no blade selected
    /** Lock other variables based on the value of Q in vector plot. */
    private boolean lock_q = false;
    /** Lock other variables based on the value of Ki in vector plot. */
    private boolean lock_ki = false;
    /** Lock other variables based on the value of DeltaE in vector plot. */
    private boolean lock_de = false;
    /** Lock other variables based on the value of Kf in vector plot. */
    private boolean lock_kf = false;
    /**
     * Mouse location in View (zoom from ScrollPanel + Y inverted).
     */
    private VTPoint2D mouse_location_v = new VTPoint2D(0, 0); // not backToNormal
    /**
     * Mouse location in View (with ur coordinate system).
     */
    private VTPoint2D mouse_location_v_ur = new VTPoint2D(0, 0);
    /**
     * Mouse location in World (ur coordinate system).
     */
    private VTPoint2D mouse_location_w = new VTPoint2D(0, 0);
    /**
     * Old translation before the translation of panes started (for panning).
     */
    private VTPoint2D old_translation_w = new VTPoint2D();
    /**
     * Old location of the mouse before the translation of panes started (for panning).
     */
    private VTPoint2D pressed_mouse_location_v = new VTPoint2D();
    
    /**
     * Main scaling point in World (ur coordinate system).
     */
    private VTPoint2D point_of_interest;
    /**
     * A reference on the current observed sample.
     */
    private Sample s;
    /**
     * Starts empty, so a sample with an empty name does not retitle the border on the first
     * update.
     */
    private String sn = ""; // name of the sample shown in the border title
    /**
     * Cached invert UB matrix
     */
    private double[][] cached_inv_mat;
    /** Indicates the last H for the HKL tooltip. Set to 0 as initial value. */
    private int last_h;
    /** Indicates the last K for the HKL tooltip. Set to 0 as initial value. */
    private int last_k;
    /** Indicates the last L for the HKL tooltip. Set to 0 as initial value. */
    private int last_l;
    /** True if the last key pressed is shift. */
    private boolean shift_key_down = false;
    /**
     * Hypotenuse query length of the screen window in View coordinates.
     */
    private final double range_v = 5.0;
    /** An object, McStasProcess, that starts the simulation, McStas. */
    private McStasProcess mcstas = null;
    /** Number of simulation events. */
    private final int nbSimEvents = 10000;
    /** required to play animation */
    private Timer animTimer = null;
    /** static numbers of the animation steps. */
    private int animNumberSteps = 5;
    /** Current step */
    private int animStep = 0;
    /** first Channel to treat (included). */
    private int animFirstChannel = 0;
    /** Last Channel to treat (included). */
    private int animLastChannel = IMPS.getNbBlades() - 1;
    /** final multiplexed mode when the animation is finished. */
    private IMPS.MULTIPLEXED_MODE_Enum animFinalIMPSMode = IMPS.MULTIPLEXED_MODE_Enum.FREE;
    /** Array containing the ending coordinates for Kf vectors. */
    private final VTPoint2D[] animFinal_kf = new VTPoint2D[IMPS.getNbBlades()];

    /**
     * reference to the TAS model.
     */
    private ISpectrometerModel model = MBSpectrometerModel.getInstance();

    /** A string that is observed for messages. */
    StringObservable message = new StringObservable();

    /**
     * Adds an observer of the message.
     */
    public void addMessageObserver(Observer observer) {
        message.addObserver(observer);
    }

    /**
     * Removes an observer of the message.
     */
    public void deleteMessageObserver(Observer observer) {
        message.deleteObserver(observer);
    }

    /**
     * @return the current message.
     */
    public String getMessage() {
        return message.getString();
    }

    /**
     * Sets the message.
     */
    public void setMessage(String s) {
        message.setString(s);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.Observer#update(java.util.Observable,
     *      java.lang.Object)
     */
    public void update(Observable o, Object arg) {

        // The sample is always read from the model singleton, not from the arguments. The border
        // title is rebuilt only when the sample name changes, and an empty name gives the plain
        // title.
        s = MBSpectrometerModel.getInstance().getCurrentSample();
        if (rsvp.getParent() != null && !sn.equals(s.getName())) {
            String title_border = GUIConstants.VISUALISATION_PANE;

            if (!s.getName().equals("")) {
                title_border += " (" + s.getName() + ")";
            }

            ((JComponent) rsvp.getParent()).setBorder(BorderFactory.createTitledBorder(title_border));

            sn = s.getName();
        }

        // New McStas data is projected into the current sample's coordinates before the panels
        // repaint.
        if (o instanceof McStasProcess) {
            if ((mcstas != null) && (mcstas.hasResolutionData())) {
                mcstas.computeVTAScoordinates(model.getCurrentSample());
                mcstas.selectEventsForDisplay();
            }
            // resolution data updated, refresh the canvas panel and the energy panel
            rsvp.repaint();
            rsep.update(o, arg);
        }

        /* requires less recomputation */
        if (point_selected == IReciprocalSpaceConsts.RSEnum.NONE) {
            cached_inv_mat = s.getUBInverse();
            rsvp.setToolTipText(null);
            resetHKLToolTipCache();

            lock_de = model.getLock_de();
            lock_kf = model.getLock_kf();
            lock_ki = model.getLock_ki();
            lock_q = model.getLock_q();

            rsvp.setLock_de(lock_de);
            rsvp.setLock_kf(lock_kf);
            rsvp.setLock_ki(lock_ki);
            rsvp.setLock_q(lock_q);

            rsvp.repaint();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent e) {
        rsvp.repaint();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
     */
    public void focusLost(FocusEvent e) {
        scp.setInspectorText(null);
        rsvp.repaint();
    }

    // KEY LISTENER

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent )
     */
    public void keyPressed(KeyEvent e) {
        // The flag is set whenever a key is pressed with shift held. It is cleared by any key
        // release, not only shift.
        if ((e.getModifiers() & InputEvent.SHIFT_MASK) != 0) {
            shift_key_down = true;
            rsvp.repaint();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent )
     */
    public void keyReleased(KeyEvent e) {
        if (shift_key_down) {
            shift_key_down = false;
            rsvp.repaint();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent )
     */
    public void keyTyped(KeyEvent e) {

    }

    /**
     * @return true if the shift key is pressed
     */
    public boolean isShift_key_down() {
        return shift_key_down;
    }

    // MOUSE LISTENER (for buttons on the panels)

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent )
     */
    public void mouseClicked(MouseEvent e) {

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent )
     */
    public void mouseEntered(MouseEvent e) {
        // Entering the panel re-reads whether interaction is allowed. Leaving it always disables
        // editing.
        rsvp.setEditable(model.canInteractWithInstrument());
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent )
     */
    public void mouseExited(MouseEvent e) {
        rsvp.setEditable(false);
        resetHKLToolTipCache();
        scp.setInspectorText(null);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent )
     */
    public void mousePressed(MouseEvent e) {
        rsvp.requestFocusInWindow();

        // The panning anchors are recorded on every press, whether or not the instrument can be
        // moved.
        old_translation_w = rsvp.getTranslation();
        pressed_mouse_location_v = new VTPoint2D(e.getX(), e.getY());

        if (model.canInteractWithInstrument()) {

            // TODO: Optimization: less P1, P2 calls to the TASModel
            double range_w = rsvp.scalarViewToWorld(10.0);
            point_selected = IReciprocalSpaceConsts.RSEnum.NONE;

            boolean hasIMPS = model.getCurrentInstrument().hasIMPS();
            boolean hasUFO = model.getCurrentInstrument().hasUFO();
            boolean hasFlatCone = model.getCurrentInstrument().hasFlatCone();

            if (hasIMPS) {
                IMPS imps = model.getCurrentInstrument().getIMPS();
                // Blades cannot be grabbed while an animation is running.
                if (animTimer == null) {
                    if (imps.getCurrent_multiplexed_mode() == IMPS.MULTIPLEXED_MODE_Enum.FREE) {
                        // The press uses mouse_location_w from the last mouseMoved or
                        // mouseDragged. This method does not recompute it from the event.
                        blade_selected = whichIMPSBlade(mouse_location_w, range_w);

                        if (blade_selected != -1) {
                            point_selected = IReciprocalSpaceConsts.RSEnum.P1_IMPS_N;
                        }
                    } else if (imps.getCurrent_multiplexed_mode() == IMPS.MULTIPLEXED_MODE_Enum.Q_ALIGNED) {

                        if (mouse_location_w.withinRange(imps.getAssembly()[imps.getMainChannel()].q_abs, range_w)) {
                            blade_selected = imps.getMainChannel();
                            point_selected = IReciprocalSpaceConsts.RSEnum.P1_IMPS_ALIGN_MAIN;
                        } else if (mouse_location_w.withinRange(imps.getAssembly()[0].q_abs, range_w)) {
                            blade_selected = 0;
                            point_selected = IReciprocalSpaceConsts.RSEnum.P1_IMPS_ALIGN_FIRST;
                            // Blades stay in adjusting state for the whole drag. mouseReleased
                            // clears the state and then animates the remaining blades into
                            // alignment.
                            imps.setAdjustingBlades(true);
                        }

                    } else if (imps.getCurrent_multiplexed_mode() == IMPS.MULTIPLEXED_MODE_Enum.KF_CONST) {
                        if (mouse_location_w.withinRange(imps.getAssembly()[imps.getMainChannel()].q_abs, range_w)) {
                            blade_selected = imps.getMainChannel();
                            point_selected = IReciprocalSpaceConsts.RSEnum.P1_FLATCONE_MAIN;
                        }
                    }
                }
            } else if (hasUFO) {
                UFO ufo = model.getCurrentInstrument().getUFO();
                blade_selected = whichUFOBlade(mouse_location_w, range_w);
                if (blade_selected != -1) {
                    if (ufo.getCurrent_focused_mode() == UFO.FOCUSED_MODE_Enum.FREE) {
                        point_selected = IReciprocalSpaceConsts.RSEnum.P1_UFO_N;
                    } else if (blade_selected == (UFO.getNbBlades() / 2)
                            && (ufo.getCurrent_focused_mode() == UFO.FOCUSED_MODE_Enum.FOCUSED
                            || ufo.getCurrent_focused_mode() == UFO.FOCUSED_MODE_Enum.FOCUSED_CONST_E
                            || ufo.getCurrent_focused_mode() == UFO.FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q)) {
                        point_selected = IReciprocalSpaceConsts.RSEnum.P1_UFO_N;
                    }
                }

                // check for an extra drag point
                if (point_selected == IReciprocalSpaceConsts.RSEnum.NONE
                        && ufo.getCurrent_focused_mode() == UFO.FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q) {
                    if (mouse_location_w.withinRange(ufo.getQdir_abs(), range_w)) {
                        point_selected = IReciprocalSpaceConsts.RSEnum.UFO_QDIR;
                    }
                }

            } else if (model.getP1().withinRange(mouse_location_w, range_w)) {
                point_selected = IReciprocalSpaceConsts.RSEnum.P1;
                if (!hasFlatCone && !hasIMPS && !hasUFO) {
                    rsvp.setShowLimitOnKf(true);
                }
            }

            // P2 is tested only when nothing else was hit, so P1 and blades take priority where
            // handles overlap.
            if (point_selected == IReciprocalSpaceConsts.RSEnum.NONE && model.getP2().withinRange(mouse_location_w, range_w)) {
                // P2 is dragged only if the focused mode is FREE for the UFO. treat all others case.
                if (!hasUFO || (hasUFO && model.getCurrentInstrument().getUFO()
                        .getCurrent_focused_mode() == UFO.FOCUSED_MODE_Enum.FREE)) {

                    point_selected = IReciprocalSpaceConsts.RSEnum.P2;
                    rsvp.setShowLimitOnKi(true);
                }
            }

            rsvp.setSelected_point(point_selected);

        } else {
            // Without permission to interact, any selection and limit display left from before is
            // cleared.
            point_selected = IReciprocalSpaceConsts.RSEnum.NONE;
            rsvp.setSelected_point(point_selected);
            rsvp.setShowLimitOnKf(false);
            rsvp.setShowLimitOnKi(false);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent )
     */
    public void mouseReleased(MouseEvent e) {
        // Releasing the first aligned blade clears its adjusting state before the animation
        // starts. The animation then sets the state again.
        if (point_selected == IReciprocalSpaceConsts.RSEnum.P1_IMPS_ALIGN_FIRST) {
            model.getCurrentInstrument().getIMPS().setAdjustingBlades(false);
            goto_Qabs_aligned_with_Animation();
        }

        isDragging = false;
        point_selected = IReciprocalSpaceConsts.RSEnum.NONE;
        rsvp.setSelected_point(point_selected);
        rsvp.setShowLimitOnKi(false);
        rsvp.setShowLimitOnKf(false);
    }

    // MOUSE MOTION LISTENER

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent )
     */
    public synchronized void mouseDragged(MouseEvent e) {
        mouse_location_v = new VTPoint2D(e.getX(), e.getY());
        mouse_location_v_ur = backToNormal(e.getX(), e.getY());
        mouse_location_w = rsvp.viewToWorld(mouse_location_v_ur);

        /*
         * pan panes if meta key is down
         */
        if (e.isMetaDown()) {
            // Panning is measured from the press position and added to the translation at press
            // time, so errors do not accumulate across drag events.
            VTPoint2D delta_v = mouse_location_v.minus(pressed_mouse_location_v);

            double delta_x = rsvp.scalarViewToWorld(delta_v.getX());
            double delta_y = rsvp.scalarViewToWorld(delta_v.getY());

            // The Y delta is subtracted because view Y grows downwards while world Y grows
            // upwards.
            VTPoint2D new_translation = new VTPoint2D(old_translation_w.getX() + delta_x, old_translation_w.getY()
                    - delta_y);
            rsvp.setTranslation(new_translation);
        } else {
            switch (point_selected) {
                /*
                 * ANALYZER DRAG
                 */
                case P1:
                    VTPoint2D new_p1 = mouse_location_w;
                    Instrument instr = model.getCurrentInstrument();
                    isDragging = true;

                    if (e.isAltDown() && model.getCurrentInstrument().hasFlatCone()) {
                        // alt with a flat cone: step the analyser channel by channel towards the mouse
                        FlatCone fc = instr.getFlatCone();
                        VTPoint2D current_P2 = model.getP2();
                        int oldActiveChannel = fc.getActiveChannel();
                        // The mouse must lead the current A4 by more than 0.6 of the channel
                        // spacing before the analyser steps. With a 2.5 spacing the threshold is
                        // 1.5.
                        double hysteresis = fc.getAngleBetweenChannel() * 0.6;
                        double currentA4 = model.getA4().getValue();

                        Angle mouse_a4 = new Angle(new VTPoint2D(0, 0), current_P2, new_p1);
                        int newActiveChannel = oldActiveChannel;

                        if ((mouse_a4.getValue() - currentA4) > hysteresis) {
                            // Each pass moves A4 by exactly one channel spacing and reads A4 back
                            // from the model. The loop stops once the mouse is within the
                            // hysteresis or the last channel is reached, so the active channel
                            // stays within [1, getNbChannels()].
                            while (newActiveChannel < fc.getNbChannels()
                                    && (mouse_a4.getValue() - currentA4) > hysteresis) {
                                newActiveChannel++;
                                fc.setActiveChannel(newActiveChannel);
                                Angle discrete_a4 = new Angle(currentA4 + fc.getAngleBetweenChannel());
                                model.moveAnalyser(discrete_a4);
                                model.updateAll();
                                currentA4 = model.getA4().getValue();
                            }
                        } else if ((mouse_a4.getValue() - currentA4) < -hysteresis) {
                            // The lower bound is channel 1, so channels are counted from 1 here.
                            while (newActiveChannel > 1 && (mouse_a4.getValue() - currentA4) < -hysteresis) {
                                newActiveChannel--;
                                fc.setActiveChannel(newActiveChannel);
                                Angle discrete_a4 = new Angle(currentA4 - fc.getAngleBetweenChannel());
                                model.moveAnalyser(discrete_a4);
                                model.updateAll();
                                currentA4 = model.getA4().getValue();
                            }
                        }
                    } else {

                        try {
                            // When shift is held, moveP1 receives true.
                            model.moveP1(new_p1, isShift_key_down());
                        } catch (Exception err) {
                            System.err.println("mouseDragged Error: " + err.getMessage());
                        }
                    }
                    rsvp.repaint();
                    break;

                /*
                 * IMPS MOVE
                 *
                 * In free mode, only the selected blade moves
                 */
                case P1_IMPS_N:
                    try {
                        isDragging = true;
                        model.moveIMPSQabs(mouse_location_w, blade_selected);
                    } catch (Exception err) {
                        System.err.println("mouseDragged Error: " + err.getMessage());
                    }
                    rsvp.repaint();
                    break;

                case P1_UFO_N:
                    try {
                        isDragging = true;
                        model.moveUFO_Qabs(mouse_location_w, blade_selected);
                    } catch (Exception err) {
                        System.err.println("mouseDragged Error: " + err.getMessage());
                    }
                    rsvp.repaint();
                    break;
                /*
                 * SAMPLE MOVE
                 */
                case P2:

                    // P2 is checked again here because the UFO mode may have changed since the
                    // press.
                    if (model.getCurrentInstrument().hasUFO()) {
                        UFO.FOCUSED_MODE_Enum mode = model.getCurrentInstrument().getUFO().getCurrent_focused_mode();

                        if (mode != UFO.FOCUSED_MODE_Enum.FREE) {
                            break;
                        }
                    }

                    VTPoint2D new_p2 = mouse_location_w;
                    isDragging = true;

                    try {
                        model.moveP2(new_p2);
                    } catch (Exception err) {
                        System.err.println("mouseDragged Error: " + err.getMessage());
                    }
                    rsvp.repaint();
                    break;
                /*
                 * IMPS ALIGNED MODE MOVE
                 */
                case P1_IMPS_ALIGN_FIRST:
                case P1_IMPS_ALIGN_MAIN:
                    try {
                        isDragging = true;
                        model.moveIMPSQabsAligned(mouse_location_w, blade_selected);
                    } catch (Exception err) {
                        System.err.println("mouseDragged Error: " + err.getMessage());
                    }
                    rsvp.repaint();
                    break;

                case P1_FLATCONE_MAIN:
                    try {
                        isDragging = true;
                        model.moveQabsMultiplexedFlatCone(mouse_location_w);
                    } catch (Exception err) {
                        System.err.println("mouseDragged Error: " + err.getMessage());
                    }
                    rsvp.repaint();
                    break;

                case UFO_QDIR:

                    try {
                        model.moveUFO_Qdir(mouse_location_w);
                    } catch (Exception err) {
                        System.err.println("mouseDragged Error: " + err.getMessage());
                    }
                    rsvp.repaint();
                    break;

                default:
                    break;
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent )
     */
    public void mouseMoved(MouseEvent e) {
        mouse_location_v = new VTPoint2D(e.getX(), e.getY());
        mouse_location_v_ur = backToNormal(e.getX(), e.getY());
        mouse_location_w = rsvp.viewToWorld(mouse_location_v_ur);

        // The hover hit radius is 5 view pixels, while mousePressed uses 10. Pressing therefore
        // grabs a handle from twice as far away as the hand cursor appears.
        double range_w = rsvp.scalarViewToWorld(range_v);

        boolean show_HKL_and_RLU = true;
        boolean hasIMPS = model.getCurrentInstrument().hasIMPS();
        boolean hasUFO = model.getCurrentInstrument().hasUFO();

        // This local shadows the field, so hovering never changes the blade that a later press or
        // drag uses.
        int blade_selected = -1;

        if (e.isMetaDown()) {
            rsvp.setCursor(CustomVtasCursor.getFlatHandCursor());
            show_HKL_and_RLU = false;
        } else if (model.canInteractWithInstrument()) {
            // draggable object detection
            if ((hasIMPS && ((blade_selected = whichIMPSBlade(mouse_location_w, range_w)) != -1))
                    || (hasUFO && ((blade_selected = whichUFOBlade(mouse_location_w, range_w)) != -1))) {
                if (hasIMPS) {
                    IMPS imps = model.getCurrentInstrument().getIMPS();
                    if (imps.getCurrent_multiplexed_mode() == IMPS.MULTIPLEXED_MODE_Enum.KF_CONST) {
                        if (blade_selected == imps.getMainChannel()) {
                            resetHKLToolTipCache();
                            rsvp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                            rsvp.setToolTipText(GUIConstants.RP_P1_N_TIP);
                            scp.setInspectorText(null);
                            show_HKL_and_RLU = false;
                        }
                    } else if (imps.getCurrent_multiplexed_mode() == IMPS.MULTIPLEXED_MODE_Enum.FREE) {
                        resetHKLToolTipCache();
                        rsvp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        rsvp.setToolTipText(GUIConstants.RP_P1_N_TIP);
                        scp.setInspectorText(null);
                        show_HKL_and_RLU = false;
                    }
                } else if (hasUFO) {
                    UFO ufo = model.getCurrentInstrument().getUFO();
                    UFO.FOCUSED_MODE_Enum ufo_mode = ufo.getCurrent_focused_mode();

                    if (ufo_mode == UFO.FOCUSED_MODE_Enum.FREE) {
                        resetHKLToolTipCache();
                        rsvp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        rsvp.setToolTipText(GUIConstants.RP_P1_N_TIP);
                        scp.setInspectorText(null);
                        show_HKL_and_RLU = false;
                    } else if (blade_selected == ufo.getCentralBladeIndex() && (ufo_mode == UFO.FOCUSED_MODE_Enum.FOCUSED_CONST_E
                            || ufo_mode == UFO.FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q)) {
                        resetHKLToolTipCache();
                        rsvp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        rsvp.setToolTipText(GUIConstants.RP_UFO_P2_TIP);
                        scp.setInspectorText(null);
                        show_HKL_and_RLU = false;
                    }
                }
            } else if (!hasIMPS && !hasUFO && model.getP1().withinRange(mouse_location_w, range_w)) {
                resetHKLToolTipCache();
                rsvp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                rsvp.setToolTipText(GUIConstants.RP_P1_TIP);
                scp.setInspectorText(null); // clear RLU
                show_HKL_and_RLU = false;
            } else if (model.getP2().withinRange(mouse_location_w, range_w)) {
                if (hasUFO) {
                    UFO.FOCUSED_MODE_Enum mode = model.getCurrentInstrument().getUFO().getCurrent_focused_mode();
                    if (mode == UFO.FOCUSED_MODE_Enum.FREE) {
                        resetHKLToolTipCache();
                        rsvp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        rsvp.setToolTipText(GUIConstants.RP_P2_TIP);
                        scp.setInspectorText(null); // clear RLU
                        show_HKL_and_RLU = false;
                    }
                } else {
                    resetHKLToolTipCache();
                    rsvp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    rsvp.setToolTipText(GUIConstants.RP_P2_TIP);
                    scp.setInspectorText(null); // clear RLU
                    show_HKL_and_RLU = false;
                }
            }
        }

        // hkl hints
        if (show_HKL_and_RLU) {
            rsvp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            Point3D mouse_reciprocal = null;

            try {
                // The world point is extended with z = 0 and multiplied by the inverse UB matrix
                // cached in update, which gives fractional HKL.
                mouse_reciprocal = new Point3D(Matrix.multiply(new double[]{mouse_location_w.getX(),
                    mouse_location_w.getY(), 0.0}, cached_inv_mat));

                // The HKL tooltip is shown only when all three components are within 0.1 of their
                // integer values.
                if (Math.abs(mouse_reciprocal.getX() - mouse_reciprocal.getIntX()) < 0.1
                        && Math.abs(mouse_reciprocal.getY() - mouse_reciprocal.getIntY()) < 0.1
                        && Math.abs(mouse_reciprocal.getZ() - mouse_reciprocal.getIntZ()) < 0.1) {
                    // The tooltip text is rebuilt only when the integer triple changes.
                    // resetHKLToolTipCache sets the cache back to 0,0,0.
                    if (last_h != mouse_reciprocal.getIntX() || last_k != mouse_reciprocal.getIntY()
                            || last_l != mouse_reciprocal.getIntZ()) {
                        last_h = mouse_reciprocal.getIntX();
                        last_k = mouse_reciprocal.getIntY();
                        last_l = mouse_reciprocal.getIntZ();

                        rsvp.setToolTipText(last_h + "," + last_k + "," + last_l);
                    }
                } else {
                    resetHKLToolTipCache();
                }
            } catch (Exception e1) {
                resetHKLToolTipCache();
            }

            // show crystallographic quantities to the scp
            // Note: the view scaling factor has no impact
            if (rsvp.hasFocus() && mouse_reciprocal != null) {
                String inspector_string = String.format("(%-1.3f, %-1.3f) rlu", mouse_reciprocal.getX(),
                        mouse_reciprocal.getY());
                scp.setInspectorText(inspector_string);
            }
        }
    }

    /**
     * @param mouseLocationW mouse location in World coordinates
     * @param rangeW range selection in World coordinates
     * @return the first blade selected within the range
     */
    private int whichIMPSBlade(VTPoint2D mouseLocationW, double rangeW) {
        IMPS.CrystalBlade[] assembly = model.getCurrentInstrument().getIMPS().getAssembly();
        int blade_selected = -1;

        for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {
            if (mouseLocationW.withinRange(assembly[indexBlade].q_abs, rangeW)) {
                blade_selected = indexBlade;
                break;
            }
        }
        return blade_selected;
    }

    /**
     * @param mouseLocationW mouse location in World coordinates
     * @param rangeW range selection in World coordinates
     * @return the central blade if within the range, otherwise the first blade selected within the range
     */
    private int whichUFOBlade(VTPoint2D mouseLocationW, double rangeW) {
        UFO ufo = model.getCurrentInstrument().getUFO();
        UFO.CrystalBlade[] tower = ufo.getTower();
        int blade_selected = -1;

        if (mouseLocationW.withinRange(tower[ufo.getCentralBladeIndex()].q_abs, rangeW)) {
            blade_selected = ufo.getCentralBladeIndex();
        } else {

            for (int indexBlade = 0; indexBlade < UFO.getNbBlades(); indexBlade++) {
                if (mouseLocationW.withinRange(tower[indexBlade].q_abs, rangeW)) {
                    blade_selected = indexBlade;
                    break;
                }
            }
        }
        return blade_selected;
    }

    // SLIDER EVENT (Component ControlBar)

    /* (non-Javadoc)
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    public void stateChanged(ChangeEvent e) {
        JSlider source = (JSlider) e.getSource();
        int zoom = source.getValue();

        // Values outside [30, 8000] and unchanged values are ignored. Zooming is anchored on the
        // current Q.
        if (zoom != rsvp.getScale() && zoom >= ZOOM_MIN && zoom <= ZOOM_MAX) {
            point_of_interest = model.getQabs();
            rsvp.setScale(zoom, point_of_interest);

        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.MouseWheelListener#mouseWheelMoved(java.awt.event.MouseWheelEvent )
     */
    public void mouseWheelMoved(MouseWheelEvent e) {
        double old_scale;
        double new_scale;

        old_scale = new_scale = rsvp.getScale();

        mouse_location_v = new VTPoint2D(e.getX(), e.getY());
        mouse_location_v_ur = backToNormal(e.getX(), e.getY());
        mouse_location_w = rsvp.viewToWorld(mouse_location_v_ur);

        int rotation = e.getWheelRotation();

        // Each wheel notch changes the scale by 5 % of the current scale. At scale 100, rotation 1
        // gives 95 and rotation -1 gives 105. The result is clamped to [30, 8000].
        new_scale = old_scale - (old_scale * rotation * 0.05);
        if (new_scale > ZOOM_MAX) {
            new_scale = ZOOM_MAX;
        } else if (new_scale < ZOOM_MIN) {
            new_scale = ZOOM_MIN;
        }

        VTPoint2D old_point_of_interest = point_of_interest;
        point_of_interest = mouse_location_w;
        // JSlider only fires stateChanged when the value actually changes. The cast truncates, so
        // 31.9 becomes 31. point_of_interest is put back afterwards, so the field keeps its value
        // from before the wheel event.
        rsvp.setScale((int) new_scale, point_of_interest);
        rscb.getZoomBar().setValue((int) new_scale);
        point_of_interest = old_point_of_interest;
    }

    /**
     * Sets the view in the Reciprocal Space Panel. The determining subject is the wrapping scroll pane (not determining here).
     *
     * @param rsvp the Reciprocal Panel Canvas.
     */
    public void registerCanvas(ReciprocalSpaceVectorsPanel rsvp) {
        this.rsvp = rsvp;
        point_of_interest = rsvp.getOrigin();
        model = MBSpectrometerModel.getInstance();
        model.addObserver(this);
        // The initial sync uses rsvp. rsvp must therefore be registered before any model or McStas
        // notification, and rsep before McStas results arrive.
        update(null, null);
    }

    public void registerCanvas(ReciprocalSpaceEnergyPanel rsep) {
        this.rsep = rsep;
    }

    /**
     * Sets a reference to the inspector panel.
     *
     * @param scp the InspectorPanel Canvas.
     */
    public void registerInspectorPanel(StatusCanvasPanel scp) {
        this.scp = scp;
    }

    /**
     * Sets a reference to the control panel.
     *
     * @param rscb the control panel (ControlPanel).
     */
    public void registerControl(ReciprocalSpaceControlBar rscb) {
        this.rscb = rscb;
    }

    /**
     * animates the change. The last step is to change the mode once in position.
     */
    public void goto_Qabs_aligned_with_Animation() {

        // The step counter is reset before the old timer is stopped. Both run on the event thread,
        // so no tick can fall between them.
        animStep = 0;
        animNumberSteps = 5;

        if (animTimer != null) {
            animTimer.stop();
            animTimer = null;
        }

        IMPS imps = model.getCurrentInstrument().getIMPS();
        IMPS.CrystalBlade[] assembly = imps.getAssembly();

        // prepare the animation

        // set the multiplexed mode to FREE for all blades. Cannot move align blades when aligned
        imps.setCurrent_multiplexed_mode(IMPS.MULTIPLEXED_MODE_Enum.FREE);

        // second: set the homing of each blade individually using A4,A5, and Cry.
        imps.setAdjustingBlades(true);

        // move Single Counter (A6)
        model.moveDetector(new Angle(Angle.normalizeMinusPI_PI(assembly[imps.getMainChannel()].A5 * 2)));

        // q_dir points from blade 0 towards the main channel in Q space. The aligned kf targets
        // are computed along it.
        VTPoint2D q_dir = assembly[imps.getMainChannel()].q_abs.minus(assembly[0].q_abs).normalise();

        imps.computeAlignedKf(model.getKi(), q_dir, animFinal_kf);

        // Blade 0 and the main channel define q_dir, so the animation starts at channel 1 and the
        // main channel is skipped in the loop.
        animFirstChannel = 1;
        animLastChannel = IMPS.getNbBlades() - 1;
        animFinalIMPSMode = IMPS.MULTIPLEXED_MODE_Enum.Q_ALIGNED;

        // The controller is the timer's listener, so every tick arrives in actionPerformed with
        // the timer as source.
        animTimer = new Timer(200, this);
        animTimer.setInitialDelay(300); // first animation event
        animTimer.start();
    }

    /**
     * animates the change. The last step is to change the mode once in position.
     */
    public void goto_kf_const_with_Animation() {

        animStep = 0;
        animNumberSteps = 5;

        if (animTimer != null) {
            animTimer.stop();
            animTimer = null;
        }

        IMPS imps = model.getCurrentInstrument().getIMPS();
        IMPS.CrystalBlade[] assembly = imps.getAssembly();

        // set the multiplexed mode to FREE for all blades. Will be changed at the end of the animation.
        imps.setCurrent_multiplexed_mode(IMPS.MULTIPLEXED_MODE_Enum.FREE);

        // second: set the homing of each blade individually using A4,A5, and Cry. TODO: animate that
        imps.setAdjustingBlades(true);

        // for each blade gets its final destination
        animFinalIMPSMode = IMPS.MULTIPLEXED_MODE_Enum.KF_CONST;
        animFirstChannel = 0;
        animLastChannel = IMPS.getNbBlades() - 1;

        VTPoint2D ki = model.getKi();
        double kf_const = assembly[imps.getMainChannel()].kf_len;

        // move Single Counter (A6)
        model.moveDetector(new Angle(Angle.normalizeMinusPI_PI(assembly[imps.getMainChannel()].A5 * 2)));

        for (int index_blade = 0; index_blade < IMPS.getNbBlades(); index_blade++) {
            if (index_blade == imps.getMainChannel()) {
                // A null target marks the main channel, which keeps its kf. actionPerformed skips
                // null targets.
                animFinal_kf[index_blade] = null;
            } else {
                // The target keeps the direction of q_abs + ki for this blade but takes the main
                // blade's kf length. This gives every blade the same |kf|.
                animFinal_kf[index_blade] = assembly[index_blade].q_abs.add(ki).scaleToLength(kf_const);
            }
        }

        animTimer = new Timer(200, this);
        animTimer.setInitialDelay(300); // first animation event
        animTimer.start();
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        String command = event.getActionCommand();

        // Ticks from a timer that has since been replaced do not match animTimer and are ignored
        // here. This is why starting a new animation only needs to swap the field.
        if (source == animTimer && model.getCurrentInstrument().hasIMPS()) {
            IMPS imps = model.getCurrentInstrument().getIMPS();
            IMPS.CrystalBlade[] assembly = imps.getAssembly();

            // With 5 steps the timer ticks six times: five move the blades and the sixth only
            // stops the timer and applies the final mode. With a 300 ms initial delay and a 200 ms
            // period, that is about 1.3 s.
            if (animStep != animNumberSteps) {
                animStep++;

                double a4 = model.getA4().getValue();
                // A5 is taken as half of the current A6. Its sign decides which side every moved
                // blade scatters to.
                double a5 = model.getA6().getValue() / 2.0;
                int sa = (a5 >= 0.0) ? 1 : -1; // sign of a5

                VTPoint2D ki = model.getKi();

                for (int index_blade = animFirstChannel; index_blade <= animLastChannel; index_blade++) {
                    if (index_blade != imps.getMainChannel()) {
                        double final_kf_n_len, new_kf_n_len;

                        IMPS.CrystalBlade blade = assembly[index_blade]; // reference
                        VTPoint2D current_q_abs_n = assembly[index_blade].q_abs;
                        // kf for a blade is taken as its q_abs plus ki.
                        VTPoint2D current_kf_n = current_q_abs_n.add(ki);
                        double current_kf_n_len = current_kf_n.getLength();

                        if (animFinal_kf[index_blade] != null) {
                            final_kf_n_len = animFinal_kf[index_blade].getLength();

                            // The last step, or a gap under 1e-6, lands on the target length
                            // exactly, so the halving never leaves a residue.
                            if (animStep == animNumberSteps || Math.abs(final_kf_n_len - current_kf_n_len) < 1e-6) {
                                new_kf_n_len = final_kf_n_len;
                            } else {
                                // Each step covers half the remaining length. For example, going
                                // from 2.0 to 3.0 gives 2.5, 2.75, 2.875 and 2.9375 on steps 1 to
                                // 4. Step 5 then snaps to exactly 3.0.
                                new_kf_n_len = current_kf_n_len + (final_kf_n_len - current_kf_n_len) / 2.0;
                            }
                            // Bragg's law with k = 2π/λ gives sin(A5) = π / (kf · dA), and the
                            // sign of the main A5 is kept for every blade. Math.asin returns NaN
                            // when π / (kf · dA) is above 1, so a target kf that is too short for
                            // the blade spacing yields a NaN angle.
                            blade.A5 = sa * Math.asin(Math.PI / (new_kf_n_len * imps.getDA()));

                            // The crystal angle is normalised to [-π, π] before π is added. When
                            // a5 > 0 the result can therefore lie outside that range.
                            double new_cry = Angle.normalizeMinusPI_PI(blade.A5 - a4 + blade.A4 - imps.getRealBeta());
                            if (a5 > 0) {
                                new_cry = new_cry + Math.PI;
                            }

                            blade.setInternalCry(new_cry);
                            // Setting scatter is what makes the intersection for this blade get
                            // computed again on the next updateAll.
                            blade.scatter = true; // make sure the program computes the intersection
                        }
                    }
                }
            } else { // end of the animation
                animTimer.stop();
                animTimer = null;
                imps.setAdjustingBlades(false);
                imps.setCurrent_multiplexed_mode(animFinalIMPSMode);
            }
            model.updateAll();
        } else if (command != null && command.equals("*2")) {
            point_of_interest = model.getQabs();

            // Doubling is clamped at the top of the range, so 5000 becomes 10000 and is set to
            // 8000.
            int actualvalue = rscb.getZoomBar().getValue() * 2;

            if ((actualvalue <= ZOOM_MAX) && (actualvalue >= ZOOM_MIN)) {
                rscb.getZoomBar().setValue(actualvalue);
            } else if (actualvalue > ZOOM_MAX) {
                rscb.getZoomBar().setValue(ZOOM_MAX);
            } else if (actualvalue < ZOOM_MIN) {
                rscb.getZoomBar().setValue(ZOOM_MIN);
            }

        } else if (command != null && command.equals("/2")) {
            point_of_interest = model.getQabs();

            // Integer division, then clamping at the bottom of the range. For example 57 / 2 = 28,
            // which is set to 30.
            int actualvalue = rscb.getZoomBar().getValue() / 2;

            if ((actualvalue <= ZOOM_MAX) && (actualvalue >= ZOOM_MIN)) {
                rscb.getZoomBar().setValue(actualvalue);
            } else if (actualvalue > ZOOM_MAX) {
                rscb.getZoomBar().setValue(ZOOM_MAX);
            } else if (actualvalue < ZOOM_MIN) {
                rscb.getZoomBar().setValue(ZOOM_MIN);
            }
        }
    }

    /**
     * Resets the zoom to its default value and centres the view.
     */
    public void resetScaleAndOrigin() {
        // The reset zoom lies within the slider's accepted range of [30, 8000].
        rscb.getZoomBar().setValue(56);
        rsvp.centerView();
    }

    // Undoes the view transform on the given View coordinates
    private VTPoint2D backToNormal(int x, int y) {
        if (rsvp.getView_transform() != null) {
            try {
                AffineTransform inverse_t = rsvp.getView_transform().createInverse();
                Point mousePositionUC = new Point();
                // Transforming into a java.awt.Point rounds the result to whole pixels.
                inverse_t.transform(new Point(x, y), mousePositionUC);
                return new VTPoint2D(mousePositionUC.getX(), mousePositionUC.getY());
            } catch (Exception e) {
                // if no inverse exist, do nothing
                return new VTPoint2D(x, y);
            }
        } else {
            return new VTPoint2D(x, y);
        }
    }

    /**
     * Sets the delta E lock from a RSEnum ordinal.
     *
     * @param lock_de Determines whether delta E needs to be locked
     */
    public void setLock_de(int lock_de) {
        // Any value other than the DELTA_E ordinal unlocks. update overwrites this flag from the
        // model whenever no handle is selected.
        this.lock_de = lock_de == IReciprocalSpaceConsts.RSEnum.DELTA_E.ordinal();
    }

    /**
     * Sets the Q lock from a RSEnum ordinal.
     *
     * @param lock_q Determines whether Q needs to be locked
     */
    public void setLock_q(int lock_q) {
        this.lock_q = lock_q == IReciprocalSpaceConsts.RSEnum.Q_LEN.ordinal();
    }

    /**
     * Sets the Ki lock from a RSEnum ordinal.
     *
     * @param lock_ki Determines whether K of the incident neutron needs to be locked.
     */
    public void setLock_ki(int lock_ki) {
        this.lock_ki = lock_ki == IReciprocalSpaceConsts.RSEnum.KI.ordinal();
    }

    /**
     * Sets the Kf lock from a RSEnum ordinal.
     *
     * @param lock_kf Determines whether K of the scattered neutron needs to be locked.
     */
    public void setLock_kf(int lock_kf) {
        this.lock_kf = lock_kf == IReciprocalSpaceConsts.RSEnum.KF.ordinal();
    }

    /**
     * @return Reference to the current observed sample.
     */
    public Sample getS() {
        return s;
    }

    /**
     * @param s Reference to the current observed sample.
     */
    public void setS(Sample s) {
        this.s = s;
    }

    /**
     * Clears the cached HKL values and the tooltip.
     */
    public void resetHKLToolTipCache() {
        last_h = 0;
        last_k = 0;
        last_l = 0;
        rsvp.setToolTipText(null);
    }

    /**
     * add a new trace (hard coded with flat cone). Used mainly for debugging.
     */
    public void addNewTrace() {

        // Only flat cone instruments produce a trace. Other instruments return without adding one.
        if (!model.getCurrentInstrument().hasFlatCone()) {
            return;
        }
        FlatCone fc = model.getCurrentInstrument().getFlatCone();

        Trace t = new Trace(model.getA2(), model.getA3(), model.getA4(), model.getA6(), model.getKi(), model.getKf(),
                model.getQabs(), fc.getActiveChannel());

        VTPoint2D p1_w = model.getP1();
        VTPoint2D p2_w = model.getP2();

        // adds all the points
        VTPoint2D fcKf_w = p1_w;

        // increasing channels: rotation   is positive
        Angle abc = new Angle(fc.getAngleBetweenChannel());
        int indexChannel;

        // Going up, the point is rotated before it is added, so the active channel is not added
        // here. Going down, the point is added before it is rotated, so the active channel is
        // added once. With 31 channels and channel 10 active, the two loops add 21 + 10 = 31
        // points.
        for (indexChannel = fc.getActiveChannel() + 1; (indexChannel <= fc.getNbChannels()); indexChannel++) {
            fcKf_w = fcKf_w.rotate(p2_w, abc);
            t.addPoint(fcKf_w);
        }

        // The label anchor is a new point with P1's coordinates, not the P1 object itself.
        t.setTextZone(new VTPoint2D(p1_w.getX(), p1_w.getY()));

        // decreasing channels: rotation  is negative including the initial position
        abc = new Angle(-fc.getAngleBetweenChannel());
        fcKf_w = p1_w;

        for (indexChannel = fc.getActiveChannel(); (indexChannel >= 1); indexChannel--) {
            t.addPoint(fcKf_w);
            fcKf_w = fcKf_w.rotate(p2_w, abc);
        }
        model.addTrace(t);

        rsvp.repaint();
    }

    /**
     * Clears the traces and stops the running resolution simulation.
     */
    public void clearTracesAndResolution() {
        model.clearTraces();

        if (mcstas != null) {
            // Detaching the observer first means any notification the process sends while stopping
            // does not reach update.
            mcstas.deleteObserver(this);
            mcstas.stopResSim();
            mcstas = null;
        }
        rsvp.repaint();
        rsep.repaint();
    }

    /**
     * Starts the resolution simulation matching the current instrument.
     */
    public void LaunchMcStas(boolean show_direct_beam) {
        // Both panels are painted synchronously after clearing, so the old resolution is gone
        // before the new simulation starts.
        clearTracesAndResolution();
        Dimension dim = rsvp.getSize();
        rsvp.paintImmediately(new Rectangle(0, 0, dim.width, dim.height));
        dim = rsep.getSize();
        rsep.paintImmediately(new Rectangle(0, 0, dim.width, dim.height));

        if (model.getCurrentInstrument().hasIMPS()) {
            // Only the IMPS and UFO simulations take show_direct_beam. For flat cone and plain TAS
            // it is ignored.
            mcstas = new McStasIMPSProcess(show_direct_beam);
        } else if (model.getCurrentInstrument().hasUFO()) {
            mcstas = new McStasUFOProcess(show_direct_beam);
        } else {
            if (model.getCurrentInstrument().hasFlatCone()) {
                mcstas = new McStasFlatConeProcess();
            } else {
                mcstas = new McStasTASProcess();
            }
        }
        mcstas.addObserver(this);
        mcstas.startResSim();
    }

    public void increase_event_number() {
        // Without a running simulation, this does nothing.
        if (mcstas != null) {
            mcstas.increase_simulated_events();
        }
    }

    public void decrease_event_number() {
        if (mcstas != null) {
            mcstas.decrease_simulated_events();
        }
    }

    /**
     * @return can be null
     */
    public McStasProcess getMcStas() {
        return mcstas;
    }

    public boolean hasResolution_data() {
        if ((mcstas != null) && (mcstas.hasResolutionData())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isDraggingImpsQdir() {
        // True only while the first blade of a Q-aligned IMPS is being dragged.
        if (isDragging && point_selected == IReciprocalSpaceConsts.RSEnum.P1_IMPS_ALIGN_FIRST) {
            return true;
        } else {
            return false;
        }
    }
}
