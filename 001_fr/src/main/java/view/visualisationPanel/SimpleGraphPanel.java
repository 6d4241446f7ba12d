package view.visualisationPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JPanel;

import org.jfree.text.TextUtilities;
import org.jfree.ui.TextAnchor;

import utils.PaintingTools;
import utils.maths.trigonometry.VTPoint2D;

/**
 * Custom Swing component that provides a view on a 2D graph and implement
 * graphics tools that are not provided in Java nor in JFreeChart.
 */
public class SimpleGraphPanel extends JPanel
	implements MouseListener, 
               MouseMotionListener, 
               MouseWheelListener,
			   ActionListener {
	
	private static final long serialVersionUID = 1L;

	// Some public End-User commands that are emitted from popup (or menu) item
	public static final String CMD_AUTOSCALE = "sg_autoscale"; 		// ??? TODO indicate explicitly on GUI
	public static final String CMD_ORTHONORMAL_BASIS = "sg_ortho";  // ??? TODO indicate explicitly on GUI

	private static final boolean kDEBUGTRACE = false;
		
	/**
	 * Bounds for graph_view_scale, in pixels per world unit, before the data scales are applied.
	 */
	private static final int ZOOM_MAX = 3000;
	private static final int ZOOM_MIN = 1;
	
	// View resolution, in dots per inch and dots per centimetre
	private static final double kViewDPI = 72;   
	/**
	 * 72 / 2.54 = 28.35 px per centimetre, so one world unit spans 1 cm at data scale 1.
	 */
	private static final double kViewDPCm = kViewDPI / 2.54;

	public static final double kDefaultSGViewScale = kViewDPCm;   // = ~72dpi for all default scaling factors
	
	
	public static final Color ALMOST_WHITE = new Color(215, 215, 215);

	private String graph_title = null;
	
	private String x_short_label = "X";   // label for the x global coordinate, displayed near x axe
	private String y_short_label = "Y";   // label for the y global coordinate, displayed near y axe
	private String x_title = null;        // long label displayed just below the graph view
	private String y_title = null;        // long label displayed on the left of the graph view
	
	private VTPoint2D mouse_location_w; // for info. internal only. 

	// Origin of the world coordinates system. Its view positions depends on the translation and scale,
	private final VTPoint2D origin = new VTPoint2D();  
	
	// view frame geometry: the graph rectangle inside the panel, margins excluded
	int x_frame;
	/**
	 * All four are zero until the first resize event calls updateViewFrame.
	 */
	int y_frame;
	int width_frame;
	int height_frame;
	
	/**
	 * Applied on both sides: the frame is the panel size minus twice each margin.
	 */
	int x_graph_margin = 80;
	int y_graph_margin = 40;
	
	/**
	 * Translation applied to world coordinates before scaling them into the view frame. 
	 */
	private VTPoint2D graph_view_translation = VTPoint2D.origin;
	
	/*
	 * Number of pixels per world unit, before the data scales are applied. kViewDPCm by default. 
	 */
	private double graph_view_scale = kDefaultSGViewScale;                  

	// Stuff to handle the mouse dragging action
	private VTPoint2D pressed_mouse_location_v;
	private VTPoint2D old_translation_w;
	private boolean draggingGraph = false;
	
	/*
	 * Supplementary scales factors that can be applied to the X & Y *data* axes.
	 * They should be interpreted as the local (data) multiplicative factors that can be applied 
	 * onto the global (graphical) graph_view_scale.  
	 * They are set when autoscale is on, and can also be set programmatically.
	 */
	private double x_data_scale = 1.0;  
	private double y_data_scale = 1.0;  
	
	/**
	 * Whether to keep an orthonormal basis for the axis of the graph when using the autoscaling
	 */
	private boolean orthonormal_basis = true;
	
	// TODO find something better!
	private static final double kMinDataScale = 1e-5;  // lower bound for the autoscaled data scales
	
	private boolean auto_scale = true;

	/*
	 * Rect of the user data, in world coordinates, set through setGraphParameters().
	 * Used for automatic scaling.
	 */
	private double min_x_user_data_w = -3;
	private double max_x_user_data_w = 3;
	private double min_y_user_data_w = -2;
	private double max_y_user_data_w = 2;
	
	/*
	 * Rectangle of data *effectively* displayed within the view frame.
	 * Calc'ed from graph_view_scale, the data scales, the translation and the frame size.
	 */
	private double min_x_w = min_x_user_data_w;  // min x in world coordinates displayed 
	/**
	 * Set only by updateGraphFrame, which the data scale setters also call.
	 */
	private double max_x_w = max_x_user_data_w;  // max x in world coordinates displayed 
	private double min_y_w = min_y_user_data_w;  // min y in world coordinates displayed 
	private double max_y_w = max_y_user_data_w;  // max y in world coordinates displayed
	
	
	private static final boolean kWithTicksOnFrame = true;
	private static final boolean kWithoutTicksOnFrame = false;
	
	// Min spacing between ticks, either in world unit or in pixel 
	// TODO adapt this value depending on the DPI screen
	private static final double min_cm_for_ticks = 1.0; 
	/**
	 * Rounded to 28 px, the minimum major-tick spacing used by updateTickValues.
	 */
	private static final double min_pixel_for_ticks = (int)Math.round(kViewDPCm);
	
	private double major_tick_x_w = 1.0;   // [major] tick spacing on x-axis, in world coordinates, i.e. at the current scale!
	private double major_tick_y_w = 1.0;   // [major] tick spacing on y-axis, in world coordinates, i.e. at the current scale!
	/**
	 * drawAxisFrameLabels_v2 reads only this vector. updateTickValues rebuilds it together with
	 * the two fields above.
	 */
	private VTPoint2D major_tick_w = new VTPoint2D(major_tick_x_w, major_tick_y_w);
	
	
	// TODO improve this: find the one used for the viewer (i.e. based on resource properties) and use it as default one!
	private final Font tickFont = new Font("Tahoma", Font.PLAIN, 10);

	private static final NumberFormat labelintegerformat;
	private static final NumberFormat labeldecimalformat;
	static {
		// Locale.ENGLISH keeps '.' as the decimal separator whatever the default locale is.
		labelintegerformat = NumberFormat.getNumberInstance(Locale.ENGLISH);
		if (labelintegerformat instanceof DecimalFormat)
		{
			((DecimalFormat)labelintegerformat).applyPattern("0;-0");
		}
		labeldecimalformat = NumberFormat.getNumberInstance(Locale.ENGLISH);
		if (labeldecimalformat instanceof DecimalFormat)
			((DecimalFormat)labeldecimalformat).applyPattern("0.0####;-0.0####");
	}
	
	/**
	 * Creates an empty 2D graph view.
	 * Auto-scaling is activated by default.
	 */
	public SimpleGraphPanel() {
		setLayout(new BorderLayout());
		
		if (kDEBUGTRACE) checkInvariants();
				
		// The default 400x200 size gives a 240x120 frame with the default margins.
		setPreferredSize(new Dimension(400,200));

		setBackground(Color.white);
		
		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseWheelListener(this);
		
		// rebuild view frame when window is resized 
		addComponentListener( new ComponentListener() {   
			public void componentResized(ComponentEvent evt) {    
		
				// TODO the width of the view is incompatible with scrollbars: check that!
				
				updateViewFrame();
				// Autoscale resets graph_view_scale and the translation, so any wheel zoom or drag
				// is lost when the panel is resized with autoscale on.
				if (auto_scale == false) {
					updateGraphFrame();
				}
				else {
					autoScaleView();
				}
				repaint();		
			}
			public void componentHidden(ComponentEvent e) { }
			public void componentMoved(ComponentEvent e) { }
			public void componentShown(ComponentEvent e) { } 
                                                         });

	}

	/**
	 * DEBUG ONLY: Checks that the displayed world bounds match the view frame. 
	 * throws an assertion error in case of violation. 
	 */
	private void checkInvariants()
	{
		assert (x_frame >= 0 && y_frame >= 0 ) : "Graph outside of view"; 
		
		VTPoint2D top_left_w = viewToWorld(new VTPoint2D(x_frame,  y_frame));
		VTPoint2D bottom_right_w = viewToWorld(new VTPoint2D(x_frame+width_frame,  y_frame+height_frame));
		
		// These exact comparisons hold only while every change of scale or translation is followed
		// by updateGraphFrame, which makes the same viewToWorld calls.
		assert (min_x_w == top_left_w.getX())          : "bad min_x_w";
		assert (max_y_w == top_left_w.getY())      : "bad max_x_w";
		assert (max_x_w == bottom_right_w.getX())     : "bad max_x_w";
		assert (min_y_w == bottom_right_w.getY())     : "bad min_y_w";
	}

	
	/**
	 * Change the clipping area to the 'usable part' of the graph and return the previous one.
	 * Note: Usable part = view less margins (x_graph_margin, or _y)
	 * Warning: It's the responsability of the caller to restore the previous clip.
	 * This method doesn't check whether this clip intersects what is already clipped when called.
	 * @param g2
	 * @return  the previous clipping shape.
	 */
	public Shape clipToGraphView(Graphics2D g2)
	{
		Shape oldClip = g2.getClip();
		// Replaces the clip rather than intersecting it with the current one.
		g2.setClip(x_frame, y_frame, width_frame, height_frame);
		return oldClip; 
	}	

	
    /**
     * Recomputes the graph frame rectangle from the panel size and the margins.
     */
	private void updateViewFrame()
	{
		Dimension dim = getSize();
		x_frame = x_graph_margin;
		y_frame = y_graph_margin;
		// Negative when the panel is narrower than twice the margin, for example below 160 px with
		// the default margin.
		width_frame = dim.width-2*x_graph_margin;
		height_frame = dim.height-2*y_graph_margin;		
	}

    /**
     * Re-calculates the world bounds displayed into the current frame, 
     * with the current scaling factors and translation.
     */	
	private void updateGraphFrame()
	{
		// The top-left view corner gives min x and max y, because view y points down.
		VTPoint2D top_left_w = viewToWorld(new VTPoint2D(x_frame,  y_frame));
		min_x_w = top_left_w.getX();
		max_y_w = top_left_w.getY();

		VTPoint2D bottom_right_w = viewToWorld(new VTPoint2D(x_frame+width_frame,  y_frame+height_frame));
		max_x_w = bottom_right_w.getX();
		min_y_w = bottom_right_w.getY();
	}

	/**
	 * Auto scale the ViewScale and reinit translation... TODO for now ?
	 */
	private void autoScaleView()
	{
		double l_x_data_scale = 1;
		double l_y_data_scale = 1;
		// TODO handle zoom + set nice numbers for the bounding
		graph_view_scale = kDefaultSGViewScale;
		
		// The frame is 0x0 until the first resize event, because the constructor never calls
		// updateViewFrame. In that case the data scales keep their previous values and are only
		// clamped below.
		if (height_frame != 0 && width_frame != 0)
		{
			// if a range has zero length, the data scale of that direction stays at 1. 
			if (max_x_user_data_w > min_x_user_data_w)
			{
				// Example: 240 / (6 * 28.35) = 1.41 data scale for a 240 px wide frame and an x
				// range of -3..3.
				l_x_data_scale = width_frame / ((max_x_user_data_w - min_x_user_data_w)*graph_view_scale); 
			}
			if (max_y_user_data_w > min_y_user_data_w)
			{
				l_y_data_scale = height_frame / ((max_y_user_data_w - min_y_user_data_w)*graph_view_scale);
			}
			
			if (orthonormal_basis)
			{
				// for an orthonormal basis, data must fit the view in the 'smallest' direction and
				// be centered in the 'biggest' one.
				if (l_x_data_scale >= l_y_data_scale)
				{
					// fit y and center x within w 
					y_data_scale = l_y_data_scale;
					x_data_scale = l_y_data_scale;
					// The data scales must be set before this call, because max_x_w-min_x_w
					// depends only on the scale and frame size. The second call refreshes the
					// bounds with the new translation.
					updateGraphFrame();
					// The x translation centres the data in the wider displayed range. Example
					// with a 240x120 frame, data x -3..3 and y -2..2 at scale 28.35: the x scale
					// is 1.41 and the y scale 1.058, so both become 1.058. The displayed width is
					// 240/(28.35*1.058) = 8, giving a translation x of 3+(8-6)/2 = 4. The view
					// then shows -4..4 with the data in -3..3.
					graph_view_translation = new VTPoint2D( -min_x_user_data_w + (max_x_w-min_x_w-(max_x_user_data_w-min_x_user_data_w)) / 2, -max_y_user_data_w);
					updateGraphFrame();
				}
				else
				{
					// fit x and center y within the view
					x_data_scale = l_x_data_scale;
					y_data_scale = l_x_data_scale;
					updateGraphFrame();
					// Symmetric case: the top of the frame is at y = max_y + half the extra
					// height, so the data is centred vertically.
					graph_view_translation = new VTPoint2D( -min_x_user_data_w, -max_y_user_data_w -(max_y_w-min_y_w-(max_y_user_data_w-min_y_user_data_w)) / 2);
					updateGraphFrame();
				}
			}
			else
			{
				x_data_scale = l_x_data_scale;
				y_data_scale = l_y_data_scale;
				// Without an orthonormal basis each axis fills the frame exactly, with the
				// top-left corner at (min_x, max_y).
				graph_view_translation = new VTPoint2D( -min_x_user_data_w, -max_y_user_data_w);
				updateGraphFrame();
			}
		}
		// This clamp also catches the negative scales produced when the panel is smaller than
		// twice the margins. It runs after the translation and bounds were computed.
		if (x_data_scale < kMinDataScale)
			x_data_scale = kMinDataScale;  // do not allow the x_data_scale to go beyond this limit 
		if (y_data_scale < kMinDataScale)
			y_data_scale = kMinDataScale;
		
		// Ticks decades for autoscale
		updateTickValues();

	}
	

	
	/**
	 * Public interface to define the autoscale view parameters from the world coordinates.
	 * The view is rescaled if auto-scaling is enabled.
	 * 
	 */
	public void setGraphParameters(double min_x, double max_x, double min_y, double max_y, boolean as, boolean ob)
	{
		// Bounds must be strictly increasing; NaN also fails. On rejection every argument is
		// ignored, including the two flags.
		if (! (min_x < max_x && min_y < max_y))
		{
			System.out.println("setAutoScaleParameters: bad parameters 1");
		}
		else
		{
			min_x_user_data_w = min_x;
			max_x_user_data_w = max_x;
			min_y_user_data_w = min_y;
			max_y_user_data_w = max_y;
			auto_scale = as;
			orthonormal_basis = ob;
			// With auto_scale off the bounds are only stored; the view, the ticks and the painting
			// are left as they are.
			if (auto_scale)
			{
				autoScaleView();
				repaint();
			}
		}
	}
	
	/**
	 * Resets the view scale, the data scales and the user data bounds to their defaults. 
	 */
	public void resetGraphView()
	{
		// The translation is kept, and nothing is repainted here.
		graph_view_scale = kDefaultSGViewScale;
		
		x_data_scale = 1.0;
		y_data_scale = 1.0;
		min_x_user_data_w = -3;
		max_x_user_data_w = 3;
		min_y_user_data_w = -3;
		max_y_user_data_w = 3;
		
		// TODO adjust automatically these values: first check if autoscale is really what we want ... 
		updateGraphFrame();
		updateTickValues();		
	}


	/**
	 * Can be called when the values of x_data_scale and/or y_data_scale change,
	 * since it affects the spacing between ticks at local scale. 
	 */
	private void updateTickValues()
	{
		/* 
		 * Determine the values of the major_tick (spacing between two *major* ticks on x and y axis, implemented in world unit (w)
		 * Given a view scale of 'x' pixels for 1 unit in world, we want to display spacings of at least 'S' 
		 * pixels between two ticks. So we use spacings of 1, 0.1, 0.01, etc or 2, 0.2, 0.02, etc, 
		 * or 5, 0.5, 0.05, etc coordinates.
		 */

		double current_x_scale = graph_view_scale * x_data_scale;   // distance in pixels for 1 unit in world
		
		boolean found; 
		double p_10 = 1;
		int count = 0;

		// The search is bounded by a counter so that extreme scales cannot loop forever.
		boolean found1,found2,found5; // power of 10, 2, 5
		found1 = found2 = found5 = false;
		
		do { 
			// Searches for a power of ten p_10 with scale/(p_10*10) < min_pixel_for_ticks <=
			// scale/p_10. A tick of 1/(p_10*k) world units is then scale/(p_10*k) pixels wide.
			double bottom = current_x_scale / (p_10*10);
			found1 = bottom < min_pixel_for_ticks && min_pixel_for_ticks <= current_x_scale / p_10;
			found2 = bottom < min_pixel_for_ticks && min_pixel_for_ticks <= current_x_scale / (p_10*2);
			found5 = bottom < min_pixel_for_ticks && min_pixel_for_ticks <= current_x_scale / (p_10*5);
			
			found = found1 || found2 || found5;
			if (!found) {// Divide/multiply by 10 <=> try the next power of 10 
				if (min_pixel_for_ticks > current_x_scale / p_10)
				{
					p_10 /= 10;
				}
				else
				{
					p_10 *= 10;
				}
			}		
			// Only the increment here matters, for the bound checked below.
			if (++count == 10)
				;
			// Each pass moves p_10 by a factor of 10, so after 20 passes the search gives up. In
			// that case found stays false and the previous tick spacing is kept.
			if (count > 20)
			{
				System.out.println("Ouch! x count: " + count);
				break;
			}
		} while (!found);
				
		if (found)
		{
			// Prefers 5, then 2, then 1: the densest step still spaced at least
			// min_pixel_for_ticks apart. Example at 150 px/unit and p_10=1: 150/5 = 30 >= 28, so
			// the tick is 0.2. At 300 px/unit the search moves to p_10=10 and gives 0.1 (30 px).
			if (found5)
			{
				major_tick_x_w =   1/(p_10*5);
			}
			else if (found2)
			{
				major_tick_x_w = 1/(p_10*2);
			}
			else
			{
				major_tick_x_w = 1/p_10;
			}
		}
		
		// With an orthonormal basis the y tick copies the x tick, even if the y data scale was set
		// to a different value.
		if (orthonormal_basis)
		{
			major_tick_y_w = major_tick_x_w;
			major_tick_w = new VTPoint2D(major_tick_x_w, major_tick_x_w);
		} else { // calculate the ticks for the y axis separately if orthonormality is not defined

		
			// The same for y
			double current_y_scale = graph_view_scale * y_data_scale;   // distance in pixels for 1 unit in world
			
			// Same search as for x, driven by y_data_scale.
			boolean found3;
			double p_101 = 1;
			count = 0;
	
			boolean found11, found21, found51; // power of 10, 2, 5
			found11 = found21 = found51 = false;
			
			do { 
				double bottom = current_y_scale / (p_101*10);
				found11 = bottom < min_pixel_for_ticks && min_pixel_for_ticks <= current_y_scale / p_101;
				found21 = bottom < min_pixel_for_ticks && min_pixel_for_ticks <= current_y_scale / (p_101*2);
				found51 = bottom < min_pixel_for_ticks && min_pixel_for_ticks <= current_y_scale / (p_101*5);
				
				found3 = found11 || found21 || found51;
				if (!found3) {// Divide/multiply by 10 <=> try the next power of 10 
					if (min_pixel_for_ticks > current_y_scale / p_101)
					{
						p_101 /= 10;
					}
					else
					{
						p_101 *= 10;
					}
				}		
				if (++count == 10)
					;
				if (count > 20)
				{
					System.out.println("Ouch! y count: " + count);
					break;
				}
			} while (!found3);
					
			if (found3)
			{
				if (found51)
				{
					major_tick_y_w = 1/(p_101*5);
				}
				else if (found21)
				{
					major_tick_y_w = 1/(p_101*2);
				}
				else
				{
					major_tick_y_w = 1/p_101;
				}
			}
			
			// vector of 2 components for the optimal division step on the x and y axes of the graph
			major_tick_w = new VTPoint2D(major_tick_x_w, major_tick_y_w);
		}
	}

	/**
	 * Draw axis, labels and title directly to the current graphics g2d.
	 * Ticks are placed every 0.1 world unit, with a labelled major tick every 10 ticks.
	 */
	private void drawAxisFrameLabels_v1(Graphics2D g2, boolean ticksOnFrame)
	{
		Dimension dim = getSize();
		double view_right = x_frame + width_frame;
		double view_bottom = y_frame + height_frame;
		double x_minor_tick, y_minor_tick, tick_x_l, tick_x_r, tick_y_t, tick_y_b;  // in view coordinates
		int tick_x, tick_y;
		int tick_counter;
		int text_base_line = 15;   // vertical offset when printing text labels 
		int text_x_offset  = 4;   // horizontal 'up-right' offset when printing text labels 
		int text_clipping_margin = 50;     // guard band for clipping text
		boolean ticks_on_axes;    // true: shall plot the ticks on the axes, and not only on the frame
		int minor_tick_length = 3;
		int major_tick_length = 5; // 5;

		// 0-coordinates in views coordinates
		VTPoint2D origin_v = worldToView(origin);
		
		// With an empty or negative frame only the titles below are drawn.
		if (width_frame > 0 && height_frame > 0)
		{
			// draw x global coordinate axe
			if (origin_v.getY() > y_frame && origin_v.getY() < view_bottom)
			{
				g2.setColor(Color.gray);       // color for the x & y global axes
				
				// the line & arrow
				g2.draw(new Line2D.Double(x_frame, origin_v.getY(), view_right, origin_v.getY()));
				
				// Nice but arrows are outside the view ... need to start 20 to 30 pixels before the right ! TODO
				g2.draw(new Line2D.Double(x_frame + width_frame-7, origin_v.getY()-3, x_frame + width_frame, origin_v.getY()));
				g2.draw(new Line2D.Double(x_frame + width_frame-7, origin_v.getY()+3, x_frame + width_frame, origin_v.getY()));
				
				// the x-axis label
				g2.setColor(Color.darkGray);
				if (origin_v.getY() < view_bottom - text_base_line)
				{
					g2.drawString(x_short_label, x_frame + width_frame - 20, origin_v.getIntY() + text_base_line);

				}
			}
			
			// draw y global coordinate axe
			if (origin_v.getX() > x_frame && origin_v.getX() < view_right)
			{
				g2.setColor(Color.gray);       // color for the x & y global axe
				
				// the line & arrow
				g2.draw(new Line2D.Double(origin_v.getX(), y_frame, origin_v.getX(), view_bottom));
				g2.draw(new Line2D.Double(origin_v.getX()-3, y_frame+7, origin_v.getX(), y_frame));
				g2.draw(new Line2D.Double(origin_v.getX()+3, y_frame+7, origin_v.getX(), y_frame));

				// the y-axis label
				g2.setColor(Color.darkGray);
				if (origin_v.getX() < view_right - 15)
				{
					g2.drawString(y_short_label, origin_v.getIntX() + 5, y_frame + text_base_line);
				}
			}
			
			// Now draw little bars (ticks) on global coordinate axes
			x_minor_tick = x_scalarWorldToView(0.1);     // distance between two 'minor' ticks, IN VIEW units, on x
			y_minor_tick = y_scalarWorldToView(0.1);     //   "          "       "           "     "     "      "  y

			// draw the ticks and tick labels along the x axis. Only if "big enough"
			if (x_minor_tick > 0.5)  // min tick spacing, in pixels
			{
				
				// label the x axis 
				tick_x_l = origin_v.getX() - x_minor_tick;
				tick_x_r = origin_v.getX() + x_minor_tick;
				tick_y = origin_v.getIntY();    // y position of the ticks in view coordinates
				// Counts 0.1 steps from the origin, so every tenth tick falls on an integer world
				// value, labelled tick_counter/10.
				tick_counter = 1;  // it's an integer index (and not a double dependant from the view scale factor) in order to reflect exactly the data index.
				// draw the 0 labels at the origin
				if  ((origin_v.getX() > x_frame && origin_v.getX() < view_right) || (origin_v.getY() > y_frame && origin_v.getY() < view_bottom) )
				{
					if (origin_v.getX() > x_frame && origin_v.getX() < view_right - 20 && 
						origin_v.getY() > y_frame && origin_v.getY() < view_bottom - text_base_line)
					{
						g2.drawString( Integer.toString(0), (int) Math.round(origin_v.getX()+5), tick_y + text_base_line);  // ** default tick
					}
					if (origin_v.getY() > y_frame && origin_v.getY() < view_bottom)
					{
						g2.drawString( Integer.toString(0), x_frame - 20, origin_v.getIntY());  // ** default tick
					}
					if (origin_v.getX() > x_frame && origin_v.getX() < view_right)
					{
						g2.drawString( Integer.toString(0), origin_v.getIntX(), (int) view_bottom + text_base_line);  // Ticks at bottom
					}
				}

				// Draw ticks on the graph view, spaced by x_minor_tick, until we go outside of the displayable graph.
				// (The start value is zero, i.e. corresponds to the location of the y-ordinate axis)
				while (tick_x_l > x_frame || tick_x_r < view_right) 
				{
					ticks_on_axes = (origin_v.getY() > y_frame && origin_v.getY() < view_bottom - text_base_line);
					
					// Draw major tick lines
					if (tick_counter % 10 == 0)      // labelize every 'folds of 10' ticks
					{
						// X axis lines and text labels
						if (tick_x_r > x_frame && tick_x_r < view_right)
						{
							// the 'parallel' grid line
							g2.setColor(ALMOST_WHITE);
							g2.draw(new Line2D.Double(tick_x_r, y_frame, tick_x_r, view_bottom));
							
							if (ticks_on_axes)
							{
								// the simple tick on the x-axis
								g2.setColor(Color.gray);
								g2.draw(new Line2D.Double(tick_x_r, tick_y, tick_x_r, tick_y - major_tick_length));
								
								// text label on the X axis
								g2.drawString( Integer.toString(tick_counter/10), (int) Math.round(tick_x_r) -4, tick_y + text_base_line);  // text label
							}
							if (ticksOnFrame)
							{
								// the frame tick on the top
								g2.setColor(Color.black);
								g2.draw(new Line2D.Double(tick_x_r, y_frame, tick_x_r, y_frame + major_tick_length));  
	
								// the frame tick on the bottom 
								g2.draw(new Line2D.Double(tick_x_r, view_bottom, tick_x_r, view_bottom - major_tick_length));  
								g2.drawString( Integer.toString(tick_counter/10), (int) Math.round(tick_x_r) -4, (int)view_bottom + text_base_line);  // text label

							}
						}
						if (tick_x_l > x_frame && tick_x_l < view_right)
						{
							// the 'parallel' grid line
							g2.setColor(ALMOST_WHITE);
							g2.draw(new Line2D.Double(tick_x_l, y_frame, tick_x_l, view_bottom));

							if (ticks_on_axes)
							{
								// the simple tick on the x-axis
								g2.setColor(Color.gray);
								g2.draw(new Line2D.Double(tick_x_l, tick_y, tick_x_l, tick_y - major_tick_length));
								// text label on the X axis
								g2.drawString( Integer.toString(-(tick_counter/10)), (int) Math.round(tick_x_l) -4, tick_y + text_base_line);  // text label
							}
							if (ticksOnFrame)
							{
								// the frame tick on the top
								g2.setColor(Color.black);
								g2.draw(new Line2D.Double(tick_x_l, y_frame, tick_x_l, y_frame + major_tick_length));  

								// the frame tick on the bottom 
								g2.draw(new Line2D.Double(tick_x_l, view_bottom, tick_x_l, view_bottom - major_tick_length));  
								g2.drawString( Integer.toString(-(tick_counter/10)), (int) Math.round(tick_x_l) -4, (int)view_bottom + text_base_line);  // text label
							}
						} // place a line 'tick' and/or *label text* at tick_x_l, if within the graph drawing

					} // labelize every 'folds of 10' ticks
					else // polish the divisions with small ticks, if they are "not too small"
					{
						// Minor ticks need more than 2 px of spacing, while major ticks only need
						// the 0.5 px checked above.
						if (x_minor_tick > 2)      // make sure these ticks are spaced by more than 2 pixels
						{
							if (tick_x_r > x_frame && tick_x_r < view_right)
							{
								if (ticks_on_axes)
								{
									// the simple tick on the x-axis
									g2.setColor(Color.lightGray);
									g2.draw(new Line2D.Double(tick_x_r, tick_y, tick_x_r, tick_y - minor_tick_length));
								}

								if (ticksOnFrame)
								{
									// the frame tick on the top
									g2.setColor(Color.black);
									g2.draw(new Line2D.Double(tick_x_r, y_frame, tick_x_r, y_frame + minor_tick_length));  
									
									// the frame tick on the bottom 
									g2.draw(new Line2D.Double(tick_x_r, view_bottom, tick_x_r, view_bottom - minor_tick_length));  
								}
							}
							if (tick_x_l > x_frame && tick_x_l < view_right)
							{
								if (ticks_on_axes)
								{
									// the simple tick on the x-axis
									g2.setColor(Color.lightGray);
									g2.draw(new Line2D.Double(tick_x_l, tick_y, tick_x_l, tick_y - minor_tick_length));      // the simple tick on the x-axis
								}

								if (ticksOnFrame)
								{
									// the frame tick on the top
									g2.setColor(Color.black);
									g2.draw(new Line2D.Double(tick_x_l, y_frame, tick_x_l, y_frame + minor_tick_length));  
									
									// the frame tick on the bottom 
									g2.draw(new Line2D.Double(tick_x_l, view_bottom, tick_x_l, view_bottom - minor_tick_length));  
								}
							}
						} // place a line 'tick' at tick_x_l and/or tick_x_r, if it is within the view AND "not too narrow" 
					} // polish the divisions with small ticks if they are spaced out enough
					
					tick_x_l-=x_minor_tick;   // goes left and right
					tick_x_r+=x_minor_tick;
					tick_counter++;
				} // while t_x within the graph view

			} // if min tic x spacing is enough to draw
			
			
			// label the y axis
			tick_x = origin_v.getIntX();
			// Same scheme as the x axis: tick_y_t goes up and tick_y_b goes down from the origin.
			if (y_minor_tick > 0.5)    // min tick spacing, in pixels
			{
				tick_y_t = origin_v.getY() - y_minor_tick;   // "top" y tick for this decade
				tick_y_b = origin_v.getY() + y_minor_tick;   // "bottom" y tick
				tick_counter = 1;
				
				// Draw ticks by going up and below until we are outside of the displayable graph.
				// (The start value is zero, i.e. corresponds to the location of the x-ordinate axis)
				while ( tick_y_t > y_frame || tick_y_b < view_bottom)  
				{
					ticks_on_axes = (origin_v.getX() > x_frame && origin_v.getX() < view_right - 20);
					
					// Draw major tick lines
					if (tick_counter % 10 == 0) 
					{
						if (tick_y_t > y_frame && tick_y_t < view_bottom)
						{
							g2.setColor(ALMOST_WHITE);  // ** themed tick
							g2.draw(new Line2D.Double(x_frame, tick_y_t, view_right, tick_y_t));

							if (ticks_on_axes)
							{
								g2.setColor(Color.gray);
								g2.draw(new Line2D.Double(tick_x, tick_y_t, tick_x + major_tick_length, tick_y_t)); // tick on the axe
								g2.drawString( Integer.toString(tick_counter/10), tick_x + text_x_offset + 6, (int) Math.round(tick_y_t + text_x_offset));  // text label
							}
							if (ticksOnFrame)
							{
								g2.setColor(Color.black); 
								// left
								g2.draw(new Line2D.Double(x_frame, tick_y_t, x_frame + major_tick_length, tick_y_t));
								// right
								g2.draw(new Line2D.Double(view_right, tick_y_t, view_right - major_tick_length, tick_y_t));
								// text labels
								g2.drawString( Integer.toString(tick_counter/10), x_frame - 25, (int) Math.round(tick_y_t + text_x_offset));  // text label
								
							} // frame ticks, according to ticksOnFrame
						} // place a line & tick at tick_y_t, if within the graph drawing
						
						if (tick_y_b > y_frame && tick_y_b < view_bottom)
						{
							g2.setColor(ALMOST_WHITE);  // ** themed tick
							g2.draw(new Line2D.Double(x_frame, tick_y_b, view_right, tick_y_b));
							
							if (ticks_on_axes)
							{
								g2.setColor(Color.gray);
								g2.draw(new Line2D.Double(tick_x, tick_y_b, tick_x + major_tick_length, tick_y_b)); // the tick on the y axis
								g2.drawString( Integer.toString(-(tick_counter/10)), tick_x + text_x_offset + 6, (int) Math.round(tick_y_b + text_x_offset));  // text label
							}
							if (ticksOnFrame)
							{
								// the frame tick on the left
								g2.setColor(Color.black);
								g2.draw(new Line2D.Double(x_frame, tick_y_b, x_frame + major_tick_length, tick_y_b));                
								// the frame tick on the right 
								g2.draw(new Line2D.Double(view_right, tick_y_b, view_right - major_tick_length, tick_y_b));  
								// text labels
								g2.drawString( Integer.toString(-(tick_counter/10)), x_frame - 25, (int) Math.round(tick_y_b + text_x_offset));  // text label
							} // frame ticks, according to ticksOnFrame
						} // place a line & tick at tick_y_b, if within the graph drawing
						
					} // labelize every 'folds of 10' ticks
					else // smaller ticks 
					{
						if (y_minor_tick > 2)   // make sure these ticks are spaced by more than 2 pixels
						{
							// upper ticks
							if (tick_y_t > y_frame && tick_y_t < view_bottom)
							{
								if (ticks_on_axes)
								{
									g2.setColor(Color.lightGray);
									g2.draw(new Line2D.Double(tick_x, tick_y_t, tick_x + minor_tick_length, tick_y_t)); // the tick on the y axis 
								}
								if (ticksOnFrame)
								{
									g2.setColor(Color.black);
									// left
									g2.draw(new Line2D.Double(x_frame, tick_y_t, x_frame + minor_tick_length, tick_y_t));
									// right
									g2.draw(new Line2D.Double(view_right, tick_y_t, view_right - minor_tick_length, tick_y_t));
								}

							} // place a line & tick at tick_y_t, if within the graph drawing

							// bottom ticks
							if (tick_y_b > y_frame && tick_y_b < view_bottom) 
							{
								if (ticks_on_axes)
								{
									g2.setColor(Color.lightGray);  // ** themed ticks
									g2.draw(new Line2D.Double(tick_x, tick_y_b, tick_x + minor_tick_length, tick_y_b)); // tick on the y axis        
								}
								if (ticksOnFrame)
								{
									g2.setColor(Color.black);  
									// the frame tick on the left 
									g2.draw(new Line2D.Double(x_frame, tick_y_b, x_frame + minor_tick_length, tick_y_b));
									// the frame tick on the right 
									g2.draw(new Line2D.Double(view_right, tick_y_b, view_right - minor_tick_length, tick_y_b));
								}
							} // place a line & tick at tick_y_b, if within the graph drawing

						}
					} // not every 10 ?
					tick_y_b += y_minor_tick; 
					tick_y_t -= y_minor_tick;
					tick_counter++;
					
				} // while tick_y_t or tick_y_b are still within the graph view
			} // min tic y spacing is enough to draw the lines

			// draw the graph rectangle 
			g2.setColor(Color.black);
			g2.drawRect(x_frame, y_frame, width_frame, height_frame);

		} // min view sizes is ok

		// display a graph title. 
		if (graph_title != null)
		{
			float XPos = (float) (dim.width/2.0); 
			float YPos = (float) (y_graph_margin/2.0 );  //TODO tune this
			int stringLen = (int) g2.getFontMetrics().getStringBounds(graph_title, g2).getWidth();
			g2.drawString(graph_title, (float)(XPos-stringLen/2.0), YPos);			
		}
		
		// display a long title for the x-axis
		if (x_title != null)
		{
			float XPos = (float) (dim.width/2.0); 
			float YPos = (float) (dim.height-y_graph_margin/4.0 );
			int stringLen = (int) g2.getFontMetrics().getStringBounds(x_title, g2).getWidth();
			g2.drawString(x_title, (float)(XPos-stringLen/2.0), YPos);
		}
		
		// display a long title (or unity) for the y-axis
		if (y_title != null)
		{
			// save the current 'normal' reference system, restored by setTransform(orig)
			AffineTransform orig = g2.getTransform();

			// After rotate(-PI/2), drawing at (X,Y) lands at device (Y,-X). The text therefore
			// starts at x = x_graph_margin/3, is vertically centred on dim.height/2, and reads
			// bottom to top.
			float XPos = (float) (-dim.height/2.0); 
			float YPos = (float) (x_graph_margin/3.0 );
			int stringLen = (int) g2.getFontMetrics().getStringBounds(y_title, g2).getWidth();
			g2.rotate(-Math.PI/2);
			g2.drawString(y_title, (float)(XPos-stringLen/2.0), YPos);
			// Restores the transform so that later drawing is not rotated.
			g2.setTransform(orig);
		}
	}

	// **********************************************************************

	
	/**
	 * Draw axis, labels and title directly to the current graphics g2d.
	 * The axes are drawn clipped to the graph view; the major ticks, grid lines and tick labels
	 * are placed according to the current major tick spacing (see updateTickValues()).
	 */
	private void drawAxisFrameLabels_v2(Graphics2D g2, boolean ticksOnFrame)
	{
		Dimension dim = getSize();
		double view_right = x_frame + width_frame;
		double view_bottom = y_frame + height_frame;
		int text_base_line = 15;   // vertical offset when printing text labels 

		// 0-coordinates in views coordinates
		VTPoint2D origin_v = worldToView(origin);

		Shape oldClip;
		Font oldFont;
		Stroke oldStroke;
		oldClip = clipToGraphView(g2);

		// Use a small font for the tick labels.
		oldFont = g2.getFont();
		g2.setFont(tickFont);
		
		oldStroke = g2.getStroke();
		
				
		if (width_frame > 0 && height_frame > 0)
		{
			// draw x global coordinate axe
			if (origin_v.getY() > y_frame && origin_v.getY() < view_bottom)
			{
				g2.setColor(Color.gray);       // color for the x & y global axes
				
				// the line & arrow
				g2.draw(new Line2D.Double(x_frame, origin_v.getY(), view_right, origin_v.getY()));
				
				// Nice but arrows are outside the view ... need to start 20 to 30 pixels before the right ! TODO
				g2.draw(new Line2D.Double(x_frame + width_frame-7, origin_v.getY()-3, x_frame + width_frame, origin_v.getY()));
				g2.draw(new Line2D.Double(x_frame + width_frame-7, origin_v.getY()+3, x_frame + width_frame, origin_v.getY()));
				
				// the x-axis label
				g2.setColor(Color.darkGray);
				if (origin_v.getY() < view_bottom - text_base_line)
				{
					g2.drawString(x_short_label, x_frame + width_frame - 20, origin_v.getIntY() + text_base_line);

				}
			}
			
			// draw y global coordinate axe
			if (origin_v.getX() > x_frame && origin_v.getX() < view_right)
			{
				g2.setColor(Color.gray);       // color for the x & y global axe
				
				// the line & arrow
				g2.draw(new Line2D.Double(origin_v.getX(), y_frame, origin_v.getX(), view_bottom));
				g2.draw(new Line2D.Double(origin_v.getX()-3, y_frame+7, origin_v.getX(), y_frame));
				g2.draw(new Line2D.Double(origin_v.getX()+3, y_frame+7, origin_v.getX(), y_frame));

				// the y-axis label
				g2.setColor(Color.darkGray);
				if (origin_v.getX() < view_right - 15)
				{
					g2.drawString(y_short_label, origin_v.getIntX() + 5, y_frame + text_base_line);
				}
			}
			
			// ********************************************** //
			
			// Draw the grid, ticks and labels
			
			// restore the previous clipping so that labels in the margins are visible
			g2.setClip(oldClip);
			
			// Use the tick value scale model
			double major_tick_x_w, major_tick_y_w;
			double major_tick_x_v, major_tick_y_v;
			double major_tick_current_x_w, next_major_tick_current_x_w;
			double major_tick_current_y_w, next_major_tick_current_y_w;
			double major_tick_current_x_v, next_major_tick_current_x_v;
			double major_tick_current_y_v, next_major_tick_current_y_v;
			int tick_y_v;
			String major_tick_x_label_str, major_tick_y_label_str;
			int minor_tick_length = 3;
			int major_tick_length = 5;
			NumberFormat labelformat;
			
			// Draw the *major* ticks from the current (bottom left) corner of the axis
			// The first tick is rounded to the upper multiple of the tick step.
			major_tick_current_x_w = Math.ceil(min_x_w / major_tick_w.getX()) * major_tick_w.getX();
			major_tick_current_y_w = Math.ceil(min_y_w / major_tick_w.getY()) * major_tick_w.getY();
			VTPoint2D major_tick_current_w = new VTPoint2D(major_tick_current_x_w, major_tick_current_y_w);
			// The x-axis ticks are drawn only when the x axis lies inside the frame with room for
			// a label below it. The y ticks are drawn on the frame only.
			boolean ticks_on_x_axe = (origin_v.getY() > y_frame && origin_v.getY() < view_bottom - text_base_line);

			// x-axis
			if (true)
			{
				major_tick_x_w = major_tick_w.getX();
				major_tick_x_v = x_scalarWorldToView(major_tick_x_w);
				
				tick_y_v = origin_v.getIntY();     // ON x axis -- TODO: bottom, top, etc..
				
				major_tick_current_x_w = major_tick_current_w.getX(); // starting point just displayed on the left
				major_tick_current_x_v = worldToView(major_tick_current_w).getX();
				
				next_major_tick_current_x_v = major_tick_current_x_v;
				next_major_tick_current_x_w = major_tick_current_x_w;
								
				// Steps of 1 or more are printed without decimals. Smaller steps get one to five
				// decimals.
				labelformat = major_tick_x_w >= 1 ? labelintegerformat : labeldecimalformat;
					
				// Place the labels at the correct decade
				while (major_tick_current_x_v < view_right )
				{
					// draw the ticks if they are within limits
					if (major_tick_current_x_v > x_frame && major_tick_current_x_v < view_right)
					{
						g2.setColor(ALMOST_WHITE);
						// The tick value is accumulated by repeated addition, so zero can come out
						// slightly off. The tolerance skips the grid line where the axis itself is
						// drawn.
						if (Math.abs(major_tick_current_x_w) > 1e-6 )   // no vlines over x=0
						{
							// The stroke is put back after every grid line so that ticks and
							// labels use the caller's stroke.
							g2.setStroke(PaintingTools.GRIDLINE_STROKE);
							g2.draw(new Line2D.Double(major_tick_current_x_v, y_frame, major_tick_current_x_v, view_bottom));
							g2.setStroke(oldStroke);
						}
						
						major_tick_x_label_str = labelformat.format(major_tick_current_x_w);						
						
						if (ticks_on_x_axe)
						{
							g2.setColor(Color.gray);
							g2.draw(new Line2D.Double(major_tick_current_x_v, tick_y_v, major_tick_current_x_v, tick_y_v - major_tick_length));
						}
						if (ticksOnFrame)
						{
							g2.setColor(Color.black);
							// draw ticks on top of horizontal axe 
							g2.draw(new Line2D.Double(major_tick_current_x_v, y_frame, major_tick_current_x_v, y_frame + major_tick_length));  
							
							// draw tick on bottom of horizontal axe
							g2.draw(new Line2D.Double(major_tick_current_x_v, view_bottom, major_tick_current_x_v, view_bottom - major_tick_length));  
							
							// draw a little string label 
							TextUtilities.drawAlignedString(major_tick_x_label_str, g2, (float)major_tick_current_x_v, (float)view_bottom, TextAnchor.TOP_CENTER);
						}
					}
					// next tick
					next_major_tick_current_x_v = major_tick_current_x_v + major_tick_x_v;
					next_major_tick_current_x_w = major_tick_current_x_w + major_tick_x_w;
					
					major_tick_current_x_v = next_major_tick_current_x_v;
					major_tick_current_x_w = next_major_tick_current_x_w;
					

				} // while placing ticks on x axis

			} // on x-axis
			
			if (true) // on y axis
			{
				// Now the same but for the labels and ticks on the y-axis
				
				major_tick_y_w = major_tick_w.getY();
				major_tick_y_v = y_scalarWorldToView(major_tick_y_w);
				
				// reset to starting point just displayed on the bottom 
				major_tick_current_y_w = major_tick_current_w.getY();
				major_tick_current_y_v = worldToView(major_tick_current_w).getY();  // starting point just displayed
				
				next_major_tick_current_y_v = major_tick_current_y_v;
				next_major_tick_current_y_w = major_tick_current_y_w;
								
				labelformat = major_tick_y_w >= 1 ? labelintegerformat : labeldecimalformat;
					
				// Place the labels at the correct decade
				while (major_tick_current_y_v > y_frame )
				{
					if (major_tick_current_y_v > y_frame && major_tick_current_y_v < view_bottom)
					{
						g2.setColor(ALMOST_WHITE);
						if (Math.abs(major_tick_current_y_w) > 1e-6 )   // no hlines over y=0
						{
							g2.setStroke(PaintingTools.GRIDLINE_STROKE);
							g2.draw(new Line2D.Double(x_frame, major_tick_current_y_v, view_right, major_tick_current_y_v));
							g2.setStroke(oldStroke);
						}
						
						major_tick_y_label_str = labelformat.format(major_tick_current_y_w);						
						
						if (ticksOnFrame)
						{
							g2.setColor(Color.black);
							// draw tick on left vertical axe
							g2.draw(new Line2D.Double(x_frame, major_tick_current_y_v, x_frame + major_tick_length, major_tick_current_y_v));
							// draw tick on right
							g2.draw(new Line2D.Double(view_right, major_tick_current_y_v, view_right - major_tick_length, major_tick_current_y_v));
							// draw the label text on the left of the frame
							TextUtilities.drawAlignedString(major_tick_y_label_str, g2, (float)(x_frame - 5), (float)major_tick_current_y_v, TextAnchor.CENTER_RIGHT);
						}
					}
					
					// Step up in the view (view y grows downwards).
					next_major_tick_current_y_v = major_tick_current_y_v - major_tick_y_v;   // step up in the view (view y grows downwards)
					next_major_tick_current_y_w = major_tick_current_y_w + major_tick_y_w;
					
					major_tick_current_y_v = next_major_tick_current_y_v;
					major_tick_current_y_w = next_major_tick_current_y_w;
					

				} // while placing ticks on y axis

				
				
			} // on y-axis
			
			// restore previous clipping and font.
			g2.setClip(oldClip);
			g2.setFont(oldFont);


			
			
			// draw the graph rectangle 
			g2.setColor(Color.black);
			// Drawn after the clip is restored. The clip rectangle excludes x_frame+width_frame
			// and y_frame+height_frame, where drawRect puts the right and bottom edges.
			g2.drawRect(x_frame, y_frame, width_frame, height_frame);

		} // min view sizes is ok
		else
		{
			g2.setClip(oldClip);
			g2.setFont(oldFont);
		}

		// display a graph title. 
		if (graph_title != null)
		{
			float XPos = (float) (dim.width/2.0); 
			float YPos = (float) (y_graph_margin/2.0 );  //TODO tune this
			int stringLen = (int) g2.getFontMetrics().getStringBounds(graph_title, g2).getWidth();
			g2.drawString(graph_title, (float)(XPos-stringLen/2.0), YPos);			
		}
		
		// display a long title for the x-axis
		if (x_title != null)
		{
			float XPos = (float) (dim.width/2.0); 
			float YPos = (float) (dim.height-y_graph_margin/4.0 );
			int stringLen = (int) g2.getFontMetrics().getStringBounds(x_title, g2).getWidth();
			g2.drawString(x_title, (float)(XPos-stringLen/2.0), YPos);
		}
		
		// display a long title (or unity) for the y-axis
		if (y_title != null)
		{
			// save the current 'normal' reference system, restored by setTransform(orig)
			AffineTransform orig = g2.getTransform();

			float XPos = (float) (-dim.height/2.0); 
			float YPos = (float) (x_graph_margin/3.0 );
			int stringLen = (int) g2.getFontMetrics().getStringBounds(y_title, g2).getWidth();
			g2.rotate(-Math.PI/2);
			g2.drawString(y_title, (float)(XPos-stringLen/2.0), YPos);
			g2.setTransform(orig);
		}
	}
	
	
	// *************************** Drawing/rendering methods ****************** //
	
	/**
	 * Completely redraw the graph view and its axis, ticks, labels and title.
	 */

	public void paintComponent(Graphics g) {
		
		super.paintComponent(g);   // paint the background
		Graphics2D g2 = (Graphics2D)g;
		
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

		// Paints the tick layout from updateTickValues, with ticks on the frame.
		drawAxisFrameLabels_v2(g2, kWithTicksOnFrame);

		if (kDEBUGTRACE) checkInvariants();
	}

	
	// *************************** Actions and Events listeners **************** //

    /**
     * Toggles autoscale or the orthonormal basis, and rescales the view if autoscale is on.
     */
	public void actionPerformed(ActionEvent e) {
		// Turning autoscale off keeps the current view. Other commands are ignored.
		if (e.getActionCommand().equals(CMD_AUTOSCALE))
		{
			auto_scale = !auto_scale;  // switch mode
			if (auto_scale)
			{
				autoScaleView();
				repaint();
			}
		}
		else if (e.getActionCommand().equals(CMD_ORTHONORMAL_BASIS))
		{
			orthonormal_basis = !orthonormal_basis;  // switch mode
			if (auto_scale)
			{
				autoScaleView();
				repaint();
			}
			
		}
	}

	
	public void mouseClicked(MouseEvent e) {
	}
	
	
	/**
	 * Records the pressed location. A meta+press inside the graph frame starts dragging the view.
	 */
	public void mousePressed(MouseEvent e) 
	{
		pressed_mouse_location_v = new VTPoint2D(e.getX(), e.getY());
		mouse_location_w = viewToWorld(pressed_mouse_location_v);
		// For AWT mouse events isMetaDown is also true when the right button is used.
		if (e.isMetaDown()) {
			Rectangle gb = getGraphBounds();
			if (gb.contains(e.getX(), e.getY()))
			{
				// This class always replaces graph_view_translation with a new point and never
				// mutates it, so this reference keeps the press-time value.
				old_translation_w = graph_view_translation;
				draggingGraph = true;
			}
		}
	}

	
	/**
	 * Only register the fact that we are not dragging anymore.
	 */
	public void mouseReleased(MouseEvent e) 
	{	
		draggingGraph = false;
	}


	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Moves the whole view while meta+dragging.
	 */
	public void mouseDragged(MouseEvent e) 
	{
		
		VTPoint2D mouse_location_v = new VTPoint2D(e.getX(), e.getY());
		mouse_location_w = viewToWorld(mouse_location_v); 

		// The delta is measured from the press point and added to the translation saved at the
		// press, so repeated drag events do not accumulate error.
		VTPoint2D delta_v = mouse_location_v.minus(pressed_mouse_location_v);
		double delta_x = x_scalarViewToWorld(delta_v.getX());
		double delta_y = y_scalarViewToWorld(delta_v.getY());		
		
		if (e.isMetaDown() && draggingGraph) {	
			// The y delta is subtracted because view y grows downwards while world y grows
			// upwards.
			VTPoint2D new_translation = new VTPoint2D(old_translation_w.getX() + delta_x, old_translation_w.getY() - delta_y);
			graph_view_translation = new_translation;
			updateGraphFrame();
			repaint();
			
		} // move the whole view with the meta+drag
	}					

	/**
	 * Tracks the mouse location and resets the cursor and the tooltip. 
	 */
	public void mouseMoved(MouseEvent e)
	{	
		VTPoint2D mouse_location_v = new VTPoint2D(e.getX(), e.getY());
		mouse_location_w = viewToWorld(mouse_location_v); 
		// Every move resets the cursor and clears the tooltip.
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		setToolTipText(null);
	}

	/**
	 * Use the mouse wheel to zoom in/out around the mouse location; finer steps with the Alt key down.
	 */ 
	public void mouseWheelMoved(MouseWheelEvent e) 
	{
		double new_scale;
		double old_scale = graph_view_scale;
		new_scale = old_scale;
		
		// get current point under interest
		VTPoint2D mouse_location_v = new VTPoint2D(e.getX(), e.getY());
		mouse_location_w = viewToWorld(mouse_location_v); 
		
		// Held as a double so that the Alt division keeps its fraction.
		double scale_incr = e.getWheelRotation();
		// ten times smaller increment when Alt is down
		if ((e.getModifiers() & InputEvent.ALT_MASK) != 0)
			scale_incr /= 10;
		
		// Increase/decrease the view scaling factor, bounded by ZOOM_MIN and ZOOM_MAX
		if ((old_scale - scale_incr) <= ZOOM_MAX && (old_scale - scale_incr) >= ZOOM_MIN)
			new_scale = old_scale - scale_incr;
		else if ((old_scale - scale_incr) > ZOOM_MAX)
		{
			new_scale = ZOOM_MAX;
		}
		else if ((old_scale - scale_incr) < ZOOM_MIN)
		{
			new_scale = ZOOM_MIN;
		}
		
		setScale(new_scale, mouse_location_w );
	}	// MouseWheelListener
	
	
	
	/** 
	 * Change the zoom factor, keeping the point of interest (if any) at the same view location.
	 */ 
	public void setScale(double scale, VTPoint2D poi) {
		// Exact comparison. When the wheel is already at a limit the scale is unchanged, and
		// nothing is recomputed or repainted.
		if (graph_view_scale != scale) {

			if (poi != null) {
				VTPoint2D old_poi_v = worldToView(poi);
				// The scale must change before the delta is converted back to world units, because
				// the conversion has to use the new scale.
				graph_view_scale = scale;
				VTPoint2D new_poi_v = worldToView(poi);
				VTPoint2D delta_v = old_poi_v.minus(new_poi_v);
				// Shifts the translation by the view drift of the point of interest, so it stays
				// under the same pixel. This is where zooming around the cursor happens.
				graph_view_translation = new VTPoint2D(
						graph_view_translation.getX() + x_scalarViewToWorld(delta_v.getX()),
						graph_view_translation.getY() - y_scalarViewToWorld(delta_v.getY()));
			} else {
				graph_view_scale = scale;
			}
			
			updateGraphFrame();

			updateTickValues();
			repaint();
		}

	}

	
	/**
	 * @return the graph_title
	 */
	public String getGraph_title() {
		return graph_title;
	}

	/**
	 * @param graph_title the graph_title to set
	 */
	public void setGraph_title(String graph_title) {
		this.graph_title = graph_title;
		repaint(); // TODO don't repaint all the doc
	}

	/**
	 * @return the x_short_label
	 */
	public String getX_short_label() {
		return x_short_label;
	}

	/**
	 * @param x_short_label the x_short_label to set
	 */
	public void setX_short_label(String x_short_label) {
		this.x_short_label = x_short_label;
		repaint(); // TODO don't repaint all the doc
	}

	/**
	 * @return the x_title
	 */
	public String getX_title() {
		return x_title;
	}

	/**
	 * @param x_title the x_title to set
	 */
	public void setX_title(String x_title) {
		this.x_title = x_title;
		repaint(); // TODO don't repaint all the doc
	}

	/**
	 * @return the y_short_label
	 */
	public String getY_short_label() {
		return y_short_label;
	}

	/**
	 * @param y_short_label the y_short_label to set
	 */
	public void setY_short_label(String y_short_label) {
		this.y_short_label = y_short_label;
		repaint(); // TODO don't repaint all the doc
	}

	/**
	 * @return the y_title
	 */
	public String getY_title() {
		return y_title;
	}

	/**
	 * @param y_title the y_title to set
	 */
	public void setY_title(String y_title) {
		this.y_title = y_title;
		repaint(); // TODO don't repaint all the doc
	}

	/**
	 * @return the x_graph_margin
	 */
	public int getX_graph_margin() {
		return x_graph_margin;
	}

	/**
	 * @param x_graph_margin the x_graph_margin to set
	 */
	public void setX_graph_margin(int x_graph_margin) {
		// The frame is rebuilt before the bounds, because updateGraphFrame reads it. Autoscale is
		// not re-run.
		this.x_graph_margin = x_graph_margin;
		updateViewFrame();
		updateGraphFrame();
		repaint();
	}

	/**
	 * @return the y_graph_margin
	 */
	public int getY_graph_margin() {
		return y_graph_margin;
	}

	/**
	 * @param y_graph_margin the y_graph_margin to set
	 */
	public void setY_graph_margin(int y_graph_margin) {
		// Same order as setX_graph_margin.
		this.y_graph_margin = y_graph_margin;
		updateViewFrame();
		updateGraphFrame();
		repaint();
	}
	
	
	// helpers
	
	/** 
	 * Returns a rect representing the current bounding box of the graph frame
	 */
	public Rectangle getGraphBounds() {
		// Returns a new rectangle on each call; callers may modify it.
		return new Rectangle(x_frame, y_frame, width_frame, height_frame);
	}
	

	/** 
	 * Change the world unit coordinates to pixel (in the 2D view).
	 * This method returns a *new* point and doesn't change the point sent as an *in* arg.
	 * The frame offset (x_frame, y_frame) is taken into account.
	 * @param pw The point coordinates in world coordinates to translate to view coordinates.
	 * @return The new coordinates of the point in view coordinates.
	 */
	public VTPoint2D worldToView(VTPoint2D pw) {
		// World to view: x grows right, y is flipped because view y grows downwards. Example with
		// frame (80,40), translation (3,-2), scale 28.35 and data scales 1: world (0,0) maps to
		// (80+3*28.35, 40+2*28.35) = (165.05, 96.7).
		return new VTPoint2D(x_frame + (pw.getX() + graph_view_translation.getX()) * graph_view_scale * x_data_scale,
					y_frame - (pw.getY() + graph_view_translation.getY()) * graph_view_scale * y_data_scale);
	}
	
	
	
	/** 
	 * Change the pixel coordinates in the 2D view to world coordinates.
	 * This method returns a *new* point and doesn't change the point sent as an *in* arg.
	 * @param pv The point coordinates in view coordinates to translate to world coordinates.
	 * @return The new coordinates of the point in world coordinates.
	 */
	public VTPoint2D viewToWorld(VTPoint2D pv) {
		// Exact inverse of worldToView. A data scale of zero makes this divide by zero.
		return new VTPoint2D( (pv.getX() - x_frame)  / (graph_view_scale * x_data_scale) - graph_view_translation.getX(), 
						 	-(pv.getY() - y_frame) / (graph_view_scale * y_data_scale) - graph_view_translation.getY());
	}
	
	
	
	/**
	 * Converts a distance along x in world coordinates to a rounded distance in view coordinates.  
	 * @param dw A value in world coordinates.
	 * @return The distance corresponding in view coordinates.
	 */
	public int x_scalarWorldToViewAsInt(double dw) {
		// Rounded with Math.round, so halves go up.
		return (int)Math.round(dw*graph_view_scale*x_data_scale);
	}
	
	/**
	 * 
	 * @param dw  A value in world coordinates.
	 * @return The distance corresponding in view coordinates.
	 */
	public double x_scalarWorldToView(double dw) {
		// A pure length conversion: no frame offset or translation, and no y sign flip in the y
		// variant.
		return dw*graph_view_scale*x_data_scale;
	}


	public int y_scalarWorldToViewAsInt(double dw) {
		return (int)Math.round(dw*graph_view_scale*y_data_scale);
	}
	
	
	public double y_scalarWorldToView(double dw) {
		return dw*graph_view_scale*y_data_scale; 
	}
	
	
	// /////////////////////////  VIEW TO WORLD ///////////////////////////
	public double x_scalarViewToWorld(double dv) {
		return dv/(graph_view_scale*x_data_scale);
	}
	
	
	public double y_scalarViewToWorld(double dv) {
		return dv/(graph_view_scale*y_data_scale);
	}
	
	
	public boolean isAuto_scale() {
		return auto_scale;
	}

	
	/**
	 * @return the orthonormal_basis
	 */
	public boolean isOrthonormal() {
		return orthonormal_basis;
	}

	/**
	 * @return the x_data_scale
	 */
	public double getX_data_scale() {
		return x_data_scale;
	}

	/**
	 * Set this property to the desired value to add extra width to the graph.
	 * @param x_data_scale the x_data_scale to set
	 */
	public void setX_data_scale(double x_data_scale) {
		// Recomputes the displayed bounds and the tick spacing, then repaints. A zero value makes
		// the view-to-world conversions divide by zero.
		this.x_data_scale = x_data_scale;
		updateGraphFrame();
		updateTickValues();
		repaint();
	}

	/**
	 * @return the y_data_scale
	 */
	public double getY_data_scale() {
		return y_data_scale;
	}
	
	/**
	 * Set this property to the desired value to add extra height to the graph.
	 * @param y_data_scale the y_data_scale to set
	 */
	public void setY_data_scale(double y_data_scale) {
		// Same as setX_data_scale.
		this.y_data_scale = y_data_scale;
		updateGraphFrame();
		updateTickValues();
		repaint();
	}


}
