package model;

import utils.maths.trigonometry.VTPoint2D;

/**
 * Triple-axis kinematics. Angles are in radians unless said otherwise; wave numbers in 1/Å,
 * energies in meV, lengths in m.
 * <p>
 * Conventions (those of the model): ki ends at the origin of reciprocal space and kf = Q + ki, i.e.
 * Q = kf - ki. A positive A3 turns the sample counter-clockwise, so in the sample frame ki turns
 * the other way: ki points along π - A3, ki = |ki| (-cos A3, sin A3) (as the instrument view
 * draws the sample at A2 + A3 + π and the UFO linear-Q mode takes A3 + the Q angle). kf is ki
 * turned by A4 (counter-clockwise for a positive A4). A1 = A2/2 and A5 = A6/2, and the sign of a
 * Bragg angle is the sense of its axis.
 * <p>
 * The instance part places the monochromator, sample, analyser and detector in the horizontal
 * plane from A2, A4, A6 and the arm lengths.
 */
public class TASFormulas {

	/** E[meV] = K2E * k[1/Å]^2 (ħ²/2m of the neutron) */
	public static final double K2E = 2.072124;

	private VTPoint2D source_position = VTPoint2D.origin;
	private VTPoint2D sample_position = VTPoint2D.origin;
	private VTPoint2D analyser_position = VTPoint2D.origin;
	private VTPoint2D detector_position = VTPoint2D.origin;
	private double[][] ub_matrix = new double[3][3];

	public TASFormulas() {
		super();
	}

	// ------------------------------------------------------------ Bragg's law
	/**
	 * Wave number reflected by planes of spacing d at the Bragg angle theta: k = π / (d |sin θ|).
	 */
	public static double KlenFromAngle(double theta, double d) {
		return Math.PI / (d * Math.abs(Math.sin(theta)));
	}

	/**
	 * Bragg angle reflecting the wave number k on planes of spacing d, with the sign of sense
	 * (NaN when k is too short to be reflected).
	 */
	public static double anglefromKlen(double k, int sense, double d) {
		return sense * Math.asin(Math.PI / (d * k));
	}

	// ------------------------------------------------------------ energies
	/** ΔE = Ei - Ef */
	public static double deltaEfromKilenKflen(double ki, double kf) {
		return K2E * ((ki * ki) - (kf * kf));
	}

	public static double KflenFromDeltaEKilen(double delta_e, double ki) {
		return Math.sqrt((ki * ki) - (delta_e / K2E));
	}

	public static double KilenFromDeltaEKflen(double delta_e, double kf) {
		return Math.sqrt((kf * kf) + (delta_e / K2E));
	}

	// ------------------------------------------------------------ scattering triangle
	public static VTPoint2D KiFromKilA3(double ki, double a3) {
		return new VTPoint2D(-ki * Math.cos(a3), ki * Math.sin(a3));
	}

	public static double A3FromKixKiy(double kix, double kiy) {
		return Math.atan2(kiy, -kix);
	}

	/**
	 * Q = kf - ki for the given lengths and sample angles.
	 */
	public static VTPoint2D QabsFromKilKflA3A4_Bis(double ki, double kf, double a3, double a4) {
		return new VTPoint2D((ki * Math.cos(a3)) - (kf * Math.cos(a3 - a4)), (kf * Math.sin(a3 - a4)) - (ki * Math.sin(a3)));
	}

	/**
	 * Scattering angle closing the triangle ki, kf, |Q|, with the sign of the sample sense (NaN
	 * when the triangle cannot be closed).
	 */
	public static double A4FromKilKflQlS(double ki, double kf, double ql, int ss) {
		return ss * Math.acos(((ki * ki) + (kf * kf) - (ql * ql)) / (2 * ki * kf));
	}

	/**
	 * Sample angle that brings Q = (qx, qy) into the scattering condition.
	 */
	public static double A3FromKilKflQxQyQlSs(double ki, double kf, double qx, double qy, double ql, int ss) {
		final double a4 = A4FromKilKflQlS(ki, kf, ql, ss);
		// Q in the frame of A3 = 0 is (ki - kf cos A4, -kf sin A4); A3 turns it by -A3 onto (qx, qy).
		final double a3 = Math.atan2(-kf * Math.sin(a4), ki - (kf * Math.cos(a4))) - Math.atan2(qy, qx);
		return Math.atan2(Math.sin(a3), Math.cos(a3));
	}

