package model;

import model.TASException.ErrorTypeEnum;
import utils.maths.Matrix;
import utils.maths.trigonometry.Point3D;

/**
 * Resolution of a triple-axis spectrometer in the Cooper-Nathans approximation.
 * <p>
 * RECLAT builds S, which turns (h,k,l) into the orthonormal frame of the scattering plane (x along
 * the orientation vector A, y in the plane of A and B, z normal to it; 1/Å). TRNVCT turns Q into
 * that frame and keeps its in-plane components in XXC and YYC. AFILL then fills the 4×4
 * resolution matrix M of (ΔQ∥, ΔQ⊥, ΔQz, ΔE), in 1/Å and meV, in the frame of Q (x along Q, y
 * perpendicular in the plane, z vertical), such that the transmission is exp(-½ Xᵀ M X).
 * <p>
 * The beam is described by the horizontal (a0..a3) and vertical (b0..b3) divergence angles of the
 * four legs, source-monochromator, monochromator-sample, sample-analyser and analyser-detector,
 * weighted by the collimations and by the mosaics of the monochromator and analyser. The
 * monochromator and analyser set |ki| and |kf| through Bragg's law; ki and kf follow the legs at
 * the sample. M is the inverse of the covariance of (ΔQ, ΔE) over all these variables, widened
 * across Q by the sample mosaic. Collimations and mosaics are full widths at half maximum in
 * minutes of arc.
 */
public final class ABResolutionCalc {

	/** components of Q in the scattering-plane frame, set by TRNVCT (1/Å) */
	public static double XXC = 0.0, YYC = 0.0;

	private static final double MIN_TO_SIGMA = Math.toRadians(1.0 / 60.0) / Math.sqrt(8.0 * Math.log(2.0));

	private ABResolutionCalc() {
	}

	/**
	 * Fills S (3×3) from the cell (Å, degrees) and the two orientation vectors in r.l.u.
	 * 
	 * @throws TASException when the cell or the orientation vectors are degenerate
	 */
	public static void RECLAT(double a, double b, double c, double alpha, double beta, double gamma,
			double[] vA, double[] vB, double[][] S) throws TASException {
		final double ca = Math.cos(Math.toRadians(alpha));
		final double cb = Math.cos(Math.toRadians(beta));
		final double cg = Math.cos(Math.toRadians(gamma));
		final double sg = Math.sin(Math.toRadians(gamma));
		final double c2 = (ca - (cg * cb)) / sg;
		final double c3sq = 1 - (cb * cb) - (c2 * c2);
		if (c3sq <= 0 || a <= 0 || b <= 0 || c <= 0) {
			throw new TASException(ErrorTypeEnum.SAMPLE, "Invalid unit cell");
		}
		final Point3D av = new Point3D(a, 0, 0);
		final Point3D bv = new Point3D(b * cg, b * sg, 0);
		final Point3D cv = new Point3D(c * cb, c * c2, c * Math.sqrt(c3sq));
		final double v = av.dotProduct(bv.getCrossProduct(cv));
		final Point3D as = bv.getCrossProduct(cv).scale(2 * Math.PI / v);
		final Point3D bs = cv.getCrossProduct(av).scale(2 * Math.PI / v);
		final Point3D cs = av.getCrossProduct(bv).scale(2 * Math.PI / v);
		final double[][] B = {
				{ as.getX(), bs.getX(), cs.getX() },
				{ as.getY(), bs.getY(), cs.getY() },
				{ as.getZ(), bs.getZ(), cs.getZ() } };
		final Point3D u1 = new Point3D(Matrix.multiply(vA, B));
		final Point3D u3 = u1.getCrossProduct(new Point3D(Matrix.multiply(vB, B)));
		if (u1.getLength() < 1e-10 || u3.getLength() < 1e-10) {
			throw new TASException(ErrorTypeEnum.AB, "Orientation vectors A and B must not be parallel");
		}
		final Point3D e1 = u1.normalise();
		final Point3D e3 = u3.normalise();
		final Point3D e2 = e3.getCrossProduct(e1);
		final double[][] U = { e1.toDoubleArr(), e2.toDoubleArr(), e3.toDoubleArr() };
		final double[][] UB = Matrix.multiply(U, B);
		for (int i = 0; i < 3; i++) {
			System.arraycopy(UB[i], 0, S[i], 0, 3);
		}
	}

	/**
	 * Turns Q (r.l.u.) into the scattering-plane frame with S and keeps its components in XXC and
	 * YYC.
	 * 
	 * @return 0
	 * @throws TASException when Q is out of the scattering plane
	 */
	public static int TRNVCT(double qh, double qk, double ql, double[][] S) throws TASException {
		final double[] q = Matrix.multiply(new double[] { qh, qk, ql }, S);
		if (Math.abs(q[2]) > 1e-4) {
			throw new TASException(ErrorTypeEnum.Q, "Q is not in the scattering plane");
		}
		XXC = q[0];
		YYC = q[1];
		return 0;
	}

