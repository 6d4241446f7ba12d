/*
 * Models a 15-blade analyser tower on a triple-axis spectrometer. It holds fixed geometry and
 * adjustable settings, and derives each blade's position, orientation, final wavevector, energy
 * transfer and Q from the spectrometer angles. It also reads and writes that state as XML or as a
 * command script. One of four updateAssembly methods, chosen by the focusing mode, runs after the
 * angles change; each starts with updateAssemblyCommonPrologue and ends with
 * updateAssemblyCommonEpilogue. The setCentral_* methods and setKi_len_with_kf_locked work the
 * other way, turning a request for the central blade into new angles while rewriting phi_zero and
 * theta_A_zero; the per-blade cache arrays are shared by all these paths.
 */
package model.instruments;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Locale;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.TASException;
import model.TASFormulas;
import model.UFOFormulas;
import model.samples.Sample;

import org.apache.commons.math.ConvergenceException;
import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.apache.commons.math.analysis.solvers.UnivariateRealSolver;
import org.apache.commons.math.analysis.solvers.UnivariateRealSolverFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import utils.maths.Matrix;
import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.Point3D;
import utils.maths.trigonometry.VTPoint2D;

import vtiu.vTIU;

/**
 * This class represents the UFO analyser.
 */
public class UFO {
	public static final boolean qTraceCalls = false;

	private static final int nbBlades = 15;
	/**
	 * With 15 blades the central index is 7, so tower indices 0..14 correspond to the blade
	 * numbers n = index − 7, from −7 to +7, used in the XML files.
	 */
	private static final int centralBladeIndex = (nbBlades - 1) / 2;

	/**
	 * The mode is stored in XML by its ordinal, and the constructor turns the ordinal back into a
	 * constant. The constant order must therefore stay fixed for saved files to read back the same
	 * mode.
	 */
	public enum FOCUSED_MODE_Enum {
		FREE, FOCUSED, FOCUSED_CONST_E, FOCUSED_LINEAR_Q
	}

	// UFO geometry :
	private final double DA = 3.355;
	private final double lA = 0.840;
	/**
	 * Every setter and solver that moves a blade keeps xA within [-xAm, xAm], that is ±0.18.
	 */
	private final double xAm = 0.18; // blades are running from -xAm to +xAm
	private final double min_deltaYA = 0.019;
	private final double max_deltaYA = 0.029;
	/**
	 * Each blade's height on the rails is yA = (index − 7) · delta_YA, so blade 14 sits at 0.154
	 * with this default. setDeltaYA keeps the value within [0.019, 0.029].
	 */
	private double delta_YA = 0.022; // rails vertical spacing
	private final double d_A = 0.0265; // blades vertical spacing
	private double rC = 0.0855; // outside slit
	private double ew = 0.34; // slit width
	private final double assembly_length = 0.44660000000000005;
	private final double assembly_width = 0.396;
	private final double assembly_rotate_radius = 0.22330000000000003;
	private final double detector_rotate_radius_zero = 0.7525;
	private final double delta_detector_rotate_radius = 0.11;
	/**
	 * kRd counts 0.11 steps added to the base detector radius, so the default 3 gives 0.7525 +
	 * 0.33 = 1.0825. detector_rotate_radius must be recomputed whenever kRd changes, as setkRd and
	 * both non-copy constructors do.
	 */
	private int kRd = 3;
	private double detector_rotate_radius = detector_rotate_radius_zero
			+ kRd * delta_detector_rotate_radius;
	private final double psd_detector_width = 0.6;
	private final double psd_detector_thickness = 0.045;
	private final double detector_small_shielding_width = 0.844;
	private final double detector_large_shielding_length = 0.400;
	private final double detector_large_shielding_width = 1.250;
	/**
	 * Outline in the detector's own frame, built by buildDetectorShieldingPath. Every constructor
	 * fills it and setkRd rebuilds it.
	 */
	private VTPoint2D detector_shielding_path[] = null;

	/**
	 * Focal distance along the detector axis. setRF accepts a magnitude from 0.48 up to
	 * get_maxRF(), which grows with kRd.
	 */
	private double rF = 0.520;
	private final double min_rF = 0.480;
	/**
	 * dF is the sideways offset of the focal point from the detector axis, within ±0.05. sF is the
	 * half-gap of the inside slits on either side of that point, within [0, 0.052].
	 */
	private double dF = 0.018;
	private final double dFM = 0.05;
	private double sF = 0.04;
	private final double sFM = 0.052;
	/**
	 * The prologue replaces these points with new objects on each update. A reference taken from
	 * an earlier getter therefore keeps the old position.
	 */
	private VTPoint2D focal_point = new VTPoint2D();
	private VTPoint2D outside_slit_1 = new VTPoint2D();
	private VTPoint2D outside_slit_2 = new VTPoint2D();
	private VTPoint2D inside_slit_1 = new VTPoint2D();
	private VTPoint2D inside_slit_2 = new VTPoint2D();
	private VTPoint2D detector_e1 = new VTPoint2D();
	private VTPoint2D detector_e2 = new VTPoint2D();
	private final double wA = 0.0085; // crystal width
	private final double W = 0.025500000000000002; // blade width
	/**
	 * Tilt, in radians, of each crystal's outer edge segments l_e1 and r_e2. The default is 0.4°,
	 * and setSmallDelta_A accepts 0 to 20°.
	 */
	private double small_delta_A;// beam_angle
	private final double crystal_rotate_radius = 0.00425;
	private final double blade_rotate_radius = 0.012750000000000001;
	private final double blade_thickness = 0.006;
	/**
	 * Tower rotation added to a2 + a4, in radians. The default constructor sets −45°, and the XML
	 * stores it in degrees.
	 */
	private double Xi;

	/**
	 * Per-blade state. theta_C and xA are the settings kept by the copy constructor and written to
	 * files. The updateAssembly methods recompute every other field, and the focused modes also
	 * overwrite theta_C and, in some modes, xA.
	 */
	public class CrystalBlade {
		public double theta_C; // crystal rotation
		// ----------------------------
		public double xA; // s coordinate in rails orthogonal direction
		public double yA; // s coordinate in rails direction
		public double phi; // angle en V
		public double theta; // precessed sample detector angle "angle en U"
		/**
		 * kf_len, delta_e, q and q_abs are the final wavevector length, energy transfer and Q in
		 * lattice and absolute coordinates. The last updateAssembly call fills them from this
		 * blade's theta and phi.
		 */
		public double kf_len;
		public double delta_e;
		public Point3D q;
		public VTPoint2D q_abs;
		public boolean inactive; // blade could not be placed on its rail
		public boolean overlap; // this blade xA position superimpose with its neighbour crystal 
		// ----------------------------
		public VTPoint2D m_center;
		public VTPoint2D m_e1;
		public VTPoint2D m_e2;
		public VTPoint2D l_e1;
		public VTPoint2D r_e2;
		/**
		 * Absolute point where this blade's rail crosses the tower axis, at xA = 0 and the blade's
		 * own height.
		 */
		public VTPoint2D rail_origin;
		// ----------------------------
		public CrystalBlade(double theta_C, double xA) {
			this.theta_C = theta_C;
			this.xA = xA;
			this.yA = 0.0;
			this.phi = 0.0;
			this.theta = 0.0;
			this.kf_len = 0.0;
			this.delta_e = 0.0;
			this.q = new Point3D();
			this.q_abs = new VTPoint2D();
			this.inactive = false;
			this.overlap = false;
			m_center = new VTPoint2D();
			m_e1 = new VTPoint2D();
			m_e2 = new VTPoint2D();
			l_e1 = new VTPoint2D();
			r_e2 = new VTPoint2D();
			rail_origin = new VTPoint2D();

		}
	}

	/**
	 * Always 15 entries. getTower and getBlade return the live objects, so a caller's changes
	 * affect the next update directly.
	 */
	private final CrystalBlade tower[];
	private FOCUSED_MODE_Enum current_focused_mode = FOCUSED_MODE_Enum.FREE;
	/**
	 * Fixed true, and only ever written to XML.
	 */
	private final boolean positive_focus = true;
	/**
	 * Direction, in lattice coordinates, used by linear-Q mode. nu holds its angle in the
	 * spectrometer frame once setQdir or updateAssemblyBeamFocusedLinearQ has run.
	 */
	Point3D Q_direction = new Point3D(0.0, 1.0, 1.0);
	private double nu = Math.PI / 2.0;
	private VTPoint2D tower_direction = new VTPoint2D(1.0, 0.0);
	/**
	 * Four absolute corners each for the tower outline and the rail span, rewritten by every
	 * prologue call.
	 */
	private final VTPoint2D tower_corners[];
	private final VTPoint2D rails_corners[];

	// Cache variables
	double phi_zero;
	/**
	 * phi_zero and theta_A_zero are the reference scattering and analyser angles of the central
	 * blade. They are written by the setCentral_* methods, setCurrent_focused_mode and
	 * readFromXML, and read by the const-E and linear-Q updates.
	 */
	double theta_A_zero;
	/**
	 * These angles and their sine and cosine are valid only after updateAssemblyCommonPrologue has
	 * run. The per-blade loops read them.
	 */
	Angle xi_absolute;
	Angle detector_absolute;
	double sin_detector_absolute;
	double cos_detector_absolute;
	/**
	 * Scratch arrays indexed like tower. The updateAssembly methods fill them and pass them to
	 * UFOFormulas, which writes delta_tetha_A, xD or xA in place depending on the call.
	 */
	double gamma[] = new double[nbBlades];
	double sA[] = new double[nbBlades];
	double delta_phi[] = new double[nbBlades];
	double delta_tetha_A[] = new double[nbBlades];
	double xD[] = new double[nbBlades];
	double xA[] = new double[nbBlades];
	double yA[] = new double[nbBlades];

	// -------------------------------------------------------------------
	public UFO() {
		// Defaults before any settings are applied: a 0.4° edge tilt and a −45° tower rotation.
		small_delta_A = Math.toRadians(0.4);
		Xi = Math.toRadians(-45.0);

		tower = new CrystalBlade[nbBlades];
		for (int indexBlade = 0; indexBlade < nbBlades; indexBlade++) {
			// Default blades get theta_C = i·π/32 and xA = (i − 7)·0.18/15. Index 0 therefore
			// starts at angle 0 and xA −0.084, and index 14 at 14π/32 and +0.084.
			tower[indexBlade] = new CrystalBlade((double) indexBlade
					* Math.PI / 32.0, (double) (indexBlade - centralBladeIndex)
					* xAm / (double) nbBlades);

		}
		// Placeholders only; updateAssemblyCommonPrologue overwrites all eight corners.
		tower_corners = new VTPoint2D[4];
		rails_corners = new VTPoint2D[4];
		for (int indexCorner = 0; indexCorner < 4; indexCorner++) {
			tower_corners[indexCorner] = new VTPoint2D(1.0, 0.0);
			rails_corners[indexCorner] = new VTPoint2D(1.0, 0.0);
		}
        buildDetectorShieldingPath();
	}