	/**
	 * Sample sense: 1 when kf turns counter-clockwise from ki, else -1.
	 */
	public static int SsFromKiKf(VTPoint2D ki, VTPoint2D kf) {
		return ((ki.getX() * kf.getY()) - (ki.getY() * kf.getX())) > 0 ? 1 : -1;
	}

	// ------------------------------------------------------------ unit cell
	public static double volume_of_unit_cell(double a, double b, double c, double alpha, double beta, double gamma) {
		final double ca = Math.cos(alpha);
		final double cb = Math.cos(beta);
		final double cg = Math.cos(gamma);
		return a * b * c * Math.sqrt((1 - (ca * ca) - (cb * cb) - (cg * cg)) + (2 * ca * cb * cg));
	}

	/**
	 * a* = 2π b c sin α / V (and, the other way, a = 2π b* c* sin α* / V*).
	 */
	public static double direct_from_to_rec_cell_lattice(double b, double c, double alpha, double volume) {
		return (2 * Math.PI * b * c * Math.sin(alpha)) / volume;
	}

	/**
	 * cos α* = (cos β cos γ - cos α) / (sin β sin γ), the same the other way.
	 */
	public static double direct_from_to_rec_cell_angle(double beta, double gamma, double alpha) {
		return Math.acos(((Math.cos(beta) * Math.cos(gamma)) - Math.cos(alpha)) / (Math.sin(beta) * Math.sin(gamma)));
	}

	// ------------------------------------------------------------ instrument
	/**
	 * Places the instrument: the monochromator at the origin with the beam from the source along
	 * x, the sample at lms along A2, the analyser at lsa along A2 + A4 from the sample and the
	 * detector at lad along A2 + A4 + A6 from the analyser.
	 */
	public void instrument_position(double a2, double a4, double a6, double lms, double lsa, double lad) {
		source_position = VTPoint2D.origin;
		sample_position = source_position.add(lms * Math.cos(a2), lms * Math.sin(a2));
		analyser_position = sample_position.add(lsa * Math.cos(a2 + a4), lsa * Math.sin(a2 + a4));
		detector_position = analyser_position.add(lad * Math.cos(a2 + a4 + a6), lad * Math.sin(a2 + a4 + a6));
	}

	public VTPoint2D getSource_position() {
		return source_position;
	}

	public VTPoint2D getSample_position() {
		return sample_position;
	}

	public VTPoint2D getAnalyser_position() {
		return analyser_position;
	}

	public VTPoint2D getDetector_position() {
		return detector_position;
	}

	/**
	 * B matrix of the cell (angles in degrees), a* along x and b* in the xy plane (Busing and Levy,
	 * with 2π), U being the identity.
	 */
	public void Make_UB_matrix(double a, double b, double c, double alpha, double beta, double gamma) {
		final double al = Math.toRadians(alpha);
		final double be = Math.toRadians(beta);
		final double ga = Math.toRadians(gamma);
		final double v = volume_of_unit_cell(a, b, c, al, be, ga);
		final double a_rec = direct_from_to_rec_cell_lattice(b, c, al, v);
		final double b_rec = direct_from_to_rec_cell_lattice(a, c, be, v);
		final double c_rec = direct_from_to_rec_cell_lattice(a, b, ga, v);
		final double be_rec = direct_from_to_rec_cell_angle(al, ga, be);
		final double ga_rec = direct_from_to_rec_cell_angle(al, be, ga);
		ub_matrix = new double[][] {
				{ a_rec, b_rec * Math.cos(ga_rec), c_rec * Math.cos(be_rec) },
				{ 0, b_rec * Math.sin(ga_rec), -c_rec * Math.sin(be_rec) * Math.cos(al) },
				{ 0, 0, (2 * Math.PI) / c } };
	}

	public double[][] getUB_matrix() {
		return ub_matrix;
	}
}
