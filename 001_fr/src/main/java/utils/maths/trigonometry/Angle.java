/*
 * Holds an immutable angle in radians and builds it from a raw value, from degrees, from two
 * vectors or from three points. Only add and minus wrap their result into [-PI, PI]. Times, abs
 * and the constructors keep the value they are given, so an Angle can lie outside that range. The
 * comparisons and the range check read the stored radians with no wrapping. The string methods
 * convert to degrees for display. Triangle and VTPoint2D use these objects for corner angles and
 * rotations.
 */
package utils.maths.trigonometry;

import java.io.Serializable;

import utils.Utils;

public class Angle implements Comparable<Angle>, Cloneable, Serializable {
    private static final long serialVersionUID = 7941378487412454292L;
    /**
     * Period used by between and by both normalisers.
     */
    private static final double k2PI = 2 * Math.PI;
    private final double angle;
    public static final Angle NaN = new Angle(Double.NaN);
    public static final Angle ZERO = new Angle();
    public static final Angle DEG_360 = new Angle(2 * Math.PI);
    public static final Angle DEG_180 = new Angle(Math.PI);
    /**
     * Has the same value as DEG_180; supplementaryAngle subtracts from this constant.
     */
    public static final Angle STRAIGHT_ANGLE = new Angle(Math.PI);
    public static final Angle DEG_90 = new Angle(Math.PI / 2);
    /**
     * Has the same value as DEG_90; complementaryAngle subtracts from this constant.
     */
    public static final Angle RIGHT_ANGLE = new Angle(Math.PI / 2);
    public static final Angle DEG_60 = new Angle(Math.PI / 3);
    public static final Angle DEG_30 = new Angle(Math.PI / 6);
    public static final Angle DEG_270 = new Angle(3 * Math.PI / 2);
    public static final Angle DEG_120 = new Angle(2 * Math.PI / 3);

    public Angle(double radians) {
        angle = radians;
    }

    public Angle(Angle a) {
        angle = a.angle;
    }
    /**
     * Angle between two vectors; both are normalised before use.
     * 
     * @param v1
     * @param v2
     */
    public Angle(VTPoint2D v1, VTPoint2D v2) {
        // Clamping keeps Math.acos from returning NaN when rounding pushes the dot product of two
        // unit vectors just past 1 or -1. The result is unsigned, in [0, PI]. A zero-length vector
        // makes normalise throw IllegalArgumentException.
        angle = Math.acos(Math.max(-1.0, Math.min(1.0, v1.normalise().dotProduct(v2.normalise()))));
    }
    /**
     * Signed angle a - b - c with vertex b, normalised to [-PI, PI].
     * 
     * @param a
     * @param b
     * @param c
     */
    public Angle(VTPoint2D a, VTPoint2D b, VTPoint2D c) {
        final VTPoint2D ba = new VTPoint2D(a.getX() - b.getX(), a.getY() - b.getY());
        final VTPoint2D bc = new VTPoint2D(c.getX() - b.getX(), c.getY() - b.getY());
        final double angle_bc = Math.atan2(bc.getY(), bc.getX());
        final double angle_ba = Math.atan2(ba.getY(), ba.getX());
        // A positive result means BC lies counter-clockwise from BA. For example, BA along +x and
        // BC along +y give PI/2. The loops wrap the difference: angle_bc = 3 and angle_ba = -3
        // give 6, which becomes 6 - 2PI, about -0.283.
        double angle_abc = angle_bc - angle_ba;
        while (angle_abc > Math.PI) {
            angle_abc -= 2 * Math.PI;
        }
        while (angle_abc < -Math.PI) {
            angle_abc += 2 * Math.PI;
        }
        angle = angle_abc;
    }

    public Angle() {
        this(0.0);
    }

    public static Angle createFromDegrees(double degrees) {
        return new Angle(Math.toRadians(degrees));
    }
    /**
     * Returns the inner angle between segments BA and BC, b being the vertex.
     * 
     * @param a
     * @param b
     * @param c
     * @return
     */
    public static Angle inner(VTPoint2D a, VTPoint2D b, VTPoint2D c) {
        final VTPoint2D ba = new VTPoint2D(a.getX() - b.getX(), a.getY() - b.getY());
        final VTPoint2D bc = new VTPoint2D(c.getX() - b.getX(), c.getY() - b.getY());
        // Prints this line to standard output on every call, including every call made by the
        // Triangle constructors.
        System.out.println("Warning, Angle.inner method to be rewiewed...");
        // atan2 of cross and dot product gives the signed angle; abs() keeps its magnitude
        return new Angle(-Math.atan2(ba.crossProductLength(bc), ba.dotProduct(bc))).abs();
    }

    public double getValue() {
        return angle;
    }

    public double getDegreeValue() {
        return Math.toDegrees(angle);
    }