	/**
	 * theta and xA must each hold 15 non-null values, indexed 0..14, with theta in radians. mode
	 * is an ordinal of FOCUSED_MODE_Enum.
	 */
	public UFO(int kRd, double rF, double dF, double sF, double sda, double rc, double ew,
			int mode, Point3D q_direction, double xi, double delta_Y, Double theta[], Double xA[]) {

		this.kRd = kRd;
		// The radius must be derived from the given kRd here, since the field initializer used the
		// default kRd of 3.
		this.detector_rotate_radius = detector_rotate_radius_zero
				+ kRd * delta_detector_rotate_radius;
		this.rF = rF;
		this.dF = dF;
		this.sF = sF;
		this.small_delta_A = sda;
		this.rC = rc;
		this.ew = ew;
		// A mode value outside 0..3 throws ArrayIndexOutOfBoundsException.
		this.current_focused_mode = FOCUSED_MODE_Enum.values()[mode];
		this.Q_direction = q_direction;
		this.Xi = xi;
		this.delta_YA = delta_Y;
		// -------------------------------------------------------------------------------

		tower = new CrystalBlade[nbBlades];
		for (int ib = 0; ib < nbBlades; ib++)
			tower[ib] = new CrystalBlade(theta[ib], xA[ib]);
		tower_corners = new VTPoint2D[4];
		rails_corners = new VTPoint2D[4];
		for (int indexCorner = 0; indexCorner < 4; indexCorner++) {
			tower_corners[indexCorner] = new VTPoint2D(1.0, 0.0);
			rails_corners[indexCorner] = new VTPoint2D(1.0, 0.0);
		}
        buildDetectorShieldingPath();
	}

	/**
	 * The copy takes the settings, phi_zero and theta_A_zero, and each blade's theta_C and xA.
	 * Computed blade state starts at its defaults. Q_direction refers to the same Point3D as the
	 * source.
	 */
	public UFO(UFO ufo) {
		this.kRd = ufo.kRd;
		this.detector_rotate_radius = ufo.detector_rotate_radius;
		this.rF = ufo.rF;
		this.dF = ufo.dF;
		this.sF = ufo.sF;
		this.small_delta_A = ufo.small_delta_A;
		this.rC = ufo.rC;
		this.ew = ufo.ew;
		this.current_focused_mode = ufo.current_focused_mode;
		this.Q_direction = ufo.Q_direction;
		this.nu = ufo.nu;
		this.Xi = ufo.Xi;
		this.delta_YA = ufo.delta_YA;
		this.phi_zero = ufo.phi_zero;
		this.theta_A_zero = ufo.theta_A_zero;

		// New blade objects, so updating the copy never moves the source's blades.
		tower = new CrystalBlade[nbBlades];
		CrystalBlade old_assembly[] = ufo.getTower();
		for (int indexBlade = 0; indexBlade < nbBlades; indexBlade++) {
			tower[indexBlade] = new CrystalBlade(
					old_assembly[indexBlade].theta_C, old_assembly[indexBlade].xA);
		}
		tower_corners = new VTPoint2D[4];
		rails_corners = new VTPoint2D[4];
		for (int indexCorner = 0; indexCorner < 4; indexCorner++) {
			tower_corners[indexCorner] = new VTPoint2D(1.0, 0.0);
			rails_corners[indexCorner] = new VTPoint2D(1.0, 0.0);
		}
        buildDetectorShieldingPath();
	}

	// ----------------------------------------------------
    @Override
    public boolean equals(Object o)
    {
        // Two analysers count as equal when kRd, rF, sF and delta_YA match exactly. Blades, mode,
        // Xi and the other settings are not compared.
        if(this == o) return true;

        if(!(o instanceof UFO)) return false;

        boolean isEqual = (this.kRd == ((UFO)o).kRd) && (this.rF == ((UFO)o).rF) 
        		&& (this.sF == ((UFO)o).sF) && (this.delta_YA == ((UFO)o).delta_YA); 
        return isEqual;
    }
	// -------------------------------------------------------------------
	public double getxAm(){
		return xAm;
	}
	// -------------------------------------------------------------------
	public CrystalBlade[] getTower() {
		return tower;
	}

	public CrystalBlade getBlade(int indexBlade) {
		return tower[indexBlade];
	}

	public int getCentralBladeIndex() {
		return centralBladeIndex;
	}

