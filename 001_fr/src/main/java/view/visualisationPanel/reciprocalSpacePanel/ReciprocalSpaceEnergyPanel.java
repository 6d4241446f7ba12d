/*
 * Plots momentum transfer Q against energy transfer, with a vertical slider that moves the energy
 * of the main IMPS channel. As a model observer, update reads the spectrometer model singleton and
 * its current instrument into fields. In Q-aligned IMPS mode it lays out one point per blade;
 * otherwise it sizes the view around McStas resolution events or a calculated resolution ellipse.
 * paintComponent then draws from that state. model and instrument are assigned only in update, so
 * update must run before the panel paints or the slider fires; isUpdating stops update's own
 * slider changes from flowing back into the model.
 */
package view.visualisationPanel.reciprocalSpacePanel;

import Jama.Matrix;

import constants.GUIConstants;

import controller.TASController;
import controller.gui.ReciprocalSpaceController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import model.EFResolutionMat;
import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.instruments.FlatCone;
import model.instruments.IMPS;
import model.instruments.Instrument;
import model.instruments.UFO;

import utils.EllipticalArc;
import utils.PaintingTools;
import utils.maths.trigonometry.VTPoint2D;

import view.visualisationPanel.SimpleGraphPanel;

// Widget d'affichage de l'énergie
public class ReciprocalSpaceEnergyPanel extends SimpleGraphPanel implements Observer, ChangeListener {

	private static final long serialVersionUID = 1L;

	public static final Color energy_color = new Color(238,16,123);
	private static final int kRangeEnergy = 500; //Range of the slider values.
	/**
	 * Slider units per meV: the slider value is round(deltaE * 17), so 2 meV sits at 34 and the
	 * ±500 range covers about ±29.4 meV.
	 */
	private static final double kCoefEnergy = 17.0; //Converting the meV (for main mode) into slider values.

	JSlider energyChooser;
	private double q_origin_x = 0;
	/**
	 * True while update runs, so the slider changes update makes are not passed back to the model
	 * by stateChanged.
	 */
	private boolean isUpdating;
	private ISpectrometerModel model;
	private Instrument instrument;

	
	/**
	 * Half widths at half maximum and rotation angles in radians of two Q-E ellipses: the
	 * projection (x_proj, y_proj, theta_proj) and the cut (x_cut, y_cut, theta_cut).
	 */
	public class Ellipsis2DParameters {
		final double x_proj, y_proj, theta_proj, x_cut, y_cut, theta_cut;
		
		public Ellipsis2DParameters(double xp_p, double yp_p, double thetap_p, double xc_p, double yc_p, double thetac_p) {
			x_proj = xp_p; y_proj = yp_p; theta_proj = thetap_p;
			x_cut = xc_p; y_cut = yc_p; theta_cut = thetac_p;
		}		
	}
	
