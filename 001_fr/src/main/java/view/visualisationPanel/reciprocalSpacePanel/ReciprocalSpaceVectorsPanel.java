/*
 * Paints the reciprocal-space view from the shared spectrometer model on each repaint, and hands
 * all mouse, wheel, focus and key input to the reciprocal-space controller. The controller drives
 * the view back through setScale, setTranslation, the lock and selection setters, viewToWorld and
 * getView_transform. A world point reaches the screen in two steps: worldToView adds translation
 * and multiplies by scale, then view_transform, rebuilt at the start of every paint, maps the
 * result to device pixels. The layers are painted in a fixed order, so later layers cover earlier
 * ones.
 */
package view.visualisationPanel.reciprocalSpacePanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.image.IndexColorModel;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import Jama.Matrix;
import constants.GUICommands;
import controller.TASController;
import controller.gui.ReciprocalSpaceController;
import model.EFResolutionMat;
import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.instruments.IMPS;
import model.instruments.Instrument;
import model.instruments.UFO;
import model.samples.Sample;
import trace.Trace;
import utils.EllipticalArc;
import utils.maths.trigonometry.Point3D;
import utils.maths.trigonometry.VTPoint2D;

/**
 * The reciprocal-space view: the lattice of the sample in the scattering plane, the scattering
 * triangle ki, kf, Q with its drag handles P1 (tip of Q) and P2 (tail of ki), the Q of each
 * analyser blade, traces, imported scan points, the events of the resolution simulation and the
 * resolution ellipse.
 * <p>
 * Coordinates: world points are in 1/Å with y up. The view ("ur") coordinates are
 * (world + translation) × scale, in pixels, around the centre of the panel; view_transform turns
 * them into device pixels (y flipped, and turned by A2 + A3 - π when synchronised with the
 * instrument). Mouse, keys, wheel and focus go to the ReciprocalSpaceController, and so do the
 * key commands: R and D run the resolution simulation (without and with the direct beam), + and -
 * change its number of events, Escape and Delete clear traces and resolution, Space adds a trace.
 */
public class ReciprocalSpaceVectorsPanel extends JPanel implements IReciprocalSpaceConsts {
	private static final long serialVersionUID = -1722631087469914170L;

	/**
	 * Public and static, so a change made anywhere recolours the resolution ellipse of every panel
	 * on its next paint.
	 */
	public static Color ellipsoid_rescal_proj_color = new Color(0, 128, 0);
	public static Color ellipsoid_rescal_cut_color = new Color(200, 0, 200);

	private static final Color lattice_color = new Color(160, 160, 160);
	private static final Color ki_color = new Color(0, 0, 200);
	private static final Color kf_color = new Color(200, 0, 0);
	private static final Color q_color = Color.BLACK;
	private static final Color tau_color = new Color(0, 150, 150);
	private static final Color blade_color = new Color(200, 120, 0);
	private static final Color trace_color = new Color(120, 120, 220);
	private static final Color limit_color = new Color(230, 180, 180);

	/**
	 * Pixels per 1/Å. worldToView multiplies by it and viewToWorld divides by it, so it must not
	 * become zero.
	 */
	private double scale = ZOOM_INIT;
	/**
	 * A world offset added before scaling; the world point -translation appears at the centre of
	 * the view.
	 */
	private VTPoint2D translation = new VTPoint2D();
	/**
	 * Replaced at each paint that has an instrument and a sample, so getView_transform reflects
	 * the panel size and A2 + A3 of the last such paint.
	 */
	private AffineTransform view_transform = new AffineTransform();
	private final IndexColorModel spectrumLUT = createSpectrumLUT();

	private boolean logDataScale = false;
	private boolean syncWithA3A2 = false;
	private boolean editable = false;
	/**
	 * These flags only choose which limit circles are painted. Their setters do not repaint, so a
	 * change shows at the next paint.
	 */
	private boolean lock_de, lock_ki, lock_kf, lock_q;
	private RSEnum selected_point = RSEnum.NONE;
	private boolean showLimitOnKi = false;
	private boolean showLimitOnKf = false;

