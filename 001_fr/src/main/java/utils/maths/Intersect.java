package utils.maths;

import utils.maths.trigonometry.VTPoint2D;

/**
 * Crossings of lines (through two points), rays (from the first point towards the second) and
 * segments in the plane. Each returns null when they do not meet.
 */
public final class Intersect {

    private static final double EPSILON = 1e-10;

    private Intersect() {
    }

    /**
     * Parameters (t, u) of the crossing of a + t(b - a) with c + u(d - c), or null when the two are
     * parallel.
     */
    private static double[] crossing(VTPoint2D a, VTPoint2D b, VTPoint2D c, VTPoint2D d) {
        final double rx = b.getX() - a.getX();
        final double ry = b.getY() - a.getY();
        final double sx = d.getX() - c.getX();
        final double sy = d.getY() - c.getY();
        final double den = (rx * sy) - (ry * sx);
        if (Math.abs(den) < EPSILON) {
            return null;
        }
        final double qx = c.getX() - a.getX();
        final double qy = c.getY() - a.getY();
        return new double[] { ((qx * sy) - (qy * sx)) / den, ((qx * ry) - (qy * rx)) / den };
    }

    private static VTPoint2D at(VTPoint2D a, VTPoint2D b, double t) {
        return new VTPoint2D(a.getX() + (t * (b.getX() - a.getX())), a.getY() + (t * (b.getY() - a.getY())));
    }

    public static VTPoint2D line2line(VTPoint2D a, VTPoint2D b, VTPoint2D c, VTPoint2D d) {
        final double[] tu = crossing(a, b, c, d);
        return (tu == null) ? null : at(a, b, tu[0]);
    }

    public static VTPoint2D line2segment(VTPoint2D a, VTPoint2D b, VTPoint2D c, VTPoint2D d) {
        final double[] tu = crossing(a, b, c, d);
        if ((tu == null) || (tu[1] < -EPSILON) || (tu[1] > 1 + EPSILON)) {
            return null;
        }
        return at(a, b, tu[0]);
    }

    public static VTPoint2D ray2segment(VTPoint2D a, VTPoint2D b, VTPoint2D c, VTPoint2D d) {
        final double[] tu = crossing(a, b, c, d);
        if ((tu == null) || (tu[0] < -EPSILON) || (tu[1] < -EPSILON) || (tu[1] > 1 + EPSILON)) {
            return null;
        }
        return at(a, b, tu[0]);
    }

    public static VTPoint2D segment2segment(VTPoint2D a, VTPoint2D b, VTPoint2D c, VTPoint2D d) {
        final double[] tu = crossing(a, b, c, d);
        if ((tu == null) || (tu[0] < -EPSILON) || (tu[0] > 1 + EPSILON) || (tu[1] < -EPSILON) || (tu[1] > 1 + EPSILON)) {
            return null;
        }
        return at(a, b, tu[0]);
    }
}
