/*
 * A three-component double vector whose fields are final, so every arithmetic operation builds a
 * new point. It converts to and from double[] so Matrix can apply a matrix to it. It can round its
 * components to ints or to 3-decimal text. equals compares components within 1e-8 instead of
 * exactly.
 */
package utils.maths.trigonometry;

import java.io.Serializable;

import utils.Utils;
import utils.maths.Matrix;

/**
 * Immutable 3-D vector (hkl in r.l.u. or a Cartesian vector in 1/Å); every operation returns a
 * new point, as VTPoint2D does.
 */
public class Point3D implements Cloneable, Serializable {
    private static final long serialVersionUID = -2837262540917431745L;
    private final double x;
    private final double y;
    private final double z;

    public Point3D() {
        this(0.0, 0.0, 0.0);
    }

    public Point3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * From the string values of XML attributes.
     */
    public Point3D(String x, String y, String z) {
        // Each string is trimmed before parsing. Blank or non-numeric text raises
        // NumberFormatException, and a null string fails on trim.
        this(Double.parseDouble(x.trim()), Double.parseDouble(y.trim()), Double.parseDouble(z.trim()));
    }

    public Point3D(final Point3D p) {
        this(p.x, p.y, p.z);
    }

    public Point3D(double[] p) {
        // Only the first three entries are read. A shorter array throws
        // ArrayIndexOutOfBoundsException.
        this(p[0], p[1], p[2]);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getIntX() {
        // Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2.
        return (int) Math.round(x);
    }

    public int getIntY() {
        return (int) Math.round(y);
    }

    public int getIntZ() {
        return (int) Math.round(z);
    }

    public double getLength() {
        return Math.sqrt((x * x) + (y * y) + (z * z));
    }

    public boolean isNaN() {
        return Double.isNaN(x) || Double.isNaN(y) || Double.isNaN(z);
    }

    public boolean isZero() {
        // The test is exact, so (1e-12, 0, 0) is not zero even though equals matches it with the
        // origin. -0.0 does count as zero.
        return (x == 0.0) && (y == 0.0) && (z == 0.0);
    }

    public Point3D add(Point3D p) {
        return new Point3D(x + p.x, y + p.y, z + p.z);
    }

    public Point3D minus(Point3D p) {
        return new Point3D(x - p.x, y - p.y, z - p.z);
    }

    public Point3D scale(double d) {
        return new Point3D(x * d, y * d, z * d);
    }

    /**
     * Matrix times this vector taken as a column (same convention as
     * {@link Matrix#multiply(double[], double[][])}).
     */
    public Point3D multiply(double[][] m) {
        // Matrix returns m.length values and the array constructor reads three of them. So m needs
        // at least three rows, each with at least three entries.
        return new Point3D(Matrix.multiply(toDoubleArr(), m));
    }

    public Point3D normalise() {
        final double t = getLength();
        // Only an exact zero length is rejected. A very short vector is still divided by its
        // length.
        if (t == 0.0) {
            throw new IllegalArgumentException("Cannot normalise zero vector");
        }
        return new Point3D(x / t, y / t, z / t);
    }

    public Point3D getCrossProduct(Point3D p) {
        // For example, (1,0,0) × (0,1,0) gives (0,0,1).
        return new Point3D((y * p.z) - (z * p.y), (z * p.x) - (x * p.z), (x * p.y) - (y * p.x));
    }

    public double dotProduct(Point3D p) {
        return (x * p.x) + (y * p.y) + (z * p.z);
    }

    public double[] toDoubleArr() {
        return new double[] { x, y, z };
    }

    /**
     * Drops z.
     */
    public VTPoint2D toPoint2D() {
        return new VTPoint2D(x, y);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Point3D)) {
            return false;
        }
        final Point3D p = (Point3D) o;
        // Each component must be within an absolute 1e-8. An instance of a subclass can also be
        // equal.
        return (Math.abs(x - p.x) < 1e-08) && (Math.abs(y - p.y) < 1e-08) && (Math.abs(z - p.z) < 1e-08);
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + "," + z + ")";
    }

    public String toRoundedString() {
        // Each component goes through round3 before formatting, so -0.0004 is printed as 0.
        final StringBuilder sb = new StringBuilder("(");
        sb.append(Utils.format(Matrix.round3(x)));
        sb.append(",");
        sb.append(Utils.format(Matrix.round3(y)));
        sb.append(",");
        sb.append(Utils.format(Matrix.round3(z)));
        sb.append(")");
        return sb.toString();
    }
}