	public CrystalBlade getCenterBlade() {
		return tower[centralBladeIndex];
	}
	// -------------------------------------------------------------------
	// Build and initialise a UFO from an input XML file
	public static UFO readFromXML(Element elem) {
		UFO new_ufo = null;

		// Only the first ufo_geometry element is read. It and its rF, dF, sF and sda attributes
		// must exist, while rC and ew fall back to 0.0855 and 0.340.
		NodeList ufo_geometry = elem.getElementsByTagName("ufo_geometry");
		Element el = (Element) ufo_geometry.item(0);
		NamedNodeMap attr = el.getAttributes();

		int kRd_i = 0;
		if (attr.getNamedItem("kRd") == null) {
			// files without kRd store the detector offset as ddrr
			String ddrr_s = attr.getNamedItem("ddrr").getNodeValue();
			double ddrr = Double.parseDouble(ddrr_s);
			// Converts the offset into 0.11 steps, rounded: ddrr = 0.33 gives 330 / 110 = 3.
			kRd_i = (int) Math.round(ddrr * 1000.0 / 110.0);
		} else {
			String kRd_s = attr.getNamedItem("kRd").getNodeValue();
			kRd_i = Integer.parseInt(kRd_s);
		}
		String rF_s = attr.getNamedItem("rF").getNodeValue();
		String dF_s = attr.getNamedItem("dF").getNodeValue();
		String sF_s = attr.getNamedItem("sF").getNodeValue();
		String sda_s = attr.getNamedItem("sda").getNodeValue();
		String rc_s = (attr.getNamedItem("rC") == null) ? "0.0855"
				: attr.getNamedItem("rC").getNodeValue();
		String ew_s = (attr.getNamedItem("ew") == null) ? "0.340"
				: attr.getNamedItem("ew").getNodeValue();

		NodeList ufo_experiment = elem.getElementsByTagName("ufo_experiment");
		el = (Element) ufo_experiment.item(0);

		// Defaults used when there is no ufo_experiment element: FREE mode, zero reference angles
		// and linear-Q direction (1, 0, 0).
		String scan_mode_s = "0";
		String positive_focus_s = "true";
		String phi_zero_s = "0.0";
		String theta_A_zero_s = "0.0";
		String q_h_s = "1.0";
		String q_k_s = "1.0";
		String q_l_s = "0.0";
		String delta_e_s = "0.0";
		String q_dir_h_s = "1.0";
		String q_dir_k_s = "0.0";
		String q_dir_l_s = "0.0";

		// When an experiment element is present, the central_blade, Q_E_vector and
		// Linear_Q_direction elements are required, since item(0) of each is dereferenced
		// directly.
		if (el != null) {
			attr = el.getAttributes();
			scan_mode_s = attr.getNamedItem("scan_mode").getNodeValue();
			positive_focus_s = attr.getNamedItem("positive_focus")
					.getNodeValue();

			NodeList CentralBlade = elem
					.getElementsByTagName("central_blade");
			NamedNodeMap CentralBlade_attr = CentralBlade.item(0)
					.getAttributes();
			if (CentralBlade_attr != null) {
				phi_zero_s = CentralBlade_attr.getNamedItem("phi_zero")
						.getNodeValue();
				theta_A_zero_s = CentralBlade_attr
						.getNamedItem("theta_A_zero").getNodeValue();
			}

			NodeList Q_E_vector = elem.getElementsByTagName("Q_E_vector");
			NamedNodeMap Q_E_vector_attr = Q_E_vector.item(0).getAttributes();
			q_h_s = Q_E_vector_attr.getNamedItem("Qh").getNodeValue();
			q_k_s = Q_E_vector_attr.getNamedItem("Qk").getNodeValue();
			q_l_s = Q_E_vector_attr.getNamedItem("Ql").getNodeValue();
			delta_e_s = Q_E_vector_attr.getNamedItem("delta_E").getNodeValue();

			NodeList Q_Dir_vector = elem
					.getElementsByTagName("Linear_Q_direction");
			NamedNodeMap Q_Dir_vector_attr = Q_Dir_vector.item(0)
					.getAttributes();
			q_dir_h_s = Q_Dir_vector_attr.getNamedItem("Qh").getNodeValue();
			q_dir_k_s = Q_Dir_vector_attr.getNamedItem("Qk").getNodeValue();
			q_dir_l_s = Q_Dir_vector_attr.getNamedItem("Ql").getNodeValue();
		}

		// The ufo_assembly element and its xi and delta_Y attributes are required.
		NodeList ufo_assembly = elem.getElementsByTagName("ufo_assembly");
		el = (Element) ufo_assembly.item(0);
		attr = el.getAttributes();

		String xi_s = attr.getNamedItem("xi").getNodeValue();
		String delta_Y_s = attr.getNamedItem("delta_Y").getNodeValue();

		NodeList blades = elem.getElementsByTagName("blade");
		// The count check only runs with assertions enabled. The loop below tolerates any count.
		assert (blades.getLength() == nbBlades);
		Double theta[] = new Double[nbBlades];
		Double xA[] = new Double[nbBlades];
		// Blades are placed by their n attribute, not by their order in the file, and an n outside
		// −7..7 is skipped. Any index left unset stays null, and the constructor unboxes every
		// entry.
		for (int j = 0; j < blades.getLength(); j++) {
			Element blade = (Element) blades.item(j);
			attr = blade.getAttributes();
			String n_s = attr.getNamedItem("n").getNodeValue();
			int index = Integer.parseInt(n_s);
			if (index < -centralBladeIndex || index > centralBladeIndex)
				continue;
			// Blade angles are stored in degrees and converted to radians, matching what
			// writeAsXML writes.
			theta[centralBladeIndex + index] = Math.toRadians(Double
					.parseDouble(attr.getNamedItem("theta").getNodeValue()));
			xA[centralBladeIndex + index] = Double.parseDouble(attr
					.getNamedItem("xA").getNodeValue());
		}

		Point3D q_direction = new Point3D(Double.parseDouble(q_dir_h_s),
				Double.parseDouble(q_dir_k_s), Double.parseDouble(q_dir_l_s));

		// xi, phi_zero and theta_A_zero go from degrees to radians, while sda and delta_Y are
		// taken as stored.
		new_ufo = new UFO(kRd_i, Double.parseDouble(rF_s),
				Double.parseDouble(dF_s), Double.parseDouble(sF_s),
				Double.parseDouble(sda_s), Double.parseDouble(rc_s),
				Double.parseDouble(ew_s), Integer.parseInt(scan_mode_s),
				q_direction, Math.toRadians(Double.parseDouble(xi_s)),
				Double.parseDouble(delta_Y_s), theta, xA);
		// The reference angles are applied after construction because the constructor takes no
		// parameters for them.
		new_ufo.set_phi_zero_theta_A_zero(
				Math.toRadians(Double.parseDouble(phi_zero_s)),
				Math.toRadians(Double.parseDouble(theta_A_zero_s)));

		return new_ufo;
	}
	// -------------------------------------------------------------------
	public void exportStateToXBU(BufferedWriter writer) throws IOException {
		int ncmin;
		int ncmax;
		int nctot;
		// The ! header lines and dr commands below come from the model singleton, so they reflect
		// the spectrometer state at the time of the call.
		ISpectrometerModel model = MBSpectrometerModel.getInstance();
		ISpectrometerModel.InstrumentGeometricalParameters currentGP = MBSpectrometerModel
				.getInstance().getInstrumentGeometricalParameters();

		// Script labels run from a15 for index 0 down to a1 for index 14. ncmax is the label of
		// the lowest-index active blade and ncmin that of the highest-index one. With indices 0
		// and 1 inactive: ncmax = 13, ncmin = 1 and nctot = 13. Both stay −1 when no blade is
		// active.
		ncmin = ncmax = -1;
		nctot = nbBlades;
		for (int indexBlade = 0; indexBlade < nbBlades; indexBlade++) {
			if (tower[indexBlade].inactive) {
				nctot--;
			} else {
				if (ncmax == -1)
					ncmax = nbBlades - indexBlade;
			}
			if ((ncmin == -1) && !tower[nbBlades - 1 - indexBlade].inactive)
				ncmin = indexBlade + 1;
		}

		writer.write("! vUFO version " + vTIU.UFO_VERSION);
		writer.newLine();
		writer.newLine();
		writer.write(String.format(Locale.US,
				"! ncmin = %d , ncmax = %d , nctot = %d", ncmin, ncmax, nctot));
		writer.newLine();
		// Lengths in these header lines are multiplied by 1000 before printing.
		writer.write(String.format(Locale.US, "! rA = %.1f , rF = %.1f , rD = %.1f",
				currentGP.lsa * 1000.0, rF * 1000.0, currentGP.lad * 1000.0));
		writer.newLine();
		writer.write(String.format(Locale.US, "! dA = %.4f , dia5x = %.1f",
				model.getAnalyser().getD(), sF * 1000.0));
		writer.newLine();
		// Q and energy come from the central blade as the last updateAssembly call left it.
		Point3D Q = tower[centralBladeIndex].q;
		writer.write(String.format(Locale.US, "! qh = %.3f , qk = %.3f , ql = %.3f", Q.getX(),
				Q.getY(), Q.getZ()));
		writer.newLine();
		writer.write(String.format(Locale.US, "! en = %.3f meV", tower[centralBladeIndex].delta_e));
		writer.newLine();
		switch (current_focused_mode) {
		case FREE:
			writer.write("! Free mode");
			break;
		case FOCUSED:
			writer.write("! Focused mode");
			break;
		case FOCUSED_CONST_E:
			writer.write("! Const-E");
			writer.newLine();
			// The energy step is always written as 0.
			writer.write(String.format(Locale.US, "! den = %d", 0));
			writer.newLine();
			break;
		case FOCUSED_LINEAR_Q:
			writer.write("! Linear-Q");
			writer.newLine();
			Point3D q = this.getQdir();
			writer.write(String.format(Locale.US, "! dqh = %.3f , dqk = %.3f , dql = %.3f ",
					q.getX(), q.getY(), q.getZ()));
			writer.newLine();
			break;
		default:
			writer.write("! Unknowed mode");
		}
		writer.newLine();
		writer.newLine();
		// fx is 1 when ki is locked and 2 otherwise.
		writer.write(String.format(Locale.US, "se fx %d", model.getLock_ki() ? 1 : 2));
		writer.newLine();
		writer.write(String.format(Locale.US, "dr ki %.5f", model.getKi().getLength()));
		writer.newLine();
		writer.write(String.format(Locale.US, "dr a4 %.2f a6 %.2f", model.getA4().getDegreeValue(),
				model.getA6().getDegreeValue()));
		writer.newLine();
		// Translations, then rotations, of all blades, five per dr line. A new line starts before
		// indices 0, 5 and 10, giving three lines each.
		for (int indexBlade = 0; indexBlade < nbBlades; indexBlade++) {
			if (indexBlade == 0 || indexBlade == 5 || indexBlade == 10) {
				writer.newLine();
				writer.write("dr ");
			}
			writer.write(String.format(Locale.US, "a%dt %.2f ", nbBlades - indexBlade,
					tower[indexBlade].xA * 1000.0));
		}
		writer.newLine();
		for (int indexBlade = 0; indexBlade < nbBlades; indexBlade++) {
			if (indexBlade == 0 || indexBlade == 5 || indexBlade == 10) {
				writer.newLine();
				writer.write("dr ");
			}
			writer.write(String.format(Locale.US, "a%dr %.2f ", nbBlades - indexBlade,
					Math.toDegrees(tower[indexBlade].theta_C)));
		}
		writer.newLine();
		writer.newLine();
		writer.write(String.format(Locale.US, "dr a3 %.2f a5m %.2f rails %.2f",
				model.getA3().getDegreeValue(), Math.toDegrees(Xi), delta_YA * 1000.0));
		writer.newLine();
		writer.newLine();
		// With the defaults rC 0.0855 and rF 0.52, dia5t is −434.50. dia5x is sF·1000 rounded, 40
		// for the default sF.
		double dia5t = (rC - rF) * 1000.0;
		writer.write(
				String.format(Locale.US, "dr dia5c %.2f dia5t %.2f dia5x %d", dF * 1000.0, dia5t,
						Math.round(sF * 1000.0)));
		writer.newLine();

	}
	// -------------------------------------------------------------------
	public void writeAsXML(XMLStreamWriter writer, ISpectrometerModel modele) throws XMLStreamException {
		// Writes the element structure readFromXML expects, with a newline after each element.
		// Angles are written in degrees, and lengths and sda as stored, so readFromXML can rebuild
		// the analyser from the output.
		writer.writeStartElement("ufo");
		writer.writeCharacters("\n");

		writer.writeStartElement("ufo_geometry");
		writer.writeAttribute("kRd", Integer.toString(kRd));
		writer.writeAttribute("rF", Double.toString(rF));
		writer.writeAttribute("dF", Double.toString(dF));
		writer.writeAttribute("sF", Double.toString(sF));
		writer.writeAttribute("sda", Double.toString(small_delta_A));
		writer.writeAttribute("rC", Double.toString(rC));
		writer.writeAttribute("ew", Double.toString(ew));
		writer.writeEndElement();
		writer.writeCharacters("\n");

		CrystalBlade centralBlade = tower[centralBladeIndex];

		writer.writeStartElement("ufo_experiment");
		// Ordinal of the mode, which readFromXML maps back through FOCUSED_MODE_Enum.values().
		writer.writeAttribute("scan_mode", Integer.toString(current_focused_mode.ordinal()));
		writer.writeAttribute("positive_focus", Boolean.toString(positive_focus));
		writer.writeCharacters("\n");

		writer.writeStartElement("central_blade");
		writer.writeAttribute("phi_zero", Double.toString(Math.toDegrees(this.phi_zero)));
		writer.writeAttribute("theta_A_zero", Double.toString(Math.toDegrees(this.theta_A_zero)));
		writer.writeEndElement();
		writer.writeCharacters("\n");

		writer.writeStartElement("Q_E_vector");
		// Q and energy are taken from the central blade after the last update.
		writer.writeAttribute("Qh", Double.toString(centralBlade.q.getX()));
		writer.writeAttribute("Qk", Double.toString(centralBlade.q.getY()));
		writer.writeAttribute("Ql", Double.toString(centralBlade.q.getZ()));
		writer.writeAttribute("delta_E", Double.toString(tower[centralBladeIndex].delta_e));
		writer.writeEndElement();
		writer.writeCharacters("\n");

		writer.writeStartElement("Linear_Q_direction");
		writer.writeAttribute("Qh", Double.toString(Q_direction.getX()));
		writer.writeAttribute("Qk", Double.toString(Q_direction.getY()));
		writer.writeAttribute("Ql", Double.toString(Q_direction.getZ()));
		writer.writeEndElement();
		writer.writeCharacters("\n");

		writer.writeEndElement();
		writer.writeCharacters("\n");

		writer.writeStartElement("ufo_assembly");
		writer.writeAttribute("xi", (new Angle(Xi)).getDegreeValueasString());
		writer.writeAttribute("delta_Y", Double.toString(delta_YA));
		writer.writeCharacters("\n");

		for (int indexBlade = 0; indexBlade < nbBlades; indexBlade++) {
			writer.writeStartElement("blade");
			// Written as n = index − 7, the inverse of the mapping readFromXML uses.
			writer.writeAttribute("n", Integer.toString(indexBlade - centralBladeIndex));
			writer.writeAttribute("theta", new Angle(tower[indexBlade].theta_C).getDegreeValueasString());
			writer.writeAttribute("xA", Double.toString(tower[indexBlade].xA));
			writer.writeEndElement();
			writer.writeCharacters("\n");
		}
		writer.writeEndElement();
		writer.writeCharacters("\n");

		writer.writeEndElement();
		writer.writeCharacters("\n");
	}
	// -------------------------------------------------------------------

	public static int getNbBlades() {
		return nbBlades;
	}

	public double getAssembly_length() {
		return assembly_length;
	}

	public double getAssembly_rotate_radius() {
		return assembly_rotate_radius;
	}

	public double getAssembly_width() {
		return assembly_width;
	}

	public double getXi() {
		return Xi;
	}

	public void setXi(double xi) {
		Xi = xi;
	}

	public void setBladeTheta(int indexBlade, double newTheta) {
		// Ignored outside FREE mode, where the focused updates compute theta_C themselves.
		// Out-of-range indices are also ignored.
		if ((current_focused_mode == FOCUSED_MODE_Enum.FREE)
				&& (indexBlade >= 0) && (indexBlade < nbBlades))
			tower[indexBlade].theta_C = newTheta;
	}

	public void setBladeXA(int indexBlade, double newXA) {
		// Ignored outside FREE mode, for out-of-range indices, and for positions beyond ±0.18.
		if ((current_focused_mode == FOCUSED_MODE_Enum.FREE)
				&& (indexBlade >= 0) && (indexBlade < nbBlades))
			if ((newXA >= -xAm) && (newXA <= xAm))
				tower[indexBlade].xA = newXA;
	}

	/*
	 * deltaYA is the vertical gap between rails, kept within
	 * [min_deltaYA, max_deltaYA]
	 */

	public void setDeltaYA(double newDelta_YA) {
		// A value outside [0.019, 0.029] is ignored without notice.
		if (newDelta_YA >= min_deltaYA && newDelta_YA <= max_deltaYA)
			this.delta_YA = newDelta_YA;
	}

	public double getDeltaYA() {
		return delta_YA;
	}

	public double getMinDeltaYA() {
		return min_deltaYA;
	}

	public double getMaxDeltaYA() {
		return max_deltaYA;
	}

	public double getDeltaA() {
		return d_A;
	}

	public double getBlade_rotate_radius() {
		return blade_rotate_radius;
	}

	public double getBlade_width() {
		return W;
	}

	public double getBlade_thickness() {
		return blade_thickness;
	}

	public double getAnalyser_rotate_radius() {
		// Read from the model's current instrument rather than stored here. The const-E and
		// linear-Q updates read the same instrument value directly.
		Instrument current_instrument = MBSpectrometerModel.getInstance()
				.getCurrentInstrument();
		return current_instrument.analyser_rotate_radius;
	}

	public double getSmallDelta_A() {
		return small_delta_A;
	}

	public void setSmallDelta_A(double sda) {
		// Values outside 0 to 20° are ignored.
		if (sda >= 0.0 && sda <= Math.toRadians(20.0)) {
			small_delta_A = sda;
		}
	}