	/**
	 * Converts the 4D resolution matrix to a 2D ellipsis.
	 */
	private Ellipsis2DParameters getQWEllipsisFromResMat(double[][] resMat) {
		double half_width_factor = 1.17741;
		double thetap = 0, hwhm_xp=0, hwhm_ep=0;
		double thetac = 0, hwhm_xc=0, hwhm_ec=0;
		
		// projection of the resolution matrix along the QvtAS direction
		double[][] vb = {{resMat[0][0], resMat[0][1], resMat[0][3]}, {resMat[1][0], resMat[1][1], resMat[1][3]}, {resMat[3][0], resMat[3][1], resMat[3][3]}};
		// Keeps rows and columns 0, 1 and 3 of the 4x4 matrix; rc_int(1, B) must return a 2x2
		// matrix, since the rotation below multiplies it by 2x2 matrices.
		Matrix B = new Matrix(vb);
		Matrix MP = EFResolutionMat.rc_int(1, B);
		// For a symmetric [[a,b],[b,c]], 0.5*atan2(2b, a-c) is the angle whose rotation S*M*Sᵀ
		// zeroes the off-diagonal terms, leaving the principal values on the diagonal.
		thetap=0.5*Math.atan2(2.0 * MP.get(0,1), MP.get(0,0) - MP.get(1,1));
		
		double[][] vs = {{Math.cos(thetap), Math.sin(thetap)}, {-Math.sin(thetap), Math.cos(thetap)}};
		Matrix S = new Matrix(vs);
		MP = S.times(MP).times(S.transpose());
		// half_width_factor = sqrt(2*ln(2))
		hwhm_xp = half_width_factor / Math.sqrt(MP.get(0, 0));
		// Each half width is the factor divided by sqrt of the rotated diagonal value: a diagonal
		// of 4 gives 1.17741/2 ≈ 0.589.
		hwhm_ep = half_width_factor / Math.sqrt(MP.get(1, 1));
		
		// Cut Q;E - we must compute new theta among the Ellipse Equation. 
		double[][] vmp = {{resMat[0][0], resMat[0][3]}, {resMat[3][0], resMat[3][3]}};
		// The cut takes the Q (index 0) and E (index 3) terms straight from the full matrix,
		// without the rc_int step used for the projection.
		MP = new Matrix(vmp);
		thetac = 0.5 * Math.atan2(2.0 * MP.get(0, 1), MP.get(0, 0) - MP.get(1, 1));
		
		double[][] vs2 = {{Math.cos(thetac), Math.sin(thetac)},{-Math.sin(thetac), Math.cos(thetac)}};
		Matrix S2 = new Matrix(vs2);
		MP = S2.times(MP).times(S2.transpose());
		hwhm_xc=half_width_factor/Math.sqrt(MP.get(0,0));
		hwhm_ec=half_width_factor/Math.sqrt(MP.get(1,1));


		return new Ellipsis2DParameters(hwhm_xp, hwhm_ep, thetap, hwhm_xc, hwhm_ec, thetac);
	}

	/**
	 * Direction shown under the IMPS plot: the IMPS absolute Q direction in Q-aligned mode,
	 * VTPoint2D.x_dir otherwise.
	 */
	VTPoint2D Q_direction = null;
	
	/** Main constructor of the energy histogram panel.
	 * 
	 */
	public ReciprocalSpaceEnergyPanel() {
		super();

		setLayout(new BorderLayout());
		ReciprocalSpaceController rs_controller = TASController.getInstance().getReciprocalSpaceController();
		rs_controller.registerCanvas(this);
		setPreferredSize(new Dimension(600,200));
		setBackground(Color.WHITE);
		
		// Integer slider from -500 to 500, starting at 0; stateChanged divides its value by
		// kCoefEnergy to get meV.
		energyChooser = new JSlider(JSlider.VERTICAL, -kRangeEnergy, kRangeEnergy, 0);
		add(energyChooser, BorderLayout.LINE_START);
		energyChooser.setToolTipText(GUIConstants.EP_MAIN_CHANNEL_TIP);
		energyChooser.addChangeListener(this);
		setX_title("Q [Å⁻¹]");
		setX_short_label("Q");
		setY_title("E [mEv]");
		setY_short_label("E");
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		// Restricts drawing to the graph area; the previous clip is kept so it can be restored
		// afterwards.
		Shape oldClip = clipToGraphView(g2);

		// Draw already existing resolution vectors taken from MC simulations
		IMPS imps = instrument.getIMPS();
		if(imps != null && imps.getCurrent_multiplexed_mode() == IMPS.MULTIPLEXED_MODE_Enum.Q_ALIGNED) {
			drawIMPSEnergy(g2, imps);
			// The clip is lifted so the Q direction text at (40, height-10) can be drawn outside
			// the graph area, then applied again for the ellipses.
			g2.setClip(oldClip);
			drawIMPSQdir(g2);
			oldClip = clipToGraphView(g2);
		} else {
			drawResolutionData(g2);
		}
		

		if(model.isShowingResolutionEllipse())
			drawCalculatedResolutionEllipses(g2, instrument);
		
		g2.setClip(oldClip);
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		JSlider source = (JSlider) e.getSource();
		// Ignores changes made by update itself, and ignores slider moves when the instrument has
		// no IMPS.
		if (isUpdating)
			return;
		if (instrument.getIMPS() == null) {
			return;
		}

		int s = source.getValue();
		// Converts slider units back to meV: a value of 85 gives 85/17 = 5.0 meV.
		double new_delta_E = s / kCoefEnergy;
		model.moveIMPSEnergyMainChannel(new_delta_E);
	}

