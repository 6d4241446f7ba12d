/*
 * Models a triangle as three vertex points, three side lengths and three corner angles, all fixed
 * at construction. Each constructor starts from different givens: three sides, two sides with the
 * included angle, one side with two angles, or points. It derives the rest with the law of
 * cosines, the law of sines or Angle.inner. The numeric constructors then place the vertices in
 * the layout that the class comment describes. The classification methods compare the stored
 * doubles exactly, so their answers depend on floating-point values matching bit for bit.
 */
package utils.maths.trigonometry;

import utils.Utils;

/**
 * Vertices ab, bc, ca. a_len is ab to ca, b_len is ab to bc, and c_len is bc to ca. Constructors
 * given lengths or angles put ab at the origin, ca at (a_len, 0), and bc at distance b_len and
 * angle gamma from the x axis.
 */
public class Triangle {
    private final VTPoint2D ab;
    private final VTPoint2D bc;
    private final VTPoint2D ca;
    private final double a_len;
    private final double b_len;
    private final double c_len;
    /**
     * alpha is the corner at bc, opposite side a. beta is the corner at ca, opposite side b. gamma
     * is the corner at ab, opposite side c. This is why bc is placed at angle gamma from the x
     * axis.
     */
    private final Angle alpha;
    private final Angle beta;
    private final Angle gamma;

    public Triangle()
    {
        a_len = 1.0;
        b_len = 1.0;
        c_len = 1.0;
        alpha = Angle.DEG_60;
        beta = Angle.DEG_60;
        gamma = Angle.DEG_60;
        ab = new VTPoint2D();
        ca = new VTPoint2D(a_len, 0.0);
        // Unit equilateral triangle, with bc at (0.5, about 0.866).
        bc = new VTPoint2D(b_len*gamma.getCos(), b_len*gamma.getSin());
    }

    public Triangle(double a, double b, double c) {
        a_len = a;
        b_len = b;
        c_len = c;
        // Law of cosines. Sides 3, 4, 5 give alpha = acos(0.8), about 36.87 degrees; beta =
        // acos(0.6), about 53.13 degrees; gamma = acos(0), which is PI/2. bc then lands at (0, 4).
        // Sides that cannot form a triangle push the cosine outside [-1, 1], and Math.acos returns
        // NaN.
        alpha = new Angle(Math.acos((b*b + c*c - a*a)/(2.0*b*c)));
        beta = new Angle(Math.acos((a*a + c*c - b*b)/(2.0*a*c)));
        gamma = new Angle(Math.acos((b*b + a*a - c*c)/(2.0*a*b)));
        ab = new VTPoint2D();
        ca = new VTPoint2D(a_len, 0.0);
        bc = new VTPoint2D(b_len*gamma.getCos(), b_len*gamma.getSin());
    }

    public Triangle(VTPoint2D ab, VTPoint2D bc, VTPoint2D ca)
    {
        this.ab = ab;
        this.bc = bc;
        this.ca = ca;
        // The points are stored as given, not moved into the standard layout. Angle.inner gives
        // each angle in [0, PI].
        a_len = ab.to(ca).getLength();
        b_len = ab.to(bc).getLength();
        c_len = bc.to(ca).getLength();
        alpha = Angle.inner(ab, bc, ca);
        beta = Angle.inner(bc, ca, ab);
        gamma = Angle.inner(ca, ab, bc);
    }

    public Triangle(double a, double b, Angle gamma) {
        a_len = a;
        b_len = b;
        // Law of cosines for c and then alpha, e.g. a=3, b=4, gamma=PI/2 gives c=5 and
        // alpha=acos(0.8), about 36.87 degrees.
        c_len = Math.sqrt(a*a + b*b - 2.0*a*b*gamma.getCos());
        this.gamma = gamma;
        alpha = new Angle(Math.acos((b*b + c_len*c_len - a*a)/(2.0*b*c_len)));
        // The corners sum to PI, so beta = PI - (alpha + gamma). For a valid triangle, the
        // wrapping in add and minus leaves the sum unchanged.
        beta = alpha.add(gamma).supplementaryAngle();
        ab = new VTPoint2D();
        ca = new VTPoint2D(a_len, 0.0);
        bc = new VTPoint2D(b_len*gamma.getCos(), b_len*gamma.getSin());
    }

    public Triangle(double a, Angle alpha, Angle beta) {
        this.alpha = alpha;
        this.beta = beta;
        gamma = alpha.add(beta).supplementaryAngle();
        a_len = a;
        // Law of sines, b / sin(beta) = a / sin(alpha). For example, a = 1 with alpha = beta =
        // PI/4 gives gamma = PI/2, b = 1 and c about 1.414.
        b_len = (beta.getSin()*a_len/alpha.getSin());
        c_len = (gamma.getSin()*b_len/beta.getSin());
        ab = new VTPoint2D();
        ca = new VTPoint2D(a_len, 0.0);
        bc = new VTPoint2D(b_len*gamma.getCos(), b_len*gamma.getSin());
    }