	public double getDetector_rotate_radius() {
		return detector_rotate_radius;
	}

	public double getDelta_detector_rotate_radius() {
		return delta_detector_rotate_radius;
	}

	public int getkRd() {
		return kRd;
	}

	public void setkRd(int new_kRd) {
		// The radius, the shielding outline and the rF limit all depend on kRd, so they are
		// refreshed together. With kRd 3 and rF 0.80, moving to kRd 2 lowers the maximum to 0.70
		// and rF with it.
		if (new_kRd >= 0 && new_kRd <= 7) {
			this.kRd = new_kRd;
			detector_rotate_radius = detector_rotate_radius_zero + kRd
					* delta_detector_rotate_radius;
            buildDetectorShieldingPath();
			if (rF > get_maxRF())
				rF = get_maxRF();
		}
	}

	public void setkRd(double drd) {
		// Converts an offset from the base radius into steps: 0.33 gives round(330 / 110) = 3. A
		// result outside 0..7 is then ignored by the int overload.
		long new_kRd = Math.round(drd * 1000.0 / 110.0);
		this.setkRd((int) new_kRd);
	}

	public double getDetector_width() {
		return psd_detector_width;
	}

	public double getDetector_thickness() {
		return psd_detector_thickness;
	}

	public double getDetector_small_shielding_width() {
		return detector_small_shielding_width;
	}

	public double getRF() {
		return rF;
	}

	public void setRF(double new_rF) {
		// Both signs pass: rF = −0.6 is accepted when get_maxRF() is at least 0.6.
		if (Math.abs(new_rF) >= min_rF && Math.abs(new_rF) <= get_maxRF())
			rF = new_rF;
	}

	public double get_minRF() {
		return min_rF;
	}

	public double get_maxRF() {

		// The maximum grows with kRd: 0.48 + 3·0.11 = 0.81 for kRd 3, and 0.48 for kRd 0, where
		// only a magnitude of exactly 0.48 is accepted.
		return min_rF + this.kRd * this.delta_detector_rotate_radius;
	}

	public double getDF() {
		return dF;
	}

	public double get_maxDF() {
		return dFM;
	}

	public VTPoint2D getFocalPoint() {
		return focal_point;
	}

	public void setDF(double new_dF) {
		// Values outside ±0.05 are ignored.
		if (new_dF >= -dFM && new_dF <= dFM)
			this.dF = new_dF;
	}

	public double getSF() {
		return sF;
	}

	public double getRC() {
		return rC;
	}

	public double getEW() {
		return ew;
	}

	public double get_maxSF() {
		return sFM;
	}

	public void setSF(double new_sF) {
		// Values outside [0, 0.052] are ignored.
		if ((new_sF >= 0.0) && (new_sF <= sFM))
			this.sF = new_sF;
	}

	public void setRC(double new_rC) {
		if (new_rC >= 0.0 && new_rC <= 2.0) {
			this.rC = new_rC;
		}
	}

	public void setEW(double new_ew) {
		if (new_ew >= 0.0 && new_ew <= 0.5) {
			this.ew = new_ew;
		}
	}

	public double getAnalyserShieldingInsideRadius() {
		return 0.32999999999999996;

	}

	public double getAnalyserShieldingOutsideRadius() {
		return 0.42;
	}

	public double getDA() {
		return DA;
	}

	public FOCUSED_MODE_Enum getCurrent_focused_mode() {
		return current_focused_mode;
	}

	public void setCurrent_focused_mode(ISpectrometerModel mod,FOCUSED_MODE_Enum newFocusedMode) {
		// Entering const-E or linear-Q from FREE or FOCUSED first freezes the references those
		// modes need. a6 is recomputed from the central blade's current theta and xA and the
		// delta_phi left by the last update, pushed into the model, and used for the references.
		// Any other transition just switches the mode.
		if (((current_focused_mode == FOCUSED_MODE_Enum.FREE) 
				|| (current_focused_mode == FOCUSED_MODE_Enum.FOCUSED))
				&& ((newFocusedMode == FOCUSED_MODE_Enum.FOCUSED_CONST_E) 
				|| (newFocusedMode == FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q))) {
			
			double a4 = mod.getA4().getValue();
			
			CrystalBlade central_blade = this.getCenterBlade();
			double current_theta_0 = central_blade.theta;
			double xA0 = central_blade.xA;
			double synced_a6 = UFOFormulas.A6From(current_theta_0, 
												  central_blade.xA, 
												  this.Xi,
												  delta_phi[centralBladeIndex], 
												  this.dF, 
												  this.rF);
			mod.setA6(new Angle(synced_a6));
			// A centred blade with no focal offset needs no correction, so a4 and half of a6 serve
			// directly.
			if ((xA0 == 0.0) && (this.dF == 0.0)) {
				this.phi_zero = a4;
				this.theta_A_zero = synced_a6 / 2.0;
			}
			else {
				// Otherwise a4 + delta_phi[7] equals the central blade's own phi from the last
				// update, and its current theta becomes the reference.
				this.phi_zero = a4 + delta_phi[centralBladeIndex];
				this.theta_A_zero = current_theta_0;
			}
			
		}
		current_focused_mode = newFocusedMode;
	}

	public double get_phi_zero() {
		return phi_zero;
	}

	public double get_theta_A_zero() {
		return theta_A_zero;
	}

	public void set_phi_zero_theta_A_zero(double phi_zero, double theta_A_zero) {
		this.phi_zero = phi_zero;
		this.theta_A_zero = theta_A_zero;
	}

	public VTPoint2D getQdir_abs() {
		// Maps Q_direction through the current sample's UB matrix and keeps the in-plane x and y.
		// If the multiplication throws, the fallback (1E06, 1E06) is returned, whose angle is π/4.
		Point3D q_abs_3 = new Point3D(1E06, 1E06, 1E06);
		boolean q_abs_valid = false;
		try {
			q_abs_3 = new Point3D(Matrix.multiply(this.Q_direction.toDoubleArr(), 
																	 (MBSpectrometerModel
					          										 .getInstance()
					          										 .getCurrentSample()
					          										 .getUBMatrix())));
			q_abs_valid = true;
		} catch (Exception e) {
		}
		return new VTPoint2D(q_abs_3.getX(), q_abs_3.getY());
	}

	public Point3D getQdir() {
		return Q_direction;
	}

	public void setQdir(Point3D new_Qdir) {
		Q_direction = new_Qdir;
		VTPoint2D new_qdir_abs = getQdir_abs();
		// nu is the Q direction's absolute in-plane angle plus the model's a3.
		// updateAssemblyBeamFocusedLinearQ recomputes it the same way on each call.
		double absolute_nu = Math.atan2(new_qdir_abs.getY(),
				new_qdir_abs.getX());
		nu = absolute_nu + MBSpectrometerModel.getInstance().getA3().getValue();
	}

	public double getNu() {
		return nu;
	}

	public double[] get_xD() {
		// The live cache array, refilled in place by every updateAssembly call.
		return xD;
	}

	public VTPoint2D getTowerDirection() {
		return tower_direction;
	}

	public VTPoint2D[] getTowerCorners() {
		return tower_corners;
	}

	public VTPoint2D[] getRailsCorners() {
		return rails_corners;
	}

	public VTPoint2D get_outside_slit_1() {
		return outside_slit_1;
	}

	public VTPoint2D get_outside_slit_2() {
		return outside_slit_2;
	}

	public VTPoint2D get_inside_slit_1() {
		return inside_slit_1;
	}

	public VTPoint2D get_inside_slit_2() {
		return inside_slit_2;
	}


	public VTPoint2D get_detector_e1() {
		return detector_e1;
	}

	public VTPoint2D get_detector_e2() {
		return detector_e2;
	}

	// -------------------------------------------------------------------
	public class SpectroParameters {
		public final double a2;
		public final double a3;
		public final double a4;
		public final double a6;
		public final VTPoint2D ki;
		public final VTPoint2D Q_abs;
		public final Point3D Q;
		public final double delta_E;
		public final int ss;

		public SpectroParameters(double a2_p, double a3_p, double a4_p,
				double a6_p, VTPoint2D ki_p, VTPoint2D Q_abs_p, Point3D Q_p,
				double delta_E_p, int ss_p) {
			this.a2 = a2_p;
			this.a3 = a3_p;
			this.a4 = a4_p;
			this.a6 = a6_p;
			this.ki = ki_p;
			this.Q_abs = Q_abs_p;
			this.Q = Q_p;
			this.delta_E = delta_E_p;
			this.ss = ss_p;
		}
	}

	// -------------------------------------------------------------------
	public SpectroParameters setKi_len_with_kf_locked(ISpectrometerModel mod, double new_ki_len)
			throws TASException {

		// Starts from the model's current values; whatever is not recomputed below, such as a6, Q
		// and the scattering sense, is returned unchanged.
		double new_a2 = mod.getA2().getValue();
		double new_a3 = mod.getA3().getValue();
		double new_a4 = mod.getA4().getValue();
		double new_a6 = mod.getA6().getValue();
		VTPoint2D new_ki = mod.getKi();
		// came from tower[centralBladeIndex] ... may be inactive !...
		CrystalBlade central_blade = this.getCenterBlade();
		VTPoint2D new_Qabs = central_blade.q_abs;
		Point3D newQ = central_blade.q;
		double new_delta_e = central_blade.delta_e;
		Instrument current_instrument = mod.getCurrentInstrument();
		int new_ss = current_instrument.getSs();
		double xA0 = central_blade.xA;

		// The allowed ki follows from the triangle of ki, kf and Q, and from π/d, the smallest k
		// the monochromator of spacing d can select. For example, kf 2.662 and |Q| 1.0 give
		// [1.662, 3.662], with the lower end raised to π/d if that is larger.
		double q_abs_len = central_blade.q_abs.getLength();
		double kf_len = central_blade.kf_len;
		double min_ki_len_from_triangle = Math.abs(kf_len - q_abs_len);
		double min_ki_len_from_D = Math.PI
				/ mod.getMonochromator().getD();
		double min_ki_len = Math.max(min_ki_len_from_triangle,
				min_ki_len_from_D);
		double max_ki_len = kf_len + q_abs_len;

		// check ki length is in range for the locked kf
		if ((new_ki_len < min_ki_len) || (new_ki_len > max_ki_len)) {
			// An out-of-range request changes nothing here. The model is updated and a KI error
			// carrying the allowed range is thrown.
			mod.updateAll();
			throw new TASException(
					TASException.ErrorTypeEnum.KI,
					String.format(
							"New Ki value out of range (must be between %.5f and %.5f)",
							min_ki_len, max_ki_len));
		}

		new_delta_e = TASFormulas.deltaEfromKilenKflen(new_ki_len, kf_len);
		new_a3 = TASFormulas.A3FromKilKflQxQyQlSs(new_ki_len, kf_len,
				central_blade.q_abs.getX(), central_blade.q_abs.getY(),
				q_abs_len, current_instrument.getSs());
		new_a4 = TASFormulas.A4FromKilKflQlS(new_ki_len, kf_len, q_abs_len,
				current_instrument.getSs());
		double new_a1 = TASFormulas.anglefromKlen(new_ki_len,
				current_instrument.getSm(), mod.getMonochromator()
						.getD());
		// a2 is twice the monochromator Bragg angle for the new ki.
		new_a2 = 2.0 * new_a1;
		new_ki = TASFormulas.KiFromKilA3(new_ki_len, new_a3);

		// Both branches store the uncorrected a4 in phi_zero. Only the returned a4 differs: it is
		// lowered by delta_phi_zero when the central blade is off-centre or dF is nonzero.
		double delta_phi_zero = UFOFormulas.delta_phi_zero(xA0, Xi,
				this.getAnalyser_rotate_radius());

		if ((xA0 == 0.0) && (dF == 0.0))
			phi_zero = new_a4;
		else {
			phi_zero = new_a4;
			new_a4 -= delta_phi_zero;
		}
		return new SpectroParameters(new_a2, new_a3, new_a4, new_a6, new_ki,
				new_Qabs, newQ, new_delta_e, new_ss);
	}

