/*
 * Static helpers that place a point at a given distance and direction from a start point.
 * Projecting onto a circle takes the direction from the pivot to the position with atan2 and walks
 * radius_length along it from the pivot.
 */
package utils.maths.trigonometry;

public class Trigonometry {
    /**
     * Project point on circle.
     * 
     * @param pivot
     * @param position
     * @param radius_length
     * @return
     */
    public static VTPoint2D MBprojectPointOnCircle(VTPoint2D pivot, VTPoint2D position, double radius_length) {
        final Angle a = new Angle(Math.atan2(position.getY() - pivot.getY(), position.getX() - pivot.getX()));
        return MBcalcEndPoint(pivot, a, radius_length);
    }
    public static VTPoint2D MBcalcEndPoint(VTPoint2D start, Angle angle, double length) {
        return new VTPoint2D(start.getX() + (length * angle.getCos()), start.getY() + (length * angle.getSin()));
    }
}