    /** Rounded to 10 decimals, so that 120 read from a file is written back 120.0, not 119.99999999999999. */
    public String getDegreeValueasString() {
        return Double.toString(Math.rint(Math.toDegrees(angle) * 1e10) / 1e10);
    }

    public double getCos() {
        return Math.cos(angle);
    }

    public double getSin() {
        return Math.sin(angle);
    }

    public double getTan() {
        return Math.tan(angle);
    }

    public Angle add(Angle a) {
        // The sum is wrapped. For example, 0.75PI + 0.75PI = 1.5PI comes back as -0.5PI.
        return new Angle(normalizeMinusPI_PI(angle + a.getValue()));
    }

    public Angle minus(Angle a) {
        return new Angle(normalizeMinusPI_PI(angle - a.getValue()));
    }

    /**
     * Overloads Object.equals rather than overriding it, so it is chosen only when the argument's
     * static type is Angle. The test is exact double equality.
     */
    public boolean equals(Angle a) {
        if (a.getValue() == this.getValue()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both bounds are exclusive and nothing is wrapped. An angle of 0.1 is not within 0.2 of 6.2,
     * even though the two are close modulo 2PI.
     */
    public boolean withinRange(Angle a, double range) {
        if (angle < (a.getValue() + range) && (angle > (a.getValue() - range))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Every value below PI/2 counts as acute, including zero and negative angles.
     */
    public boolean isAcute() {
        if (angle < (Math.PI / 2)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean greaterThan(Angle a) {
        if (angle > a.getValue()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean lessThan(Angle a) {
        if (angle < a.getValue()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int compareTo(Angle a) {
        if (this.greaterThan(a)) {
            return 1;
        } else if (this.lessThan(a)) {
            return (-1);
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        return Double.toString(angle);
    }

    public String toDegreesString() {
        final StringBuilder sb = new StringBuilder(Double.toString(this.getDegreeValue()));
        sb.append("°");
        return sb.toString();
    }

    public String toIntDegreesString() {
        // intValue truncates toward zero, so 59.9 degrees prints as 59°.
        final StringBuilder sb = new StringBuilder((Integer.toString(new Double(this.getDegreeValue()).intValue())));
        sb.append("°");
        return sb.toString();
    }

    public String toRoundedDegreeString() {
        final StringBuilder sb = new StringBuilder(Utils.format(this.getDegreeValue()));
        sb.append("°");
        return sb.toString();
    }

    public Angle times(double i) {
        // Not normalised, so PI times 3 stays 3PI.
        return new Angle(angle * i);
    }

    @Override
    public int hashCode() {
        return (new Double(angle).hashCode());
    }

    public Angle complementaryAngle() {
        // Goes through minus, so the result is wrapped into [-PI, PI]. For example, PI/6 gives
        // PI/3.
        return RIGHT_ANGLE.minus(this);
    }

    public Angle supplementaryAngle() {
        return STRAIGHT_ANGLE.minus(this);
    }
    // checks if this angle is between a and b
    public boolean between(Angle a, Angle b) {
        double this_angle = normalizeZero_TwoPI(angle);
        double a_angle = a.getValue();
        double b_angle = b.getValue();
        while (a_angle < 0.0) {
            a_angle += k2PI;
            b_angle += k2PI;
        }
        while (a_angle >= k2PI) {
            a_angle -= k2PI;
            b_angle -= k2PI;
        }
        boolean inside = (this_angle >= a_angle && this_angle <= b_angle);
        if (!inside) {
            inside = ((this_angle + k2PI) >= a_angle && (this_angle + k2PI) <= b_angle);
        }
        return inside;
    }

    /**
     * Returns a value in [0, 2PI]. Exactly 2PI is kept because the first loop uses >. A NaN passes
     * through unchanged because both comparisons are false.
     */
    public static double normalizeZero_TwoPI(double a) {
        while (a > k2PI) {
            a -= k2PI;
        }
        while (a < 0.0) {
            a += k2PI;
        }
        return a;
    }

    /**
     * Returns a value in [-PI, PI]; both ends can occur. For example, 4 becomes 4 - 2PI, about
     * -2.283.
     */
    public static double normalizeMinusPI_PI(double a) {
        while (a > Math.PI) {
            a -= k2PI;
        }
        while (a < -Math.PI) {
            a += k2PI;
        }
        return a;
    }
    
    public Angle abs() {
        return new Angle(Math.abs(angle));
    }

    public boolean isNaN() {
        return Double.isNaN(angle);
    }

    public boolean isReal() {
        // False for NaN and for either infinity.
        return !(Double.isNaN(angle) || Double.isInfinite(angle));
    }

    public static Angle parseAngle(String text) {
        // The text is read as radians. Double.parseDouble throws NumberFormatException for text it
        // cannot parse and NullPointerException for null.
        return new Angle(Double.parseDouble(text));
    }

    public static Angle parseAngleDegrees(String text) {
        return createFromDegrees(Double.parseDouble(text));
    }
}