	// -------------------------------------------------------------------
	public SpectroParameters setCentral_Kf_len(ISpectrometerModel mod, double new_kf_len) {
		// The ki length stays fixed and the central blade's Q is kept, so a changed kf moves a3,
		// a4, a6, the ki direction and the energy, while a2 stays.
		double new_a2 = mod.getA2().getValue();
		double new_a6 = mod.getA6().getValue();
		VTPoint2D new_ki = mod.getKi();
		double ki_len = new_ki.getLength();
		Instrument current_instrument = mod.getCurrentInstrument();
		int new_ss = current_instrument.getSs();

		CrystalBlade central_blade = this.getCenterBlade();
		double xA0 = central_blade.xA; // crystal longitudinal position s
		double q_abs_len = central_blade.q_abs.getLength();
		// this functions assume ki_len and kf_len have valid values
		double new_delta_e = TASFormulas.deltaEfromKilenKflen(ki_len, new_kf_len);
		double new_a3 = TASFormulas.A3FromKilKflQxQyQlSs(ki_len, new_kf_len,
				central_blade.q_abs.getX(), central_blade.q_abs.getY(),
				q_abs_len, new_ss);
		double new_a4 = TASFormulas.A4FromKilKflQlS(ki_len, new_kf_len, q_abs_len, new_ss);

		// a5 = theta_A_zero = theta relatif au centre de gravite barycentre+Delta_Theta_A
		double new_theta_zero = TASFormulas.anglefromKlen(new_kf_len,
				mod.getCurrentInstrument().getSa(), DA);
		new_ki = TASFormulas.KiFromKilA3(ki_len, new_a3);

		double delta_phi_zero = UFOFormulas.delta_phi_zero(xA0, Xi, this.getAnalyser_rotate_radius());

		// a6 is twice theta for a centred blade with no focal offset. Otherwise A6From corrects it
		// for the blade's position and the focal geometry.
		if ((xA0 == 0.0) && (dF == 0.0)) {
			this.phi_zero = new_a4;
			this.theta_A_zero = new_theta_zero;
			new_a6 = 2.0 * new_theta_zero;
		} else {
			phi_zero = new_a4;
			new_a4 -= delta_phi_zero;
			new_a6 = UFOFormulas.A6From(new_theta_zero, central_blade.xA,
					Xi,
					delta_phi_zero, dF, rF);
			theta_A_zero = new_theta_zero;
		}

		return new SpectroParameters(new_a2, new_a3, new_a4, new_a6, new_ki,
				central_blade.q_abs, central_blade.q, new_delta_e, new_ss);
	}

	// -------------------------------------------------------------------
	public SpectroParameters setCentral_Delta_E(ISpectrometerModel mod, double new_delta_e) {
		double new_a2 = mod.getA2().getValue();
		double new_a3 = mod.getA3().getValue();
		double new_a4 = mod.getA4().getValue();
		double new_a6 = mod.getA6().getValue();
		VTPoint2D new_ki = mod.getKi();
		Instrument current_instrument = mod.getCurrentInstrument();
		int new_ss = current_instrument.getSs();

		CrystalBlade central_blade = this.getCenterBlade();
		double xA0 = central_blade.xA;
		double q_absl = central_blade.q_abs.getLength();

		// Exactly one of ki or kf must be locked. Locked ki changes kf and so a3, a4, a6 and both
		// references. Locked kf changes ki and so a2, a3 and a4, leaving a6 and theta_A_zero.
		if (mod.getLock_ki() && !mod.getLock_kf()) {
			double ki_len = mod.getKi().getLength();
			double new_kf_len = TASFormulas.KflenFromDeltaEKilen(new_delta_e,
					ki_len);
			new_a3 = TASFormulas.A3FromKilKflQxQyQlSs(ki_len, new_kf_len,
					central_blade.q_abs.getX(), central_blade.q_abs.getY(),
					q_absl, current_instrument.getSs());
			new_a4 = TASFormulas.A4FromKilKflQlS(ki_len, new_kf_len, q_absl,
					current_instrument.getSs());

			// a5 = theta_A_zero = theta zero
			double new_theta_0 = TASFormulas.anglefromKlen(new_kf_len,
					current_instrument.getSa(), DA);
			new_ki = TASFormulas.KiFromKilA3(ki_len, new_a3);

			double delta_phi_zero = UFOFormulas.delta_phi_zero(xA0, Xi,
					this.getAnalyser_rotate_radius());

			if ((xA0 == 0.0) && (dF == 0.0)) {
				phi_zero = new_a4;
				theta_A_zero = new_theta_0;
				new_a6 = 2.0 * new_theta_0;
			} else {
				phi_zero = new_a4;
				new_a4 -= delta_phi_zero;

				new_a6 = UFOFormulas.A6From(new_theta_0, central_blade.xA,
						Xi,
						delta_phi_zero, dF, rF);
				theta_A_zero = new_theta_0;

			}
		} else if (!mod.getLock_ki() && mod.getLock_kf()) {
			// need to compute a new a2, new kf and new_a4 for given deltaE and
			// kf=const
			double kf_len = central_blade.kf_len;

			double new_ki_len = TASFormulas.KilenFromDeltaEKflen(new_delta_e,
					kf_len);
			new_a4 = TASFormulas.A4FromKilKflQlS(new_ki_len, kf_len, q_absl,
					current_instrument.getSs());
			new_a3 = TASFormulas.A3FromKilKflQxQyQlSs(new_ki_len, kf_len,
					central_blade.q_abs.getX(), central_blade.q_abs.getY(),
					q_absl, current_instrument.getSs());
			double new_a1 = TASFormulas.anglefromKlen(new_ki_len,
					current_instrument.getSm(), mod.getMonochromator().getD());
			new_a2 = 2.0 * new_a1;
			new_ki = TASFormulas.KiFromKilA3(new_ki_len, new_a3);

			double delta_phi_zero = UFOFormulas.delta_phi_zero(xA0, Xi,
					this.getAnalyser_rotate_radius());

			if ((xA0 == 0.0) && (dF == 0.0)) {
				phi_zero = new_a4;
			} else {
				phi_zero = new_a4;
				new_a4 -= delta_phi_zero;
			}

		} else {
			// With both or neither locked, only a message is printed, and the model's current
			// angles come back with the requested energy.
			System.out.println("ufo.setCentral_Delta_E : Unhandled ki kf case");
		}
		// Q is taken from the model rather than from the central blade.
		return new SpectroParameters(new_a2, new_a3, new_a4, new_a6, new_ki,
				mod.getQabs(), mod.getQ(), new_delta_e, new_ss);
	}

	// -------------------------------------------------------------------
	public SpectroParameters setCentral_Q_abs(ISpectrometerModel mod, VTPoint2D new_Q_abs) 
		throws Exception {	
		double new_a2 = mod.getA2().getValue();
		double new_a3 = mod.getA3().getValue();
		double new_a4 = mod.getA4().getValue();
		double new_a6 = mod.getA6().getValue();
		VTPoint2D new_ki = mod.getKi();
		Point3D new_Q = mod.getQ();
		int new_ss = mod.getCurrentInstrument().getSs();

		CrystalBlade central_blade = this.getCenterBlade();
		double xA0 = central_blade.xA; // crystal longitudinal position s
		double new_delta_e = central_blade.delta_e;

		double ki_len = mod.getKi().getLength();
		double kf_len = central_blade.kf_len;

		if (mod.getLock_ki() && (!mod.getLock_kf())) {
			// kf is found as the vector sum Q_abs + ki, from which the energy, scattering sense
			// and a4 follow. a3 and the ki vector keep the model's values in this branch.
			double new_q_abs_len = new_Q_abs.getLength();

			// The inverse UB matrix maps the in-plane absolute vector, with a zero vertical
			// component, to lattice coordinates.
			new_Q = new Point3D(Matrix.multiply(new double[] {
					new_Q_abs.getX(), new_Q_abs.getY(), 0.0 },
					mod.getCurrentSample().getUBInverse()));

			VTPoint2D new_kf = new_Q_abs.add(new_ki);
			double new_kf_len = new_kf.getLength();

			new_delta_e = TASFormulas.deltaEfromKilenKflen(ki_len, new_kf_len);

			// a6 = alpha + theta_A_zero donc theta_A_zero = theta_0
			double new_theta_0 = TASFormulas.anglefromKlen(new_kf_len, mod
					.getCurrentInstrument().getSa(), DA);

			new_ss = TASFormulas.SsFromKiKf(new_ki, new_kf);
			new_a4 = TASFormulas.A4FromKilKflQlS(ki_len, new_kf_len, new_q_abs_len, new_ss);

			double delta_phi_zero = UFOFormulas.delta_phi_zero(
					xA0, Xi, this.getAnalyser_rotate_radius());
			new_a6 = UFOFormulas.A6From(new_theta_0, central_blade.xA,
					Xi,
					delta_phi_zero, dF, rF);
			if ((xA0 == 0.0) && (dF == 0.0)) {
				phi_zero = new_a4;
				theta_A_zero = new_theta_0;
			} else {
				phi_zero = new_a4;
				new_a4 -= delta_phi_zero;
				theta_A_zero = new_theta_0;
			}
		} else if (!mod.getLock_ki() && mod.getLock_kf()) {
			double new_q_abs_len = new_Q_abs.getLength();

			boolean atLimit = false;
			// |Q| must lie strictly between |kf − ki| and kf + ki. Requests outside are pulled
			// just inside, keeping their direction. With ki 2.0 and kf 2.662 the bounds are
			// 0.66201 and 4.66195, so |Q| = 5.0 becomes 4.66195.
			double new_q_abs_len_u = (kf_len + ki_len) * 0.99999;
			double new_q_abs_len_l = Math.abs(kf_len - ki_len)
					* 1.00001;

			if (new_q_abs_len >= new_q_abs_len_u) {
				atLimit = true;
				new_q_abs_len = new_q_abs_len_u;
			} else if (new_q_abs_len <= new_q_abs_len_l) {
				atLimit = true;
				new_q_abs_len = new_q_abs_len_l;
			}
			if (atLimit) { // scale the vector along Q_abs
				// direction
				new_Q_abs = new_Q_abs.scaleToLength(new_q_abs_len);
			}
			new_Q = new Point3D(Matrix.multiply(new double[] {
					new_Q_abs.getX(), new_Q_abs.getY(), 0.0 },
					mod.getCurrentSample().getUBInverse()));

			// a5 = theta_A_zero = theta : pas de changement
			new_a4 = TASFormulas.A4FromKilKflQlS(ki_len, kf_len,
					new_q_abs_len, mod.getCurrentInstrument().getSs());
			new_a3 = TASFormulas.A3FromKilKflQxQyQlSs(ki_len, kf_len,
					new_Q_abs.getX(), new_Q_abs.getY(), new_q_abs_len,
					mod.getCurrentInstrument().getSs());
			new_ki = TASFormulas.KiFromKilA3(ki_len, new_a3);

			double delta_phi_zero = UFOFormulas.delta_phi_zero(
					xA0, Xi, this.getAnalyser_rotate_radius());

			// kf is locked, so a6 is recomputed from the central blade's current theta.
			double theta_zero = central_blade.theta;
			new_a6 = UFOFormulas.A6From(theta_zero, central_blade.xA,
					Xi,
					delta_phi_zero, dF, rF);
			if ((xA0 == 0.0) && (dF == 0.0)) {
				phi_zero = new_a4;
			} else {
				phi_zero = new_a4;
				new_a4 -= delta_phi_zero;
			}
		} else {
			System.out.println("setCentral_Q_abs : Unhandled ki kf case");
		}

		return new SpectroParameters(new_a2, new_a3, new_a4, new_a6, new_ki,
				new_Q_abs, new_Q, new_delta_e, new_ss);
	}

