/*
 * Draws a top-down preview of a spectrometer as a Swing panel: axes with a ruler, allowed-angle
 * arcs, the sample table, one of four analyser/detector variants, the beams, the monochromator
 * crystal and a walls mask. Each repaint first reads the controller, the spectrometer model and
 * its current instrument into fields. The private draw methods then read those fields instead of
 * taking parameters, so they rely on paintComponent having set them. World points have y growing
 * upward; scale and translation map them to pixels with y growing downward, and every shape is
 * built in view pixels. Zoom, pan, selection, arrows and full-beam mode are set through the public
 * setters, each of which asks for a repaint.
 */
package view.instrumentPreviewPanel;

import constants.GUIConstants;

import controller.TASController;
import controller.gui.InstrumentPreviewController;
import controller.gui.InstrumentPreviewController.ActiveZoneEnum;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.instruments.FlatCone;
import model.instruments.IMPS;
import model.instruments.Instrument;
import model.instruments.UFO;

import utils.PaintingTools;
import utils.maths.Intersect;
import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.VTPoint2D;

public class InstrumentPreviewCanvasPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Status icons drawn at the lower right while the model is connected: the first when the
	 * connection reports alive, the second otherwise.
	 */
	private ImageIcon logo_nomad = null, logo_nonomad = null;
	private final ImageIcon logo_nomad_sim = null;

	/**
	 * Pixels per world unit. It starts at 0, so until setScale is called every world length scales
	 * to 0 pixels.
	 */
	private double scale = 0;
	/**
	 * Offset applied to world points before scaling in worldToView and removed after unscaling in
	 * viewToWorld. It is in world units, not pixels, so changing it by one unit moves the picture
	 * by scale pixels.
	 */
	private VTPoint2D translation = new VTPoint2D(3, 3);

	private ISpectrometerModel spectro_model;
	private Instrument instrument;
	private InstrumentPreviewController ipc;

	/**
	 * When true, the sample, analyser and detector draw rotation arrows, and the selected part's
	 * angle-range arc is drawn.
	 */
	private boolean draw_arrows;
	/**
	 * When true, the IMPS and UFO beam methods also fill translucent wedges from the sample to
	 * each blade and on to the detector.
	 */
	private boolean show_full_beam;

	/**
	 * Part the user is working on. It highlights that part's rotation arrow and picks which arc
	 * drawPossibleAngleArcs draws in the current feasibility colour; it may be null.
	 */
	private InstrumentPreviewController.ActiveZoneEnum selected_point;

	private final static Color sample_indicator_color = new Color(250, 250, 250);
	private static final Color analyser_color = new Color(71, 162, 157);
	private static final Color darker_analyser_color = PaintingTools.myDarker(analyser_color, 0.5f);
	private final static Color detector_indicator_color = new Color(42, 179, 74);
	private static final double monochromator_crystal_size = 0.3;
	private static final double analyser_crystal_size = 0.2;

	private final static Color gray_indicator_color = new Color(100, 100, 100, 80);
	private static final Color cold_analyser_color = new Color(228, 32, 14);
	private static final Color thermal_analyser_color = new Color(255, 210, 32);

	/**
	 * Two translucent colours (alpha 80) chosen by blade index parity, so neighbouring blade
	 * wedges stay apart where they overlap.
	 */
	private static Color[] beam_colors = new Color[]{new Color(100, 100, 216, 80), new Color(228, 108, 108, 80)};

	/**
	 * Loads both status icons from the classpath, then sets a 120x90 minimum size and a 414x350
	 * preferred size in pixels.
	 */
	public InstrumentPreviewCanvasPanel() {
		// Loads all images
		logo_nomad = new ImageIcon(getClass().getResource("/media/nomadIcon85x65.png"));
		logo_nonomad = new ImageIcon(getClass().getResource("/media/nonomadIcon85x65.png"));

		setMinimumSize(new Dimension(120, 90));
		setPreferredSize(new Dimension(414, 350));
	}

	/**
	 * Converts coordinates from the world frame to the view, using current scale
	 * and translation parameters
	 */
	public VTPoint2D worldToView(VTPoint2D p) {
		// Applies the translation, then scales x by scale and y by -scale, so world y grows upward
		// while screen y grows downward. The result keeps fractional pixels; callers pick
		// getIntX/getIntY or the double getters as they need.
		return p.translate(translation).scale(scale, -scale);
	}

	/**
	 * Converts coordinates from the view frame to the world frame, using current
	 * scale and translation parameters
	 */

	public VTPoint2D viewToWorld(VTPoint2D p) {
		// Inverse of worldToView with the steps in the opposite order: it unscales first, with the
		// same y flip, then applies the negated translation.
		return p.scale(1 / scale, -1 / scale).translate(translation.scale(-1, -1));
	}

	/**
	 * Converts length in the world to distance in the view, using current scale.
	 * Rounds to nearest integer.
	 */
	public int scalarWorldToViewAsInt(double d) {
		// At scale 50, a length of 0.3 becomes 15 pixels and 0.01 becomes round(0.5) = 1, because
		// Math.round rounds halves up.
		return (int) Math.round(d * scale);
	}

	/**
	 * Converts length in the world to distance in the view, using current scale.
	 * Does not round distance.
	 */
	public double scalarWorldToView(double d) {
		// Used wherever shapes are built from Java2D doubles, so sub-pixel sizes such as small
		// handle circles do not collapse to zero.
		return d * scale;
	}

	/**
	 * Converts length in the view to distance in the world, using current scale.
	 */
	public double scalarViewToWorld(double d) {
		return d / scale;
	}

	/**
	 * Refresh.
	 */
	public void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		// When printing, the status icon is left out.
		boolean isPrinting = PaintingTools.isPrinting(g2d);
		int width = getSize().width;
		int height = getSize().height;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// These three fields are refreshed on every paint before any draw method runs, because
		// every draw method reads them.
		ipc = TASController.getInstance().getInstrumentPreviewController();
		spectro_model = MBSpectrometerModel.getInstance();
		instrument = spectro_model.getCurrentInstrument();
		// Layers are painted back to front: axes and angle arcs, hardware, beams over the
		// hardware, the monochromator crystal, and last the walls mask that tints everything
		// outside the walls.
		g2d.clearRect(0, 0, width, height);
		drawAxis(g2d);
		drawPossibleAngleArcs(g2d);

		drawSample(g2d);
		// Only the first matching variant is drawn, checked in the order UFO, IMPS, flat cone. An
		// instrument with none of them gets the plain analyser table and detector.
		if (instrument.hasUFO()) {
			drawUFO(g2d);
		} else if (instrument.hasIMPS()) {
			drawIMPS(g2d);
		} else if (instrument.hasFlatCone()) {
			drawFlatCone(g2d);
		} else {
			drawAnalyser(g2d);
			drawDetector(g2d);
		}

		// Beams are painted after the hardware so the beam lines stay visible on top of the tables
		// and shielding.
		drawBeams(g2d);

		drawMonochromator(g2d);
		drawWalls(g2d);

		// The icon's top-left corner sits 90 pixels from the right edge and 70 pixels from the
		// bottom edge.
		if (!isPrinting && spectro_model.is_connected_to_nomad()) {
			if (spectro_model.nomad_is_alive()) {
				this.logo_nomad.paintIcon(null, g2d, width - 90, height - 70);
			} else {
				this.logo_nonomad.paintIcon(null, g2d, width - 90, height - 70);
			}
		}
	}

	/**
	 * Draw the two axis system : horizontal (x) and vertical (y) with ruler
	 */
	private void drawAxis(Graphics2D g) {
		g.setColor(Color.LIGHT_GRAY);
		Dimension dim = this.getSize();

		// World origin; both axes are drawn through its view position.
		VTPoint2D center_w = new VTPoint2D();

		// scale is graduated every meter
		final VTPoint2D u_v = worldToView(new VTPoint2D(1, 0));
		// View positions of the world points one unit along each axis, used to place the two "1"
		// labels.
		final VTPoint2D v_v = worldToView(new VTPoint2D(0, 1));

		// Pixels per unit, rounded, so at scale 40 ticks fall every 40 pixels. Below scale 0.5
		// this rounds to 0 and the ruler is skipped, since a zero step would never leave the tick
		// loops.
		int tick = scalarWorldToViewAsInt(1);

		VTPoint2D center_v = worldToView(center_w);
		g.setStroke(PaintingTools.bsSmallest);
		// draw horizontal Axis
		g.drawLine(0, center_v.getIntY(), dim.width, center_v.getIntY());
		// and its arrow
		g.drawLine(dim.width - 7, center_v.getIntY() - 3, dim.width, center_v.getIntY());
		g.drawLine(dim.width - 7, center_v.getIntY() + 3, dim.width, center_v.getIntY());
		// label
		g.drawString("x", dim.width - 15, center_v.getIntY() + 15);
		// draw vertical Axis
		g.drawLine(center_v.getIntX(), 0, center_v.getIntX(), dim.height);
		// and its arrow
		g.drawLine(center_v.getIntX() - 3, 7, center_v.getIntX(), 0);
		g.drawLine(center_v.getIntX() + 3, 7, center_v.getIntX(), 0);
		// label
		g.drawString("y", center_v.getIntX() + 5, 15);

		// draw ruler
		if (tick > 0) {
			// Each of the four loops starts one tick from the origin and steps outward until it
			// leaves the panel. Ticks are 3 pixels long, drawn above the x axis and to the right
			// of the y axis.
			int x_tick = center_v.getIntX() - tick;
			int y_tick = center_v.getIntY();
			while (x_tick > 0) {
				g.drawLine(x_tick, y_tick, x_tick, y_tick - 3);
				x_tick -= tick;
			}
			x_tick = center_v.getIntX() + tick;
			while (x_tick < dim.width) {
				g.drawLine(x_tick, y_tick, x_tick, y_tick - 3);
				x_tick += tick;
			}
			x_tick = center_v.getIntX();
			y_tick = center_v.getIntY() - tick;
			while (y_tick > 0) {
				g.drawLine(x_tick, y_tick, x_tick + 3, y_tick);
				y_tick -= tick;
			}
			y_tick = center_v.getIntY() + tick;
			while (y_tick < dim.height) {
				g.drawLine(x_tick, y_tick, x_tick + 3, y_tick);
				y_tick += tick;
			}
		}
		// add label for 1 meter
		if (u_v.getIntX() > 0 && u_v.getIntX() < dim.width) {
			g.drawString("1", u_v.getIntX() - 4, u_v.getIntY() + 15);
		}
		if (v_v.getIntY() > 0 && v_v.getIntY() < dim.height) {
			g.drawString("1", v_v.getIntX() + 5, v_v.getIntY() + 5);
		}

	}

	/**
	 * Detector.
	 */
	private void drawDetector(Graphics2D g) {
		VTPoint2D detector_v = worldToView(ipc.getDetector());
		VTPoint2D analyser_v = worldToView(ipc.getAnalyser());
		double detector_rotate_radius_v = scalarWorldToView(instrument.getDetector_rotate_radius());
		double analyser_table_radius_v = scalarWorldToView(instrument.getAnalyser_Table_Radius());
		double detector_length_v = scalarWorldToView(instrument.getDetector_length());
		double detector_width_v = scalarWorldToView(instrument.getDetector_width());
		double detector_size_v = scalarWorldToView(0.1);

		// The detector heading is the full sum A2+A4+A6; the analyser crystal uses the same sum
		// but with only half of A6.
		Angle absolute_angle = spectro_model.getA2().add(spectro_model.getA4()).add(spectro_model.getA6());
		// Half the angle the detector box spans as seen from the analyser table radius. For
		// example, a width of 0.2 and a table radius of 0.5 give atan2(0.1, 0.5) ≈ 0.197 rad. Both
		// inputs are in pixels, so the scale cancels.
		final double angle_box_detector = Math.atan2(detector_width_v / 2, analyser_table_radius_v);
		final double sin_abd = Math.sin(angle_box_detector);
		final double cos_abd = Math.cos(angle_box_detector);

		// draw detector

		final Path2D detectorPath = new Path2D.Double();
		// The shape is built in a detector-centred frame where the pivot sits at x =
		// -detector_rotate_radius. The path starts on the table rim at the box half-angle, runs to
		// the box, goes round its far end and returns to the mirrored rim point.
		final double startx = -detector_rotate_radius_v + analyser_table_radius_v * cos_abd;
		final double starty = -analyser_table_radius_v * sin_abd;
		final double box_x = -detector_rotate_radius_v + analyser_table_radius_v;
		final double box_y = -detector_width_v / 2;

		detectorPath.moveTo(startx, starty);
		detectorPath.lineTo(box_x, box_y);
		detectorPath.lineTo(box_x + detector_length_v, box_y);
		detectorPath.lineTo(box_x + detector_length_v, box_y + detector_width_v);
		detectorPath.lineTo(box_x, box_y + detector_width_v);
		detectorPath.lineTo(box_x, -box_y);
		detectorPath.lineTo(startx, -starty);
		// A 0.1 circle around the detector centre is appended without connecting, so it becomes a
		// separate subpath of the same shape.
		detectorPath.append(new Ellipse2D.Double(-detector_size_v / 2, -detector_size_v / 2, detector_size_v, detector_size_v), false);

		// Concatenating translate and then rotate means points are rotated about the local origin
		// first and then moved to the detector. The angle is negated so a counter-clockwise world
		// angle still looks counter-clockwise on the y-down screen.
		AffineTransform at = new AffineTransform();
		at.concatenate(AffineTransform.getTranslateInstance(detector_v.getX(), detector_v.getY()));
		at.concatenate(AffineTransform.getRotateInstance(-absolute_angle.getValue()));

		Shape detector_shape = at.createTransformedShape(detectorPath);
		g.setColor(detector_indicator_color);
		g.fill(detector_shape);
		g.setColor(Color.black);
		g.setStroke(PaintingTools.bsSmallest);
		g.draw(detector_shape);

		if (draw_arrows) {
			g.setStroke(PaintingTools.bsSmallest);
			// The arrow is drawn from the detector and analyser view positions and is highlighted
			// while the detector is the selected part.
			PaintingTools.drawRotateArrow(detector_v, analyser_v, g, selected_point == ActiveZoneEnum.DETECTOR);
		}
	}

	/**
	 * Analyser.
	 */
	private void drawAnalyser(Graphics2D g) {
		// Returns without drawing when there is no current instrument or no controller.
		if (instrument == null || ipc == null) {
			return;
		}

		// Analyser shape : a round table from which we remove a smaller round
		// crystal

		// at the beginning, Analyser angle is 0
		// so analyser (round) table faces monochromator (which is up)

		// so analyser (round) table is centered around analyser position
		VTPoint2D analyser_v = worldToView(ipc.getAnalyser());
		// Ring: the outer radius is the table radius and the hole has half that radius. The inner
		// ellipse's width equals the radius, so a 40 pixel outer radius leaves a 20 pixel hole.
		double table_radius_v = scalarWorldToView(ipc.getAnalyserTableRadius());
		// draw analyser table as a ring (big circle from which a smaller one is
		// removed)
		Ellipse2D outside = new Ellipse2D.Double(analyser_v.getX() - table_radius_v, analyser_v.getY() - table_radius_v, table_radius_v * 2,
				table_radius_v * 2);
		Ellipse2D inside = new Ellipse2D.Double(analyser_v.getX() - table_radius_v / 2, analyser_v.getY() - table_radius_v / 2, table_radius_v,
				table_radius_v);
		// convert to an "Area"
		Area out = new Area(outside);
		Area in = new Area(inside);
		// substract inside to outside
		out.subtract(in);
		g.setColor(analyser_color);
		g.fill(out);
		g.setColor(darker_analyser_color);
		g.draw(out);
		// analyser crystal
		// crystal is drawn vertically at analyser angle/2
		g.setStroke(PaintingTools.bsMedium);
		g.setColor(Color.BLACK);
		// The crystal line crosses the analyser at A2+A4 plus half of A6 and is 0.2 world units
		// long, rounded to pixels.
		PaintingTools.drawLineAcross(analyser_v,
				spectro_model.getA2().add(spectro_model.getA4()).add(spectro_model.getA6().times(0.5)), g, this.scalarWorldToViewAsInt(0.2));

		if (draw_arrows) {
			g.setStroke(PaintingTools.bsSmallest);

			// The arrow uses the sample table position and is highlighted while the analyser is
			// selected.
			PaintingTools.drawRotateArrow(analyser_v, worldToView(ipc.getSampleTable()), g, selected_point == ActiveZoneEnum.ANALYSER);

		}
	}

	/**
	 * Sample.
	 */
	private void drawSample(Graphics2D g) {
		if (instrument == null || ipc == null) {
			return;
		}

		// draw sample table

		VTPoint2D sample_table_w = ipc.getSampleTable();
		VTPoint2D sample_table_v = worldToView(sample_table_w);
		double table_radius_w = ipc.getSampleTableRadius();
		// Radii are ints because fillOval takes ints. The inset uses integer division, so a 15
		// pixel radius gives an inset of 7 and an inner disc of radius 8.
		int table_radius_v = scalarWorldToViewAsInt(table_radius_w);
		int table_radius_inset_v = table_radius_v / 2;

		g.setColor(new Color(153, 204, 255));
		g.fillOval(sample_table_v.getIntX() - table_radius_v, sample_table_v.getIntY() - table_radius_v, table_radius_v * 2, table_radius_v * 2);
		g.setColor(new Color(38, 91, 200));
		g.drawOval(sample_table_v.getIntX() - table_radius_v, sample_table_v.getIntY() - table_radius_v, table_radius_v * 2, table_radius_v * 2);
		// The inner disc reuses the darker outline colour that is still set on g.
		g.fillOval(sample_table_v.getIntX() - (table_radius_v - table_radius_inset_v), sample_table_v.getIntY() - (table_radius_v - table_radius_inset_v),
				(table_radius_v - table_radius_inset_v) * 2, (table_radius_v - table_radius_inset_v) * 2);

		// draw sample
		// it is drawn horizontal at monochromator angle
		final Rectangle2D sample_mark = new Rectangle2D.Double(0, -2.5, table_radius_v, 5);
		AffineTransform at = new AffineTransform();
		at.concatenate(AffineTransform.getTranslateInstance(sample_table_v.getX(), sample_table_v.getY()));
		// The rotation is π − A3 − A2 in screen radians; for example, A2 = 0.5 and A3 = 0.3 give
		// about 2.34 rad.
		double s_rotate = Math.PI - spectro_model.getA3().getValue() - spectro_model.getA2().getValue();
		at.concatenate(AffineTransform.getRotateInstance(s_rotate));
		Shape sample2D = at.createTransformedShape(sample_mark);
		g.setColor(sample_indicator_color);
		g.fill(sample2D);
		g.setColor(Color.darkGray);
		g.draw(sample2D);

		if (draw_arrows) {
			g.setStroke(PaintingTools.bsSmallest);
			// The arrow uses the monochromator position and is highlighted while the sample table
			// is selected.
			PaintingTools.drawRotateArrow(sample_table_v, worldToView(ipc.getMonochromator()), g, selected_point == ActiveZoneEnum.SAMPLETABLE);
		}
	}

	/**
	 * Flat Cone.
	 */
	private void drawFlatCone(Graphics2D g2) {
		FlatCone fc = null;
		// Returns without drawing when the instrument, the controller or the flat cone is null;
		// past this point fc holds the flat cone. Paint, stroke and transform are saved here and
		// restored at the end.
		if (instrument == null || ipc == null || (fc = instrument.getFlatCone()) == null) {
			return;
		}

		Paint savePaint = g2.getPaint();
		Stroke saveStroke = g2.getStroke();
		AffineTransform saveXform = g2.getTransform();

		// Flat cone shape
		// Drawing an Annulus (clear inside a disk and keep of ring)
		// at the beginning, angle is 0
		// => flat cone is central symmetric to analyser
		VTPoint2D sample_v = worldToView(ipc.getSampleTable());
		double inside_radius_v = scalarWorldToView(fc.getInsideRadius());
		double outside_radius_v = scalarWorldToView(fc.getOutsideRadius());
		// marge between the limits and channel 1 and channel nbChannel
		final int channelSideMargin = 3;
		Arc2D outside_arc = new Arc2D.Double();
		// The sector extent in degrees covers nbChannels − 1 gaps plus the margin slots on both
		// sides. For example, 31 channels, margin 3 and a 2.5° gap (given in radians) give (31 + 6
		// − 1) × 2.5 = 90°. The sector starts at local +x.
		double angExt = Math.toDegrees(((fc.getNbChannels() + 2 * channelSideMargin - 1) * fc.getAngleBetweenChannel()));
		double angSt = 0;
		outside_arc.setArc(0, 0, 2 * outside_radius_v, 2 * outside_radius_v, angSt, angExt, Arc2D.PIE);

		Arc2D inside_arc = new Arc2D.Double();
		// The inner pie is offset by outside − inside so both pies share the centre (outside,
		// outside) of the outer bounding square. Subtracting it leaves an annular sector.
		inside_arc.setArc(outside_radius_v - inside_radius_v, outside_radius_v - inside_radius_v, 2 * inside_radius_v, 2 * inside_radius_v, angSt, angExt,
				Arc2D.PIE);

		// convert to an "Area"
		Area out = new Area(outside_arc);
		Area in = new Area(inside_arc);
		// substract centerRing to outzoneRing
		out.subtract(in);

		// The marks sit radially inside the ring. Cold starts at inside + fc_size/3 and is 0.205
		// fc_size long; thermal starts at inside + 0.589 fc_size and is 0.153 fc_size long; both
		// are 2 pixels thick on the centre line. The handle straddles the inner radius by 0.1
		// fc_size on each side.
		double fc_size_v = outside_radius_v - inside_radius_v;
		Rectangle2D cold_detector = new Rectangle2D.Double(outside_radius_v + inside_radius_v + fc_size_v / 3, outside_radius_v - 1, fc_size_v * .205, 2);
		Rectangle2D thermal_detector = new Rectangle2D.Double(outside_radius_v + inside_radius_v + fc_size_v * .589, outside_radius_v - 1, fc_size_v * .153,
				2);

		Rectangle2D handle = new Rectangle2D.Double(outside_radius_v + inside_radius_v - fc_size_v * .1, outside_radius_v - 2.5, fc_size_v * .2, 5);

		// translate to sample position
		AffineTransform at = new AffineTransform();
		// Moves the bounding square so that its centre, the cone's pivot, lands on the sample
		// position.
		at.concatenate(AffineTransform.getTranslateInstance(sample_v.getX() - outside_radius_v, sample_v.getY() - outside_radius_v));

		// rotate

		double fc_rotate = -spectro_model.getA2().getValue() - spectro_model.getA4().getValue()
				+ (channelSideMargin + (fc.getActiveChannel() - 1)) * fc.getAngleBetweenChannel();
		at.concatenate(AffineTransform.getRotateInstance(fc_rotate, outside_radius_v, outside_radius_v));

		Shape flatCone2D = at.createTransformedShape(out);
		g2.setStroke(PaintingTools.bsMedium);
		g2.setColor(Color.LIGHT_GRAY);
		g2.fill(flatCone2D);
		g2.setColor(Color.GRAY);
		g2.draw(flatCone2D);

		// draw detectors on channels
		g2.setStroke(PaintingTools.bsSmallest);
		// AffineTransform.rotate applies each new rotation before the existing transform, so the
		// rotations add up about the pivot. After this step and k loop passes, channel k sits at
		// fc_rotate − (margin − 1 + k) steps. Channel 1 is therefore margin steps in from one
		// sector edge and channel nbChannels margin steps in from the other.
		at.rotate(-fc.getAngleBetweenChannel() * (channelSideMargin - 1), outside_radius_v, outside_radius_v);
		// Only outlines are drawn for each channel's cold and thermal marks.
		for (int indexChannel = 1; indexChannel <= fc.getNbChannels(); indexChannel++) {
			at.rotate(-fc.getAngleBetweenChannel(), outside_radius_v, outside_radius_v);

			Shape s_thermal_detector = at.createTransformedShape(thermal_detector);
			Shape s_cold_detector = at.createTransformedShape(cold_detector);
			// draw cold detector
			g2.setColor(cold_analyser_color);
			g2.draw(s_cold_detector);

			// draw thermal detector
			g2.setColor(thermal_analyser_color);
			g2.draw(s_thermal_detector);
		}

		// draw handle at active channel position
		at = new AffineTransform();
		at.concatenate(AffineTransform.getTranslateInstance(sample_v.getX() - outside_radius_v, sample_v.getY() - outside_radius_v));
		fc_rotate = -spectro_model.getA2().getValue() - spectro_model.getA4().getValue()
				- fc.getAngleBetweenChannel() * ((fc.getNbChannels() - 1) / 2.0 - fc.getActiveChannel());
		at.rotate(fc_rotate, outside_radius_v, outside_radius_v);

		Shape s_handle = at.createTransformedShape(handle);
		g2.setColor(Color.GRAY);
		g2.fill(s_handle);

		// draw active channel letter next to handle
		PaintingTools.drawStringAtEndOfBiPoint(worldToView(ipc.getSampleTable()), worldToView(ipc.getAnalyser()), Integer.toString(fc.getActiveChannel()), Color.red, g2, 0);

		// retrive original transformation context
		g2.setTransform(saveXform);
		g2.setStroke(saveStroke);
		g2.setPaint(savePaint);
	}

	/**
	 * IMPS.
	 * 
	 */
	private void drawIMPS(Graphics2D g2) {
		if (instrument == null || ipc == null || instrument.getIMPS() == null) {
			return;
		}
		Paint savePaint = g2.getPaint();
		Stroke saveStroke = g2.getStroke();
		AffineTransform saveXform = g2.getTransform();
		IMPS imps = instrument.getIMPS();

		VTPoint2D analyser_v = worldToView(ipc.getAnalyser());
		VTPoint2D detector_v = worldToView(ipc.getDetector());

		// Angles are read as raw radians; the detector heading is the full sum, as for the plain
		// detector.
		double a2 = spectro_model.getA2().getValue();
		double a4 = spectro_model.getA4().getValue();
		double a6 = spectro_model.getA6().getValue();
		double detector_absolute_angle = a2 + a4 + a6;
		// draw beams
		g2.setColor(Color.gray);
		g2.setStroke(PaintingTools.bsMedium);
		// Gray sample-to-analyser and analyser-to-detector lines are drawn under the assembly.
		PaintingTools.drawLineSegment(worldToView(ipc.getSampleTable()), analyser_v, g2);
		PaintingTools.drawLineSegment(analyser_v, detector_v, g2);

		// draw assembly
		double assembly_l_v = scalarWorldToView(imps.getAssembly_length());
		double assembly_w_v = scalarWorldToView(imps.getAssembly_width());
		// The assembly is a length × width rectangle centred on the analyser, turned to A2+A4 plus
		// the assembly's real beta angle. The rotation is negated for the y-down view, like every
		// rotation here.
		Rectangle2D assembly_rectangle = new Rectangle2D.Double(-assembly_l_v / 2, -assembly_w_v / 2, assembly_l_v, assembly_w_v);
		double assembly_absolute_angle = a2 + a4 + imps.getRealBeta();

		AffineTransform assembly_at = new AffineTransform();
		assembly_at.concatenate(AffineTransform.getTranslateInstance(analyser_v.getX(), analyser_v.getY()));
		assembly_at.concatenate(AffineTransform.getRotateInstance(-assembly_absolute_angle));

		Shape assembly_shape = assembly_at.createTransformedShape(assembly_rectangle);

		g2.setColor(Color.lightGray);
		g2.fill(assembly_shape);
		g2.setColor(Color.gray);
		g2.draw(assembly_shape);

		// draw handle (for beta)
		VTPoint2D assembly_handle_v = worldToView(imps.getAssemblyHandle());
		// The beta handle is a circle of world radius 0.006 at the assembly handle point.
		double small_radius = scalarWorldToView(0.006);

		g2.setColor(Color.black);
		g2.setStroke(PaintingTools.bsSmallest);
		g2.draw(new Ellipse2D.Double(assembly_handle_v.getX() - small_radius, assembly_handle_v.getY() - small_radius, small_radius * 2, small_radius * 2));

		// draw blades
		small_radius = scalarWorldToView(0.004);
		double blade_l_v = scalarWorldToView(imps.getBlade_width());
		double blade_w_v = scalarWorldToView(imps.getBlade_thickness());

		// Each blade is split lengthwise into two half-thickness strips. The strip on local −y is
		// filled black and the strip on +y in the detector beam colour, so the two faces can still
		// be told apart after rotation.
		Rectangle2D blade_rectangle_left = new Rectangle2D.Double(-blade_l_v / 2, -blade_w_v / 2, blade_l_v, blade_w_v / 2);
		Rectangle2D blade_rectangle_right = new Rectangle2D.Double(-blade_l_v / 2, 0, blade_l_v, blade_w_v / 2);
		for (IMPS.CrystalBlade blade : imps.getAssembly()) {
			VTPoint2D blade_e1_v = worldToView(blade.eab1);
			VTPoint2D blade_center_v = worldToView(blade.eab_center);
			// The blade heading is the assembly heading plus the blade's internal angle, and the
			// blade turns about its own centre.
			double blade_absolute_angle = assembly_absolute_angle + blade.getInternalCry();

			AffineTransform blade_at = new AffineTransform();
			blade_at.concatenate(AffineTransform.getTranslateInstance(blade_center_v.getX(), blade_center_v.getY()));
			blade_at.concatenate(AffineTransform.getRotateInstance(-blade_absolute_angle));
			g2.setStroke(PaintingTools.bsSmall);
			Shape blade_shape = blade_at.createTransformedShape(blade_rectangle_left);
			g2.setColor(Color.black);
			g2.fill(blade_shape);
			blade_shape = blade_at.createTransformedShape(blade_rectangle_right);
			g2.setColor(GUIConstants.detector_beam_color);
			g2.fill(blade_shape);
			// Handles of radius 0.004 at each blade's e1 end are drawn only while the blades are
			// free.
			if (imps.bladesAreFree()) { // cry <=> 0 has to be free
				// draw handle cry/2(e1)
				g2.setColor(Color.black);
				g2.setStroke(PaintingTools.bsSmallest);
				g2.draw(new Ellipse2D.Double(blade_e1_v.getX() - small_radius, blade_e1_v.getY() - small_radius, small_radius * 2, small_radius * 2));
			}
		}

		// When the collimator option is present, each collimator blade is drawn as a 0.002-radius
		// circle at its rotation centre plus a line between its two ends.
		if (imps.hasCollimatorOption()) {
			g2.setColor(Color.gray);
			g2.setStroke(PaintingTools.bsSmallest);
			small_radius = scalarWorldToView(0.002);
			for (IMPS.CollimatorBlade blade : imps.getCollimator()) {
				// draw center and rotated center
				VTPoint2D col_blade_center_v = worldToView(blade.ecb_rot_center);
				g2.draw(new Ellipse2D.Double(col_blade_center_v.getX() - small_radius, col_blade_center_v.getY() - small_radius, small_radius * 2,
						small_radius * 2));
				// draw line
				VTPoint2D col_blade_end1_v = worldToView(blade.ecb1);
				VTPoint2D col_blade_end2_v = worldToView(blade.ecb2);
				g2.draw(new Line2D.Double(col_blade_end1_v.getX(), col_blade_end1_v.getY(), col_blade_end2_v.getX(), col_blade_end2_v.getY()));
			}
		}

		// draw analyser shielding
		double analyser_shielding_inside_radius_v = scalarWorldToView(imps.getAnalyserShieldingInsideRadius());
		double analyser_shielding_outside_radius_v = scalarWorldToView(imps.getAnalyserShieldingOutsideRadius());

		// draw analyser shielding as a ring (big circle from which a smaller one is
		// removed)
		Ellipse2D outside = new Ellipse2D.Double(analyser_v.getX() - analyser_shielding_outside_radius_v, analyser_v.getY() - analyser_shielding_outside_radius_v,
				analyser_shielding_outside_radius_v * 2, analyser_shielding_outside_radius_v * 2);
		Ellipse2D inside = new Ellipse2D.Double(analyser_v.getX() - analyser_shielding_inside_radius_v, analyser_v.getY() - analyser_shielding_inside_radius_v,
				analyser_shielding_inside_radius_v * 2, analyser_shielding_inside_radius_v * 2);
		// convert to an "Area"
		Area out = new Area(outside);
		Area in = new Area(inside);
		// substract inside to outside
		out.subtract(in);
		g2.setColor(analyser_color);
		g2.fill(out);
		g2.setColor(PaintingTools.myDarker(analyser_color, 0.5f));
		g2.draw(out);

		// draw detector
		// the detector position is given by the detector rotate radius and detector
		// length
		// the detector rotation is around analyser crystal

		double detector_rotate_radius_v = Math.round(scalarWorldToView(imps.getDetector_rotate_radius()));
		// The inner box's sides leave the pivot on rays at 40° and the outer box's at 60°. The
		// distances 0.37, 0.57 and 0.65 along those rays and the box widths 0.73 and 1.04 are
		// world lengths converted to pixels.
		final double inside_angle_box_detector = Math.toRadians(40);
		final double sin_iab = Math.sin(inside_angle_box_detector);
		final double cos_iab = Math.cos(inside_angle_box_detector);
		final double outside_angle_box_detector = Math.toRadians(60);
		final double sin_oab = Math.sin(outside_angle_box_detector);
		final double cos_oab = Math.cos(outside_angle_box_detector);

		Path2D detectorShieldingPath = new Path2D.Double();
		final double l_iab1 = scalarWorldToView(.37);
		final double l_iab2 = scalarWorldToView(0.57);
		final double pi1x = -detector_rotate_radius_v + l_iab1 * cos_iab;
		final double pi1y = -l_iab1 * sin_iab;
		final double pi2x = -detector_rotate_radius_v + l_iab2 * cos_iab;
		final double pi2y = -l_iab2 * sin_iab;
		final double w_ibox = scalarWorldToView(0.73);

		final double l_oab1 = l_iab1;
		final double l_oab2 = scalarWorldToView(0.650);
		final double po1x = -detector_rotate_radius_v + l_oab1 * cos_oab;
		final double po1y = -l_oab1 * sin_oab;
		final double po2x = -detector_rotate_radius_v + l_oab2 * cos_oab;
		final double po2y = -l_oab2 * sin_oab;
		final double w_obox = scalarWorldToView(1.04);

		// The outline traces the inner box from one 40° ray round its far end to the mirrored ray,
		// crosses to the 60° ray on that same side, goes round the outer box and returns to the
		// start, giving one closed path for both boxes.
		detectorShieldingPath.moveTo(pi1x, pi1y);
		detectorShieldingPath.lineTo(pi2x, pi2y);
		detectorShieldingPath.lineTo(pi2x + w_ibox, pi2y);
		detectorShieldingPath.lineTo(pi2x + w_ibox, -pi2y);
		detectorShieldingPath.lineTo(pi2x, -pi2y);
		detectorShieldingPath.lineTo(pi1x, -pi1y);

		detectorShieldingPath.lineTo(po1x, -po1y);
		detectorShieldingPath.lineTo(po2x, -po2y);
		detectorShieldingPath.lineTo(po2x + w_obox, -po2y);
		detectorShieldingPath.lineTo(po2x + w_obox, po2y);
		detectorShieldingPath.lineTo(po2x, po2y);
		detectorShieldingPath.lineTo(po1x, po1y);
		detectorShieldingPath.lineTo(pi1x, pi1y);

		// draw PSD detector
		Path2D psdDetectorPath = new Path2D.Double();
		final double h_psd = scalarWorldToView(0.02);
		final double half_w_psd = scalarWorldToView(imps.getDetector_width() / 2);

		psdDetectorPath.moveTo(0, -half_w_psd);
		psdDetectorPath.lineTo(h_psd, -half_w_psd);
		psdDetectorPath.lineTo(h_psd, half_w_psd);
		psdDetectorPath.lineTo(0, half_w_psd);
		psdDetectorPath.closePath();

		// The shielding and the PSD share one transform: translate to the detector and turn by
		// −(A2+A4+A6).
		AffineTransform at = new AffineTransform();
		at.concatenate(AffineTransform.getTranslateInstance(detector_v.getX(), detector_v.getY()));
		at.concatenate(AffineTransform.getRotateInstance(-detector_absolute_angle));

		Shape detector_shield_shape = at.createTransformedShape(detectorShieldingPath);
		Shape detector_shape = at.createTransformedShape(psdDetectorPath);
		// draw
		g2.setColor(detector_indicator_color);
		g2.fill(detector_shield_shape);
		g2.setColor(Color.black);
		g2.setStroke(PaintingTools.bsSmallest);
		g2.draw(detector_shield_shape);
		g2.draw(detector_shape);

		g2.setTransform(saveXform);
		g2.setStroke(saveStroke);
		g2.setPaint(savePaint);
	}

	/**
	 * UFO.
	 * 
	 */
	private void drawUFO(Graphics2D g2) {
		// Returns without drawing when there is no instrument, controller or UFO; the graphics
		// state is saved next and restored at the end.
		if (instrument == null || ipc == null || instrument.getUFO() == null) {
			return;
		}

		Paint savePaint = g2.getPaint();
		Stroke saveStroke = g2.getStroke();
		AffineTransform saveXform = g2.getTransform();
		// Radius 0.01 is used for the focal point marker.
		double small_radius = scalarWorldToView(0.01);
		UFO ufo = instrument.getUFO();

		// sample, analyser and detector position
		VTPoint2D analyser_v = worldToView(ipc.getAnalyser());
		VTPoint2D detector_v = worldToView(ipc.getDetector());

		double a2 = spectro_model.getA2().getValue();
		double a4 = spectro_model.getA4().getValue();
		double a6 = spectro_model.getA6().getValue();
		double detector_absolute_angle = a2 + a4 + a6;

		// draw beams from sample to analyser
		g2.setColor(Color.gray);
		g2.setStroke(PaintingTools.bsMedium);
		PaintingTools.drawLineSegment(worldToView(ipc.getSampleTable()), analyser_v, g2);
		PaintingTools.drawLineSegment(analyser_v, detector_v, g2);

		// draw assembly
		double assembly_l_v = scalarWorldToView(ufo.getAssembly_length());
		double assembly_w_v = scalarWorldToView(ufo.getAssembly_width());
		// Unlike IMPS, the rectangle puts the assembly width along local x and its length along
		// local y. The heading adds the angle xi to A2+A4.
		Rectangle2D assembly_rectangle = new Rectangle2D.Double(-assembly_w_v / 2, -assembly_l_v / 2, assembly_w_v, assembly_l_v);
		double assembly_absolute_angle = a2 + a4 + ufo.getXi();

		AffineTransform assembly_at = new AffineTransform();
		assembly_at.concatenate(AffineTransform.getTranslateInstance(analyser_v.getX(), analyser_v.getY()));
		assembly_at.concatenate(AffineTransform.getRotateInstance(-assembly_absolute_angle));

		Shape assembly_shape = assembly_at.createTransformedShape(assembly_rectangle);

		g2.setColor(Color.lightGray);
		g2.fill(assembly_shape);
		g2.setColor(Color.gray);
		g2.draw(assembly_shape);

		// draw rail
		double rail_left_v = scalarWorldToView(ufo.getxAm());
		double rail_right_v = -rail_left_v;
		double yA_v;
		for (int indexBlade = 0; indexBlade < UFO.getNbBlades(); indexBlade++) {
			UFO.CrystalBlade blade = ufo.getBlade(indexBlade);
			yA_v = -scalarWorldToView(blade.yA);
			Line2D rail_line = new Line2D.Double(rail_left_v, yA_v, rail_right_v, yA_v);
			Shape rail_shape = assembly_at.createTransformedShape(rail_line);
			if (blade.overlap) {
				g2.setColor(Color.magenta);
			} else {
				g2.setColor(Color.darkGray);
			}
			g2.draw(rail_shape);
		}
		// draw blades
		double blade_l_v = scalarWorldToView(ufo.getBlade_width());
		double blade_w_v = scalarWorldToView(ufo.getBlade_thickness());

		Rectangle2D blade_rectangle_left = new Rectangle2D.Double(-blade_l_v / 2, -blade_w_v / 2, blade_l_v, blade_w_v / 2);
		Rectangle2D blade_rectangle_right = new Rectangle2D.Double(-blade_l_v / 2, 0, blade_l_v, blade_w_v / 2);
		for (int indexBlade = 0; indexBlade < UFO.getNbBlades(); indexBlade++) {
			UFO.CrystalBlade blade = ufo.getBlade(indexBlade);

			VTPoint2D blade_center_v = worldToView(blade.m_center);
			// blade center is oriented downware when theta_C is null
			double blade_absolute_angle = assembly_absolute_angle + blade.theta_C - Math.PI / 2;

			AffineTransform blade_at = new AffineTransform();
			blade_at.concatenate(AffineTransform.getTranslateInstance(blade_center_v.getX(), blade_center_v.getY()));
			blade_at.concatenate(AffineTransform.getRotateInstance(-blade_absolute_angle));
			g2.setStroke(PaintingTools.bsSmall);
			Shape blade_shape = blade_at.createTransformedShape(blade_rectangle_left);
			g2.setColor(Color.black);
			g2.fill(blade_shape);
			blade_shape = blade_at.createTransformedShape(blade_rectangle_right);
			if (blade.inactive) {
				g2.setColor(Color.black);
			} else {
				g2.setColor(GUIConstants.detector_beam_color);
			}
			g2.fill(blade_shape);
		}

		// draw detector shielding + small cone (default position)
		double analyser_shielding_inside_radius_v = scalarWorldToView(ufo.getAnalyserShieldingInsideRadius());
		double analyser_shielding_outside_radius_v = scalarWorldToView(ufo.getAnalyserShieldingOutsideRadius());

		// draw analyser shielding as a ring (big circle from which a smaller one is
		// removed)

		double analyser_tl_x_v = analyser_v.getX() - analyser_shielding_outside_radius_v;
		double analyser_tl_y_v = analyser_v.getY() - analyser_shielding_outside_radius_v;

		Ellipse2D outside = new Ellipse2D.Double(analyser_tl_x_v, analyser_tl_y_v, analyser_shielding_outside_radius_v * 2, analyser_shielding_outside_radius_v * 2);
		Ellipse2D inside = new Ellipse2D.Double(analyser_v.getX() - analyser_shielding_inside_radius_v, analyser_v.getY() - analyser_shielding_inside_radius_v,
				analyser_shielding_inside_radius_v * 2, analyser_shielding_inside_radius_v * 2);
		// convert to an "Area"
		Area out = new Area(outside);
		Area in = new Area(inside);
		// substract inside to outside
		out.subtract(in);
		g2.setColor(analyser_color);
		g2.fill(out);
		g2.setColor(PaintingTools.myDarker(analyser_color, 0.5f));
		g2.draw(out);
		// draw neutrons entry
		double entry_half_angle = Math.asin(scalarWorldToView(ufo.getEW() / 2) / analyser_shielding_outside_radius_v);
		Arc2D neutrons_entry = new Arc2D.Double(analyser_tl_x_v, analyser_tl_y_v, analyser_shielding_outside_radius_v * 2, analyser_shielding_outside_radius_v * 2,
				Math.toDegrees(Math.PI + a2 + a4 - entry_half_angle), Math.toDegrees(2 * entry_half_angle), Arc2D.OPEN);
		g2.setColor(PaintingTools.myDarker(analyser_color, 1.4f));
		g2.draw(neutrons_entry);

		// draw detector
		Path2D psdDetectorPath = new Path2D.Double();
		// The UFO detector is a thickness × width rectangle centred on the detector point, unlike
		// the IMPS strip that starts at it.
		final double half_t_psd = scalarWorldToView(ufo.getDetector_thickness() / 2);
		final double half_w_psd = scalarWorldToView(ufo.getDetector_width() / 2);

		psdDetectorPath.moveTo(-half_t_psd, -half_w_psd);
		psdDetectorPath.lineTo(half_t_psd, -half_w_psd);
		psdDetectorPath.lineTo(half_t_psd, half_w_psd);
		psdDetectorPath.lineTo(-half_t_psd, half_w_psd);
		psdDetectorPath.closePath();

		// atd is reused for the diaphragms and the big cone, so all three share the same detector
		// frame.
		AffineTransform atd = new AffineTransform();
		atd.concatenate(AffineTransform.getTranslateInstance(detector_v.getX(), detector_v.getY()));
		atd.concatenate(AffineTransform.getRotateInstance(-detector_absolute_angle));

		Shape detector_shape = atd.createTransformedShape(psdDetectorPath);
		// draw
		g2.setColor(Color.lightGray);
		g2.fill(detector_shape);
		g2.setColor(Color.gray);
		g2.setStroke(PaintingTools.bsSmallest);
		g2.draw(detector_shape);

		// draw diaphragms
		if (ufo.getRF() > 0) {
			Path2D diaphragmPath = new Path2D.Double();
			double x_diaph_v = scalarWorldToView(-ufo.getDetector_rotate_radius() + ufo.getRF());
			double ytop_diaph_v = scalarWorldToView(-ufo.getSF() + ufo.getDF());
			double ybottom_diaph = scalarWorldToView(ufo.getSF() + ufo.getDF());
			double half_h_diaph = scalarWorldToView(0.0225 / 2);
			double half_w_diaph = scalarWorldToView(ufo.getDetector_small_shielding_width() / 2 - ufo.get_maxDF());
			// draw up diaphragm path
			diaphragmPath.moveTo(x_diaph_v - half_h_diaph, ytop_diaph_v);
			diaphragmPath.lineTo(x_diaph_v + half_h_diaph, ytop_diaph_v);
			diaphragmPath.lineTo(x_diaph_v + half_h_diaph, -half_w_diaph);
			diaphragmPath.lineTo(x_diaph_v - half_h_diaph, -half_w_diaph);
			diaphragmPath.lineTo(x_diaph_v - half_h_diaph, ytop_diaph_v);

			// draw bottom diaphragm path
			diaphragmPath.moveTo(x_diaph_v - half_h_diaph, ybottom_diaph);
			diaphragmPath.lineTo(x_diaph_v + half_h_diaph, ybottom_diaph);
			diaphragmPath.lineTo(x_diaph_v + half_h_diaph, half_w_diaph);
			diaphragmPath.lineTo(x_diaph_v - half_h_diaph, half_w_diaph);
			diaphragmPath.lineTo(x_diaph_v - half_h_diaph, ybottom_diaph);

			// closePath affects only the second subpath; the first already returns to its start
			// point.
			diaphragmPath.closePath();

			Shape split_shape = atd.createTransformedShape(diaphragmPath);
			g2.setColor(Color.lightGray);
			g2.fill(split_shape);
			g2.setColor(Color.gray);
			g2.draw(split_shape);
		}
		// add focal point reference
		VTPoint2D focal_point_v = worldToView(ufo.getFocalPoint());
		g2.setColor(Color.blue);
		g2.setStroke(PaintingTools.bsSmallest);
		g2.draw(new Ellipse2D.Double(focal_point_v.getX() - small_radius, focal_point_v.getY() - small_radius, small_radius * 2, small_radius * 2));

		// draw big cone
		Path2D detectorShieldingPath = new Path2D.Double();
		VTPoint2D[] ds_path = ufo.getDetectorShieldingPath();
		// The big cone points come from the UFO model in detector-frame world units. They are
		// scaled by hand (x by scale, y by −scale) without the translation, because atd already
		// puts the origin on the detector. Index 0 is read, so the path needs at least one point;
		// the cone is only outlined.
		detectorShieldingPath.moveTo(this.scale * ds_path[0].getX(), -this.scale * ds_path[0].getY());
		for (int index_pt = 1; index_pt < ds_path.length; index_pt++) {
			detectorShieldingPath.lineTo(this.scale * ds_path[index_pt].getX(), -this.scale * ds_path[index_pt].getY());
		}
		detectorShieldingPath.closePath();

		// rotate detector absolute angle
		Shape ds_shape = atd.createTransformedShape(detectorShieldingPath);

		g2.setStroke(PaintingTools.bsSmall);
		g2.setColor(detector_indicator_color);
		g2.draw(ds_shape);

		// draw handles
		drawUFO_handles(g2, ufo);

		// restore transorm
		g2.setTransform(saveXform);
		g2.setStroke(saveStroke);
		g2.setPaint(savePaint);
	}

	/**
	 * Handles on UFO
	 * 
	 * @param g2
	 */
	private void drawUFO_handles(Graphics2D g2, UFO ufo) {
		// All handles are gray circles of world radius 0.008.
		double small_radius = scalarWorldToView(0.008);
		g2.setColor(Color.gray);
		g2.setStroke(PaintingTools.bsSmallest);
		// draw handles on tower corner and rails corners
		VTPoint2D handle_v;
		VTPoint2D[] corners = ufo.getTowerCorners();
		VTPoint2D[] rails = ufo.getRailsCorners();
		// Exactly four tower corners and four rail corners are read, so both arrays must hold at
		// least four points.
		for (int indexCorner = 0; indexCorner < 4; indexCorner++) {
			handle_v = worldToView(corners[indexCorner]);
			g2.draw(new Ellipse2D.Double(handle_v.getX() - small_radius, handle_v.getY() - small_radius, small_radius * 2, small_radius * 2));
			handle_v = worldToView(rails[indexCorner]);
			g2.draw(new Ellipse2D.Double(handle_v.getX() - small_radius, handle_v.getY() - small_radius, small_radius * 2, small_radius * 2));
		}

		// Slit handles follow the same RF > 0 condition as the diaphragms in drawUFO.
		if (ufo.getRF() > 0) {
			// draw handles on slits
			handle_v = worldToView(ufo.get_outside_slit_1());
			g2.draw(new Ellipse2D.Double(handle_v.getX() - small_radius, handle_v.getY() - small_radius, small_radius * 2, small_radius * 2));
			handle_v = worldToView(ufo.get_outside_slit_2());
			g2.draw(new Ellipse2D.Double(handle_v.getX() - small_radius, handle_v.getY() - small_radius, small_radius * 2, small_radius * 2));
			handle_v = worldToView(ufo.get_inside_slit_1());
			g2.draw(new Ellipse2D.Double(handle_v.getX() - small_radius, handle_v.getY() - small_radius, small_radius * 2, small_radius * 2));
			handle_v = worldToView(ufo.get_inside_slit_2());
			g2.draw(new Ellipse2D.Double(handle_v.getX() - small_radius, handle_v.getY() - small_radius, small_radius * 2, small_radius * 2));
		}

		// draw handle on analyser
		handle_v = worldToView(ipc.getAnalyser());
		g2.draw(new Ellipse2D.Double(handle_v.getX() - small_radius, handle_v.getY() - small_radius, small_radius * 2, small_radius * 2));

		// draw detector handle
		handle_v = worldToView(ipc.getDetector());
		g2.draw(new Ellipse2D.Double(handle_v.getX() - small_radius, handle_v.getY() - small_radius, small_radius * 2, small_radius * 2));
	}

	/**
	 * monochromator
	 */
	private void drawMonochromator(Graphics2D g) {
		g.setColor(Color.BLACK);
		g.setStroke(PaintingTools.bsMedium);

		// The crystal line crosses the monochromator at half of A2 and is 0.3 long. paintComponent
		// calls this after the beams, so the line sits on top of them.
		PaintingTools.drawLineAcross(this.worldToView(ipc.getMonochromator()), spectro_model.getA2().times(0.5), g, this.scalarWorldToViewAsInt(0.3));
	}

	/**
	 * beams
	 */
	private void drawBeams(Graphics2D g2) {
		if (instrument == null || ipc == null) {
			return;
		}
		// incident beam to monochromator and monochromator to sample table
		// first draw incident lighter beam
		double small_radius = scalarWorldToView(0.005);
		// The incident segment is drawn twice, first with a wide gray stroke and then with a
		// narrow dark gray one, giving a dark core with a lighter edge.
		g2.setStroke(PaintingTools.bsMedium);

		g2.setColor(Color.GRAY);
		PaintingTools.drawLineSegment(worldToView(ipc.getBeam()), worldToView(ipc.getMonochromator()), g2);
		// then dark beam
		g2.setStroke(PaintingTools.bsSmall);

		g2.setColor(Color.DARK_GRAY);
		PaintingTools.drawLineSegment(worldToView(ipc.getBeam()), worldToView(ipc.getMonochromator()), g2);

		g2.setColor(GUIConstants.sample_ki_beam_color);
		// The monochromator-to-sample line keeps the small stroke set just above.
		PaintingTools.drawLineSegment(worldToView(ipc.getMonochromator()), worldToView(ipc.getSampleTable()), g2);

		// The variant order here is flat cone, IMPS, UFO, unlike the UFO-first order in
		// paintComponent; this matters only for an instrument that reports more than one variant.
		// The flat cone gets just the sample-to-analyser line, and the plain case adds
		// analyser-to-detector.
		if (instrument.hasFlatCone()) {
			g2.setColor(GUIConstants.detector_kf_beam_color);
			PaintingTools.drawLineSegment(worldToView(ipc.getSampleTable()), worldToView(ipc.getAnalyser()), g2);
		} else if (instrument.hasIMPS()) {
			drawIMPSBeams(g2, small_radius);
		} else if (instrument.hasUFO()) {
			drawUFOBeams(g2, small_radius);
		} else {
			g2.setColor(GUIConstants.detector_kf_beam_color);
			PaintingTools.drawLineSegment(worldToView(ipc.getSampleTable()), worldToView(ipc.getAnalyser()), g2);

			g2.setColor(GUIConstants.detector_beam_color);
			PaintingTools.drawLineSegment(worldToView(ipc.getAnalyser()), worldToView(ipc.getDetector()), g2);
		}
	}

	/**
	 * IMPS Beams
	 * 
	 * @param g2
	 */
	private void drawIMPSBeams(Graphics2D g2, double small_radius) {
		IMPS imps = instrument.getIMPS();

		VTPoint2D sample_table_v = worldToView(ipc.getSampleTable());
		g2.setStroke(PaintingTools.bsSmallest);
		// Indexes the assembly array up to IMPS.getNbBlades(), so the array must be at least that
		// long.
		for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {
			IMPS.CrystalBlade blade = imps.getAssembly()[indexBlade];
			VTPoint2D blade_center_v = worldToView(blade.eab_center);
			VTPoint2D e1_v = worldToView(blade.eab1);
			VTPoint2D e2_v = worldToView(blade.eab2);

			// draw "full" beam to blade
			if (show_full_beam) {
				Path2D beam_start = new Path2D.Double();
				beam_start.moveTo(sample_table_v.getX(), sample_table_v.getY());
				beam_start.lineTo(e1_v.getX(), e1_v.getY());
				beam_start.lineTo(e2_v.getX(), e2_v.getY());
				beam_start.closePath();
				g2.setColor(beam_colors[indexBlade % 2]);
				g2.fill(beam_start);

				// The mirror beam is a quadrilateral from the blade ends to their hits on the
				// detector. An end with no hit falls back to the centre's hit, which folds that
				// corner and leaves a triangle.
				if (blade.scatter && blade.eab_center_on_detector != null) {

					// draw a mirror beam from the scattering point to the detector
					VTPoint2D center_on_detector_v = worldToView(blade.eab_center_on_detector);
					Path2D beam_end = new Path2D.Double();
					beam_end.moveTo(e1_v.getX(), e1_v.getY());
					beam_end.lineTo(e2_v.getX(), e2_v.getY());
					if (blade.eab2_on_detector != null) {
						VTPoint2D e2_on_detector_v = worldToView(blade.eab2_on_detector);
						// draw even if offscreen
						beam_end.lineTo(e2_on_detector_v.getX(), e2_on_detector_v.getY());
					} else {
						beam_end.lineTo(center_on_detector_v.getX(), center_on_detector_v.getY());
					}
					if (blade.eab1_on_detector != null) {
						VTPoint2D e1_on_detector_v = worldToView(blade.eab1_on_detector);
						// draw even if offscreen
						beam_end.lineTo(e1_on_detector_v.getX(), e1_on_detector_v.getY());
					} else {
						beam_end.lineTo(center_on_detector_v.getX(), center_on_detector_v.getY());
					}
					beam_end.closePath();
					g2.fill(beam_end);
				}
			}
			g2.setColor(GUIConstants.detector_kf_beam_color);
			// even if it not "scattering"
			// The beam from sample table to the blade always exists
			PaintingTools.drawLineSegment(sample_table_v, blade_center_v, g2);
			if (blade.scatter) {
				// An A5 outside [−π/2, π/2] only prints a warning; drawing goes on with that
				// value.
				if (!(blade.A5 >= -Math.PI / 2 && blade.A5 <= Math.PI / 2)) {
					System.out.println("blade.A5 should be between -PI/2 and PI/2");
				}
				// blade center_on detector exists means that even if blade has scattered
				// beam (for internal cry)
				// don't have any scattered beam on detector
				// so don't draw internal beam
				if (blade.eab_center_on_detector != null) {
					// With a detector hit, the code draws a small blue circle there and a line
					// from the blade centre to it.
					VTPoint2D center_on_detector_v = worldToView(blade.eab_center_on_detector);
					// draw a spot on the detector for the reflected beam (as nomad graphics does)
					g2.setColor(Color.blue);
					g2.draw(new Ellipse2D.Double(center_on_detector_v.getX() - small_radius, center_on_detector_v.getY() - small_radius, small_radius * 2,
							small_radius * 2));
					g2.setColor(GUIConstants.detector_kf_beam_color);
					PaintingTools.drawLineSegment(blade_center_v, center_on_detector_v, g2);
				} else {
					// Without a detector hit, the end point comes from rotate on the sample point
					// about the blade centre with angle π − 2·A5. For example, A5 = π/6 gives
					// 2π/3.
					VTPoint2D reflected_point_v = sample_table_v.rotate(blade_center_v, new Angle(Math.PI - 2 * blade.A5));
					// to screen
					g2.setColor(GUIConstants.detector_kf_beam_color);
					PaintingTools.drawLineSegment(blade_center_v, reflected_point_v, g2);
				}
			}
		}
	}

	/**
	 * UFO Beams
	 * 
	 * @param g2
	 * @param small_radius
	 */
	private void drawUFOBeams(Graphics2D g2, double small_radius) {
		UFO ufo = instrument.getUFO();
		VTPoint2D sample_table_v = worldToView(ipc.getSampleTable());

		// draw spots for full reflected beam on detector (thin line Xd away from the
		// middle)
		g2.setStroke(PaintingTools.bsSmallest);
		UFO.CrystalBlade tower[] = ufo.getTower();
		double[] xD = ufo.get_xD();

		VTPoint2D blade_center_v, blade_m_e1_v, blade_m_e2_v, blade_l_e1_v, blade_r_e2_v;
		VTPoint2D on_detector_l_e1_v, on_detector_r_e2_v, on_detector_center_v, beam_spot_v;

		// get underling absolute detector actual transform
		// detector transform depend only on detector origin and first point e1
		// -> x axis is detector shape
		// -> y axis is normal to detector shape ( to its front)
		VTPoint2D detector_center = ipc.getDetector();
		VTPoint2D detector_e2 = ufo.get_detector_e2();
		VTPoint2D detector_base = detector_e2.minus(detector_center).normalise();
		VTPoint2D detector_e1_v = worldToView(ufo.get_detector_e1());
		VTPoint2D detector_e2_v = worldToView(ufo.get_detector_e2());

		// Each blade gets an incoming wedge, and, when active, a reflected wedge up to the
		// detector.
		if (show_full_beam) {
			for (int indexBlade = 0; indexBlade < UFO.getNbBlades(); indexBlade++) {
				UFO.CrystalBlade blade = tower[indexBlade];
				// need to convert all points to view
				blade_center_v = worldToView(blade.m_center);
				blade_m_e1_v = worldToView(blade.m_e1);
				blade_m_e2_v = worldToView(blade.m_e2);
				blade_l_e1_v = worldToView(blade.l_e1);
				blade_r_e2_v = worldToView(blade.r_e2);

				// draw "full" beam to blade
				Path2D beam_start = new Path2D.Double();
				beam_start.moveTo(sample_table_v.getX(), sample_table_v.getY());
				beam_start.lineTo(blade_l_e1_v.getX(), blade_l_e1_v.getY());
				beam_start.lineTo(blade_r_e2_v.getX(), blade_r_e2_v.getY());
				beam_start.closePath();
				g2.setColor(beam_colors[indexBlade % 2]);
				g2.fill(beam_start);

				// Inactive blades keep their incoming wedge but get no reflection.
				if (blade.inactive) {
					continue;
				}
				// compute reflected points and draw full beam to detector
				VTPoint2D reflected_l_e1_point_v = sample_table_v.central_symmetric(blade_l_e1_v).axialSymmetric(blade_m_e1_v, blade_l_e1_v);
				VTPoint2D reflected_r_e2_point_v = sample_table_v.central_symmetric(blade_r_e2_v).axialSymmetric(blade_r_e2_v, blade_m_e2_v);
				on_detector_l_e1_v = Intersect.ray2segment(blade_l_e1_v, reflected_l_e1_point_v, detector_e1_v, detector_e2_v);
				on_detector_r_e2_v = Intersect.ray2segment(blade_r_e2_v, reflected_r_e2_point_v, detector_e1_v, detector_e2_v);
				// if one of the extrimity scattering point is on detector,
				// all other point are also
				if (on_detector_l_e1_v != null && on_detector_r_e2_v != null) {
					// draw a mirror beam from the blade to the detector
					Path2D beam_end = new Path2D.Double();
					// as sample table, need to close path (end beam to detector left side)
					beam_end.moveTo(blade_l_e1_v.getX(), blade_l_e1_v.getY());
					beam_end.lineTo(blade_center_v.getX(), blade_center_v.getY());
					beam_end.lineTo(blade_r_e2_v.getX(), blade_r_e2_v.getY());
					beam_end.lineTo(on_detector_r_e2_v.getX(), on_detector_r_e2_v.getY());
					beam_end.lineTo(on_detector_l_e1_v.getX(), on_detector_l_e1_v.getY());
					beam_end.closePath();
					g2.fill(beam_end);
				}
			}
		}
		// draw spot for reflected center of blades
		for (int indexBlade = 0; indexBlade < UFO.getNbBlades(); indexBlade++) {
			UFO.CrystalBlade blade = tower[indexBlade];
			// need to convert all points to view
			blade_center_v = worldToView(blade.m_center);

			// draw offscreen beam (sample table to blade)
			g2.setColor(GUIConstants.detector_kf_beam_color);
			PaintingTools.drawLineSegment(sample_table_v, blade_center_v, g2);

			if (blade.inactive) {
				continue;
			}
			// The reflection angle is π − 2θ; for example, θ = 0.3 gives about 2.54 rad. The blade
			// is skipped when its centre ray misses the detector segment.
			Angle rot = new Angle(Math.PI - 2 * blade.theta);
			VTPoint2D reflected_center_point_v = sample_table_v.rotate(blade_center_v, rot);

			on_detector_center_v = Intersect.ray2segment(blade_center_v, reflected_center_point_v, detector_e1_v, detector_e2_v);
			if (on_detector_center_v == null) {
				continue;
			}
			// draw onscreen beam (blade to detector reflection)
			g2.setColor(GUIConstants.detector_kf_beam_color);
			PaintingTools.drawLineSegment(blade_center_v, on_detector_center_v, g2);

			// The spot sits xD[index] world units from the detector centre along detector_base.
			// For example, xD = 0.05 puts it 0.05 toward e2, and a negative value puts it on the
			// other side; xD needs one entry per blade.
			beam_spot_v = worldToView(detector_base.scale(xD[indexBlade]).add(detector_center));
			g2.setColor(Color.blue);
			g2.setStroke(PaintingTools.bsSmallest);
			g2.draw(new Ellipse2D.Double(beam_spot_v.getX() - small_radius, beam_spot_v.getY() - small_radius, small_radius * 2, small_radius * 2));

		}
	}

	/**
	 * walls
	 */
	private void drawWalls(Graphics2D g) {
		// Needs at least three wall points; with fewer, nothing is drawn.
		if ((instrument != null && instrument.getWalls() != null && (instrument.getWalls()).size() >= 3)) {
			// The tint depends on whether the controller reports the current configuration as
			// possible.
			g.setColor(this.getchangecolor(ipc.isPossible()));
			// achieve the transfo
			Polygon walls_p = new Polygon();
			for (VTPoint2D c : instrument.getWalls()) {
				VTPoint2D c_v = worldToView(c);
				// Vertices are rounded to int pixels because Polygon stores ints.
				walls_p.addPoint(c_v.getIntX(), c_v.getIntY());
			}

			// Fills the whole panel minus the wall polygon, so only the area outside the walls is
			// tinted and the inside stays clear.
			Rectangle bounds = new Rectangle(0, 0, (int) getSize().getWidth(), (int) getSize().getHeight());
			Area diff = new Area(bounds);
			diff.subtract(new Area(walls_p));
			g.fill(diff);
		}
	}

	/**
	 * Gets the change color.
	 */
	private Color getchangecolor(boolean possible) {
		// Depending on the state (possible or not possible), the color will be
		// different
		if (possible) {
			// Gray with alpha 80 when possible, the limits colour otherwise.
			return gray_indicator_color;
		} else {
			return GUIConstants.limits1_col_alpha;
		}
	}

	/**
	 * Draw arcs (or not) to monochromator.
	 */
	private void drawMonochromatorAngleArcs(Graphics2D g, Color indicator) {
		VTPoint2D monochromator_v = worldToView(ipc.getMonochromator());
		g.setColor(indicator);

		// The arc is centred on the monochromator, with radius two thirds (0.666) of the sample
		// rotate radius, spanning the min to max monochromator angles.
		int arcSize = scalarWorldToViewAsInt(instrument.getSample_rotate_radius() * 0.666);
		// fillArc takes whole degrees, counter-clockwise. For example, min 0.5 rad and max 1.2 rad
		// give start round(28.6) = 29 and extent round(40.1) = 40; a negative extent would sweep
		// clockwise.
		g.fillArc(monochromator_v.getIntX() - arcSize, monochromator_v.getIntY() - arcSize, arcSize * 2, arcSize * 2,
				(int) Math.round(Math.toDegrees(ipc.getMinMonochromator().getValue())),
				(int) Math.round(Math.toDegrees(ipc.getMaxMonochromator().getValue() - ipc.getMinMonochromator().getValue())));
	}

	/**
	 * Draw arcs (or not) to sample.
	 */
	private void drawAnalyserAngleArcs(Graphics2D g, Color indicator) {
		VTPoint2D sample_v = worldToView(ipc.getSampleTable());
		g.setColor(indicator);

		int arcSize = scalarWorldToViewAsInt(instrument.getAnalyser_rotate_radius() * 0.666);
		// The sample limits are relative, so A2 is added to the start angle; the radius is two
		// thirds of the analyser rotate radius.
		g.fillArc(sample_v.getIntX() - arcSize, sample_v.getIntY() - arcSize, arcSize * 2, arcSize * 2,
				(int) Math.round(Math.toDegrees(spectro_model.getA2().getValue() + ipc.getMinSample().getValue())),
				(int) Math.round(Math.toDegrees(ipc.getMaxSample().getValue() - ipc.getMinSample().getValue())));
	}

	/**
	 * Draw arcs (or not) to analyser.
	 */
	private void drawDetectorAngleArcs(Graphics2D g, Color indicator) {
		VTPoint2D analyser_v = worldToView(ipc.getAnalyser());
		g.setColor(indicator);

		int arcSize = scalarWorldToViewAsInt(instrument.getDetector_rotate_radius() * 0.666);
		// The analyser limits are relative to A2 + A4; the radius is two thirds of the detector
		// rotate radius.
		g.fillArc(analyser_v.getIntX() - arcSize, analyser_v.getIntY() - arcSize, arcSize * 2, arcSize * 2,
				(int) Math.round(Math.toDegrees(spectro_model.getA2().getValue() + spectro_model.getA4().getValue() + ipc.getMinAnalyser().getValue())),
				(int) Math.round(Math.toDegrees(ipc.getMaxAnalyser().getValue() - ipc.getMinAnalyser().getValue())));
	}

	/**
	 * Draw angle arcs.
	 */
	private void drawPossibleAngleArcs(Graphics2D g) {
		boolean mono_drawed, ana_drawed, det_drawed;

		mono_drawed = ana_drawed = det_drawed = false;

		// The selected part's arc is drawn in the current overall feasibility colour. The flags
		// record it so the checks below do not paint the same translucent arc a second time, which
		// would darken it.
		if (draw_arrows && selected_point != null) {
			// don't have to call "updatePossible" here, since it have already been called
			// from last Arrow Drawing

			switch (selected_point) {
			case SAMPLETABLE: {
				drawMonochromatorAngleArcs(g, getchangecolor(ipc.isPossible()));
				mono_drawed = true;
				break;
			}
			case ANALYSER: {
				drawAnalyserAngleArcs(g, getchangecolor(ipc.isPossible()));
				ana_drawed = true;
				break;
			}
			case DETECTOR: {
				// Flat cone instruments never get a detector arc, whether selected or not.
				if (!instrument.hasFlatCone()) {
					drawDetectorAngleArcs(g, getchangecolor(ipc.isPossible()));
					det_drawed = true;
				}
				break;
			}
			default:
				break;
			}
		}

		// if it is not selected but still impossible, change the color
		// Do not add more else (important)
		if (!mono_drawed && !ipc.isPossibleForMonochromatorAngle()) {
			drawMonochromatorAngleArcs(g, getchangecolor(false));
		}
		if (!ana_drawed && !ipc.isPossibleForAnalyserAngle()) {
			drawAnalyserAngleArcs(g, getchangecolor(false));
		}
		if (!det_drawed && !instrument.hasFlatCone() && !ipc.isPossibleForDetectorAngle()) {
			drawDetectorAngleArcs(g, getchangecolor(false));
		}
	}

	/**
	 * Set the selected point on window.
	 */
	public void setSelectedPoint(ActiveZoneEnum selected_point) {
		// Repaints so the highlight and arc choice update at once.
		this.selected_point = selected_point;
		this.repaint();
	}

	/**
	 * Zoom In / Out. poi Point of interest in viewport coordinates
	 */
	public void setScale(double s, VTPoint2D poi) {
		// When the new scale equals the current one nothing changes, not even a repaint.
		if (scale != s) {
			// The old scale is kept because the translation formula below needs both scales.
			double old_scale = scale;
			scale = s;
			if (poi != null) {
				// Compute translation by deriving V.S = (V-T).s to T
				VTPoint2D old_translation = translation;
				// For example, old scale 100, new scale 200, poi x 50 and old tx 3 give ntx = (50
				// × −100 + 3 × 100) / 200 = −23.5; y uses the same formula. With poi null only the
				// scale changes.
				double ntx = ((poi.getX() * (old_scale - s) + old_translation.getX() * old_scale) / s), nty = (poi.getY() * (old_scale - s) + old_translation.getY()
						* old_scale)
						/ s;
				this.translation = new VTPoint2D(ntx, nty);
			}
			repaint();
		}
	}

	/**
	 * Get the view scale.
	 */
	public double getScale() {
		return scale;
	}

	/**
	 * Sets the translation.
	 */
	public void setTranslation(VTPoint2D t) {
		// The equals check skips the repaint when the translation is unchanged; otherwise the
		// given point is stored and getTranslation returns it.
		if (!translation.equals(t)) {
			translation = t;
			repaint();
		}
	}

	public VTPoint2D getTranslation() {
		return translation;
	}

	/**
	 * Return show full beam.
	 */
	public boolean isShowFullBeam() {
		return show_full_beam;
	}

	public void setShowFullBeam(boolean showFullBeam) {
		// Repaints so the IMPS and UFO wedges appear or vanish at once.
		show_full_beam = showFullBeam;
		this.repaint();
	}

	public void setDrawArrows(boolean b) {
		// Repaints so the arrows and the selected part's arc appear or vanish at once.
		draw_arrows = b;
		this.repaint();
	}
}