	/**
	 * Looks up the controller through TASController, so that controller must exist before any
	 * panel is built.
	 */
	public ReciprocalSpaceVectorsPanel() {
		super();
		setBackground(Color.WHITE);
		setPreferredSize(new Dimension(500, 400));
		setFocusable(true);
		final ReciprocalSpaceController rsc = TASController.getInstance().getReciprocalSpaceController();
		rsc.registerCanvas(this);
		addMouseListener(rsc);
		addMouseMotionListener(rsc);
		addMouseWheelListener(rsc);
		addKeyListener(rsc);
		addFocusListener(rsc);
		bindKey(KeyEvent.VK_R, 0, GUICommands.RESOLUTION_ACTION_KEY);
		bindKey(KeyEvent.VK_D, 0, GUICommands.RESOLUTION_DIRECT_BEAM_ACTION_KEY);
		bindKey(KeyEvent.VK_PLUS, 0, GUICommands.PLUS_ACTION_KEY);
		bindKey(KeyEvent.VK_ADD, 0, GUICommands.PLUS_ACTION_KEY);
		bindKey(KeyEvent.VK_MINUS, 0, GUICommands.MINUS_ACTION_KEY);
		bindKey(KeyEvent.VK_SUBTRACT, 0, GUICommands.MINUS_ACTION_KEY);
		bindKey(KeyEvent.VK_ESCAPE, 0, GUICommands.ESC_ACTION_KEY);
		bindKey(KeyEvent.VK_DELETE, 0, GUICommands.CLEAR_ACTION_KEY);
		bindKey(KeyEvent.VK_SPACE, 0, GUICommands.SPACE_ACTION_KEY);
	}