	/**
	 * Computes everything that does not depend on blade settings, and must run before the
	 * per-blade loops, which read xi_absolute. For example, a2 + a4 = 60° with Xi = −45° gives a
	 * tower direction of 15°.
	 */
	public void updateAssemblyCommonPrologue(ISpectrometerModel mod, VTPoint2D sample_table, VTPoint2D analyser){
		double a2 = mod.getA2().getValue();
		double a4 = mod.getA4().getValue();
		double a6 = mod.getA6().getValue();

		// Both sums are absolute directions seen from the analyser: the tower axis adds Xi, and
		// the detector axis adds a6.
		xi_absolute = new Angle(Xi + a2 + a4);
		detector_absolute = new Angle(a2 + a4 + a6);
		sin_detector_absolute = Math
				.sin(detector_absolute.getValue());
		cos_detector_absolute = Math
				.cos(detector_absolute.getValue());
		tower_direction = new VTPoint2D(1.0, 0.0)
				.rotateTo(xi_absolute);

		// Corners are offsets rotated to the tower direction and shifted to the analyser position:
		// ±0.198 across and ±0.2233 along.
		double half_al = assembly_length / 2.0;
		double half_aw = assembly_width / 2.0;
		tower_corners[0] = (new VTPoint2D(half_aw, half_al))
				.rotateTo(xi_absolute).add(analyser);
		tower_corners[1] = (new VTPoint2D(-half_aw, half_al))
				.rotateTo(xi_absolute).add(analyser);
		tower_corners[2] = (new VTPoint2D(-half_aw, -half_al))
				.rotateTo(xi_absolute).add(analyser);
		tower_corners[3] = (new VTPoint2D(half_aw, -half_al))
				.rotateTo(xi_absolute).add(analyser);

		double half_rl = xAm;
		// The rails span the outermost blade heights, 7 · delta_YA, which is 0.154 with the
		// default spacing.
		double half_rw = delta_YA * 7.0;
		rails_corners[0] = (new VTPoint2D(half_rl, half_rw))
				.rotateTo(xi_absolute).add(analyser);
		rails_corners[1] = (new VTPoint2D(-half_rl, half_rw))
				.rotateTo(xi_absolute).add(analyser);
		rails_corners[2] = (new VTPoint2D(-half_rl, -half_rw))
				.rotateTo(xi_absolute).add(analyser);
		rails_corners[3] = (new VTPoint2D(half_rl, -half_rw))
				.rotateTo(xi_absolute).add(analyser);

		// Points off the detector axis are written as r·(cos, sin) plus a sideways offset times
		// (sin, −cos). The focal point sits rF along the axis and dF to the side.
		focal_point = new VTPoint2D(rF * cos_detector_absolute + dF
				* sin_detector_absolute, rF * sin_detector_absolute - dF
				* cos_detector_absolute).add(analyser);

		final double ripp = 0.05;
		final double half_detector_small_shielding_width = detector_small_shielding_width / 2.0;

		// The outside slits sit at distance rF, ±(0.422 − 0.05) = ±0.372 sideways. The inside
		// slits sit at dF ∓ sF, which is −0.022 and 0.058 with the defaults.
		outside_slit_1 = new VTPoint2D(rF
				* cos_detector_absolute
				- (half_detector_small_shielding_width - ripp)
				* sin_detector_absolute, rF * sin_detector_absolute
				+ (half_detector_small_shielding_width - ripp)
				* cos_detector_absolute).add(analyser);
		inside_slit_1 = new VTPoint2D(rF * cos_detector_absolute + (dF - sF)
				* sin_detector_absolute, rF * sin_detector_absolute
				- (dF - sF) * cos_detector_absolute).add(analyser);

		outside_slit_2 = new VTPoint2D(
				rF * cos_detector_absolute
						+ (half_detector_small_shielding_width - ripp)
						* sin_detector_absolute, rF * sin_detector_absolute
						- (half_detector_small_shielding_width - ripp)
						* cos_detector_absolute).add(analyser);
		inside_slit_2 = new VTPoint2D(rF * cos_detector_absolute + (dF + sF)
				* sin_detector_absolute, rF * sin_detector_absolute
				- (dF + sF) * cos_detector_absolute).add(analyser);

		final double half_detector_width = psd_detector_width / 2.0;
		double rD = getDetector_rotate_radius();

		// Detector ends lie at rD along the axis, 0.3 to either side; rD is 1.0825 with kRd 3.
		detector_e1 = new VTPoint2D(rD * cos_detector_absolute - half_detector_width
				* sin_detector_absolute, rD * sin_detector_absolute + half_detector_width
				* cos_detector_absolute).add(analyser);
		detector_e2 = new VTPoint2D(rD * cos_detector_absolute + half_detector_width
				* sin_detector_absolute, rD * sin_detector_absolute - half_detector_width
						* cos_detector_absolute).add(analyser);

		// Heights and flags are reset so each update starts from active, non-overlapping blades.
		// Later steps set inactive and overlap again where needed.
		for (int indexBlade = 0; indexBlade < nbBlades; indexBlade++) {
			CrystalBlade blade = tower[indexBlade];
			blade.yA = (double) (indexBlade - centralBladeIndex) * delta_YA;
			blade.inactive = false;
			blade.overlap = false;
		}		
	}
	
	// -------------------------------------------------------------------

	
	public void updateAssemblyFree(ISpectrometerModel mod, VTPoint2D sample_table, VTPoint2D analyser) {
		// Settings drive the result here: each blade's position comes from its xA, and its
		// analyser angle theta from its crystal angle theta_C. This is the reverse of the focused
		// updates.
		double a2 = mod.getA2().getValue();
		double a3 = mod.getA3().getValue();
		double a4 = mod.getA4().getValue();
		double a6 = mod.getA6().getValue();
		double a5 = a6 / 2.0;

		Sample current_sample = mod.getCurrentSample();

		double ki_len = mod.getKi().getLength();
		
		updateAssemblyCommonPrologue(mod, sample_table, analyser);

		for (int indexBlade = 0; indexBlade < nbBlades; indexBlade++) {
			CrystalBlade blade = tower[indexBlade];

			blade.m_center = new VTPoint2D(blade.xA, blade.yA).rotateTo(
					xi_absolute).add(analyser);
			blade.rail_origin = new VTPoint2D(0.0, blade.yA).rotateTo(
					xi_absolute).add(analyser);
			// phi is the absolute direction from the sample table to the blade centre, measured
			// from a2.
			blade.phi = -a2 + Math.atan2(blade.m_center.getY() - sample_table.getY(),
					blade.m_center.getX() - sample_table.getX());

			int sign_a5 = (a5 >= 0.0) ? 1 : -1;
			// theta = theta_C − (phi − a4) + Xi ± π/2, with the sign following a5.
			// updateAssemblyBeamFocused inverts this to get theta_C from theta.
			blade.theta = blade.theta_C - (blade.phi - a4) + Xi + sign_a5 * Math.PI / 2.0;

			// kf follows from theta and the spacing DA. The energy transfer comes from ki and kf,
			// and the absolute Q from ki, kf, a3 and the blade's phi.
			blade.kf_len = TASFormulas.KlenFromAngle(blade.theta, DA);
			blade.delta_e = TASFormulas.deltaEfromKilenKflen(ki_len, blade.kf_len);
			blade.q_abs = TASFormulas.QabsFromKilKflA3A4_Bis(ki_len, blade.kf_len, a3, blade.phi);
			// On failure the blade's q is set to NaN components.
			try {
				blade.q = new Point3D(Matrix.multiply(new double[] {blade.q_abs.getX(), blade.q_abs.getY(), 0.0},
						current_sample.getUBInverse()));
			} catch (Exception e) {
				e.printStackTrace();
				blade.q = new Point3D(new double[] {Double.NaN, Double.NaN, Double.NaN});
			}
		}

		double rD = getDetector_rotate_radius();

		for (int j = 0; j < nbBlades; j++) {
			CrystalBlade blade = tower[j];
			// update all blade's m_e1 and m_e2 position
			gamma[j] = Xi + Math.atan2(blade.yA, blade.xA);
			sA[j] = Math.sqrt(blade.xA * blade.xA + blade.yA * blade.yA);
			delta_phi[j] = blade.phi - a4;
			delta_tetha_A[j] = blade.theta - a5;

			// m_e1 lies crystal_rotate_radius from the centre along theta_C − π/2 + xi_absolute,
			// and m_e2 is its mirror. l_e1 and r_e2 extend the edges by wA, tilted by
			// small_delta_A in opposite senses.
			blade.m_e1 = (new VTPoint2D(crystal_rotate_radius, 0.0)).rotateTo(
					new Angle(blade.theta_C - Math.PI / 2.0)
					.add(xi_absolute)).add(blade.m_center);
			blade.m_e2 = blade.m_e1.central_symmetric(blade.m_center);
			blade.l_e1 = (new VTPoint2D(wA, 0.0)).rotateTo(
					new Angle(blade.theta_C - Math.PI / 2.0 - small_delta_A)
					.add(xi_absolute)).add(blade.m_e1);
			blade.r_e2 = (new VTPoint2D(-wA, 0.0)).rotateTo(
					new Angle(blade.theta_C - Math.PI / 2.0 + small_delta_A)
					.add(xi_absolute)).add(blade.m_e2);

		}
		// xD needs every cache entry filled, so it runs after the loop.
		UFOFormulas.xD(a6, rD, gamma, sA, delta_phi, delta_tetha_A, xD);

		updateAssemblyCommonEpilogue(mod, sample_table, analyser);
	}
		
