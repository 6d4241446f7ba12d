/*
 * Stores one trace as an angle and two points given at construction, a channel number, an optional
 * text-zone point and a list of points that grows through addPoint. Once built, only the text zone
 * and the point list can change; the other values are read back through getters, and getInfoString
 * labels the stored angle.
 */
package trace;

import java.util.ArrayList;
import java.util.List;

import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.VTPoint2D;

public class Trace {

    private final Angle a3;
    private final VTPoint2D ki;
    private final VTPoint2D Q;
    private final int activeChannel;
    /**
     * Stays null until setTextZone is called; the point is kept as passed.
     */
    private VTPoint2D textZone;
    private final List<VTPoint2D> kfs = new ArrayList<VTPoint2D>();

    public Trace(Angle a2, Angle a3, Angle a4, Angle a6, VTPoint2D ki, VTPoint2D kf, VTPoint2D q, int activeChannel) {
        this.a3 = new Angle(a3);
        this.ki=new VTPoint2D(ki);
        this.Q =new VTPoint2D(q);
        this.activeChannel = activeChannel;
    }

    public void setTextZone(VTPoint2D tz) {
        textZone = tz;
    }

    public void addPoint(VTPoint2D p) {
        kfs.add(p);
    }

    public List<VTPoint2D> getPoints() {
        // Returns the internal list itself, so any change a caller makes to it alters this trace's
        // points.
        return  kfs;
    }

    public VTPoint2D getTextZone() {
        return textZone;
    }

    public String getInfoString() {
        return new StringBuilder().append("A3:").append(a3.toRoundedDegreeString()).toString();
    }

    public VTPoint2D getKi() {
        return ki;
    }
    public VTPoint2D getQ() {
        return Q;
    }

    public int getActiveChannel() {
        return activeChannel;
    }
}