	/**
	 * WHEN_FOCUSED keys fire only while this panel has focus, which is why the constructor calls
	 * setFocusable(true). The command name is both the input-map key and the action-map key, so
	 * VK_PLUS and VK_ADD end in the same action.
	 */
	private void bindKey(int key, int modifiers, final String name) {
		getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(key, modifiers), name);
		getActionMap().put(name, new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				runKeyAction(name);
			}
		});
	}

	/** The action of a key bound by bindKey, on the reciprocal space controller. */
	private void runKeyAction(String name) {
		// The controller is looked up on each key press and not kept in a field.
		final ReciprocalSpaceController rsc = TASController.getInstance().getReciprocalSpaceController();
		if (name.equals(GUICommands.RESOLUTION_ACTION_KEY)) {
			rsc.LaunchMcStas(false);
		} else if (name.equals(GUICommands.RESOLUTION_DIRECT_BEAM_ACTION_KEY)) {
			rsc.LaunchMcStas(true);
		} else if (name.equals(GUICommands.PLUS_ACTION_KEY)) {
			rsc.increase_event_number();
		} else if (name.equals(GUICommands.MINUS_ACTION_KEY)) {
			rsc.decrease_event_number();
		} else if (name.equals(GUICommands.SPACE_ACTION_KEY)) {
			rsc.addNewTrace();
		} else {
			// Escape and Delete both arrive here, as does any other name passed to bindKey.
			rsc.clearTracesAndResolution();
		}
	}

	/** 256 colours from blue (low counts) to red (high counts). */
	private static IndexColorModel createSpectrumLUT() {
		final byte[] r = new byte[256];
		final byte[] g = new byte[256];
		final byte[] b = new byte[256];
		for (int i = 0; i < 256; i++) {
			// The hue runs from 2/3 (blue) at index 0 down to 0 (red) at index 255; for example, i
			// = 128 gives a hue of about 0.332, which is green.
			final Color c = Color.getHSBColor((2f / 3f) * (1f - (i / 255f)), 1f, 1f);
			r[i] = (byte) c.getRed();
			g[i] = (byte) c.getGreen();
			b[i] = (byte) c.getBlue();
		}
		return new IndexColorModel(8, 256, r, g, b);
	}

	//------------------------------------------------------------ view and world
	public VTPoint2D getOrigin() {
		return VTPoint2D.origin;
	}

	public double getScale() {
		return scale;
	}

	/**
	 * Changes the zoom keeping point_of_interest (world) where it is in the view; with null, the
	 * centre of the view stays.
	 */
	public void setScale(int new_scale, VTPoint2D point_of_interest) {
		// When no point is given, -translation is used, because worldToView maps it to (0, 0), the
		// centre of the view.
		final VTPoint2D p = (point_of_interest == null) ? translation.scale(-1) : point_of_interest;
		// Keeps (p + t) × scale constant: t' = (p + t) × scale / new_scale - p. For example, with
		// p = (1, 0), t = 0 and a zoom from 100 to 200, t' = (-0.5, 0) and the view x stays (1 -
		// 0.5) × 200 = 100. new_scale must be non-zero.
		translation = p.add(translation).scale(scale / new_scale).subtract(p);
		scale = new_scale;
		repaint();
	}

	public VTPoint2D getTranslation() {
		return translation;
	}

	public void setTranslation(VTPoint2D translation) {
		this.translation = translation;
		repaint();
	}

	/**
	 * Puts the centre of the scattering triangle in the middle of the view.
	 */
	public void centerView() {
		final ISpectrometerModel model = MBSpectrometerModel.getInstance();
		// (P1 + P2) / 3 is the centroid of the triangle whose third corner is at zero.
		final VTPoint2D centre = model.getP1().add(model.getP2()).scale(1.0 / 3.0);
		// With the translation set to -centre, worldToView(centre) is (0, 0), which is the middle
		// of the panel.
		translation = centre.scale(-1);
		repaint();
	}

	public AffineTransform getView_transform() {
		return view_transform;
	}

	/**
	 * Turns a pixel length into a world length, so that handles keep a fixed size on screen: 5 px
	 * at scale 100 is 0.05 1/Å, which paints back at 5 px.
	 */
	public double scalarViewToWorld(double d) {
		return d / scale;
	}

	/**
	 * Inverse of worldToView. The argument must already be in view coordinates, meaning
	 * view_transform has been undone first.
	 */
	public VTPoint2D viewToWorld(VTPoint2D v) {
		return v.scale(1.0 / scale).subtract(translation);
	}

	private Point2D.Double worldToView(VTPoint2D w) {
		return new Point2D.Double((w.getX() + translation.getX()) * scale, (w.getY() + translation.getY()) * scale);
	}

	public IndexColorModel getSpectrumLUT() {
		return spectrumLUT;
	}

	//------------------------------------------------------------ options and state
	public boolean isLogDataScale() {
		return logDataScale;
	}

	public void setLogDataScale(boolean logDataScale) {
		this.logDataScale = logDataScale;
		repaint();
	}

	public boolean isSyncWithA3A2() {
		return syncWithA3A2;
	}

	public void setSyncWithA3A2(boolean syncWithA3A2) {
		this.syncWithA3A2 = syncWithA3A2;
		repaint();
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		repaint();
	}

	public void setLock_de(boolean lock_de) {
		this.lock_de = lock_de;
	}

	public void setLock_ki(boolean lock_ki) {
		this.lock_ki = lock_ki;
	}

	public void setLock_kf(boolean lock_kf) {
		this.lock_kf = lock_kf;
	}

	public void setLock_q(boolean lock_q) {
		this.lock_q = lock_q;
	}

	public void setSelected_point(RSEnum selected_point) {
		this.selected_point = selected_point;
		repaint();
	}

	public void setShowLimitOnKi(boolean showLimitOnKi) {
		this.showLimitOnKi = showLimitOnKi;
		repaint();
	}

	public void setShowLimitOnKf(boolean showLimitOnKf) {
		this.showLimitOnKf = showLimitOnKf;
		repaint();
	}

	//------------------------------------------------------------ painting
	private void updateViewTransform(ISpectrometerModel model) {
		final AffineTransform t = AffineTransform.getTranslateInstance(getWidth() / 2.0, getHeight() / 2.0);
		// Flipping y makes world y point up. The rotation below is applied in the flipped frame,
		// about the centre of the panel.
		t.scale(1.0, -1.0);
		if (syncWithA3A2) {
			t.rotate(model.getA2().getValue() + model.getA3().getValue() - Math.PI);
		}
		view_transform = t;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		final ISpectrometerModel model = MBSpectrometerModel.getInstance();
		final Instrument instrument = model.getCurrentInstrument();
		final Sample sample = model.getCurrentSample();
		// Without an instrument or a sample, only the background is painted and view_transform
		// keeps its previous value.
		if (instrument == null || sample == null) {
			return;
		}
		updateViewTransform(model);
		// Works on a copy, so the transform, stroke and antialiasing do not leak to the caller's
		// Graphics; the copy is disposed at the end.
		final Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.transform(view_transform);

		paintLattice(g2, sample);
		paintData(g2, model, sample);
		paintTraces(g2, model);
		paintResolutionData(g2, instrument);

		final VTPoint2D p1 = model.getP1();
		final VTPoint2D p2 = model.getP2();
		final VTPoint2D o = getOrigin();
		g2.setStroke(new BasicStroke(1f));
		// Each limit circle holds a corner of the triangle when one length is locked. The ki
		// circle about the origin holds P2 for a fixed |ki|, the kf circle about P1 holds P2 for a
		// fixed |kf|, and the Q circle holds P1 for a fixed |Q|.
		if (showLimitOnKi || lock_ki) {
			paintCircle(g2, limit_color, o, model.getKi().getLength(), false);
		}
		if (showLimitOnKf || lock_kf) {
			paintCircle(g2, limit_color, p1, model.getKf().getLength(), false);
		}
		if (lock_q) {
			paintCircle(g2, limit_color, o, p1.getLength(), false);
		}

		g2.setStroke(new BasicStroke(2f));
		paintArrow(g2, ki_color, p2, o);
		paintArrow(g2, kf_color, p2, p1);
		paintArrow(g2, q_color, o, p1);
		if (model.isShowTauAndLittleQ()) {
			// tau is taken from hkl into the plane through the UB matrix. It is drawn as
			// origin→tau plus tau→P1, so that the two arrows add up to Q.
			final VTPoint2D tau = model.getTau().multiply(sample.getUBMatrix()).toPoint2D();
			paintArrow(g2, tau_color, o, tau);
			paintArrow(g2, tau_color, tau, p1);
		}

		g2.setStroke(new BasicStroke(1f));
		if (instrument.hasIMPS()) {
			// Each blade's Q tip is joined to P2, the same way kf joins P2 to P1.
			for (IMPS.CrystalBlade blade : instrument.getIMPS().getAssembly()) {
				paintBlade(g2, p2, blade.q_abs);
			}
		} else if (instrument.hasUFO()) {
			for (int i = 0; i < UFO.getNbBlades(); i++) {
				paintBlade(g2, p2, instrument.getUFO().getBlade(i).q_abs);
			}
			// The Q-direction handle is shown, and can be selected as UFO_QDIR, only in linear-Q
			// focused mode.
			if (instrument.getUFO().getCurrent_focused_mode() == UFO.FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q) {
				paintHandle(g2, instrument.getUFO().getQdir_abs(), selected_point == RSEnum.UFO_QDIR);
			}
		}

		paintHandle(g2, p1, selected_point == RSEnum.P1);
		paintHandle(g2, p2, selected_point == RSEnum.P2);
		// over the handle of Q, which would hide it at the first zoom
		if (model.isShowingResolutionEllipse()) {
			paintResolutionEllipse(g2, model, instrument);
		}
		g2.dispose();
	}

	private void paintLattice(Graphics2D g2, Sample sample) {
		final double[][] ub = sample.getUBMatrix();
		final Point3D va = sample.getVectorA();
		final Point3D vb = sample.getVectorB();
		// The dot size follows the zoom, clamped between MIN_BULLET and MAX_BULLET; for example,
		// scale 100 gives 100 / 20 = 5 before clamping.
		final double bullet = Math.max(MIN_BULLET, Math.min(MAX_BULLET, scale / 20.0));
		// i and j each run from -12 to 12, which gives 25 × 25 = 625 lattice points.
		final int n = 12;
		g2.setColor(lattice_color);
		for (int i = -n; i <= n; i++) {
			for (int j = -n; j <= n; j++) {
				// The lattice point i·a + j·b is taken through UB into scattering-plane
				// coordinates before it is mapped to the view.
				final VTPoint2D w = va.scale(i).add(vb.scale(j)).multiply(ub).toPoint2D();
				final Point2D.Double v = worldToView(w);
				g2.fill(new Ellipse2D.Double(v.x - (bullet / 2), v.y - (bullet / 2), bullet, bullet));
			}
		}
	}

	private void paintData(Graphics2D g2, ISpectrometerModel model, Sample sample) {
		if (model.getTasDataFile() == null) {
			return;
		}
		final double[] qh = model.get_tas_data_qh();
		final double[] qk = model.get_tas_data_qk();
		final double[] ql = model.get_tas_data_ql();
		final double[] cnts = model.get_tas_data_cnts();
		if (qh == null || qk == null || ql == null || cnts == null) {
			return;
		}
		double min = model.get_tas_data_min_cnts();
		double max = model.get_tas_data_max_cnts();
		if (logDataScale) {
			// The bounds get the same log1p, with negatives clamped to 0, as each count, so the
			// normalisation below stays consistent.
			min = Math.log1p(Math.max(min, 0));
			max = Math.log1p(Math.max(max, 0));
		}
		final double size = MAX_BULLET;
		// Stops at the shortest of the four arrays, so a length mismatch drops the extra entries
		// instead of overrunning.
		for (int i = 0; i < Math.min(Math.min(qh.length, qk.length), Math.min(ql.length, cnts.length)); i++) {
			double c = logDataScale ? Math.log1p(Math.max(cnts[i], 0)) : cnts[i];
			// When all counts are equal, every point gets 1.0, the red end of the scale.
			c = (max > min) ? (c - min) / (max - min) : 1.0;
			// Clamped to [0, 1] and then scaled to a LUT index; for example, min 0, max 100 and a
			// count of 25 give 0.25 × 255 = 63.75, which rounds to 64.
			final int index = (int) Math.round(Math.max(0, Math.min(1, c)) * 255);
			g2.setColor(new Color(spectrumLUT.getRGB(index)));
			final VTPoint2D w = new Point3D(qh[i], qk[i], ql[i]).multiply(sample.getUBMatrix()).toPoint2D();
			final Point2D.Double v = worldToView(w);
			g2.fill(new Ellipse2D.Double(v.x - (size / 2), v.y - (size / 2), size, size));
			// The current scan point gets a black ring twice the dot's diameter.
			if (i == model.getCurrentDataPoint()) {
				g2.setColor(Color.BLACK);
				g2.draw(new Ellipse2D.Double(v.x - size, v.y - size, 2 * size, 2 * size));
			}
		}
	}

	private void paintTraces(Graphics2D g2, ISpectrometerModel model) {
		final List<Trace> traces = model.getTraces();
		if (traces == null) {
			return;
		}
		g2.setColor(trace_color);
		for (Trace t : traces) {
			// Each trace becomes one polyline through its points in order; a trace with no points
			// gives an empty path.
			final Path2D.Double path = new Path2D.Double();
			boolean first = true;
			for (VTPoint2D p : t.getPoints()) {
				final Point2D.Double v = worldToView(p);
				if (first) {
					path.moveTo(v.x, v.y);
					first = false;
				} else {
					path.lineTo(v.x, v.y);
				}
			}
			g2.draw(path);
		}
	}

	/**
	 * The events of the resolution simulation kept for display, at their Q, coloured by their
	 * energy transfer.
	 */
	private void paintResolutionData(Graphics2D g2, Instrument instrument) {
		final McStasProcess mcstas = TASController.getInstance().getReciprocalSpaceController().getMcStas();
		if (mcstas == null || !mcstas.hasResolutionData()) {
			return;
		}
		// There is one result collection per analyser channel: the IMPS or UFO blades, the
		// flat-cone channels, or a single one otherwise.
		final int n = instrument.hasIMPS() ? IMPS.getNbBlades() : (instrument.hasUFO() ? UFO.getNbBlades()
				: (instrument.hasFlatCone() ? instrument.getFlatCone().getNbChannels() : 1));
		for (int i = 0; i < n; i++) {
			final McStasProcess.ResolutionCollection rc = mcstas.getResolution_data(i);
			for (McStasProcess.ResolutionItem ri : rc.data) {
				if (ri.selected) {
					// Energy transfer is normalised over this channel's range; when the range is
					// empty, the middle colour (0.5) is used.
					final double c = (rc.max_w > rc.min_w) ? (ri.w - rc.min_w) / (rc.max_w - rc.min_w) : 0.5;
					g2.setColor(new Color(spectrumLUT.getRGB((int) Math.round(c * 255))));
					final Point2D.Double v = worldToView(ri.Q_vtas);
					g2.fill(new Ellipse2D.Double(v.x - 1, v.y - 1, 2, 2));
				}
			}
		}
	}

	private void paintArrow(Graphics2D g2, Color c, VTPoint2D from, VTPoint2D to) {
		// Only x is checked for NaN.
		if (from == null || to == null || Double.isNaN(to.getX()) || Double.isNaN(from.getX())) {
			return;
		}
		final Point2D.Double a = worldToView(from);
		final Point2D.Double b = worldToView(to);
		g2.setColor(c);
		g2.draw(new Line2D.Double(a, b));
		// The head is built in view coordinates: two 10-pixel sides at ±0.35 rad from the shaft,
		// so its size does not change with zoom.
		final double angle = Math.atan2(b.y - a.y, b.x - a.x);
		final double head = 10.0;
		final Path2D.Double p = new Path2D.Double();
		p.moveTo(b.x, b.y);
		p.lineTo(b.x - (head * Math.cos(angle - 0.35)), b.y - (head * Math.sin(angle - 0.35)));
		p.lineTo(b.x - (head * Math.cos(angle + 0.35)), b.y - (head * Math.sin(angle + 0.35)));
		p.closePath();
		g2.fill(p);
	}

	private void paintCircle(Graphics2D g2, Color c, VTPoint2D centre, double radius, boolean fill) {
		final Point2D.Double v = worldToView(centre);
		// The radius is a world length, so it is scaled to view pixels like the centre.
		final double r = radius * scale;
		g2.setColor(c);
		final Ellipse2D.Double e = new Ellipse2D.Double(v.x - r, v.y - r, 2 * r, 2 * r);
		if (fill) {
			g2.fill(e);
		} else {
			g2.draw(e);
		}
	}

	private void paintHandle(Graphics2D g2, VTPoint2D p, boolean selected) {
		if (p == null || Double.isNaN(p.getX())) {
			return;
		}
		// Selection wins over the editable colour.
		final Color c = selected ? Color.RED : (editable ? Color.ORANGE : Color.DARK_GRAY);
		paintCircle(g2, c, p, scalarViewToWorld(5.0), true);
	}

	private void paintBlade(Graphics2D g2, VTPoint2D p2, VTPoint2D q_abs) {
		if (q_abs == null || Double.isNaN(q_abs.getX())) {
			return;
		}
		paintArrow(g2, blade_color, p2, q_abs);
		paintCircle(g2, blade_color, q_abs, scalarViewToWorld(3.0), true);
	}

	/**
	 * Projection of the resolution ellipsoid on the scattering plane, at the tip of Q (a flat cone
	 * keeps that matrix at its active channel).
	 */
	private void paintResolutionEllipse(Graphics2D g2, ISpectrometerModel model, Instrument instrument) {
		// A flat cone's active channel counts from 1, so it is shifted down to an index; other
		// instruments use matrix 0.
		final double[][] res = model.getResMat(instrument.hasFlatCone() ? instrument.getFlatCone().getActiveChannel() - 1 : 0);
		// A zero diagonal term means there is no usable matrix yet, and nothing is drawn.
		if (res == null || res[0][0] == 0.0 || res[1][1] == 0.0) {
			return;
		}
		// integrate out energy, then the vertical component
		final Matrix m = EFResolutionMat.rc_int(2, EFResolutionMat.rc_int(3, new Matrix(res)));
		// The rotation that diagonalises the 2×2 form satisfies tan 2θ = 2·m01 / (m00 - m11); for
		// example, m00 = m11 with m01 > 0 gives θ = π/4.
		final double theta = 0.5 * Math.atan2(2.0 * m.get(0, 1), m.get(0, 0) - m.get(1, 1));
		final double c = Math.cos(theta);
		final double s = Math.sin(theta);
		// m1 and m2 are the form's coefficients along the rotated axes. If either is not positive,
		// the curve is not an ellipse, so nothing is drawn.
		final double m1 = (c * c * m.get(0, 0)) + (2 * c * s * m.get(0, 1)) + (s * s * m.get(1, 1));
		final double m2 = (s * s * m.get(0, 0)) - (2 * c * s * m.get(0, 1)) + (c * c * m.get(1, 1));
		if (m1 <= 0 || m2 <= 0) {
			return;
		}
		// half widths at half maximum
		final double a = 1.17741 / Math.sqrt(m1);
		final double b = 1.17741 / Math.sqrt(m2);
		final VTPoint2D q = model.getP1();
		// The matrix axes are taken along and across Q, so Q's direction is added to θ for the
		// tilt on screen.
		final double q_angle = Math.atan2(q.getY(), q.getX());
		final Point2D.Double centre = worldToView(q);
		g2.setColor(ellipsoid_rescal_proj_color);
		// The half widths are world lengths and are scaled to view pixels.
		g2.draw(new EllipticalArc(centre, a * scale, b * scale, q_angle + theta));
	}
}