	/**
	 * Blade positions stay as set. UFOFormulas.deltaTethaA chooses each blade's analyser angle
	 * offset from the focusing geometry (a6, dF, rF), and theta_C is derived from the resulting
	 * theta.
	 */
	public void updateAssemblyBeamFocused(ISpectrometerModel mod, VTPoint2D sample_table, VTPoint2D analyser) {
		double a2 = mod.getA2().getValue();
		double a3 = mod.getA3().getValue();
		double a4 = mod.getA4().getValue();
		double a6 = mod.getA6().getValue();
		double a5 = a6 / 2.0;

		Sample current_sample = mod.getCurrentSample();

		double ki_len = mod.getKi().getLength();

		double rD = getDetector_rotate_radius();

		updateAssemblyCommonPrologue(mod, sample_table, analyser);

		for (int j = 0; j < nbBlades; j++) {
			CrystalBlade blade = tower[j];

			blade.m_center = new VTPoint2D(blade.xA, blade.yA).rotateTo(
					xi_absolute).add(analyser);
			blade.rail_origin = new VTPoint2D(0.0, blade.yA).rotateTo(
					xi_absolute).add(analyser);
			blade.phi = -a2 + Math.atan2(blade.m_center.getY() - sample_table.getY(),
					blade.m_center.getX() - sample_table.getX());

			delta_phi[j] = blade.phi - a4;
			gamma[j] = Xi + Math.atan2(blade.yA, blade.xA);
			sA[j] = Math.sqrt(blade.xA * blade.xA + blade.yA * blade.yA);
		}

		// Both calls need gamma, sA and delta_phi for every blade, so they follow the first loop.
		// xD also needs the delta_tetha_A that deltaTethaA writes.
		UFOFormulas.deltaTethaA(a6, dF, rF, gamma, sA, delta_phi, delta_tetha_A);
		UFOFormulas.xD(a6, rD, gamma, sA, delta_phi, delta_tetha_A, xD);

		for (int j = 0; j < nbBlades; j++) {
			CrystalBlade blade = tower[j];
			
			blade.theta = a5 + delta_tetha_A[j];
			int sign_theta = (blade.theta >= 0.0) ? 1 : -1;
			// Inverse of the FREE relation, with the sign now taken from theta.
			blade.theta_C = blade.theta + delta_phi[j] - Xi - (sign_theta) * Math.PI / 2.0;
			
			// update all blade's m_e1 and m_e2 position
			blade.m_e1 = (new VTPoint2D(crystal_rotate_radius, 0.0)).rotateTo(
					new Angle(blade.theta_C - Math.PI / 2.0).add(xi_absolute)).add(blade.m_center);
			blade.m_e2 = blade.m_e1.central_symmetric(blade.m_center);
			blade.l_e1 = (new VTPoint2D(wA, 0.0)).rotateTo(
					new Angle(blade.theta_C - Math.PI / 2.0 - small_delta_A).
					add(xi_absolute)).add(blade.m_e1);
			blade.r_e2 = (new VTPoint2D(-wA, 0.0)).rotateTo(
					new Angle(blade.theta_C - Math.PI / 2.0 + small_delta_A).
					add(xi_absolute)).add(blade.m_e2);

			blade.kf_len = TASFormulas.KlenFromAngle(blade.theta, DA);
			blade.delta_e = TASFormulas.deltaEfromKilenKflen(ki_len, blade.kf_len);
			blade.q_abs = TASFormulas.QabsFromKilKflA3A4_Bis(ki_len, blade.kf_len, a3, blade.phi );

			try {
				blade.q = new Point3D(Matrix.multiply(new double[] {blade.q_abs.getX(), blade.q_abs.getY(), 0.0},
						current_sample.getUBInverse()));
			} catch (Exception e) {
				e.printStackTrace();
				blade.q = new Point3D(new double[] {Double.NaN, Double.NaN, Double.NaN});
			}
		}

		updateAssemblyCommonEpilogue(mod, sample_table, analyser);
		
	}
		
	/**
	 * Keeps every active blade's analyser angle at theta_A_zero, so all share kf and energy
	 * transfer. To keep focus, blades are moved along their rails to the xA that UFOFormulas.xA
	 * returns for each height. phi_zero and theta_A_zero must be set beforehand, for example by
	 * setCurrent_focused_mode.
	 */
	public void updateAssemblyBeamFocusedConstEnergy(ISpectrometerModel mod, 
			VTPoint2D sample_table, VTPoint2D analyser) {

		Sample current_sample = mod.getCurrentSample();

		double ki_len = mod.getKi().getLength();
		double rD = getDetector_rotate_radius();
		
		double a2 = mod.getA2().getValue();
		double a3 = mod.getA3().getValue();
		double a4 = mod.getA4().getValue();
		double a6 = mod.getA6().getValue();

		double a5 = a6 / 2;

		// each blade should scatter neutrons along the same direction as the
		// central one.
		
		updateAssemblyCommonPrologue(mod, sample_table, analyser);
		
		// UFOFormulas.xA reads the heights from this array, which only the prologue has set.
		for (int j=0; j<nbBlades; j++) yA[j] = tower[j].yA;
		// S and Thetha_A_zero should be fixed parameters from xU-xW scan, not computed later on

		double rA = mod.getCurrentInstrument().getAnalyser_rotate_radius();
		// Using this one offset for every blade gives theta = a5 + Delta_Theta_A0 = theta_A_zero.
		double Delta_Theta_A0 = this.theta_A_zero - a5;
		System.out.println(String.format("\trF:%g dF: %g", this.rF, this.dF));
		System.out.println(String.format("\tphi_zero: %g theta_A_zero: %g  a5:%g Delta_Theta_A0: %g", phi_zero, theta_A_zero, a5, Delta_Theta_A0)); 
		// The focal offset angle and its secant: dF 0.018 and rF 0.52 give about 0.0346 rad and
		// 1.0006.
		double Eps_F = Math.atan(dF/rF);
		double sec_Eps_F = 1.0/Math.cos(Eps_F);
		double cfx = UFOFormulas.cfx(rF, sec_Eps_F, Eps_F, Xi, Delta_Theta_A0, rA, theta_A_zero);
		double cfy = UFOFormulas.cfy(rF, sec_Eps_F, Eps_F, Xi, Delta_Theta_A0, rA, theta_A_zero);
		UFOFormulas.xA(theta_A_zero, cfx, cfy, yA, rA, rF, Delta_Theta_A0, Eps_F, sec_Eps_F, xA);
		
		// Prints the central blade's drift from the computed position; the position itself is not
		// changed.
		if ((tower[centralBladeIndex].xA - xA[centralBladeIndex]) > 1.E-6) {
			System.out.println(String.format(">>> delta xA0: %g", tower[centralBladeIndex].xA - xA[centralBladeIndex]));
		}

		
		// --------------------------- blades run from centralBladeIndex to tower borders ...
		for (int j1=centralBladeIndex; j1 <nbBlades; j1++)
			// ... here we handle both sides of the central blade for j1
			for (int j2=0; j2<=1;j2++) {
				int blade_index;
				// Visits the central blade once, then pairs outward: 8 and 6, 9 and 5, up to 14
				// and 0.
				if (j1 == centralBladeIndex ) {
					if (j2 != 0) continue; 
					blade_index = centralBladeIndex;
				} else {
					blade_index = j2 == 0 ? j1 : (nbBlades - 1 - j1);
				}
				CrystalBlade blade = tower[blade_index];
								
				// Only blades whose computed xA lies within ±0.18 move. Others are marked inactive
				// and keep their old xA. The central blade is never moved; a difference is only
				// printed.
				if ((xA[blade_index] >= -xAm) && (xA[blade_index] <= xAm)) {
					if (blade_index != centralBladeIndex)  
						blade.xA = xA[blade_index];
					else 
						if ((blade.xA - xA[blade_index]) > 1.E-6)
							System.out.println("xA0 should change ?");
				} else
					blade.inactive = true; 

				blade.m_center = new VTPoint2D(blade.xA, blade.yA).rotateTo(xi_absolute).add(analyser);
				blade.rail_origin = new VTPoint2D(0.0, blade.yA).rotateTo(xi_absolute).add(analyser);
				blade.phi = -a2 + Math.atan2(blade.m_center.getY() - sample_table.getY(),
						blade.m_center.getX() - sample_table.getX());

				delta_phi[blade_index] = blade.phi - a4;
				gamma[blade_index] = Xi+Math.atan2(blade.yA, blade.xA);
				sA[blade_index] = Math.sqrt(blade.xA * blade.xA + blade.yA *blade.yA);
				delta_tetha_A[blade_index] = Delta_Theta_A0;
			}
		UFOFormulas.xD(a6, rD, gamma, sA, delta_phi, delta_tetha_A, xD);
		
		for (int j = 0; j < nbBlades; j++) {
			CrystalBlade blade = tower[j];
			
			// Inactive blades get theta 0, and their kf, energy and Q are still computed from that
			// value.
			if (!blade.inactive) {
				blade.theta = a5 + delta_tetha_A[j];
			}
			else {
				blade.theta = 0.0;
			}
			

			int sign_theta = (blade.theta >= 0.0) ? 1 : -1;
			blade.theta_C = blade.theta + delta_phi[j] - Xi - sign_theta * Math.PI / 2.0;
			
			// update all blade's m_e1 and m_e2 position
			blade.m_e1 = (new VTPoint2D(crystal_rotate_radius, 0.0)).rotateTo(
					new Angle(blade.theta_C - Math.PI / 2.0).add(xi_absolute)).add(blade.m_center);
			blade.m_e2 = blade.m_e1.central_symmetric(blade.m_center);
			blade.l_e1 = (new VTPoint2D(wA, 0.0)).rotateTo(
					new Angle(blade.theta_C - Math.PI / 2.0 - small_delta_A).
					add(xi_absolute)).add(blade.m_e1);
			blade.r_e2 = (new VTPoint2D(-wA, 0.0)).rotateTo(
					new Angle(blade.theta_C - Math.PI / 2.0 + small_delta_A).
					add(xi_absolute)).add(blade.m_e2);

			blade.kf_len = TASFormulas.KlenFromAngle(blade.theta, DA);
			blade.delta_e = TASFormulas.deltaEfromKilenKflen(ki_len, blade.kf_len);
			
			blade.q_abs = TASFormulas.QabsFromKilKflA3A4_Bis(ki_len, blade.kf_len, 
					a3, blade.phi );
			try {
				blade.q = new Point3D(Matrix.multiply(new double[] { blade.q_abs.getX(), 
																	 blade.q_abs.getY(), 0.0 },
																	 current_sample.getUBInverse()));
			} catch (Exception e) {
				e.printStackTrace();
				blade.q = new Point3D(new double[] {Double.NaN, Double.NaN, Double.NaN});
			}
		}

		updateAssemblyCommonEpilogue(mod, sample_table, analyser);
	}
			