	@Override
	public void update(Observable o, Object arg) {
		// Raised first so that the setValue call below does not move the model through
		// stateChanged.
		isUpdating = true;

		model = MBSpectrometerModel.getInstance();
		if(model == null) {
			return;
		}
		instrument = model.getCurrentInstrument();
		
		if (instrument == null)
			return;
		
		if(instrument.hasIMPS() && instrument.getIMPS().getCurrent_multiplexed_mode() == IMPS.MULTIPLEXED_MODE_Enum.Q_ALIGNED) {
			Q_direction = instrument.getIMPS().getQdirAbs();
			updateIMPSDataPoints();
			// The slider follows the main channel's energy only while the user is not dragging it;
			// a delta_e of 2.0 meV sets it to 34.
			if(!energyChooser.getValueIsAdjusting())
				energyChooser.setValue((int) Math.round(data_points[instrument.getIMPS().getMainChannel()].getY() * kCoefEnergy));
		} else {
			// resolution call. 
			updateResolutionDisplay();
		}
		repaint();
		isUpdating = false;
	}

	VTPoint2D[] data_points = null;
	
	/**
	 * Sets the view bounds for the non-IMPS case, preferring the McStas events of collection 0,
	 * then the calculated resolution matrix when ellipses are shown, else the default view.
	 */
	private void updateResolutionDisplay() {
		Q_direction = VTPoint2D.x_dir;
		
		double[][] res_mat = null;

		ReciprocalSpaceController rsc = TASController.getInstance().getReciprocalSpaceController();
		if(rsc.hasResolution_data()) {
			McStasProcess.ResolutionCollection resolution_data = rsc.getMcStas().getResolution_data(0);
			
			if(resolution_data != null) {
				// draw resolution ellipse of main blade. 
				q_origin_x = new VTPoint2D(resolution_data.mean_x, resolution_data.mean_y).getLength(); 
				// the events are drawn at their Q_vtas x (drawResolutionData), not at their McStas x
				double max_x = -Double.MAX_VALUE;
				double min_x = Double.MAX_VALUE;
				for(McStasProcess.ResolutionItem ri : resolution_data.data) {
					max_x = Math.max(max_x, ri.Q_vtas.getX());
					min_x = Math.min(min_x, ri.Q_vtas.getX());
				}
				// Energy bounds come straight from the collection's stored w range.
				double max_y = resolution_data.max_w;
				double min_y = resolution_data.min_w;
				setGraphParameters(min_x, max_x, min_y, max_y, isAuto_scale(), isOrthonormal());
			}
		} else if(model.isShowingResolutionEllipse() && ((res_mat = model.getResMat(0)) != null)) {
			VTPoint2D ellipse_center = new VTPoint2D(model.getQabs().getX(), model.getDeltaE());

			// attention centre des ellipses en Q,W?
			Ellipsis2DParameters my_ellipses = getQWEllipsisFromResMat(res_mat);

			// Builds a square window around the centre, with a margin of 1.1 times the larger
			// projected half width on both axes: x_proj 0.02 and y_proj 0.5 give ±0.55 in both Q
			// and E.
			double marge_xy = 1.1 * Math.max(my_ellipses.x_proj, my_ellipses.y_proj);
			
			double max_x = ellipse_center.getX() + marge_xy;
			double min_x = ellipse_center.getX() - marge_xy;
			double max_y = ellipse_center.getY() + marge_xy;
			double min_y = ellipse_center.getY() - marge_xy;
			
			setGraphParameters(min_x, max_x, min_y, max_y, isAuto_scale(), isOrthonormal());
			
		} else
			resetGraphView();
	}
	
