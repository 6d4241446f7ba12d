/*
 * Immutable 2D point that doubles as a vector: every operation returns a new instance. Angle and
 * Triangle build direction vectors with to() and read their lengths, dot products and cross
 * products. Two equality tests coexist. equals(Object) accepts a difference under 1e-08 per
 * coordinate, while the equals(VTPoint2D) overload requires exact matches, and Java picks between
 * them by the argument's static type.
 */
package utils.maths.trigonometry;

import java.awt.geom.Point2D;
import java.io.Serializable;

import utils.Utils;

public class VTPoint2D implements Cloneable, Serializable {
    private static final long serialVersionUID = 8401261850753446889L;
    public static final VTPoint2D NaN = new VTPoint2D(Double.NaN, Double.NaN);
    public static final VTPoint2D origin = new VTPoint2D();
    public static final VTPoint2D x_dir = new VTPoint2D(1.0, 0.0);
    private final double x;
    private final double y;

    public VTPoint2D() {
        x = 0.0;
        y = 0.0;
    }

    public VTPoint2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public VTPoint2D(final VTPoint2D p) {
        this.x = p.x;
        this.y = p.y;
    }

    public VTPoint2D(Point2D.Double p) {
        x = p.x;
        y = p.y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VTPoint2D)) {
            return false;
        }
        // For example, (1.0, 2.0) equals (1.0 + 5e-9, 2.0). A NaN coordinate fails the comparison,
        // so a point with NaN equals only itself.
        final boolean result = ((Math.abs(this.x - ((VTPoint2D) o).x) < 1e-08) && (Math.abs(this.y - ((VTPoint2D) o).y) < 1e-08));
        return result;
    }

    @Override
    public int hashCode() {
        // equals compares with a tolerance, so points that are equal may differ slightly in their
        // coordinates; only a constant hash agrees with it in every case.
        return 0;
    }

    public double getX() {
        return x;
    }

    public int getIntX() {
        // Math.round rounds halves upward: 2.5 gives 3 and -2.5 gives -2.
        return (int) Math.round(x);
    }

    public double getY() {
        return y;
    }

    public int getIntY() {
        return (int) Math.round(y);
    }
    // math ops
    public VTPoint2D add(VTPoint2D c) {
        return new VTPoint2D(x + c.x, y + c.y);
    }

    public VTPoint2D add(double px, double py) {
        return new VTPoint2D(this.x + px, this.y + py);
    }

    public VTPoint2D subtract(VTPoint2D c) {
        return new VTPoint2D(x - c.x, y - c.y);
    }

    public VTPoint2D scale(double d) {
        return new VTPoint2D(x * d, y * d);
    }
    /**
     * Normalize this vector.
     * 
     * @return
     */
    public VTPoint2D normalise() {
        final double t = getLength();
        // Only an exact zero length is rejected; very short vectors are still divided.
        if (t == 0.0) {
            throw new IllegalArgumentException("Cannot normalise zero vector");
        }
        return new VTPoint2D(x / t, y / t);
    }

    /**
     * Returns the foot of the perpendicular from this point to the line through A and B. It
     * returns null when A and B are closer than 1e-10. For example, projecting (2, 0) onto the
     * line through (0, 0) and (1, 1) gives a = 1 and b = 0, which yields (1, 1).
     */
    public VTPoint2D projectOnLine(final VTPoint2D A, final VTPoint2D B) {
        //equazione di y = a*X + b
        final double X1 = A.x;
        final double Y1 = A.y;
        final double X2 = B.x;
        final double Y2 = B.y;
        final double xp1 = this.x;
        final double yp1 = this.y;
        //versore di AB
        double DX = X2 - X1;
        double DY = Y2 - Y1;
        final double R = Math.sqrt((DX * DX) + (DY * DY));
        //AB troppo corto
        if (R < 1e-10) {
            return null;
        }
        DX = DX / R;
        DY = DY / R;
        double new_xp1 = 0.0;
        double new_yp1 = 0.0;
        //rette AB parallela all'asse y
        if ((DX) == 0.0) {
            new_xp1 = X1;
            new_yp1 = yp1;
        } else {
            // Slope-intercept form of the line. Only an exactly vertical AB takes the branch
            // above, so nearly vertical lines give a very large slope here.
            final double a = (DY / DX);
            final double b = Y1 - (a * X1);
            new_xp1 = ((a * yp1) + xp1 - (a * b)) / ((a * a) + 1.0d);
            new_yp1 = ((a * a * yp1) + (a * xp1) + b) / ((a * a) + 1.0d);
        }
        return new VTPoint2D(new_xp1, new_yp1);
    }

    public VTPoint2D axialSymmetric(final VTPoint2D A, final VTPoint2D B) {
        final VTPoint2D p_proj = this.projectOnLine(A, B);
        if (p_proj != null) {
            // Reflection is 2 * projection - point. For example, (2, 0) across y = x gives (0, 2).
            // A null projection is passed through as null.
            return new VTPoint2D((p_proj.x + p_proj.x) - x, (p_proj.y + p_proj.y) - y);
        } else {
            return null;
        }
    }

    public VTPoint2D perpendicular() {
        // Quarter turn counter-clockwise: (1, 0) becomes (0, 1).
        return new VTPoint2D(-y, x);
    }
    /**
     * Translate point by given origin.
     * 
     * @param origin
     * @return
     */
    public VTPoint2D translate(VTPoint2D origin) {
        return new VTPoint2D(this.x + origin.getX(), this.y + origin.getY());
    }
    /**
     * Rotate point around the pivot by given angle.
     * 
     * @param pivot
     * @param rot
     * @return
     */
    public VTPoint2D rotate(VTPoint2D pivot, Angle rot) {
        final double rot_cos = rot.getCos();
        final double rot_sin = rot.getSin();

        // Moves the point so the pivot is at the origin, rotates it, and moves it back. For
        // example, (2, 0) turned by PI/2 around (1, 0) gives (1, 1), up to rounding in cos(PI/2).
        return new VTPoint2D((((x - pivot.x) * rot_cos) - ((y - pivot.y) * rot_sin)) + pivot.x,
                (((x - pivot.x) * rot_sin) + ((y - pivot.y) * rot_cos)) + pivot.y);
    }

    public VTPoint2D central_symmetric(VTPoint2D pivot) {
        // Point reflection through the pivot, computed as 2 * pivot - this.
        return new VTPoint2D(pivot.x + pivot.x - x, pivot.y + pivot.y - y);
    }
    /**
     * Rotate this vector around the origin by the given angle.
     * 
     * @param a
     * @return
     */
    public VTPoint2D rotateTo(Angle a) {
        final double a_cos = a.getCos();
        final double a_sin = a.getSin();
        return new VTPoint2D((x * a_cos) - (y * a_sin), (x * a_sin) + (y * a_cos));
    }

    public double getLength() {
        return Math.sqrt((x * x) + (y * y));
    }

    public double dotProduct(VTPoint2D c) {
        return (x * c.getX()) + (y * c.getY());
    }

    public double crossProductLength(final VTPoint2D p) {
        // The z component of the 3D cross product. It is positive when p lies counter-clockwise of
        // this within half a turn. For example, (1, 0) with (0, 1) gives 1.
        return (x * p.getY()) - (y * p.getX());
    }

    public boolean withinRange(VTPoint2D c, double range) {
        // A box test: each axis is checked separately with a strict <, not a Euclidean distance.
        if ((Math.abs(c.getX() - x) < range) && (Math.abs(c.getY() - y) < range)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as pointPointDistance without the square root, so comparing distances by their squares
     * gives the same ordering.
     */
    static double pointPointSquareDistance(VTPoint2D a, VTPoint2D b) {
        final double dx = b.x - a.x;
        final double dy = b.y - a.y;
        return dx * dx + dy * dy;
    }

    static double pointPointDistance(VTPoint2D a, VTPoint2D b) {
        final double dx = b.x - a.x;
        final double dy = b.y - a.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    public boolean equals(VTPoint2D c) {
        if ((c.getX() == x) && (c.getY() == y)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("<");
        sb.append(x);
        sb.append(",");
        sb.append(y);
        sb.append(">");
        return sb.toString();
    }

    public String toIntString() {
        final StringBuilder sb = new StringBuilder("<");
        sb.append(getIntX());
        sb.append(",");
        sb.append(getIntY());
        sb.append(">");
        return sb.toString();
    }

    public String toRoundedString() {
        final StringBuilder sb = new StringBuilder("(");
        sb.append(Utils.format(x));
        sb.append(",");
        sb.append(Utils.format(y));
        sb.append(")");
        return sb.toString();
    }

    public double[] toDoubleArr() {
        return new double[] {
                x, y
        };
    }

    public VTPoint2D minus(VTPoint2D p1) {
        return new VTPoint2D(x - p1.x, y - p1.y);
    }

    public VTPoint2D scale(double x_scale, double y_scale) {
        return new VTPoint2D(x * x_scale, y * y_scale);
    }

    public VTPoint2D to(VTPoint2D p1) {
        // The vector from this point to p1. For example, (1, 1).to((4, 5)) is (3, 4), with length
        // 5.
        return p1.minus(this);
    }

    public Point3D toPoint3D() {
        return new Point3D(x, y, 0.0);
    }

    public VTPoint2D scaleToLength(double d) {
        // Throws through normalise for a zero vector. A negative d points the result the opposite
        // way.
        return normalise().scale(d);
    }
}