	/**
	 * Moves each blade along its rail to a root of LinearQ_function, then derives the angles from
	 * the focusing geometry as updateAssemblyBeamFocused does.
	 */
	public void updateAssemblyBeamFocusedLinearQ(ISpectrometerModel mod, 
												 VTPoint2D sample_table, VTPoint2D analyser) {
		double a2 = mod.getA2().getValue();
		double a3 = mod.getA3().getValue();
		double a4 = mod.getA4().getValue();
		double a6 = mod.getA6().getValue();
		double a5 = a6 / 2;
		
		double rA = mod.getCurrentInstrument().getAnalyser_rotate_radius();
		double rD = getDetector_rotate_radius();
		Sample current_sample = mod.getCurrentSample();
		double ki_len = mod.getKi().getLength();

		int nbOffsideBlades = 0;
		
		final double xA_min = -xAm;
		final double xA_max = xAm;
		// Kept so the central blade can be restored if no solution is found for it.
		double oldMainBladeXa = tower[centralBladeIndex].xA;
		
		// each blade should scatter neutrons along the same direction as the
		// central one.

		updateAssemblyCommonPrologue(mod, sample_table, analyser);

		VTPoint2D new_qdir_abs = getQdir_abs();
		double absolute_nu = Math.atan2(new_qdir_abs.getY(), new_qdir_abs.getX());
		// nu is recomputed from Q_direction and the current a3 on every call.
		this.nu = absolute_nu + a3;
		
		// Fixed copies that LinearQ_function reads on every evaluation during solving.
		double s_Xi = Xi;
		double s_a6 = a6;
		double s_rA = rA;
		double s_dF = dF;
		double s_rF = rF;
		double s_nu = nu;
		double s_a4 = a4;
		double s_a5 = a6 / 2.0;
		double s_phi_zero = phi_zero;
		double s_theta_A_zero = theta_A_zero;

		// zero when a blade at xA keeps the scattered Q on the linear-Q line
		class LinearQ_function implements UnivariateRealFunction {
			private final double f_yA;

			LinearQ_function(double yA) {
				f_yA = yA;
			}
			
			@Override
			public double value(double xA) throws FunctionEvaluationException {
				double sA_j = Math.sqrt(xA * xA + f_yA * f_yA);
				double gamma_j = s_Xi + Math.atan2(f_yA, xA);
				// The same geometry as UFOFormulas: delta_phi from the blade's offset sA at angle
				// gamma seen at distance rA, and delta_tetha_A as half the focusing angle minus
				// delta_phi.
				double delta_phi_j = Math.atan((sA_j * Math.sin(gamma_j)) / (s_rA + sA_j * Math.cos(gamma_j)));
				double delta_tetha_A_j = 0.5 * (Math.atan((sA_j * Math.sin(s_a6 - gamma_j) - s_dF)
														/ (s_rF - sA_j * Math.cos(s_a6 - gamma_j)))
												- delta_phi_j);
				// The root balances sin(a4 + delta_phi − nu)·|sin theta_A_zero| against
				// sin(phi_zero − nu)·|sin(a5 + delta_tetha_A)|. The blade at this height is placed
				// where the two terms match.
				return ( Math.sin(s_a4 + delta_phi_j - s_nu) * Math.abs(Math.sin(s_theta_A_zero))
					   - Math.sin(s_phi_zero - s_nu) * Math.abs(Math.sin(s_a5 + delta_tetha_A_j)) );
			}			
		}

		UnivariateRealSolverFactory factory = UnivariateRealSolverFactory.newInstance();
		// Brent's method searches [-0.18, 0.18] from a start value. The catches below mark the
		// blade inactive whenever it throws.
		UnivariateRealSolver solver = factory.newBrentSolver();
				
		// from the central blade up to the last one
		for (int j=centralBladeIndex; j < nbBlades; j++) {
			CrystalBlade blade = tower[j];
			
			blade.inactive = false;
			// Each search starts from the neighbour nearer the centre. For the central blade
			// itself, that is blade 6's current xA.
			double start_xA_value = tower[j-1].xA;
			double xA_linear_Q_j = blade.xA;
			
			LinearQ_function function = new LinearQ_function(blade.yA);
			try {
				xA_linear_Q_j = solver.solve(function, xA_min, xA_max, start_xA_value);
			}
			catch (FunctionEvaluationException fe) {
				blade.inactive = true;
			}
			catch (ConvergenceException ce) {
				// no solution within the xAm range
				blade.inactive = true;
			}
			catch (Exception e) {
				blade.inactive = true;
			}
			// nbOffsideBlades counts the failures, and a failed blade keeps its previous xA.
			if (blade.inactive) nbOffsideBlades++;
			else blade.xA = xA_linear_Q_j;
		}

		// then from the central blade down to the first one
		for (int j=centralBladeIndex - 1; j >= 0; j--) {
			CrystalBlade blade = tower[j];
			
			// Starts from the neighbour above, already solved. The prologue has already cleared
			// the inactive flags for this half.
			double start_xA_value = tower[j+1].xA;
			double xA_linear_Q_j = blade.xA;
			
			LinearQ_function function = new LinearQ_function(blade.yA);
			try {
				xA_linear_Q_j = solver.solve(function, xA_min, xA_max, start_xA_value);
			}
			catch (FunctionEvaluationException fe) {
				blade.inactive = true;
			}
			catch (ConvergenceException ce) {
				// no solution within the xAm range
				blade.inactive = true;
			}
			catch (Exception e) {
				blade.inactive = true;
			}
			if (blade.inactive) nbOffsideBlades++;
			else blade.xA = xA_linear_Q_j;
		}
		
		// With no central solution the whole tower is parked: every blade inactive at xA = 0.18,
		// except the central blade, which stays active at its previous xA.
		if (tower[centralBladeIndex].inactive) {
			for (int j=0; j < nbBlades; j++) {
				CrystalBlade blade = tower[j];
				blade.inactive = true;
				blade.xA = xAm;
			}
			// central blade is inactive but xA should stay the same ...
			tower[centralBladeIndex].inactive = false;
			tower[centralBladeIndex].xA = oldMainBladeXa;
		}
		
		for (int j = 0; j < nbBlades; j++) {
			CrystalBlade blade = tower[j];
			
			blade.m_center = new VTPoint2D(blade.xA, blade.yA).rotateTo(
					xi_absolute).add(analyser);
			blade.rail_origin = new VTPoint2D(0.0, blade.yA).rotateTo(
					xi_absolute).add(analyser);
			blade.phi = -a2 + Math.atan2(blade.m_center.getY() - sample_table.getY(),
										 blade.m_center.getX() - sample_table.getX());

			delta_phi[j] = blade.phi - a4;
			gamma[j] = Xi + Math.atan2(blade.yA, blade.xA);
			sA[j] = Math.sqrt(blade.xA * blade.xA + blade.yA * blade.yA);
		}
		
		// Must follow the placement loop, since both calls read the refreshed gamma, sA and
		// delta_phi.
		UFOFormulas.deltaTethaA(a6, dF, rF, gamma, sA, delta_phi, delta_tetha_A);
		UFOFormulas.xD(a6, rD, gamma, sA, delta_phi, delta_tetha_A, xD);
				
		for (int j = 0; j < nbBlades; j++) {
			CrystalBlade blade = tower[j];
			
			if (!blade.inactive) {
				blade.theta = a5 + delta_tetha_A[j];
			}
			else {
				blade.theta = 0.0;
			}
			int sign_theta = (blade.theta >= 0.0) ? 1 : -1;
			blade.theta_C = blade.theta + delta_phi[j] - Xi - sign_theta * Math.PI / 2.0;
			
			// update all blade's m_e1 and m_e2 position
			blade.m_e1 = (new VTPoint2D(crystal_rotate_radius, 0.0)).rotateTo(
					new Angle(blade.theta_C - Math.PI / 2.0).add(xi_absolute)).add(blade.m_center);
			blade.m_e2 = blade.m_e1.central_symmetric(blade.m_center);
			blade.l_e1 = (new VTPoint2D(wA, 0.0)).rotateTo(
					new Angle(blade.theta_C - Math.PI / 2.0 - small_delta_A).
					add(xi_absolute)).add(blade.m_e1);
			blade.r_e2 = (new VTPoint2D(-wA, 0.0)).rotateTo(
					new Angle(blade.theta_C - Math.PI / 2.0 + small_delta_A).
					add(xi_absolute)).add(blade.m_e2);

			blade.kf_len = TASFormulas.KlenFromAngle(blade.theta, DA);
			blade.delta_e = TASFormulas.deltaEfromKilenKflen(ki_len, blade.kf_len);
			
			blade.q_abs = TASFormulas.QabsFromKilKflA3A4_Bis(ki_len, blade.kf_len, a3, blade.phi);
			try {
				blade.q = new Point3D(Matrix.multiply(new double[] {blade.q_abs.getX(), blade.q_abs.getY(), 0.0},
						current_sample.getUBInverse()));
			} catch (Exception e) {
				e.printStackTrace();
				blade.q = new Point3D(new double[] {Double.NaN, Double.NaN, Double.NaN});
			}
		}		
			
		updateAssemblyCommonEpilogue(mod, sample_table, analyser);
		
	}
	
	public void updateAssemblyCommonEpilogue(ISpectrometerModel mod, VTPoint2D sample_table, VTPoint2D analyser) {
		// Check if blades overlap
		double Xmin = Math.sqrt( 0.00070225 - delta_YA*delta_YA );
		for (int j1=0 ; j1<(nbBlades-1) ; j1++)
		{
			if (Math.abs(tower[j1+1].xA - tower[j1].xA) < Xmin)
			{
				tower[j1].overlap = true;
				tower[j1+1].overlap = true;
			}
		}
	}

    /**
     * Traces half of a symmetric outline in the detector frame, then mirrors it. The eight traced
     * points are (0.045, 0), (0.045, 0.525), (−0.155, 0.525), (−0.155, 0.425), (−0.255, 0.425),
     * (−0.255, 0.625), (0.145, 0.625) and (0.145, 0).
     */
    private void buildDetectorShieldingPath() {
        int ip;
        int nbPoints = 8;
        detector_shielding_path = new VTPoint2D[2 * nbPoints];
        double analyser_external_shielding_radius = getAnalyserShieldingOutsideRadius();
        double detector_entry_x =
                -(this.detector_rotate_radius - (analyser_external_shielding_radius + 0.01));
        ip = 0;
        double psd_margin = 0.0225;
        double shielding_thickness = 0.100;
        VTPoint2D point = new VTPoint2D(this.psd_detector_thickness / 2 + psd_margin, 0.0);
        detector_shielding_path[ip++] = point;
        detector_shielding_path[ip++] =
                point =
                        point.add(0.0,
                                this.detector_large_shielding_width / 2 - shielding_thickness);
        detector_shielding_path[ip++] =
                point = point.add(-2 * shielding_thickness, 0);
        detector_shielding_path[ip++] =
                point = point.add(0.0, -shielding_thickness);
        detector_shielding_path[ip++] =
                point = point.add(-shielding_thickness, 0);
        detector_shielding_path[ip++] =
                point = point.add(0.0, 2 * shielding_thickness);
        detector_shielding_path[ip++] =
                point = point.add(this.detector_large_shielding_length, 0);
        detector_shielding_path[ip++] =
                point =
                        point.add(0.0, -this.detector_large_shielding_width / 2);
        // Indices 8..15 hold the traced points in reverse order with y negated. The 16 points thus
        // run out along +y and back along −y as one loop, and index 15 mirrors index 0.
        for (ip = 0; ip < nbPoints; ip++) {
            detector_shielding_path[2 * nbPoints - 1 - ip] =
                    new VTPoint2D(detector_shielding_path[ip].getX(),
                            -detector_shielding_path[ip].getY());
        }
    }

    public VTPoint2D[] getDetectorShieldingPath() {
        // Builds the outline on first use if it is still null. The constructors normally fill it
        // already.
        if (detector_shielding_path == null) this.buildDetectorShieldingPath();
        return detector_shielding_path;
    }

}