    public Triangle(VTPoint2D bc, VTPoint2D ac) {
        ab = new VTPoint2D();
        this.bc = bc;
        this.ca = ac;
        // ab is fixed at the origin. The argument ac is stored as ca, and the angles follow the
        // same vertex pairing as the three-point constructor.
        a_len = ab.to(ac).getLength();
        b_len = ab.to(bc).getLength();
        c_len = bc.to(ac).getLength();
        alpha = Angle.inner(ac, bc, ab);
        beta = Angle.inner(ab, ac, bc);
        gamma = Angle.inner(bc, ab, ac);
    }

    public Triangle(VTPoint2D ac, double b, double c) {
        a_len = ac.getLength();
        b_len = b;
        c_len = c;
        alpha = new Angle(Math.acos((b*b + c*c - a_len*a_len)/(2.0*b*c)));
        beta = new Angle(Math.acos((a_len*a_len + c*c - b*b)/(2.0*a_len*c)));
        gamma = new Angle(Math.acos((b*b + a_len*a_len - c*c)/(2.0*a_len*b)));
        // sub is the angle between ac and the x axis, signed by the side of ac; bc is placed at
        // sub+gamma from it.
        Angle sub=Angle.inner(ac, new VTPoint2D(), new VTPoint2D(1.0, 0.0));
        double subSin = sub.getSin()*Math.signum(new VTPoint2D(1.0, 0.0).crossProductLength(ac));
        ab = new VTPoint2D();
        // The angle-addition formulas give b_len times (cos(sub+gamma), sin(sub+gamma)). For
        // example, ac = (0, 3) with sides b = 4 and c = 5 gives sub = PI/2, subSin = 1 and gamma =
        // PI/2, so bc is (-4, 0), which lies 5 from ac.
        bc = new VTPoint2D(b_len*(sub.getCos()*gamma.getCos() - subSin*gamma.getSin()),
                b_len*(subSin*gamma.getCos() + sub.getCos()*gamma.getSin()));
        ca = ac;
    }

    public double getA() {
        return a_len;
    }

    public double getB() {
        return b_len;
    }

    public double getC() {
        return c_len;
    }

    public Angle getAlpha() {
        return alpha;
    }

    public Angle getBeta() {
        return beta;
    }

    public Angle getGamma() {
        return gamma;
    }

    public VTPoint2D getAB() {
        return ab;
    }

    public VTPoint2D getBC() {
        return bc;
    }

    public VTPoint2D getCA() {
        return ca;
    }

    public boolean isEquilateral() {
        if (a_len == b_len && b_len == c_len)
            return true;
        else
            return false;
    }

    public boolean isIsosceles() {
        // XOR of the three equalities. It is true when exactly one pair of sides matches, and also
        // when all three match, since three true terms XOR to true.
        return a_len == b_len ^ b_len == c_len ^ a_len == c_len;
    }

    public boolean isScalene() {
        if (a_len != b_len && b_len != c_len  && a_len != c_len) {
            return true;
        } else
            return false;
    }

    public boolean isRightAngled() {
        // Angle.equals is exact, so a computed corner must equal PI/2 bit for bit to count.
        if (alpha.equals(Angle.DEG_90) || beta.equals(Angle.DEG_90) || gamma.equals(Angle.DEG_90))
            return true;
        else
            return false;
    }

    public boolean isSimilar(Triangle t) {
        // The angles are compared position by position. The same shape with its vertices listed in
        // another order does not match.
        if (t.alpha.equals(alpha) && t.beta.equals(beta) && t.gamma.equals(gamma))
            return true;
        else
            return false;
    }

    public boolean isCongruent(Triangle t) {
        if (a_len == t.a_len && b_len == t.b_len && c_len == t.c_len)
            return true;
        else
            return false;
    }

    public boolean equals(Triangle t) {
        // The vertex checks resolve to the exact VTPoint2D.equals(VTPoint2D) overload, not the
        // tolerant equals(Object).
        if (this.isCongruent(t) && ab.equals(t.ab) && bc.equals(t.bc) && ca.equals(t.ca))
            return true;
        else
            return false;
    }

    public double getArea() {
        final VTPoint2D a = ab.to(ca);
        final VTPoint2D b = ab.to(bc);
        // Half the signed cross product of the two sides leaving ab. It is positive when bc lies
        // counter-clockwise of ca as seen from ab. For 3-4-5 in the standard layout it gives 0.5 *
        // (3*4 - 0*0) = 6.
        return 0.5*a.crossProductLength(b);
    }

    @Override
    public String toString() {
        // The angles print in radians here; toRoundedString prints them in degrees.
        return ab.toString() + " " + bc.toString() + " " + ca.toString() + " " + alpha + " " + beta + " " + gamma + " " + a_len + " " + b_len + " " + c_len;
    }

    public String toRoundedString() {
        return ab.toRoundedString() + " " + bc.toRoundedString() + " " + ca.toRoundedString() + " " + alpha.toRoundedDegreeString() + " " + beta.toRoundedDegreeString()  + " " + gamma.toRoundedDegreeString() + " " + Utils.round(a_len) + " " + Utils.round(b_len) + " " + Utils.round(c_len);
    }
}
