/*
 * Turns mouse input on the instrument preview canvas into view changes (wheel zoom, meta-button
 * pan) or model changes, and keeps feasibility flags that the canvas reads when it draws.
 * registerCanvasPanel must run first: it stores the canvas, subscribes to the spectrometer model
 * and calls update, which fills mod and instr, and every handler dereferences both. mousePressed
 * hit-tests the pointer against handles and records the zone in selected; mouseDragged dispatches
 * on that zone to one adjust method; mouseReleased clears it and refreshes the model. Each adjust
 * method first records an offset, then applies mouse value plus offset.
 */
package controller.gui;

import constants.GUICommands;
import constants.GUIConstants;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.instruments.FlatCone;
import model.instruments.IMPS;
import model.instruments.Instrument;
import model.instruments.UFO;

import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.Trigonometry;
import utils.maths.trigonometry.VTPoint2D;
import utils.ui.swing.CustomVtasCursor;

import view.MainFrame;
import view.instrumentPreviewPanel.InstrumentPreviewCanvasPanel;

/**
 * One instance holds the drag state for one canvas, and it acts as both the canvas's mouse
 * listener and an observer of the spectrometer model.
 */
public class InstrumentPreviewController implements MouseListener, MouseMotionListener, MouseWheelListener, Observer {

    /**
     * True only while a drag event has reached a handled zone; cleared on release and read by the
     * canvas through isDragging().
     */
    private boolean isDragging = false;
    /**
     * Fixed world position returned by getBeam and printed by toString as the source; nothing in
     * this class moves it.
     */
    private final VTPoint2D beam = new VTPoint2D(-40, 0);
    /**
     * Conjunction of the four flags below, recomputed by calcPossible on every model notification.
     */
    private boolean possible;
    private boolean possible_for_angle_mono;
    private boolean possible_for_angle_ana;
    private boolean possible_for_angle_det;
    /**
     * False when the sample table, analyser table or detector shape pokes outside the walls
     * polygon; stays true when the instrument has no walls or no canvas is registered.
     */
    private boolean possible_for_walls;
    /**
     * Hit radius in view pixels. It is converted to world units on each event, so handles keep the
     * same on-screen grab size at any zoom.
     */
    private final double range_v = 5;
    /**
     * Wheel zoom is clamped to [ZOOM_MIN, ZOOM_MAX] in canvas scale units.
     */
    private static final int ZOOM_MAX = 5000;
    private static final int ZOOM_MIN = 20;

    /**
     * Set by update, so it is null until registerCanvasPanel has run.
     */
    ISpectrometerModel mod;
    InstrumentPreviewCanvasPanel ipcp;

    /**
     * Last pointer position in world coordinates, written by every mouse handler before the adjust
     * methods read it.
     */
    private VTPoint2D mouse_location_w = new VTPoint2D();
    private VTPoint2D pressed_mouse_location_v = new VTPoint2D();
    /**
     * Offset between the model's angle and the mouse-derived angle at the start of a drag.
     * Double.MAX_VALUE marks "not yet recorded", so the handle does not jump to the pointer on the
     * first motion.
     */
    private Angle delta_omega;
    /**
     * Same sentinel scheme as delta_omega, for length-valued drags (UFO delta Y, blade xA, rF, sF,
     * dF).
     */
    private double delta_d;
    /**
     * Canvas translation captured on a meta-button press; panning adds the drag distance to this
     * value instead of to the live translation, so repeated drag events don't accumulate.
     */
    private VTPoint2D old_translation_w = new VTPoint2D();
    private ActiveZoneEnum selected = ActiveZoneEnum.NONE;
    /**
     * Index of the grabbed IMPS or UFO blade, -1 when none; the blade adjust methods return early
     * on an out-of-range value.
     */
    private int selected_blade = -1;
    private int selected_corner = -1;
    /**
     * Distance from the analyser to the grabbed UFO tower or rails corner, stored on press so
     * rotateUfoTower keeps the pointer projected onto that circle during the drag.
     */
    private double corner_radius = 1.0;
    private Instrument instr;

    public InstrumentPreviewController() {}

