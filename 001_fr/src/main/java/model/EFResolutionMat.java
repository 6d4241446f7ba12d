package model;

import model.samples.Sample;
import utils.maths.trigonometry.Point3D;
import Jama.Matrix;

/**
 * Operations on resolution matrices (4×4, coordinates ΔQ∥, ΔQ⊥, ΔQz, ΔE in the frame of Q, see
 * {@link ABResolutionCalc}).
 */
public final class EFResolutionMat {

	private EFResolutionMat() {
	}

	/**
	 * The resolution matrix in the coordinates (Δh, Δk, Δl, ΔE) of the sample's reciprocal lattice:
	 * Tᵀ M T, where T turns r.l.u. into the Q frame (x along Q = UB.q, z normal to the
	 * scattering plane).
	 */
	public static Matrix getResolutionMatriceInABCSpace(Sample sample, Point3D q, double[][] resMat) {
		final Point3D q_cart = q.multiply(sample.getUBMatrix());
		final Point3D ex = q_cart.normalise();
		final Point3D ez = new Point3D(0, 0, 1);
		final Point3D ey = ez.getCrossProduct(ex);
		final Matrix R = new Matrix(new double[][] { ex.toDoubleArr(), ey.toDoubleArr(), ez.toDoubleArr() });
		final Matrix RUB = R.times(new Matrix(sample.getUBMatrix()));
		final Matrix T = new Matrix(4, 4);
		T.setMatrix(0, 2, 0, 2, RUB);
		T.set(3, 3, 1.0);
		return T.transpose().times(new Matrix(resMat)).times(T);
	}

	/**
	 * Integrates the Gaussian exp(-½ XᵀMX) over coordinate index: the matrix of the remaining
	 * coordinates, M' = M_rest - b bᵀ / M[index][index], b being column index without its own row.
	 */
	public static Matrix rc_int(int index, Matrix m) {
		final int n = m.getRowDimension();
		final Matrix r = new Matrix(n - 1, n - 1);
		final double mii = m.get(index, index);
		for (int i = 0, ri = 0; i < n; i++) {
			if (i == index) {
				continue;
			}
			for (int j = 0, rj = 0; j < n; j++) {
				if (j == index) {
					continue;
				}
				r.set(ri, rj, m.get(i, j) - ((m.get(i, index) * m.get(index, j)) / mii));
				rj++;
			}
			ri++;
		}
		return r;
	}
}
