package utils;

import controller.TASController;
import controller.gui.ReciprocalSpaceController;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.PrintGraphics;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.print.PrinterGraphics;

import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.VTPoint2D;

/**
 * Static drawing helpers on a caller-supplied Graphics2D. Methods that save the stroke or colour
 * put it back before returning; the others leave their colour set.
 */
public class PaintingTools {

    /**
     * Colours for interactive handles: SELECTED when the handle is selected, NORMAL otherwise.
     */
    private static Color SELECTED = Color.RED;
    private static Color NORMAL = Color.GRAY;

    public static BasicStroke bsLargest = new BasicStroke(9.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
    public static BasicStroke bsLarge = new BasicStroke(5.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
    public static BasicStroke bsMedium = new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
    public static BasicStroke bsSmall = new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
    public static BasicStroke bsSmallest = new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);

    /**
     * The dash pattern is 8 on, 3 off, 2 on, 3 off, which gives a dash-dot line repeating every 16
     * pixels.
     */
    public static Stroke thindashed = new BasicStroke(2f, BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_BEVEL, 1f,
            new float[]{8, 3, 2, 3},
            0f);

    /**
     * A dashed stroke for the grid lines.
     */
    public static final Stroke GRIDLINE_STROKE = new BasicStroke(0.5f, BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_BEVEL, 0f,
            new float[]{2, 2},
            0f);

    public static Font vector_font = new Font("Serif", Font.BOLD, 12);
    public static Font channel_font = new Font("Monospaced", Font.PLAIN, 12);

    /**
     * Indicates if the GUI element is flagged as being printed.
     *
     * @param g the Graphics object used for drawing
     * @return <code>true</code> if the element is flagged as being printed;
     * <code>false</code> if not
     */
    public static boolean isPrinting(Graphics g) {
        // Covers both the Java 2D printing API and the older AWT PrintJob graphics.
        if (g instanceof PrinterGraphics || g instanceof PrintGraphics) {
            return true;
        }
        return false;
    }

    /**
     * Draws a symbol indicating that an object is free to re-position on plane
     * (drawn as four primitive arrows).
     *
     * @param location a location to draw the object on.
     * @param g a 2D graphics to draw on.
     */
    public static void drawFreeMoveArrow(VTPoint2D location, Graphics2D g, boolean selected) {
        // Arms reach SIZE / 2 = 10 pixels from location. Each head is a triangle T_SIZE = 4 deep
        // and 4 wide, with its point on the arm tip.
        final int SIZE = 20;
        final int T_SIZE = 4;
        g.setColor(selected ? SELECTED : NORMAL);
        g.drawLine(location.getIntX() - SIZE / 2, location.getIntY(), location.getIntX() + SIZE / 2, location.getIntY());
        g.drawLine(location.getIntX(), location.getIntY() - SIZE / 2, location.getIntX(), location.getIntY() + SIZE / 2);
        //top
        g.fillPolygon(new int[]{location.getIntX(), location.getIntX() - T_SIZE / 2, location.getIntX() + T_SIZE / 2}, new int[]{location.getIntY() + SIZE / 2, location.getIntY() + SIZE / 2
            - T_SIZE, location.getIntY() + SIZE / 2 - T_SIZE}, 3);
        //bottom
        g.fillPolygon(new int[]{location.getIntX(), location.getIntX() - T_SIZE / 2, location.getIntX() + T_SIZE / 2}, new int[]{location.getIntY() - SIZE / 2, location.getIntY() - SIZE / 2
            + T_SIZE, location.getIntY() - SIZE / 2 + T_SIZE}, 3);
        //left
        g.fillPolygon(new int[]{location.getIntX() - SIZE / 2, location.getIntX() - SIZE / 2 + T_SIZE, location.getIntX() - SIZE / 2 + T_SIZE}, new int[]{location.getIntY(), location.getIntY() - T_SIZE / 2, location.getIntY() + T_SIZE / 2}, 3);
        //right
        g.fillPolygon(new int[]{location.getIntX() + SIZE / 2, location.getIntX() + SIZE / 2 - T_SIZE, location.getIntX() + SIZE / 2 - T_SIZE}, new int[]{location.getIntY(), location.getIntY() - T_SIZE / 2, location.getIntY() + T_SIZE / 2}, 3);
    }

    /**
     * Draws a symbol indicating that an object can be rotated around a pivot
     * (drawn as two primitive arrows).
     *
     * @param location a location to draw the object on.
     * @param pivot the point the object rotates around.
     * @param g a 2D graphics to draw on.
     */
    public static void drawRotateArrow(VTPoint2D location, VTPoint2D pivot, Graphics2D g, boolean selected) {
        final int LENGTH = 10;
        final int T_SIZE = 5;
        final Angle T_A = Angle.DEG_60;
        g.setColor(selected ? SELECTED : NORMAL);
        // The reference point 50 pixels right of the pivot only fixes the zero direction; its
        // distance does not matter.
        Angle a = new Angle(new VTPoint2D(pivot.getX() + 50, pivot.getY()), pivot, location);
        // Sin and cos are swapped so the shaft lies across the pivot-to-location direction. The
        // shaft is 2 * LENGTH = 20 pixels long and centred on location.
        double x = LENGTH * a.getSin();
        double y = LENGTH * a.getCos();
        //center
        //aw1, aw2 are points to draw arrow on
        VTPoint2D aw1 = new VTPoint2D(new Double(location.getX() - x), location.getY() + y);
        VTPoint2D aw2 = new VTPoint2D(new Double(location.getX() + x), location.getY() - y);
        //now two angles
        double aw_plus = a.getValue() + T_A.getValue();
        double aw_minus = a.getValue() - T_A.getValue();
        VTPoint2D aw3 = new VTPoint2D(aw1.getX() - T_SIZE * Math.cos(aw_plus), aw1.getY() - T_SIZE * Math.sin(aw_plus));
        VTPoint2D aw4 = new VTPoint2D(aw1.getX() + T_SIZE * Math.cos(aw_minus), aw1.getY() + T_SIZE * Math.sin(aw_minus));
        VTPoint2D aw5 = new VTPoint2D(aw2.getX() + T_SIZE * Math.cos(aw_plus), aw2.getY() + T_SIZE * Math.sin(aw_plus));
        VTPoint2D aw6 = new VTPoint2D(aw2.getX() - T_SIZE * Math.cos(aw_minus), aw2.getY() - T_SIZE * Math.sin(aw_minus));
        g.drawLine(aw1.getIntX(), aw1.getIntY(), aw2.getIntX(), aw2.getIntY());
        g.fillPolygon(new int[]{aw1.getIntX(), aw3.getIntX(), aw4.getIntX()}, new int[]{aw1.getIntY(), aw3.getIntY(), aw4.getIntY()}, 3);
        g.fillPolygon(new int[]{aw2.getIntX(), aw5.getIntX(), aw6.getIntX()}, new int[]{aw2.getIntY(), aw5.getIntY(), aw6.getIntY()}, 3);
    }

    /**
     * Draws a square grid aligned on the given center, with a spacing of 10.
     *
     * @param parent the parent object on which the grid is drawn.
     * @param g a 2D graphics to draw grid on.
     */
    public static void drawGrid(Component parent, VTPoint2D center, Graphics2D g) {
        drawGrid(parent, center, 10, g);
    }

    /**
     * Draws a vector between the starting point and ending point given.
     *
     * @param start starting point of vector in world coordinates
     * @param finish ending point of vector in world coordinates
     * @param g a 2D graphic to draw vector on
     */
    public static void drawVector(VTPoint2D start, VTPoint2D finish, float thickness, Graphics2D g, String name, double view_rotate) {
        // The arrow is drawn first so the label sits on top of it.
        drawArrow2D(start, finish,
                thickness, g);
        // The label anchor is the midpoint in integer pixels, truncated by integer division: start
        // (0, 0) and finish (5, 7) give (2, 3). An empty name draws nothing and leaves the font
        // unchanged.
        if (name != null) {
            // Add the string at the middle of the arrow
            VTPoint2D namec = new VTPoint2D(start.getIntX() + (finish.getIntX() - start.getIntX()) / 2,
                    start.getIntY() + (finish.getIntY() - start.getIntY()) / 2);
            // We have now the middle of the arrow and the direction. Let's place the name.
            if (name != null && name.length() > 0) {
                //maybe not the best idea to do this. font may come from outside
                g.setFont(vector_font);
                //drawing string around main plane view rotations
                if (view_rotate != 0) {
                    //saving current transformation
                    AffineTransform cur_t = g.getTransform();
                    //now creating rotating transformation according to view rotation
                    AffineTransform local_t = AffineTransform.getRotateInstance(-view_rotate, namec.getIntX(), namec.getIntY());
                    // Rotating by -view_rotate about the anchor undoes the view rotation for the
                    // text only. The saved transform is put back so later drawing is unaffected.
                    g.transform(local_t);
                    //transformed vector string drawing
                    g.drawString(name, namec.getIntX(), namec.getIntY());
                    //transformation over, returning back global settings
                    g.setTransform(cur_t);
                } else g.drawString(name, namec.getIntX(), namec.getIntY());
            }
        }
    }

    /**
     * This will draw a comment at the end of a vector.
     *
     * @param start starting point of vector in world coordinates
     * @param finish ending point of vector in world coordinates
     * @param string string to draw
     * @param color_for_number the color of the string to draw
     * @param g a Graphics object used for drawing
     */
    public static void drawStringAtEndOfBiPoint(VTPoint2D start, VTPoint2D finish, String string,
            Color color_for_number, Graphics2D g, double view_rotate) {
        if (string == null) {
            return;
        }
        // Centring relies on this width matching channel_font; a different font or size shifts the
        // text off centre.
        final int charWidth = 6;	// Size of the monospaced char font used (6 = 50% of 12)
        final int charDescent = 3;	// Size of the descent font used
        double X1 = start.getX();
        double Y1 = start.getY();
        double X2 = finish.getX();
        double Y2 = finish.getY();
        double DX = X2 - X1;
        double DY = Y2 - Y1;
        double R = Math.sqrt(DX * DX + DY * DY);
        // A zero-length segment has no direction, and returning here avoids dividing by zero.
        if (R < 1e-10) {
            return;
        }
        DX /= R;
        DY /= R;
        // The string starts at its bottom left corner
        int nbChars = string.length();
        // The anchor is 10 pixels past finish along the segment. With start (0, 0) and finish (30,
        // 40), R = 50, the direction is (0.6, 0.8) and the anchor is (36, 48). A 3-char string
        // then moves left by 9 to x = 27.
        float stringX = (float) (start.getIntX() + (R + 10) * DX);
        float stringY = (float) (start.getIntY() + (R + 10) * DY);
        stringX -= nbChars * charWidth / 2.0;	// Assumes a fixed-width font of charWidth pixels per char
        // The baseline moves down by up to 2 * charDescent = 6 pixels as the segment points
        // further down (DY towards 1). It does not move at all when the segment points straight up
        // (DY = -1).
        stringY += (1.0 + DY) * charDescent;

        g.setColor(color_for_number);
        g.setFont(channel_font); // Set the font for the number
        //drawing string around main plane view rotations
        if (view_rotate != 0) {
            //saving current transformation
            AffineTransform cur_t = g.getTransform();
            //now creating rotating transformation according to view rotation
            AffineTransform local_t = AffineTransform.getRotateInstance(-view_rotate, stringX, stringY);

            g.transform(local_t);
            //transformed string drawing
            g.drawString(string, stringX, stringY);
            //transformation over, returning back global settings
            g.setTransform(cur_t);
        } else g.drawString(string, stringX, stringY);
    }

    // Draw a channel as a line ending in a small circle, with a given thickness, and its number at the end
    public static void drawChannel(VTPoint2D start, VTPoint2D finish, float thickness, Color color_for_number, String number, Graphics2D g, double view_rotate) {
        // Saved so the caller's stroke and colour are restored after drawing.
        Stroke s = g.getStroke();
        Color c = g.getColor();
        BasicStroke channelStroke = new BasicStroke(thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);	// For channels method
        g.setStroke(channelStroke);
        g.draw(new Line2D.Double(start.getX(), start.getY(), finish.getX(), finish.getY()));
        // A ring of diameter 4 centred on finish, drawn with the same stroke as the line.
        g.draw(new Ellipse2D.Double(finish.getX() - 2, finish.getY() - 2, 4, 4));
        if (number != null) {
            drawStringAtEndOfBiPoint(start, finish, number, color_for_number, g, view_rotate);
        }
        g.setStroke(s);
        g.setColor(c);
    }

    /**
     * Draws the infinite line through P1 and P2, cut to a segment long enough to cross a view of
     * the given size. Points closer together than 1e-10 draw nothing.
     */
    public static void drawLine(VTPoint2D P1, VTPoint2D P2, Dimension size, Graphics2D g) {
        double X1 = P1.getX();
        double Y1 = P1.getY();
        double X2 = P2.getX();
        double Y2 = P2.getY();
        double DX = X2 - X1;
        double DY = Y2 - Y1;
        double R = Math.sqrt(DX * DX + DY * DY);
        if (R < 1e-10) {
            return;
        }
        DX /= R;
        DY /= R;
        double xm = size.getWidth() / 2;
        double ym = size.getHeight() / 2;
        // d is the signed distance from the view centre to the line, and (x, y) is the foot of the
        // perpendicular from the centre.
        double d = (xm - X1) * DY - (ym - Y1) * DX;
        double x = xm - d * DY;
        double y = ym + d * DX;
        double a = Math.max(size.getWidth(), size.getHeight());
        // A line farther than max(width, height) from the centre cannot cross the view, so it is
        // skipped.
        if (Math.abs(d) > a) {
            return;
        }
        // The segment runs a = max(width, height) either side of the foot, which is longer than
        // half the view diagonal. With size 200 x 100, P1 (0, 0) and P2 (10, 0): d = -50, the foot
        // is (100, 0), and the line is drawn from (-100, 0) to (300, 0).
        double b = (x - X1) * DX + (y - Y1) * DY;
        double k1 = b - a;
        double k2 = b + a;
        double c1 = X1 + k1 * DX;
        double c2 = X1 + k2 * DX;
        double r1 = Y1 + k1 * DY;
        double r2 = Y1 + k2 * DY;
        g.draw(new Line2D.Double(c1, r1, c2, r2));
    }

    /**
     * Returns a darker color for a given Color
     */
    public static Color myDarker(Color c, float factor) {
        // Only brightness is scaled; hue and saturation are kept. The result is always opaque, so
        // any alpha in c is dropped. A factor of 0.5 halves the brightness.
        float[] hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
        int rgb = Color.HSBtoRGB(hsb[0], hsb[1], hsb[2] * factor);
        return new Color(rgb);
    }

    /**
     * Fills an oval and draws its border with the appropriate colors.
     * @param c is the wanted color for filling the oval.
     */
    public static void FillAndFrameOval(Color c, int x, int y, int width, int height, Graphics2D g) {
        g.setColor(c);	// Sets the wanted color for the oval filling
        g.fillOval(x, y, width, height);
        g.setColor(myDarker(c, 0.5f));	// Now draw the border in a darker version of the same color
        g.drawOval(x, y, width, height);
    }

    /**
     * Draws an arrow from one point to another.
     *
     * @param start a starting point (tail of arrow) in world coordinates.
     * @param finish a ending point (head of arrow) in world coordinates.
     * @param g a 2D graphics to draw vector on.
     */
    private static void drawArrow2D(VTPoint2D start, VTPoint2D finish, float thickness, Graphics2D g) {

        // Head sides are arrLen = 13 long at plus or minus arrAngle = 17 degrees from the shaft.
        // The back notch at arrMustInset = 10 lies inside their reach of 13 * cos 17 degrees,
        // about 12.4, so the head is a dart with a concave back.
        final int arrLen = 13;
        final int arrMustInset = 10;

        final int arrAngle = 17;

        // Only the stroke is saved and restored; the current colour draws both the shaft and the
        // head.
        Stroke s = g.getStroke();
        // The point to the right of start is used only to measure the angle of the vector
        Angle alpha = new Angle(new VTPoint2D(start.getX() + 50, start.getY()), start, finish);
        // Arrow head points around the finish point
        VTPoint2D arrowLeft = new VTPoint2D(finish.getX() - arrLen * Math.cos(-alpha.getValue() + Math.toRadians(arrAngle)),
                finish.getY() + arrLen * Math.sin(-alpha.getValue() + Math.toRadians(arrAngle)));
        VTPoint2D beforeFinish = new VTPoint2D(finish.getX() - (arrMustInset) * Math.cos(-alpha.getValue()),
                finish.getY() + (arrMustInset) * Math.sin(-alpha.getValue()));
        VTPoint2D arrowRight = new VTPoint2D(finish.getX() - arrLen * Math.cos(-alpha.getValue() - Math.toRadians(arrAngle)),
                finish.getY() + arrLen * Math.sin(-alpha.getValue() - Math.toRadians(arrAngle)));

        BasicStroke arrowStroke = new BasicStroke(thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
        g.setStroke(arrowStroke);
        // The shaft runs the full length to finish, under the head. The shaft uses doubles while
        // the head polygon uses integer pixels.
        g.draw(new Line2D.Double(start.getX(), start.getY(), finish.getX(), finish.getY()));
        g.fillPolygon(new int[]{finish.getIntX(), arrowLeft.getIntX(), beforeFinish.getIntX(), arrowRight.getIntX()},
                new int[]{finish.getIntY(), arrowLeft.getIntY(), beforeFinish.getIntY(), arrowRight.getIntY()}, 4);
        g.setStroke(s);

    }

    /**
     * Draws a square grid aligned on the given center, with the given spacing.
     *
     * @param parent the parent object on which the grid is drawn.
     */
    public static void drawGrid(Component parent, VTPoint2D center, double scale, Graphics2D g) {
        // The spacing is truncated, so 12.7 draws at 12.
        drawGrid(parent, center, (int) scale, g);
    }

    /**
     * Draws a square grid aligned on the given center, with the given spacing.
     *
     * @param parent the parent object on which the grid is drawn.
     */
    public static void drawGrid(Component parent, VTPoint2D center, int scale, Graphics2D g) {

        final Color GRID_COLOR = Color.LIGHT_GRAY;
        // scale must be at least 1. With 0, the modulo below throws ArithmeticException.
        final int GRID_SPACING = scale;
        final int GRID_HIGHLIGHTS = 10;

        // The center coordinates are (center.x, center.y)

        // Get parent component dimensions
        Dimension dim = parent.getSize();

        // Save the color and the stroke of the graphics
        Color c = g.getColor();
        Stroke s = g.getStroke();

        // Draw grid color
        g.setColor(GRID_COLOR);

        // Draw vertical grid lines (parallel to Y axis)
        // The grid starts one highlight period before the visible area so it stays continuous when the center moves.
        int i_start = 0 - (GRID_SPACING * GRID_HIGHLIGHTS) + (center.getIntX() % (GRID_SPACING * GRID_HIGHLIGHTS));
        int j_start = 0 - (GRID_SPACING * GRID_HIGHLIGHTS) + (center.getIntY() % (GRID_SPACING * GRID_HIGHLIGHTS));

        // With scale 10 and center x 237, i_start = -100 + 37 = -63, so thick lines fall at -63,
        // 37, 137 and 237, one of them through the center. A negative center gives a start below
        // -100 but the same alignment.
        for (int i = i_start; i < dim.getWidth(); i += GRID_SPACING) {
            // accentuate every 10th grid line
            if ((i - i_start) % (GRID_SPACING * GRID_HIGHLIGHTS) == 0) {
                // Solid strokes of width 2 and 1 are used here, not GRIDLINE_STROKE.
                g.setStroke(new BasicStroke(2));
            } else {
                g.setStroke(new BasicStroke(1));
            }
            g.drawLine(i, 0, i, (int) dim.getHeight());
        }

        // Draw horizontal grid lines (parallel to X axis)
        for (int j = j_start; j < dim.getHeight(); j += GRID_SPACING) {
            // accentuate every 10th grid line
            if ((j - j_start) % (GRID_SPACING * GRID_HIGHLIGHTS) == 0) {
                g.setStroke(new BasicStroke(2));
            } else {
                g.setStroke(new BasicStroke(1));
            }
            g.drawLine(0, j, (int) dim.getWidth(), j);
        }

        // Restore the color and the stroke of the graphics
        g.setStroke(s);
        g.setColor(c);
    }

    /**
     * Draws a square grid whose lines are transformed by the UB matrix of the
     * reciprocal space controller.
     */
    public static void drawGridRot(Component parent, VTPoint2D center, int scale, Graphics2D g) {

        // Same layout and scale rule as drawGrid, but both end points of each line are mapped
        // through rsc.getS().getUBMatrix() before drawing.
        final Color GRID_COLOR = Color.LIGHT_GRAY;
        final int GRID_SPACING = scale;
        final int GRID_HIGHLIGHTS = 10;
        // The center coordinates are (center.x, center.y)
        // Get parent component dimensions
        Dimension dim = parent.getSize();
        // Save the color and the stroke of the graphics
        Color c = g.getColor();
        Stroke s = g.getStroke();
        // Draw grid color
        g.setColor(GRID_COLOR);


        // Looked up once per call; the matrix itself is read again for every end point.
        ReciprocalSpaceController rsc = TASController.getInstance().getReciprocalSpaceController();
        // Draw vertical grid lines (parallel to Y axis)
        int i_start = 0 - (GRID_SPACING * GRID_HIGHLIGHTS) + (center.getIntX() % (GRID_SPACING * GRID_HIGHLIGHTS));
        int j_start = 0 - (GRID_SPACING * GRID_HIGHLIGHTS) + (center.getIntY() % (GRID_SPACING * GRID_HIGHLIGHTS));
        for (int i = i_start; i < dim.getWidth(); i += GRID_SPACING) {
            // accentuate every 10th grid line
            if ((i - i_start) % (GRID_SPACING * GRID_HIGHLIGHTS) == 0) {
                g.setStroke(new BasicStroke(2));
            } else {
                g.setStroke(new BasicStroke(1));
            }

            //initial grid is drawn as vertical lines,
            // here we are transforming initial points of line
            // to final lines behavior around (0,0)
            VTPoint2D tmp1 = null, tmp2 = null;
            try {
                tmp1 = new VTPoint2D(i, 0.0).toPoint3D().multiply(rsc.getS().getUBMatrix()).toPoint2D();
                tmp2 = new VTPoint2D(i, (int) dim.getHeight()).toPoint3D().multiply(rsc.getS().getUBMatrix()).toPoint2D();
                g.drawLine(tmp1.getIntX(), tmp1.getIntY(), tmp2.getIntX(), tmp2.getIntY());
            } catch (Exception e) {
                // A failed transform loses only this line, and the remaining lines are still
                // drawn.
                e.printStackTrace();
            }
        }

        // Draw horizontal grid lines (parallel to X axis)
        for (int j = j_start; j < dim.getHeight(); j += GRID_SPACING) {
            // accentuate every 10th grid line
            if ((j - j_start) % (GRID_SPACING * GRID_HIGHLIGHTS) == 0) {
                g.setStroke(new BasicStroke(2));
            } else {
                g.setStroke(new BasicStroke(1));
            }
            VTPoint2D tmp1 = null, tmp2 = null;
            try {
                tmp1 = new VTPoint2D(0.0, j).toPoint3D().multiply(rsc.getS().getUBMatrix()).toPoint2D();
                tmp2 = new VTPoint2D((int) dim.getWidth(), j).toPoint3D().multiply(rsc.getS().getUBMatrix()).toPoint2D();
                g.drawLine(tmp1.getIntX(), tmp1.getIntY(), tmp2.getIntX(), tmp2.getIntY());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Restore the color and the stroke of the graphics
        g.setStroke(s);
        g.setColor(c);
    }

    /**
     * Draws arrow controlling rotation of projected point around Zero point.
     *
     * @param origin point from which arrow drawn,
     * @param angle where arrow is pointed, as axis itself is drawn along beam
     * direction
     * @param g a 2D graphics to draw grid on.
     */
    public static void drawRotatePointArrow(VTPoint2D origin, Angle angle, Graphics2D g, boolean selected) {
        final int ROTATE_LEN = 20;
        g.setColor(selected ? SELECTED : NORMAL);
        // Angle 0 points along +y, since x takes the sine and y the cosine. The handle is
        // ROTATE_LEN = 20 pixels long.
        VTPoint2D other_end = new VTPoint2D(origin.getX() + ROTATE_LEN * angle.getSin(),
                origin.getY() + ROTATE_LEN * angle.getCos());
        g.drawLine(origin.getIntX(), origin.getIntY(), other_end.getIntX(), other_end.getIntY());
        // The rotate symbol sits at the far end of the handle and turns around origin.
        drawRotateArrow(other_end, origin, g, selected);
    }

    public static void drawLineSegment(VTPoint2D a, VTPoint2D b, Graphics2D g) {
        g.draw(new Line2D.Double(a.getX(), a.getY(), b.getX(), b.getY()));
    }

    /**
     * Draws a line across given point perpendicular to angle.
     * @param a normal to line
     */
    public static void drawLineAcross(VTPoint2D p, Angle a, Graphics2D g, int len) {
        // End points lie len / 2 either side of p along (cos a, -sin a); len 20 gives 10 pixels
        // each way.
        VTPoint2D p1 = new VTPoint2D(p.getX() + 0.5 * len * a.getCos(), p.getY() - 0.5 * len * a.getSin());
        VTPoint2D p2 = new VTPoint2D(p.getX() - 0.5 * len * a.getCos(), p.getY() + 0.5 * len * a.getSin());
        g.drawLine(p1.getIntX(), p1.getIntY(), p2.getIntX(), p2.getIntY());
    }
}
