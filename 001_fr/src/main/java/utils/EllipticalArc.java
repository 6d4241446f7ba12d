/*
 * A Shape built once in the constructor as a full closed ellipse path. Every Shape method forwards
 * to that stored transformed shape, which is final, so the object does not change after
 * construction.
 */
package utils;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * An ellipse given by its centre, its two semi-axes and the angle (radians) of the first axis
 * from x.
 */
public class EllipticalArc implements Shape {
    private final Shape shape;

    public EllipticalArc(Point2D.Double centre, double semiA, double semiB, double theta) {
        // The ellipse is made axis-aligned around the origin, turned by theta there, then moved to
        // centre, because translate-then-rotate on the transform applies the rotation to each
        // point first. Example: centre (5, 0), semiA 2, semiB 1 and theta π/2 give bounds from x 4
        // to 6 and y -2 to 2.
        final AffineTransform t = AffineTransform.getTranslateInstance(centre.x, centre.y);
        t.rotate(theta);
        shape = t.createTransformedShape(new Ellipse2D.Double(-semiA, -semiB, 2 * semiA, 2 * semiB));
    }

    @Override
    public Rectangle getBounds() {
        return shape.getBounds();
    }

    @Override
    public Rectangle2D getBounds2D() {
        return shape.getBounds2D();
    }

    @Override
    public boolean contains(double x, double y) {
        return shape.contains(x, y);
    }

    @Override
    public boolean contains(Point2D p) {
        return shape.contains(p);
    }

    @Override
    public boolean intersects(double x, double y, double w, double h) {
        return shape.intersects(x, y, w, h);
    }

    @Override
    public boolean intersects(Rectangle2D r) {
        return shape.intersects(r);
    }

    @Override
    public boolean contains(double x, double y, double w, double h) {
        return shape.contains(x, y, w, h);
    }

    @Override
    public boolean contains(Rectangle2D r) {
        return shape.contains(r);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at) {
        return shape.getPathIterator(at);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return shape.getPathIterator(at, flatness);
    }
}