    /**
     * Must be called before any mouse event reaches this listener. The immediate update(null,
     * null) takes the "observable == null" branch, which loads the current instrument, sets the
     * titled border and computes the flags.
     */
    public void registerCanvasPanel(InstrumentPreviewCanvasPanel ipcp) {
        this.ipcp = ipcp;
        MBSpectrometerModel.getInstance().addObserver(this);
        update(null, null);
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        // Zooms by 5% of the current scale per wheel notch, anchored at the pointer's world
        // position. Example: scale 100, rotation 1 gives 100 - 100*1*0.05 = 95; rotation -2 gives
        // 110.
        double old_scale;
        double new_scale;
        old_scale = new_scale = ipcp.getScale();

        VTPoint2D mouse_location_v = new VTPoint2D(e.getX(), e.getY());
        // The world point under the pointer is computed with the old scale and passed to setScale
        // as the anchor, so that point stays under the cursor.
        mouse_location_w = ipcp.viewToWorld(mouse_location_v);
        int rotation = e.getWheelRotation();
        new_scale = old_scale - old_scale * rotation * 0.05;
        if (new_scale > ZOOM_MAX) new_scale = ZOOM_MAX;
        else if (new_scale < ZOOM_MIN) new_scale = ZOOM_MIN;
        ipcp.setScale(new_scale, mouse_location_w);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // A double click inside the top-left 80x80 pixel square of the canvas fires the
        // INSTRUMENT_PARAMETERS command on the main frame's menu-bar controller, as if chosen from
        // the menu.
        if (e.getClickCount() == 2) {
            if (e.getX() < 80 && e.getY() < 80) MainFrame.getInstance().getMb().getMbc().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, GUICommands.INSTRUMENT_PARAMETERS));
        }

    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // Arrows are only drawn when the model allows interaction; leaving the canvas always turns
        // them off.
        if (mod.canInteractWithInstrument()) ipcp.setDrawArrows(true);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        ipcp.setDrawArrows(false);
        ipcp.setToolTipText(null); // to remove tip
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Both the view point and its world equivalent are kept: the view point is the pan origin
        // for mouseDragged, and the world point is the hit-test input below.
        pressed_mouse_location_v = new VTPoint2D(e.getX(), e.getY());
        mouse_location_w = ipcp.viewToWorld(pressed_mouse_location_v);
        // Resetting both sentinels here makes the first drag event of every new press record a
        // fresh offset rather than reuse one from an earlier drag.
        delta_omega = new Angle(Double.MAX_VALUE);
        delta_d = Double.MAX_VALUE;
        // In AWT the right mouse button sets the meta modifier, so a right-button press starts a
        // pan and skips hit-testing entirely.
        if (e.isMetaDown()) {
            old_translation_w = ipcp.getTranslation();
        } else {
            double range_w = ipcp.scalarViewToWorld(range_v);

            // Zones are tested in a fixed priority: sample table, analyser, detector, sample edge,
            // then IMPS or UFO parts. When handles overlap, the first match wins and later zones
            // are not checked.
            if (mod.canInteractWithInstrument()) {
                if (mouse_location_w.withinRange(mod.getSampleTableLocation(), range_w)) {
                    selected = ActiveZoneEnum.SAMPLETABLE;
                    ipcp.setSelectedPoint(ActiveZoneEnum.SAMPLETABLE);
                } else if (mouse_location_w.withinRange(mod.getAnalyserLocation(), range_w) && (!instr.hasUFO() || instr.getUFO().getCurrent_focused_mode() != UFO.FOCUSED_MODE_Enum.FOCUSED_CONST_E)) {
                    selected = ActiveZoneEnum.ANALYSER;
                    ipcp.setSelectedPoint(ActiveZoneEnum.ANALYSER);
                } else if (mouse_location_w.withinRange(mod.getDetectorLocation(), range_w)) {
                    // When the pointer is near the detector but a flat cone or a UFO in
                    // FOCUSED_CONST_E mode is present, nothing is selected and the remaining zones
                    // are not tried, because this else-if branch was already taken.
                    if (!instr.hasFlatCone() && (!instr.hasUFO() || instr.getUFO().getCurrent_focused_mode() != UFO.FOCUSED_MODE_Enum.FOCUSED_CONST_E)) {
                        selected = ActiveZoneEnum.DETECTOR;
                        ipcp.setSelectedPoint(ActiveZoneEnum.DETECTOR);
                    }
                } else if (mouse_location_w.withinRange(mod.getSampleEdgeLocation(), range_w)) {
                    selected = ActiveZoneEnum.SAMPLE;
                    ipcp.setSelectedPoint(ActiveZoneEnum.SAMPLE);
                } else if (instr.hasIMPS()) {
                    // A blade end only counts when the blades are free. Otherwise, or when no
                    // blade is hit, the assembly e1 point and its handle are tested, so a locked
                    // blade end can still fall through to the assembly.
                    selected_blade = withinImpsBladeRange(instr.getIMPS(), mouse_location_w, range_w);
                    if (selected_blade != -1 && instr.getIMPS().bladesAreFree()) {
                        selected = ActiveZoneEnum.IMPS_BLADE_END_N;
                    } else if (mouse_location_w.withinRange(instr.getIMPS().getAssembly_e1(), range_w) || mouse_location_w.withinRange(instr.getIMPS().getAssemblyHandle(), range_w)) {
                        selected = ActiveZoneEnum.ASSEMBLY_E1;
                    }
                } else if (instr.hasUFO()) {
                    UFO ufo = instr.getUFO();
                    // Each UFO helper both tests and stores its result: selected_blade or
                    // selected_corner keeps the found index, or -1, for the adjust method used
                    // during the drag.
                    if (-1 != (selected_blade = withinUfoBladeEndRange(ufo, mouse_location_w, range_w))) {
                        selected = ActiveZoneEnum.UFO_BLADE_END_N;
                    } else if (-1 != (selected_blade = withinUfoBladeCenterRange(ufo, mouse_location_w, range_w))) {
                        selected = ActiveZoneEnum.UFO_BLADE_CENTER_N;
                    } else if (-1 != (selected_corner = withinUfoTowerCornerRange(ufo, mouse_location_w, range_w))) {
                        // The corner's distance to the analyser is fixed at press time;
                        // rotateUfoTower projects the pointer onto a circle of this radius.
                        corner_radius = instr.getUFO().getTowerCorners()[selected_corner].minus(mod.getAnalyserLocation()).getLength();
                        selected = ActiveZoneEnum.UFO_TOWER_CORNER;
                    } else if (-1 != (selected_corner = withinUfoRailsCornerRange(ufo, mouse_location_w, range_w))) {
                        corner_radius = instr.getUFO().getRailsCorners()[selected_corner].minus(mod.getAnalyserLocation()).getLength();
                        selected = ActiveZoneEnum.UFO_RAILS_CORNER;
                    } else if (mouse_location_w.withinRange(ufo.get_outside_slit_1(), range_w) || mouse_location_w.withinRange(ufo.get_outside_slit_2(), range_w)) {
                        selected = ActiveZoneEnum.UFO_OUTSIDE_SLIT;
                    } else if (mouse_location_w.withinRange(ufo.get_inside_slit_1(), range_w) || mouse_location_w.withinRange(ufo.get_inside_slit_2(), range_w)) {
                        selected = ActiveZoneEnum.UFO_INSIDE_SLIT;
                    } else if (mouse_location_w.withinRange(ufo.getFocalPoint(), range_w)) {
                        selected = ActiveZoneEnum.UFO_FOCAL_POINT;
                    }
                }
            }

            // While a handle is held, the experiment panel's lock state is saved and unlocked;
            // mouseReleased restores it only when a zone was selected, so each save is paired with
            // one restore.
            if (selected != ActiveZoneEnum.NONE) MainFrame.getInstance().getExperimentPanel().saveLockStateAndUnlock();
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Clears the drag state, then calls updateAll so the model recomputes everything once
        // after the burst of incremental changes made during the drag.
        isDragging = false;
        if (selected != ActiveZoneEnum.NONE) MainFrame.getInstance().getExperimentPanel().restoreLockState();
        selected = ActiveZoneEnum.NONE;
        selected_blade = -1;
        // Clearing the canvas highlight here covers every zone, including those whose press branch
        // never set one.
        ipcp.setSelectedPoint(ActiveZoneEnum.NONE);
        mod.updateAll();
        mod.setMessage("OK");
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        VTPoint2D mouse_location_v = new VTPoint2D(e.getX(), e.getY());
        mouse_location_w = ipcp.viewToWorld(mouse_location_v);
        if (e.isMetaDown()) {
            // Panning measures from the press point, not from the last event. The view x delta is
            // added and the view y delta is subtracted, so the world y axis runs opposite to
            // screen y in this mapping.
            VTPoint2D delta_v = mouse_location_v.minus(pressed_mouse_location_v);
            double delta_x = ipcp.scalarViewToWorld(delta_v.getX());
            double delta_y = ipcp.scalarViewToWorld(delta_v.getY());
            VTPoint2D new_translation = new VTPoint2D(old_translation_w.getX() + delta_x, old_translation_w.getY() - delta_y);
            ipcp.setTranslation(new_translation);
        } else {
            // Only zones set by mousePressed reach a real handler; each handler sets isDragging
            // first so the canvas can tell a live drag from a hover.
            switch (selected) {
                case NONE:
                case MONOCHROMATOR:
                    break;

                case SAMPLETABLE:
                    isDragging = true;
                    moveSampleTable();
                    break;

                case ANALYSER:
                    isDragging = true;
                    moveAnalyser(e);
                    break;

                case DETECTOR:
                    // This repeats the press-time check, so a detector grab never rotates while a
                    // flat cone is present.
                    if (instr.hasFlatCone()) break;
                    isDragging = true;
                    rotateDetector();
                    break;

                case DETECTOR_RAIL:
                    isDragging = true;
                    moveImpsDetectorOnRail();
                    break;

                case SAMPLE:
                    isDragging = true;
                    moveSample();
                    break;

                case ASSEMBLY_E1:
                    isDragging = true;
                    rotateImpsAssembly();
                    break;

                case IMPS_BLADE_END_N:
                    isDragging = true;
                    rotateImpsBlade();
                    break;

                case UFO_BLADE_END_N:
                    isDragging = true;
                    rotateUfoBlade();
                    break;

                case UFO_BLADE_CENTER_N:
                    isDragging = true;
                    translateUfoBlade();
                    break;

                case UFO_TOWER_CORNER:
                    isDragging = true;
                    rotateUfoTower(selected_corner);
                    break;

                case UFO_RAILS_CORNER:
                    isDragging = true;
                    changeUfoDeltaY(selected_corner);
                    break;

                case UFO_INSIDE_SLIT:
                    // The UFO slit handles only respond when the UFO's rF is positive; otherwise
                    // the event is ignored and isDragging stays false.
                    if (!(instr.getUFO().getRF() > 0)) break;
                    isDragging = true;
                    changeUfoSlitAperture();
                    break;

                case UFO_OUTSIDE_SLIT:
                    if (!(instr.getUFO().getRF() > 0)) break;
                    isDragging = true;
                    translateUfoSlit();
                    break;

                case UFO_FOCAL_POINT:
                    isDragging = true;
                    displaceUfoFocalPoint();
                    break;

                default:
                    // Any zone without a case is reported on standard output and otherwise
                    // ignored.
                    System.out.println("InstrumentPreviewController.mouseDragged: Unhandled case " + selected);
                    break;
            }
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        VTPoint2D mouse_location_v = new VTPoint2D(e.getX(), e.getY());
        mouse_location_w = ipcp.viewToWorld(mouse_location_v);

        // Mirrors the hit-tests of mousePressed to choose the cursor and tooltip on hover. The
        // flat-hand cursor shows while the meta modifier is held, and the other cursor and tip are
        // then left unchanged.
        if (e.isMetaDown()) {
            ipcp.setCursor(CustomVtasCursor.getFlatHandCursor());
        } else{

            if (mod.canInteractWithInstrument()) {
                double range_w = ipcp.scalarViewToWorld(range_v);
                boolean isOnActiveZone = false;

                // The hover tests follow the same order as mousePressed, so the tooltip names the
                // zone a press at this spot would select.
                if (mouse_location_w.withinRange(mod.getSampleTableLocation(), range_w)) {
                    ipcp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    ipcp.setToolTipText(GUIConstants.IP_SAMPLE_TABLE_TIP);
                    isOnActiveZone = true;
                } else if (mouse_location_w.withinRange(mod.getAnalyserLocation(), range_w) && (!instr.hasUFO() || instr.getUFO().getCurrent_focused_mode() != UFO.FOCUSED_MODE_Enum.FOCUSED_CONST_E)) {
                    ipcp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    // The analyser tip differs when a flat cone is fitted, because a drag with Alt
                    // held then steps the active channel in moveAnalyser.
                    if (instr.hasFlatCone()) ipcp.setToolTipText(GUIConstants.IP_FC_ANALYSER_TIP);
                    else ipcp.setToolTipText(GUIConstants.IP_ANALYSER_TIP);
                    isOnActiveZone = true;
                } else if (mouse_location_w.withinRange(mod.getDetectorLocation(), range_w)) {
                    if (!instr.hasFlatCone() && (!instr.hasUFO() || instr.getUFO().getCurrent_focused_mode() != UFO.FOCUSED_MODE_Enum.FOCUSED_CONST_E)) {
                        ipcp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        ipcp.setToolTipText(GUIConstants.IP_DETECTOR_TIP);
                        isOnActiveZone = true;
                    }
                } else if (mouse_location_w.withinRange(mod.getSampleEdgeLocation(), range_w)) {
                    ipcp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    ipcp.setToolTipText(GUIConstants.IP_SAMPLE_TIP);
                    isOnActiveZone = true;
                } else if (instr.hasIMPS()) {
                    IMPS imps = instr.getIMPS();
                    // Unlike mousePressed, the bladesAreFree check comes before the blade hit-test
                    // here, but both orders show the blade zone only for free blades.
                    if (imps.bladesAreFree() && -1 != withinImpsBladeRange(instr.getIMPS(), mouse_location_w, range_w)) {
                        ipcp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        ipcp.setToolTipText(GUIConstants.IP_IMPS_BLADE_TIP);
                        isOnActiveZone = true;
                    } else if (mouse_location_w.withinRange(instr.getIMPS().getAssembly_e1(), range_w) || mouse_location_w.withinRange(imps.getAssemblyHandle(), range_w)) {
                        ipcp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        ipcp.setToolTipText(GUIConstants.IP_IMPS_ASSEMBLY_TIP);
                        isOnActiveZone = true;
                    }
                } else if (instr.hasUFO()) {
                    UFO ufo = instr.getUFO();
                    // Hover on a UFO blade end is advertised only in FREE mode, and a blade center
                    // only in FREE or FOCUSED mode. The press code selects these zones regardless,
                    // and the adjust methods then decide whether anything moves.
                    if (-1 != withinUfoBladeEndRange(ufo, mouse_location_w, range_w) && ufo.getCurrent_focused_mode() == UFO.FOCUSED_MODE_Enum.FREE) {
                        ipcp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        ipcp.setToolTipText(GUIConstants.IP_UFO_BLADE_END_TIP);
                        isOnActiveZone = true;
                    } else if (-1 != withinUfoBladeCenterRange(ufo, mouse_location_w, range_w) && (ufo.getCurrent_focused_mode() == UFO.FOCUSED_MODE_Enum.FREE || ufo.getCurrent_focused_mode() == UFO.FOCUSED_MODE_Enum.FOCUSED)) {
                        ipcp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        ipcp.setToolTipText(GUIConstants.IP_UFO_BLADE_CENTER_TIP);
                        isOnActiveZone = true;
                    } else if (-1 != withinUfoTowerCornerRange(ufo, mouse_location_w, range_w)) {
                        ipcp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        ipcp.setToolTipText(GUIConstants.IP_UFO_TOWER_CORNER_TIP);
                        isOnActiveZone = true;
                    } else if (-1 != withinUfoRailsCornerRange(ufo, mouse_location_w, range_w)) {
                        ipcp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        ipcp.setToolTipText(GUIConstants.IP_UFO_RAILS_CORNER_TIP);
                        isOnActiveZone = true;
                    } else if (mouse_location_w.withinRange(ufo.get_outside_slit_1(), range_w) || mouse_location_w.withinRange(ufo.get_outside_slit_2(), range_w)) {
                        ipcp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        ipcp.setToolTipText(GUIConstants.IP_UFO_SLIT_TIP);
                        isOnActiveZone = true;
                    } else if (mouse_location_w.withinRange(ufo.get_inside_slit_1(), range_w) || mouse_location_w.withinRange(ufo.get_inside_slit_2(), range_w)) {
                        ipcp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        ipcp.setToolTipText(GUIConstants.IP_UFO_SLIT_APERTURE);
                        isOnActiveZone = true;
                    } else if (mouse_location_w.withinRange(ufo.getFocalPoint(), range_w)) {
                        ipcp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        ipcp.setToolTipText(GUIConstants.IP_UFO_FOCAL_TIP);
                        isOnActiveZone = true;
                    }
                }
                // Any position that matched no zone resets the cursor and removes the tip, so a
                // tip from an earlier hover is not left behind.
                if (!isOnActiveZone) {
                    ipcp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    ipcp.setToolTipText(null); // to remove tip
                }
            }
            else {
                ipcp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                ipcp.setToolTipText(null); // to remove tip
            }
        }
    }

    /**
     * Returns the index of the first IMPS blade whose eab1 end lies within rangeW of the pointer,
     * or -1 if none does. The loop runs to IMPS.getNbBlades(), so the assembly array must hold at
     * least that many blades.
     */
    private int withinImpsBladeRange(IMPS imps, VTPoint2D mouseLocationW, double rangeW) {
        int whichBlade = -1;
        IMPS.CrystalBlade[] assembly = imps.getAssembly();
        for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {
            if (mouseLocationW.withinRange(assembly[indexBlade].eab1, rangeW)) {
                whichBlade = indexBlade;
                break;
            }
        }
        return whichBlade;
    }

    /**
     * Same first-match search as withinImpsBladeRange, over each UFO tower blade's l_e1 end.
     */
    private int withinUfoBladeEndRange(UFO ufo, VTPoint2D mouseLocationW, double rangeW) {
        int whichBlade = -1;
        UFO.CrystalBlade[] tower = ufo.getTower();
        for (int indexBlade = 0; indexBlade < UFO.getNbBlades(); indexBlade++) {
            if (mouseLocationW.withinRange(tower[indexBlade].l_e1, rangeW)) {
                whichBlade = indexBlade;
                break;
            }
        }
        return whichBlade;
    }

    /**
     * First-match search over each UFO tower blade's m_center point; a blade end found earlier in
     * mousePressed takes priority over its center.
     */
    private int withinUfoBladeCenterRange(UFO ufo, VTPoint2D mouseLocationW, double rangeW) {
        int whichBlade = -1;
        UFO.CrystalBlade[] tower = ufo.getTower();
        for (int indexBlade = 0; indexBlade < UFO.getNbBlades(); indexBlade++) {
            if (mouseLocationW.withinRange(tower[indexBlade].m_center, rangeW)) {
                whichBlade = indexBlade;
                break;
            }
        }
        return whichBlade;
    }

    /**
     * The loop reads exactly four tower corners, so getTowerCorners must return at least four
     * points.
     */
    private int withinUfoTowerCornerRange(UFO ufo, VTPoint2D mouseLocationW, double rangeW) {
        int whichCorner = -1;
        VTPoint2D[] corners = ufo.getTowerCorners();
        for (int indexCorner = 0; indexCorner < 4; indexCorner++) {
            if (mouseLocationW.withinRange(corners[indexCorner], rangeW)) {
                whichCorner = indexCorner;
                break;
            }
        }
        return whichCorner;
    }

    /**
     * Same four-corner search over the rails corners.
     */
    private int withinUfoRailsCornerRange(UFO ufo, VTPoint2D mouseLocationW, double rangeW) {
        int whichCorner = -1;
        VTPoint2D[] rails = ufo.getRailsCorners();
        for (int indexCorner = 0; indexCorner < 4; indexCorner++) {
            if (mouseLocationW.withinRange(rails[indexCorner], rangeW)) {
                whichCorner = indexCorner;
                break;
            }
        }
        return whichCorner;
    }

    @Override
    public void update(Observable observable, Object arg) {
        mod = MBSpectrometerModel.getInstance();
        if ((observable == null) || (instr != mod.getCurrentInstrument()) || instr.hasChanged()) {
            instr = mod.getCurrentInstrument();
            // A scale of zero or less means the canvas has not been fitted yet, so it is fitted to
            // this instrument; a user zoom is kept across later instrument changes.
            if (ipcp.getScale() <= 0) resetScaleAndOrigin();
            String title_border = GUIConstants.INSTRUMENT_PREVIEW_PANE + " (" + instr.getName() + ")";
            // The cast assumes the canvas's parent is a JComponent; with no parent yet, the title
            // is skipped until the next reload.
            if (ipcp.getParent() != null) ((JComponent) ipcp.getParent()).setBorder(BorderFactory.createTitledBorder(title_border));
            // Clearing the changed mark means the next notification only reloads if the instrument
            // changes again.
            instr.clearChanged();
        }
        calcPossible();
        ipcp.repaint();
    }

    private void calcPossible() {
        possible_for_walls = true;
        possible_for_angle_mono = true;
        possible_for_angle_ana = true;
        possible_for_angle_det = true;
        // Each angle flag checks the model angle against the instrument's limits for that axis: A2
        // for the monochromator flag, A4 for the analyser flag and A6 for the detector flag.
        possible_for_angle_mono = mod.getA2().between(instr.getLowerLimitA2(), instr.getUpperLimitA2());
        if (!instr.hasFlatCone()) {
            possible_for_angle_ana = mod.getA4().between(instr.getLowerLimitA4(), instr.getUpperLimitA4());
            possible_for_angle_det = mod.getA6().between(instr.getLowerLimitA6(), instr.getUpperLimitA6());
        } else {
            FlatCone fc = instr.getFlatCone();
            // With a flat cone, the A4 limits apply to the middle channel rather than the active
            // one. Integer division halves the channel count. Example: 31 channels, active channel
            // 10, spacing 0.5 gives A4 + (15 - 10) * 0.5 = A4 + 2.5.
            Angle middleFlatCone = new Angle(mod.getA4().getValue() + (fc.getNbChannels() / 2 - fc.getActiveChannel()) * fc.getAngleBetweenChannel());
            possible_for_angle_ana = middleFlatCone.between(instr.getLowerLimitA4(), instr.getUpperLimitA4());
        }
        if (ipcp != null) {
            boolean ba, bs, bd;
            ba = bs = bd = true;
            if (instr.getWalls() != null) {
                // java.awt.Polygon holds int coordinates, so every shape is scaled by 100 before
                // rounding; this keeps two decimal places of the world coordinates instead of
                // snapping the walls to whole units.
                double factor = 100.0;
                java.awt.Polygon walls_p = new java.awt.Polygon();
                for (VTPoint2D c: instr.getWalls()) {
                    walls_p.addPoint((int) Math.round(c.getX() * factor), (int) Math.round(c.getY() * factor));
                }
                Area walls_a = new Area(walls_p);
                double sx, sy, sr;
                sx = mod.getSampleTableLocation().getX() * factor;
                sy = mod.getSampleTableLocation().getY() * factor;
                sr = instr.getSample_Table_Radius() * factor;
                Area sample_a = new Area(new Ellipse2D.Double(sx - sr, sy - sr, sr * 2, sr * 2));
                // Subtracting the walls area leaves only the part of the table outside the walls
                // polygon; an empty remainder means the table fits.
                sample_a.subtract(walls_a);
                bs = sample_a.isEmpty();

                double ax, ay, ar;
                ax = mod.getAnalyserLocation().getX() * factor;
                ay = mod.getAnalyserLocation().getY() * factor;
                ar = instr.getAnalyser_Table_Radius() * factor;
                Area ana_a = new Area(new Ellipse2D.Double(ax - ar, ay - ar, ar * 2, ar * 2));
                ana_a.subtract(walls_a);
                ba = ana_a.isEmpty();

                // With a flat cone, the detector is not tested against the walls and counts as
                // fitting.
                if (instr.hasFlatCone()) {
                    // the "very" internal part of the instrument has no real physical obstacles...
                    bd = true;
                } else {
                    double dl = instr.getDetector_length() * factor;
                    double dw = instr.getDetector_width() * factor;
                    // The detector is modelled as a dl-by-dw rectangle leaving the analyser at the
                    // absolute angle A2+A4+A6. It starts at the analyser table's edge (x = ar),
                    // centred on the beam (y from -dw/2 to +dw/2), and is translated to the
                    // analyser.
                    Angle absolute_angle = mod.getA2().add(mod.getA4()).add(mod.getA6());
                    java.awt.geom.AffineTransform at = new java.awt.geom.AffineTransform();
                    at.concatenate(java.awt.geom.AffineTransform.getTranslateInstance(ax, ay));
                    at.concatenate(java.awt.geom.AffineTransform.getRotateInstance(absolute_angle.getValue()));
                    java.awt.Shape det_shape = at.createTransformedShape(new Rectangle2D.Double(ar, -dw / 2, dl, dw));
                    Area det_a = new Area(det_shape);
                    det_a.subtract(walls_a);
                    bd = det_a.isEmpty();
                }
            }
            // The wall checks only run with a registered canvas; without one, possible_for_walls
            // keeps the true set above.
            possible_for_walls = ba && bd && bs;
        }
        possible = possible_for_angle_mono && possible_for_angle_ana && possible_for_angle_det && possible_for_walls;
    }

    private void rotateDetector() {
        // The pointer is projected onto the circle of radius LAD around the analyser. A6 is the
        // angle from the sample-table-to-analyser direction to the analyser-to-projected-point
        // direction.
        VTPoint2D point_on_circle = Trigonometry.MBprojectPointOnCircle(mod.getAnalyserLocation(), mouse_location_w, mod.getLAD());
        Angle new_a6 = new Angle(mod.getAnalyserLocation().minus(mod.getSampleTableLocation()), VTPoint2D.origin, point_on_circle.minus(mod.getAnalyserLocation()));
        // On the first drag event only the offset between model A6 and mouse A6 is stored. Later
        // events move the detector to mouse A6 plus that offset, normalised into [-pi, pi].
        if (delta_omega.getValue() == Double.MAX_VALUE) delta_omega = mod.getA6().minus(new_a6);
        else {
            try {
                Angle new_a6_corrected = new Angle(Angle.normalizeMinusPI_PI(delta_omega.getValue() + new_a6.getValue()));
                MBSpectrometerModel.getInstance().moveDetector(new_a6_corrected);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void moveImpsDetectorOnRail() {
        IMPS imps = instr.getIMPS();
        // The new detector radius is the distance from the analyser to the pointer's projection on
        // the analyser-detector line. It is unsigned, so dragging behind the analyser also gives a
        // positive radius.
        VTPoint2D point_on_line = mouse_location_w.projectOnLine(mod.getAnalyserLocation(), mod.getDetectorLocation());
        double new_d = mod.getAnalyserLocation().minus(point_on_line).getLength();
        imps.setDetector_rotate_radius(new_d);
        mod.updateAll();
    }

    private void rotateImpsAssembly() {
        IMPS imps = instr.getIMPS();
        // Beta is measured like A6, from the sample-table-to-analyser direction, then shifted by
        // the IMPS beta offset. The stored offset compares it with real beta minus the same
        // offset, so both sides are in the same frame.
        VTPoint2D point_on_circle = Trigonometry.MBprojectPointOnCircle(mod.getAnalyserLocation(), mouse_location_w, imps.getAssembly_rotate_radius());
        Angle new_beta = new Angle(mod.getAnalyserLocation().minus(mod.getSampleTableLocation()), VTPoint2D.origin, point_on_circle.minus(mod.getAnalyserLocation()));
        new_beta = new_beta.minus(new Angle(imps.getBetaOffset()));
        if (delta_omega.getValue() == Double.MAX_VALUE) delta_omega = new Angle(imps.getRealBeta() - imps.getBetaOffset()).minus(new_beta);
        else {
            Angle new_beta_corrected = new_beta.add(delta_omega);
            imps.setUserBeta(new_beta_corrected.getValue());
            mod.updateAll();
        }
    }

    private void rotateImpsBlade() {
        IMPS imps = instr.getIMPS();
        // An index from a stale or failed hit-test is ignored rather than used to index the
        // assembly.
        if (selected_blade < 0 || selected_blade >= IMPS.getNbBlades()) return;
        // Blades only rotate in FREE multiplexed mode; in other modes the drag is a no-op, and
        // delta_omega stays at its sentinel.
        if (imps.getCurrent_multiplexed_mode() == IMPS.MULTIPLEXED_MODE_Enum.FREE) {
            IMPS.CrystalBlade moved_blade = imps.getAssembly()[selected_blade];
            VTPoint2D point_on_circle = Trigonometry.MBprojectPointOnCircle(moved_blade.eab_center, mouse_location_w, imps.getBlade_rotate_radius());
            // The crystal angle is measured at the blade's centre, from the assembly e1 point to
            // the pointer projected onto the blade rotation circle.
            Angle new_cry = new Angle(imps.getAssembly_e1(), moved_blade.eab_center, point_on_circle);
            if (delta_omega.getValue() == Double.MAX_VALUE) delta_omega = new Angle(moved_blade.getUserCry()).minus(new_cry);
            else {
                Angle new_cry_corrected = new_cry.add(delta_omega);
                mod.setIMPS_cry(new_cry_corrected.getValue(), imps, selected_blade);
            }
        }
    }

    private void rotateUfoTower(int corner_index) {
        UFO ufo = instr.getUFO();
        VTPoint2D point_on_circle = Trigonometry.MBprojectPointOnCircle(mod.getAnalyserLocation(), mouse_location_w, corner_radius);
        // 2A - S reflects the sample table through the analyser, giving a point on the
        // sample-to-analyser line beyond the analyser. Example: S = (0, 0), A = (3, 1) gives (6,
        // 2); xi is then measured from that axis at the analyser.
        VTPoint2D point_on_tower_axis = new VTPoint2D(-mod.getSampleTableLocation().getX() + 2 * mod.getAnalyserLocation().getX(), -mod.getSampleTableLocation().getY() + 2 * mod.getAnalyserLocation().getY());
        Angle new_xi = new Angle(point_on_tower_axis, mod.getAnalyserLocation(), point_on_circle);
        if (delta_omega.getValue() == Double.MAX_VALUE) delta_omega = new Angle(ufo.getXi()).minus(new_xi);
        else {
            Angle new_xi_corrected = new_xi.add(delta_omega);
            mod.setUFO_Xi(new_xi_corrected.getValue());
        }
    }

    private void changeUfoDeltaY(int corner_index) {
        UFO ufo = instr.getUFO();
        VTPoint2D td = ufo.getTowerDirection();
        // The Y axis is the line through the analyser perpendicular to the tower direction:
        // (-td.y, td.x) is td turned by a quarter turn.
        VTPoint2D point_on_Y_axe = mouse_location_w.projectOnLine(mod.getAnalyserLocation(), new VTPoint2D(mod.getAnalyserLocation().getX() - td.getY(), mod.getAnalyserLocation().getY() + td.getX()));
        VTPoint2D n_delta_Y_vector = point_on_Y_axe.minus(mod.getAnalyserLocation());
        // The distance along that axis is shared over half the blades, using integer division.
        // Example: 9 blades gives 9 / 2 = 4, so a distance of 2.0 gives a delta Y of 0.5. The
        // length is unsigned, so the result is never negative before the offset is added.
        double new_delta_Y = n_delta_Y_vector.getLength() / (UFO.getNbBlades() / 2);
        if (delta_d == Double.MAX_VALUE) delta_d = ufo.getDeltaYA() - new_delta_Y;
        else {
            double new_delta_Y_corrected = new_delta_Y + delta_d;
            mod.setUFO_DeltaY(new_delta_Y_corrected);
        }
    }

    private void rotateUfoBlade() {
        UFO ufo = instr.getUFO();
        if (selected_blade < 0 || selected_blade >= UFO.getNbBlades()) return;
        if (ufo.getCurrent_focused_mode() == UFO.FOCUSED_MODE_Enum.FREE) {
            UFO.CrystalBlade rotated_blade = ufo.getTower()[selected_blade];
            VTPoint2D point_on_circle = Trigonometry.MBprojectPointOnCircle(rotated_blade.m_center, mouse_location_w, ufo.getBlade_rotate_radius());
            VTPoint2D td = ufo.getTowerDirection();
            // Theta is measured from (td.y, -td.x), the tower direction turned the other way, to
            // the pointer projected onto the blade's rotation circle around m_center.
            Angle new_theta = new Angle(new VTPoint2D(td.getY(), -td.getX()), VTPoint2D.origin, point_on_circle.minus(rotated_blade.m_center));
            if (delta_omega.getValue() == Double.MAX_VALUE) delta_omega = new Angle(rotated_blade.theta_C).minus(new_theta);
            else {
                Angle new_theta_corrected = new_theta.add(delta_omega);
                mod.setThetaForUFOBlade(new_theta_corrected, selected_blade);
            }
        }
    }

    private void translateUfoBlade() {
        UFO ufo = instr.getUFO();
        if (selected_blade < 0 || selected_blade >= UFO.getNbBlades()) return;
        UFO.FOCUSED_MODE_Enum umode = ufo.getCurrent_focused_mode();
        // In FOCUSED_CONST_E and FOCUSED_LINEAR_Q modes, any blade other than index NbBlades/2 is
        // left untouched. Example: with 9 blades, only index 4 moves.
        if (umode == UFO.FOCUSED_MODE_Enum.FOCUSED_CONST_E || umode == UFO.FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q) {
            if (selected_blade != UFO.getNbBlades() / 2) return; //  only central blade can be translated!
        }
        UFO.CrystalBlade translated_blade = ufo.getTower()[selected_blade];
        VTPoint2D point_on_rail;
        // The pointer is projected onto the blade's rail, the line through rail_origin along the
        // tower direction.
        point_on_rail = mouse_location_w.projectOnLine(translated_blade.rail_origin, translated_blade.rail_origin.add(ufo.getTowerDirection()));
        VTPoint2D blade_vector = point_on_rail.minus(translated_blade.rail_origin);
        double new_d = blade_vector.getLength();
        double dotp = ufo.getTowerDirection().dotProduct(blade_vector);
        // The distance is signed by the dot product with the tower direction. Example: a
        // projection 0.3 behind rail_origin gives xA = -0.3 instead of 0.3.
        double new_xA = (dotp >= 0) ? new_d : -new_d;
        if (delta_d == Double.MAX_VALUE) delta_d = translated_blade.xA - new_xA;
        else {
            double new_xA_corrected = new_xA + delta_d;
            mod.setUFO_XAForBlade(new_xA_corrected, selected_blade);
        }
    }

    private void translateUfoSlit() {
        UFO ufo = instr.getUFO();
        // rF is the distance from the analyser to the pointer's projection on the
        // analyser-detector line. It is unsigned, so there is no sign test as in
        // translateUfoBlade.
        VTPoint2D point_on_AD_axe = mouse_location_w.projectOnLine(mod.getAnalyserLocation(), mod.getDetectorLocation());
        VTPoint2D slit_vector = point_on_AD_axe.minus(mod.getAnalyserLocation());
        double new_rF = slit_vector.getLength();
        if (delta_d == Double.MAX_VALUE) delta_d = ufo.getRF() - new_rF;
        else {
            double new_rF_corrected = new_rF + delta_d;
            mod.setUFO_RF(new_rF_corrected);
        }
    }

    private void changeUfoSlitAperture() {
        UFO ufo = instr.getUFO();
        // sF is measured from the focal point to the pointer's projection on the line through the
        // two outside slit points. It is unsigned, so either side of the focal point gives the
        // same value.
        VTPoint2D point_on_slit_axe = mouse_location_w.projectOnLine(ufo.get_outside_slit_1(), ufo.get_outside_slit_2());
        VTPoint2D diaph_vector = point_on_slit_axe.minus(ufo.getFocalPoint());
        double new_sF = diaph_vector.getLength();
        if (delta_d == Double.MAX_VALUE) delta_d = ufo.getSF() - new_sF;
        else {
            double new_sF_corrected = new_sF + delta_d;
            mod.setUFO_SF(new_sF_corrected);
        }
    }

    private void displaceUfoFocalPoint() {
        UFO ufo = instr.getUFO();
        VTPoint2D point_on_focal_point_axe = mouse_location_w.projectOnLine(ufo.get_detector_e1(), ufo.get_detector_e2());
        VTPoint2D focal_vector = point_on_focal_point_axe.minus(mod.getDetectorLocation());
        double new_dF = focal_vector.getLength();
        double dotp = ufo.get_detector_e2().minus(ufo.get_detector_e1()).dotProduct(focal_vector);
        // dF is signed by the detector's e1-to-e2 direction. A projection on the e1 side of the
        // detector location gives a negative dF.
        new_dF = (dotp >= 0) ? new_dF : -new_dF;
        if (delta_d == Double.MAX_VALUE) delta_d = ufo.getDF() - new_dF;
        else {
            double new_dF_corrected = new_dF + delta_d;
            mod.setUFO_DF(new_dF_corrected);
        }
    }

    private void moveAnalyser(MouseEvent event) {
        // The pointer is projected onto the circle of radius LSA around the sample table. A4 is
        // the angle from the monochromator-to-sample-table direction to the
        // sample-table-to-projected-point direction.
        VTPoint2D point_on_circle = Trigonometry.MBprojectPointOnCircle(mod.getSampleTableLocation(), mouse_location_w, mod.getLSA());
        Angle mouse_a4 = new Angle(mod.getSampleTableLocation().minus(mod.getMonochromatorLocation()), VTPoint2D.origin, point_on_circle.minus(mod.getSampleTableLocation()));
        try {
            // With Alt held and a flat cone, A4 moves in whole channel steps instead of following
            // the pointer, and delta_omega is not used. A step happens only when the pointer leads
            // the current A4 by more than 0.6 of a channel spacing.
            if (event.isAltDown() && instr.hasFlatCone()) {
                FlatCone fc = instr.getFlatCone();
                int oldActiveChannel = fc.getActiveChannel();
                double hysteresis = 0.6 * fc.getAngleBetweenChannel();
                double currentA4 = mod.getA4().getValue();
                int newActiveChannel = oldActiveChannel;
                if (mouse_a4.getValue() - currentA4 > hysteresis) {
                    // Each iteration advances one channel, moves A4 by one spacing and rereads A4,
                    // up to the channel count. Example: spacing 1.0, lead 2.3 gives two steps
                    // (leads 1.3 then 0.3) and stops inside the 0.6 band.
                    while ((newActiveChannel < fc.getNbChannels()) && (mouse_a4.getValue() - currentA4 > hysteresis)) {
                        newActiveChannel = newActiveChannel + 1;
                        fc.setActiveChannel(newActiveChannel);
                        Angle discrete_a4 = new Angle(currentA4 + fc.getAngleBetweenChannel());
                        mod.moveAnalyser(discrete_a4);
                        mod.updateAll();
                        currentA4 = mod.getA4().getValue();
                    }
                } else if (mouse_a4.getValue() - currentA4 < -hysteresis) {
                    // The downward loop mirrors the upward one but stops at channel 1, so the
                    // lowest active channel is 1, not 0.
                    while ((newActiveChannel > 1) && (mouse_a4.getValue() - currentA4 < -hysteresis)) {
                        newActiveChannel = newActiveChannel - 1;
                        fc.setActiveChannel(newActiveChannel);
                        Angle discrete_a4 = new Angle(currentA4 - fc.getAngleBetweenChannel());
                        mod.moveAnalyser(discrete_a4);
                        mod.updateAll();
                        currentA4 = mod.getA4().getValue();
                    }
                }
            } else {
                if (delta_omega.getValue() == Double.MAX_VALUE) delta_omega = mod.getA4().minus(mouse_a4);
                else {
                    Angle new_a4_corrected = mouse_a4.add(delta_omega);
                    mod.moveAnalyser(new_a4_corrected);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void moveSampleTable() {
        // A2 is the angle at the monochromator from the point (10, 0) to the pointer; the model
        // places the sample table from this angle, so the pointer need not stay on the sample arm.
        Angle new_a2 = new Angle(new VTPoint2D(10, 0), mod.getMonochromatorLocation(), mouse_location_w);
        if (delta_omega.getValue() == Double.MAX_VALUE) delta_omega = mod.getA2().minus(new_a2);
        else {
            try {
                Angle new_a2_corrected = new_a2.add(delta_omega);
                MBSpectrometerModel.getInstance().moveSampleTable(new_a2_corrected);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void moveSample() {
        // The pointer's angle at the sample table is converted to A3 by subtracting it and A2 from
        // pi. The loops then wrap the result into [-pi, pi]: for example 4.0 becomes 4.0 - 2pi,
        // about -2.283.
        double a_temp = (new Angle(mouse_location_w, mod.getSampleTableLocation(), new VTPoint2D(10, 0))).getValue();
        a_temp = Math.PI - a_temp - mod.getA2().getValue();
        while (a_temp > Math.PI) a_temp -= (2 * Math.PI);
        while (a_temp < -Math.PI) a_temp += (2 * Math.PI);
        Angle new_a3 = new Angle(a_temp);
        if (delta_omega.getValue() == Double.MAX_VALUE) delta_omega = mod.getA3().minus(new_a3);
        else {
            try {
                Angle new_a3_corrected = new_a3.add(delta_omega);
                // An IMPS in a non-FREE multiplexed mode is switched to FREE for the setA3 call.
                // The finally block puts the old mode back even when setA3 throws, and skips the
                // restore when the mode already was FREE.
                IMPS.MULTIPLEXED_MODE_Enum old_imps_mode = IMPS.MULTIPLEXED_MODE_Enum.FREE;
                if (instr.hasIMPS()) {
                    old_imps_mode = instr.getIMPS().getCurrent_multiplexed_mode();
                    instr.getIMPS().setCurrent_multiplexed_mode(IMPS.MULTIPLEXED_MODE_Enum.FREE);
                }
                try {
                    MBSpectrometerModel.getInstance().setA3(new_a3_corrected);
                } finally {
                    if (old_imps_mode != IMPS.MULTIPLEXED_MODE_Enum.FREE) instr.getIMPS().setCurrent_multiplexed_mode(old_imps_mode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fits the canvas to the instrument. With walls and a non-empty canvas, the walls' bounding
     * box plus a one-unit margin sets the scale. Without walls, the sum of the instrument's
     * rotation radii sets the scale.
     */
    public void resetScaleAndOrigin() {
        final double l_scale;
        double total_size;
        final VTPoint2D l_translation;
        Dimension d = ipcp.getSize();
        if ((instr.getWalls() != null) && (instr.getWalls().size() > 0)) {
            if (d.getWidth() > 0 && d.getHeight() > 0) {
                // The box is grown point by point from seed corners at (100, 100) and (-100, -100)
                // rather than from the first wall point.
                VTPoint2D max_walls = new VTPoint2D(-100, -100);
                VTPoint2D min_walls = new VTPoint2D(100, 100);
                for (VTPoint2D p : instr.getWalls()) {
                    max_walls = new VTPoint2D(Math.max(p.getX(), max_walls.getX()), Math.max(p.getY(), max_walls.getY()));
                    min_walls = new VTPoint2D(Math.min(p.getX(), min_walls.getX()), Math.min(p.getY(), min_walls.getY()));
                }
                VTPoint2D dim = max_walls.minus(min_walls);
                if (dim.getX() != 0 && dim.getY() != 0) {
                    // The smaller of the two axis ratios keeps the whole box visible. Example:
                    // walls spanning x 0..9 and y -4..4 on a 500x400 canvas give min(500/10,
                    // 400/9), about 44.4, and a translation of (0.5, -4.5), half a unit outside
                    // the box corner.
                    l_scale = Math.min(d.getWidth() / (dim.getX() + 1), d.getHeight() / (dim.getY() + 1));
                    l_translation = new VTPoint2D(-(min_walls.getX() - 0.5), -(max_walls.getY() + 0.5));
                } else {
                    // A flat box or an unsized canvas falls back to this fixed scale and
                    // translation.
                    l_scale = 28.346456692913385;
                    l_translation = new VTPoint2D(2.0, -6.0);
                }
            } else {
                l_scale = 28.346456692913385;
                l_translation = new VTPoint2D(2.0, -6.0);
            }
        } else {
            // Without walls, the size is the sample radius plus either the flat cone's outside
            // radius or the analyser and detector radii. The translation then places the origin a
            // tenth of the way across and halfway down the canvas.
            total_size = instr.getSample_rotate_radius();
            if (instr.hasFlatCone()) total_size += instr.getFlatCone().getOutsideRadius();
            else total_size += instr.getAnalyser_rotate_radius() + instr.getDetector_rotate_radius();
            l_scale = Math.min(d.getWidth() / (total_size + 1), d.getHeight() / (total_size + 1));
            l_translation = new VTPoint2D((d.getWidth() / l_scale / 10.0), -(d.getHeight() / l_scale / 2.0));
        }
        // A null anchor is passed because the scale is set outright here rather than zoomed around
        // a pointer.
        ipcp.setScale(l_scale, null);
        ipcp.setTranslation(l_translation);
    }

    /**
     * @return the isDragging
     */
    public boolean isDragging() {
        return isDragging;
    }

    public VTPoint2D getBeam() {
        return beam;
    }

    public VTPoint2D getMonochromator() {
        return mod.getMonochromatorLocation();
    }

    /**
     * Returns the instrument's lower A2 limit.
     */
    public Angle getMinMonochromator() {
        return instr.getLowerLimitA2();
    }

    public Angle getMaxMonochromator() {
        return instr.getUpperLimitA2();
    }

    public VTPoint2D getSampleTable() {
        return mod.getSampleTableLocation();
    }

    public double getSampleTableRadius() {
        return instr.getSample_Table_Radius();
    }

    public double getAnalyserTableRadius() {
        return instr.getAnalyser_Table_Radius();
    }

    public VTPoint2D getSample() {
        return mod.getSampleEdgeLocation();
    }

    /**
     * The sample bounds return the instrument's A4 limits.
     */
    public Angle getMinSample() {
        return instr.getLowerLimitA4();
    }

    public Angle getMaxSample() {
        return instr.getUpperLimitA4();
    }

    public VTPoint2D getAnalyser() {
        return mod.getAnalyserLocation();
    }

    /**
     * The analyser bounds return the instrument's A6 limits.
     */
    public Angle getMinAnalyser() {
        return instr.getLowerLimitA6();
    }

    public Angle getMaxAnalyser() {
        return instr.getUpperLimitA6();
    }

    public VTPoint2D getDetector() {
        return mod.getDetectorLocation();
    }

    /**
     * @return the possible
     */
    public boolean isPossible() {
        // Only as fresh as the last update call; the adjust methods change the model without
        // calling calcPossible themselves.
        return possible;
    }

    /**
     * @return the possible_for_angle_mono
     */
    public boolean isPossibleForMonochromatorAngle() {
        return possible_for_angle_mono;
    }

    /**
     * @return the possible_for_angle_ana
     */
    public boolean isPossibleForAnalyserAngle() {
        return possible_for_angle_ana;
    }

    /**
     * @return the possible_for_angle_det
     */
    public boolean isPossibleForDetectorAngle() {
        return possible_for_angle_det;
    }

    /**
     * @return possible_for_angle_mono and possible_for_angle_ana and
     * possible_for_angle_det
     */
    public boolean isPossibleForAngles() {
        // Equivalent to the conjunction of the three angle flags; the walls flag is left out,
        // unlike in isPossible.
        if (possible_for_angle_mono && possible_for_angle_ana && possible_for_angle_det) {
            return true;
        }
        return false;
    }

    /**
     * @return the possible_for_walls
     */
    public boolean isPossibleForWalls() {
        return possible_for_walls;
    }

    @Override
    public String toString() {
        // Debug dump of the view scale, translation, last pointer position, source and
        // monochromator, each rounded by toRoundedString.
        StringBuffer s = new StringBuffer();
        s.append("===IPC===" + "\n");
        s.append("Scale:" + ipcp.getScale() + "\n");
        s.append("Translation:" + ipcp.getTranslation().toRoundedString() + "\n");
        s.append("Mouse Location  " + mouse_location_w.toRoundedString() + "\n");
        s.append("Source          " + beam.toRoundedString() + "\n");
        s.append("Monochromator   " + mod.getMonochromatorLocation().toRoundedString() + "\n");
        return s.toString();
    }

    /**
     * Handle zones a press can select. NONE means no handle is held, and the drag handlers
     * dispatch on these values.
     */
    public enum ActiveZoneEnum {

        NONE, MONOCHROMATOR, SAMPLETABLE, ANALYSER, DETECTOR, DETECTOR_RAIL, SAMPLE, ASSEMBLY_E1, IMPS_BLADE_END_N, UFO_BLADE_END_N, UFO_BLADE_CENTER_N, UFO_TOWER_CORNER, UFO_RAILS_CORNER, UFO_INSIDE_SLIT, UFO_OUTSIDE_SLIT, UFO_FOCAL_POINT
    }
}