	private void updateIMPSDataPoints() {
		// Allocated once, with one slot per IMPS blade, and reused on later updates.
		if(data_points == null)
			data_points = new VTPoint2D[IMPS.getNbBlades()];

		IMPS.CrystalBlade assembly[] = instrument.getIMPS().getAssembly();
		// The Q distance between blade 4 and blade 0 becomes the origin shift, so blade 4 plots at
		// x = 0 and blade 0 at minus that distance; this needs at least five blades.
		q_origin_x = assembly[4].q_abs.minus(assembly[0].q_abs).getLength();
		
		double max_x = -Double.MAX_VALUE;
		double min_x = Double.MAX_VALUE;
		double max_y = -Double.MAX_VALUE;
		double min_y = Double.MAX_VALUE;
		
		for(int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {
			IMPS.CrystalBlade blade = assembly[indexBlade];
			// x is the unsigned Q distance from blade 0 minus the shift: with a shift of 0.3, a
			// blade 0.1 Å⁻¹ from blade 0 plots at -0.2.
			double x = blade.q_abs.minus(assembly[0].q_abs).getLength() - q_origin_x;
			double y = blade.delta_e;
			if(x > max_x)
				max_x = x;
			if(x < min_x)
				min_x = x;
			if(y > max_y)
				max_y = y;
			if(y < min_y)
				min_y = y;
			data_points[indexBlade] = new VTPoint2D(x, y);
		}
		setGraphParameters(min_x, max_x, min_y, max_y, isAuto_scale(), isOrthonormal());
	}
	
	private void drawIMPSEnergy(Graphics2D g2, IMPS imps) {
		// Fills a 5-pixel disc at each point from updateIMPSDataPoints, which must have filled
		// data_points beforehand.
		if (imps == null)
			return;
		double small_r = 2.5;
		VTPoint2D data_point_v = null;
		g2.setColor(energy_color);
		for(int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {
			data_point_v = worldToView(data_points[indexBlade]);
			g2.fill(new Ellipse2D.Double(data_point_v.getX() - small_r, data_point_v.getY() - small_r, 2. * small_r, 2. * small_r));		
		}
	}
	private void drawIMPSQdir(Graphics2D g2) {
		if (Q_direction != null) {
			Dimension dim = this.getSize();
			g2.setColor(Color.black);
			// Drawn at a fixed view position, 40 px from the left and 10 px above the bottom edge.
			g2.drawString("Q direction: " + Q_direction.toRoundedString(), 40, dim.height - 10);
		}
	}
	/**
	 * Draw the position of the MC nodes with respect to Q and W
	 */
	private void drawResolutionData(Graphics2D g2) {
		// Reads one resolution collection per blade for IMPS or UFO, otherwise only collection 0.
		int nbResData = 1;
		if(instrument.hasIMPS())
			nbResData = IMPS.getNbBlades();
		else if(instrument.hasUFO())
			nbResData = UFO.getNbBlades();
		
		ReciprocalSpaceController rsc = TASController.getInstance().getReciprocalSpaceController();
		if (rsc.getMcStas() != null)
			for(int index_blade = 0; index_blade < nbResData; index_blade++) {
				McStasProcess.ResolutionCollection resolution_data = rsc.getMcStas().getResolution_data(index_blade);
				if(resolution_data == null || resolution_data.data.isEmpty())
					continue;
				g2.setColor(energy_color);
				for(McStasProcess.ResolutionItem ri : resolution_data.data) {

					// Places each McStas event at its Q_vtas x and energy w, the same x that
					// updateResolutionDisplay uses for the bounds.
					VTPoint2D qe_w = new VTPoint2D(ri.Q_vtas.getX(), ri.w);
					VTPoint2D qe_v = worldToView(qe_w);
					g2.fill(new Ellipse2D.Double(qe_v.getX() - 1.5, qe_v.getY() - 1.5, 3, 3));
				}
		}
		
	}
	/**
	 * Draw the calculated (from the components) resolution ellipsoid
	 */
	private void drawCalculatedResolutionEllipses(Graphics2D g2, Instrument instrument) {
		// FlatCone takes precedence, then IMPS, then UFO; any other instrument gets a single
		// ellipse.
		int nb_Q=0;
		FlatCone fc=null;
		IMPS imps=null;
		UFO ufo=null;
		if (instrument.hasFlatCone()) {
			fc=instrument.getFlatCone();
			nb_Q=fc.getNbChannels();
		} else if (instrument.hasIMPS()) {
			imps=instrument.getIMPS();
			nb_Q=IMPS.getNbBlades();
		} else if (instrument.hasUFO()) {
			ufo=instrument.getUFO();
			nb_Q=UFO.getNbBlades();
		} else nb_Q=1;
				
		VTPoint2D ellipse_center = null;
		double[][] next_resmat = null;
		for(int Q_index = 0; Q_index < nb_Q; Q_index++) {
			// A single channel uses the model's current Q and energy transfer as its centre.
			if(nb_Q == 1) {
				// draw resolution ellipse of main blade. 
				ellipse_center = new VTPoint2D(model.getQabs().getX(), model.getDeltaE());
				next_resmat = model.getResMat(0);
			} else {
				if (fc != null) {
					// FlatCone channels get no centre, so nothing is drawn for them when there are
					// several.
					ellipse_center = null;
				} else if(imps != null) {
					IMPS.CrystalBlade imps_blade = imps.getBlade(Q_index);
					IMPS.CrystalBlade[] assembly = instrument.getIMPS().getAssembly();
					// Uses the same x formula as updateIMPSDataPoints, so each ellipse sits on its
					// blade's dot.
					ellipse_center = new VTPoint2D(
							imps_blade.q_abs.minus(assembly[0].q_abs).getLength() - q_origin_x,
							imps_blade.delta_e);
					// Every blade reuses resolution matrix 0.
					next_resmat = model.getResMat(0);
				} else if(ufo != null) {
					UFO.CrystalBlade ufo_blade = ufo.getBlade(Q_index);
					ellipse_center = new VTPoint2D(ufo_blade.q_abs.getX(), ufo_blade.delta_e);
					next_resmat = model.getResMat(0);
				}
			}
			if(ellipse_center != null)
				drawOneCalculatedResolutionEllipse(g2, ellipse_center, next_resmat);
		}
	}

	/**
	 * Draw one calculated resolution ellipse at the center. 
	 */
	private void drawOneCalculatedResolutionEllipse(Graphics2D g2, VTPoint2D ellipse_center, double[][] resMat) {
		// Draws nothing for a missing matrix or one with a zero among its first three diagonal
		// entries.
		if(resMat == null || resMat[0][0] == 0 ||  resMat[1][1] == 0 || resMat[2][2] == 0)
			return;
		// attention centre des ellipses en Q,W?
		Ellipsis2DParameters my_ellipses = getQWEllipsisFromResMat(resMat);
		
		// The projection is drawn solid and the cut dashed; the caller's stroke is restored at the
		// end.
		Stroke s = g2.getStroke();
		g2.setColor(ReciprocalSpaceVectorsPanel.ellipsoid_rescal_proj_color);
		g2.setStroke(PaintingTools.bsSmallest);
		drawScaledAndRotatedEllipse(g2, ellipse_center, my_ellipses.x_proj, my_ellipses.y_proj, my_ellipses.theta_proj);

		g2.setColor(ReciprocalSpaceVectorsPanel.ellipsoid_rescal_cut_color);
		g2.setStroke(PaintingTools.thindashed);
		drawScaledAndRotatedEllipse(g2, ellipse_center, my_ellipses.x_cut, my_ellipses.y_cut, my_ellipses.theta_cut);
		
		g2.setStroke(s);
	}

	private void drawScaledAndRotatedEllipse(Graphics2D g2, VTPoint2D ellipse_center_w, double semi_major_axis_a, double semi_minor_axis_b, double theta){
		VTPoint2D ellipse_center_v = worldToView(ellipse_center_w);
		
		double t_cos = Math.cos(theta);
		double t_sin = Math.sin(theta);

		// Each half axis is rotated by theta in world units and scaled per axis to pixels, and its
		// pixel length becomes the drawn semi-axis: a = 0.1 at theta = 0 with 1000 px per unit
		// gives 100 px.
		VTPoint2D semi_a = new VTPoint2D(x_scalarWorldToView(semi_major_axis_a * t_cos), y_scalarWorldToView(semi_major_axis_a * t_sin));
		double scaled_semi_a = semi_a.getLength();
		
		VTPoint2D semi_b = new VTPoint2D(x_scalarWorldToView(-semi_minor_axis_b * t_sin), y_scalarWorldToView(semi_minor_axis_b * t_cos));
		double scaled_semi_b = semi_b.getLength();
		
		// The arc is rotated by -theta, the world angle, not by the angle of the scaled axis
		// vectors.
		g2.draw(new EllipticalArc(new Point2D.Double(ellipse_center_v.getX(), ellipse_center_v.getY()), scaled_semi_a, scaled_semi_b, -theta));
	}
}