	/**
	 * Fills res (4×4) with the resolution matrix for the given senses (±1), collimations,
	 * mosaics (minutes), d-spacings (Å), wave numbers (1/Å) and ΔE (meV); enf is k² per meV. The
	 * modulus of Q is that of (qx, qy). ΔE follows from ki and kf and is not read again.
	 * 
	 * @return 0
	 * @throws TASException when Bragg's law or the scattering triangle cannot be satisfied
	 */
	public static int AFILL(int sm, int sa, int ss,
			double alf1, double alf2, double alf3, double alf4,
			double bet1, double bet2, double bet3, double bet4,
			double etam, double etaa, double etas,
			double dm, double da, double ki, double kf, double de, double enf,
			double qx, double qy, double[][] res) throws TASException {
		final double q = Math.hypot(qx, qy);
		final double sinm = Math.PI / (dm * ki);
		final double sina = Math.PI / (da * kf);
		if (sinm > 1 || sina > 1) {
			throw new TASException(ErrorTypeEnum.KI, "No Bragg reflection for these ki, kf");
		}
		if (q < 1e-8) {
			throw new TASException(ErrorTypeEnum.Q_LEN, "Q must not be zero");
		}
		final double thm = Math.asin(sinm);
		final double tha = Math.asin(sina);
		// angles from Q to ki and to kf (Q = kf - ki, kf turned from ki by A4 of sign ss)
		final double cos_i = ((kf * kf) - (ki * ki) - (q * q)) / (2 * ki * q);
		final double cos_f = ((kf * kf) + (q * q) - (ki * ki)) / (2 * kf * q);
		if (Math.abs(cos_i) > 1 || Math.abs(cos_f) > 1) {
			throw new TASException(ErrorTypeEnum.Q_LEN, "Scattering triangle cannot be closed");
		}
		final double sin_i = -ss * Math.sqrt(1 - (cos_i * cos_i));
		final double sin_f = (ki / kf) * sin_i;
		// unit vectors in the Q frame: along ki, across ki, along kf, across kf
		final double[] ei = { cos_i, sin_i };
		final double[] pi = { -sin_i, cos_i };
		final double[] ef = { cos_f, sin_f };
		final double[] pf = { -sin_f, cos_f };

		// relative wave-number changes from the divergences around the monochromator and analyser
		final double cm = -sm / (2 * Math.tan(thm));
		final double ca = -sa / (2 * Math.tan(tha));
		// A (4×8): X = A.v, with v = (a0, a1, a2, a3, b0, b1, b2, b3)
		final double[][] A = new double[4][8];
		for (int r = 0; r < 2; r++) {
			// -Δki: dki/ki = cm (a1 - a0)
			A[r][0] += ki * cm * ei[r];
			A[r][1] += (-ki * cm * ei[r]) - (ki * pi[r]);
			// +Δkf: dkf/kf = ca (a3 - a2)
			A[r][3] += kf * ca * ef[r];
			A[r][2] += (-kf * ca * ef[r]) + (kf * pf[r]);
		}
		A[2][5] = -ki;
		A[2][6] = kf;
		// ΔE = 2 (ki² dki/ki - kf² dkf/kf) / enf
		A[3][0] = (-2 * ki * ki * cm) / enf;
		A[3][1] = (2 * ki * ki * cm) / enf;
		A[3][2] = (2 * kf * kf * ca) / enf;
		A[3][3] = (-2 * kf * kf * ca) / enf;

		// weights of the divergences
		final double[][] W = new double[8][8];
		final double[] coll = { alf1, alf2, alf3, alf4, bet1, bet2, bet3, bet4 };
		for (int i = 0; i < 8; i++) {
			final double s = coll[i] * MIN_TO_SIGMA;
			W[i][i] = 1 / (s * s);
		}
		final double em = etam * MIN_TO_SIGMA;
		final double ea = etaa * MIN_TO_SIGMA;
		// horizontal mosaic on the bisector of the two legs: ((a0 + a1)/2)²/η²
		addBlock(W, 0, 1, 1 / (4 * em * em), 1);
		addBlock(W, 2, 3, 1 / (4 * ea * ea), 1);
		// vertical mosaic: ((b1 - b0)/(2 sin θ))²/η²
		addBlock(W, 4, 5, 1 / (4 * sinm * sinm * em * em), -1);
		addBlock(W, 6, 7, 1 / (4 * sina * sina * ea * ea), -1);

		final double[][] cov = Matrix.multiply(Matrix.multiply(A, Matrix.invert(W)), transpose(A));
		// sample mosaic widens Q across and out of the plane
		final double es = etas * MIN_TO_SIGMA * q;
		cov[1][1] += es * es;
		cov[2][2] += es * es;
		final double[][] m = Matrix.invert(cov);
		for (int i = 0; i < 4; i++) {
			System.arraycopy(m[i], 0, res[i], 0, 4);
		}
		return 0;
	}

	private static void addBlock(double[][] W, int i, int j, double w, int sign) {
		W[i][i] += w;
		W[j][j] += w;
		W[i][j] += sign * w;
		W[j][i] += sign * w;
	}

	private static double[][] transpose(double[][] a) {
		final double[][] t = new double[a[0].length][a.length];
		for (int i = 0; i < a.length; i++) {
			for (int j = 0; j < a[0].length; j++) {
				t[j][i] = a[i][j];
			}
		}
		return t;
	}
}
