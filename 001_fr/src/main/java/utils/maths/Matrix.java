/*
 * Static operations on row-first double[][] arrays. Every operation builds a new array and leaves
 * its inputs unchanged. The operations are element-wise add, subtract and scale, two products,
 * Gauss-Jordan inversion, a recursive determinant, equality within a tolerance, and two text
 * forms. The matrix-vector product takes the vector first and the matrix second, and treats the
 * vector as a column. The rounded text goes through round3 and then Utils.format.
 */
package utils.maths;

import utils.Utils;

/**
 * Static helpers on plain double[][] matrices (rows first). A vector is taken as a column:
 * multiply(v, M) gives M.v, so that UB.(h,k,l) is Q in the Cartesian frame.
 */
public final class Matrix {

    private Matrix() {
    }

    public static double[][] add(double[][] a, double[][] b) {
        // Rows are sized from a, so b needs at least as many rows and entries per row as a. Jagged
        // rows keep their own lengths.
        final double[][] r = new double[a.length][];
        for (int i = 0; i < a.length; i++) {
            r[i] = new double[a[i].length];
            for (int j = 0; j < a[i].length; j++) {
                r[i][j] = a[i][j] + b[i][j];
            }
        }
        return r;
    }

    public static double[][] subtract(double[][] a, double[][] b) {
        // Subtraction is computed as a + (-1)·b, so a negated copy of b is allocated first.
        return add(a, scalarMultiply(b, -1.0));
    }

    public static double[][] scalarMultiply(double[][] a, double s) {
        final double[][] r = new double[a.length][];
        for (int i = 0; i < a.length; i++) {
            r[i] = new double[a[i].length];
            for (int j = 0; j < a[i].length; j++) {
                r[i][j] = a[i][j] * s;
            }
        }
        return r;
    }

    public static double[][] multiply(double[][] a, double[][] b) {
        // The result is a.length × b[0].length, and the inner sum runs over b's rows. Each row of
        // a therefore needs at least b.length entries. For example, 2×3 times 3×4 gives 2×4.
        final double[][] r = new double[a.length][b[0].length];
        for (int i = 0; i < a.length; i++) {
            for (int j = 0; j < b[0].length; j++) {
                double s = 0.0;
                for (int k = 0; k < b.length; k++) {
                    s += a[i][k] * b[k][j];
                }
                r[i][j] = s;
            }
        }
        return r;
    }

    /**
     * @return m.v, v taken as a column vector
     */
    public static double[] multiply(double[] v, double[][] m) {
        // Gives one entry per row of m: the dot product of that row with v. For example, m =
        // [[1,2],[3,4]] and v = (1,1) give (3, 7).
        final double[] r = new double[m.length];
        for (int i = 0; i < m.length; i++) {
            double s = 0.0;
            for (int k = 0; k < v.length; k++) {
                s += m[i][k] * v[k];
            }
            r[i] = s;
        }
        return r;
    }

    /**
     * Gauss-Jordan inversion with partial pivoting.
     * 
     * @throws ArithmeticException if the matrix is singular
     */
    public static double[][] invert(double[][] m) throws ArithmeticException {
        final int n = m.length;
        // Builds [m | I]. Once the row operations turn the left half into I, the right half holds
        // the inverse.
        final double[][] a = new double[n][2 * n];
        for (int i = 0; i < n; i++) {
            System.arraycopy(m[i], 0, a[i], 0, n);
            a[i][n + i] = 1.0;
        }
        for (int c = 0; c < n; c++) {
            // Partial pivoting picks the row at or below c with the largest magnitude in column c.
            int p = c;
            for (int i = c + 1; i < n; i++) {
                if (Math.abs(a[i][c]) > Math.abs(a[p][c])) {
                    p = i;
                }
            }
            // The threshold 1e-12 is absolute, not scaled to the size of the entries. If even the
            // best pivot is below it, the matrix counts as singular.
            if (Math.abs(a[p][c]) < 1e-12) {
                throw new ArithmeticException("Singular matrix");
            }
            // Swapping row references is enough here, because a was filled by copying, so m's rows
            // are never touched.
            final double[] t = a[p];
            a[p] = a[c];
            a[c] = t;
            final double d = a[c][c];
            // The pivot row is scaled so its pivot becomes 1. Then column c is cleared in every
            // other row, above as well as below, so no back-substitution is needed afterwards.
            for (int j = 0; j < 2 * n; j++) {
                a[c][j] /= d;
            }
            for (int i = 0; i < n; i++) {
                if (i != c) {
                    final double f = a[i][c];
                    for (int j = 0; j < 2 * n; j++) {
                        a[i][j] -= f * a[c][j];
                    }
                }
            }
        }
        // The inverse is the right half of each augmented row.
        final double[][] r = new double[n][n];
        for (int i = 0; i < n; i++) {
            System.arraycopy(a[i], n, r[i], 0, n);
        }
        return r;
    }

    /**
     * Laplace expansion on the first row.
     */
    public static double determinant(double[][] m) {
        final int n = m.length;
        // For n = 0 neither base case matches and the loop does not run, so the result is 0.0.
        if (n == 1) {
            return m[0][0];
        }
        if (n == 2) {
            return (m[0][0] * m[1][1]) - (m[0][1] * m[1][0]);
        }
        double det = 0.0;
        for (int c = 0; c < n; c++) {
            // The minor drops row 0 and column c. k advances only for the columns that are kept.
            final double[][] minor = new double[n - 1][n - 1];
            for (int i = 1; i < n; i++) {
                for (int j = 0, k = 0; j < n; j++) {
                    if (j != c) {
                        minor[i - 1][k++] = m[i][j];
                    }
                }
            }
            // Signs alternate +, -, + along the first row. For example, [[1,2,3],[0,1,4],[5,6,0]]
            // gives 1·(0-24) - 2·(0-20) + 3·(0-5) = -24 + 40 - 15 = 1. The cost grows factorially
            // with n.
            det += ((c % 2 == 0) ? 1 : -1) * m[0][c] * determinant(minor);
        }
        return det;
    }

    public static boolean equals(double[][] a, double[][] b) {
        // Row counts must match exactly. Entries are then compared by the vector overload, within
        // an absolute 1e-8.
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (!equals(a[i], b[i])) {
                return false;
            }
        }
        return true;
    }

    public static boolean equals(double[] a, double[] b) {
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (Math.abs(a[i] - b[i]) > 1e-08) {
                return false;
            }
        }
        return true;
    }

    public static String toString(double[][] m, String indent) {
        final StringBuilder sb = new StringBuilder();
        // Each row starts with indent, and every value, including the last one, is followed by a
        // tab.
        for (double[] row : m) {
            sb.append(indent);
            for (double d : row) {
                sb.append(d).append('\t');
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * Rows of values rounded to 3 decimals and written as {@link Utils#format(double)} does (a
     * value that rounds to zero is written as 0, whatever its sign).
     */
    /**
     * Rounds to 3 decimals; Math.round gives a long, so a value that rounds to zero becomes +0.0.
     */
    public static double round3(double d) {
        // For example, 1.23456 becomes 1234.56, then 1235, then 1.235. -0.0004 becomes -0.4, then
        // 0, then 0.0. Halves go toward +∞: -1.2345 gives -1234 and so -1.234.
        return Math.round(d * 1000) / 1000.0;
    }

    public static String toRoundedString(double[][] m) {
        final StringBuilder sb = new StringBuilder();
        // Unlike toString there is no indent, and each value passes through round3 before
        // formatting.
        for (double[] row : m) {
            for (double d : row) {
                sb.append(Utils.format(round3(d))).append('\t');
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
