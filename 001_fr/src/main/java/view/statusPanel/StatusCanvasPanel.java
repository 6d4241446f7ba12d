/*
 * Draws a live status sheet for the spectrometer model: instrument constants, wave vectors, Q and
 * energy transfer, the six angles, the real and reciprocal sample lattice, and, depending on the
 * instrument, a per-blade table for an IMPS or UFO analyser or the resolution matrix in Q and ABC
 * space. Every value is read from the shared model inside paintComponent, so update() only has to
 * call repaint() when the observed model changes. getPreferredSize and showResMat test the same
 * instrument flags as paintComponent, which keeps the panel size and its content in step. A popup
 * menu sends copy commands to the menu bar controller, and copyData rebuilds the chosen matrix as
 * clipboard text.
 */
package view.statusPanel;

import Jama.Matrix;

import constants.GUICommands;
import constants.GUIConstants;

import controller.gui.MenuBarController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import model.EFResolutionMat;
import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.instruments.IMPS;
import model.instruments.Instrument;
import model.instruments.UFO;
import model.samples.Sample;

import utils.Utils;
import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.Point3D;

/**
 * Holds no copy of the model data; each paint reads the current instrument, sample and model flags
 * again, so what is drawn is always the state at repaint time.
 */
public class StatusCanvasPanel extends JPanel implements Observer {

	/**
	 * Chooses which resolution matrix copyData places on the clipboard: the matrix as returned by
	 * the model, or its conversion to ABC space.
	 */
	public enum DATA_KIND_Enum {
		MATRIX_Q, MATRIX_ABC
	}

	/**
	 * The three heights that getPreferredSize picks from: small for a plain instrument, middle
	 * when a blade table is shown, large when the resolution matrix block is added below the
	 * columns.
	 */
	static final int HEIGHT_SMALL = 200;
	static final int HEIGHT_MIDDLE = 250;
	static final int HEIGHT_LARGE = 300;

	/**
	 * The popup is built once in the constructor; paintComponent enables or disables its two items
	 * on every repaint to match showResMat.
	 */
	JPopupMenu sp_popup;
	JMenuItem sp_copy_matrix_Q_menuItem;
	JMenuItem sp_copy_matrix_ABC_menuItem;

	Color def = Color.white;
	Color alert = Color.pink;

	/**
	 * Shown in place of any value whose validity flag in the model or sample is false, so a stale
	 * or uncomputed number is never printed.
	 */
	private static String invalidString = "* * *";
	private static Font title_font = new Font("serif", Font.BOLD, 16);
	private static Font data_font = new Font("Courier New", Font.PLAIN, 12);
	private static Font data_font_small = new Font("Courier New", Font.PLAIN, 9);
	/**
	 * Formats are pinned to the English locale so the decimal separator is always a point, which
	 * keeps the fixed-width table columns aligned on any default locale.
	 */
	private static NumberFormat impsBladeFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
	private static NumberFormat bladeformat = NumberFormat.getNumberInstance(Locale.ENGLISH);
	private static NumberFormat resmatFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);

	static {
		// getNumberInstance is only declared to return NumberFormat, so the pattern is applied
		// only after checking that the instance really is a DecimalFormat; otherwise the default
		// number format stays in use.
		if (impsBladeFormat instanceof DecimalFormat) {
			((DecimalFormat) impsBladeFormat).applyPattern("   000.000 ;  -000.000 ");
		}
		if (bladeformat instanceof DecimalFormat) {
			((DecimalFormat) bladeformat).applyPattern(" 000.000;-000.000");
		}
		if (resmatFormat instanceof DecimalFormat) {
			((DecimalFormat) resmatFormat).applyPattern(" 00000.00;-00000.00");
		}
	}

	private static final long serialVersionUID = 6724558451265249491L;
	/**
	 * The shared model instance, taken once in the constructor and queried on every paint, size
	 * request and copy.
	 */
	ISpectrometerModel mod;
	/**
	 * A monospaced label across the top of the panel; its initial text is only a placeholder until
	 * setInspectorText replaces it.
	 */
	JLabel inspector_zone;

	/**
	 * Lays out the inspector label at the top of a BorderLayout and draws everything else directly
	 * in paintComponent. The popup items carry GUICommands action strings and report to the given
	 * controller, which must therefore accept these two commands.
	 */
	public StatusCanvasPanel(MenuBarController mbc) {
		this.setOpaque(true);
		// The model is fetched before any sizing or painting, because getPreferredSize, which
		// Swing may call during layout, dereferences it.
		this.mod = MBSpectrometerModel.getInstance();
		this.setMinimumSize(new Dimension(890, 280));
		this.setPreferredSize(new Dimension(890, 280));
		this.setMaximumSize(new Dimension(1120, 280));

		this.setLayout(new BorderLayout());
		inspector_zone = new JLabel("Coucou");
		inspector_zone.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
		add(inspector_zone, BorderLayout.PAGE_START);
		
		sp_popup = new JPopupMenu();
		sp_copy_matrix_Q_menuItem = new JMenuItem("Copy Matrix (Q)");
		sp_copy_matrix_Q_menuItem.setActionCommand(GUICommands.COPY_MATRIX_Q);
		sp_copy_matrix_ABC_menuItem = new JMenuItem("Copy Matrix (ABC)");
		sp_copy_matrix_ABC_menuItem.setActionCommand(GUICommands.COPY_MATRIX_ABC);
		sp_copy_matrix_Q_menuItem.addActionListener(mbc);
		sp_copy_matrix_ABC_menuItem.addActionListener(mbc);
		sp_popup.add(sp_copy_matrix_Q_menuItem);
		sp_popup.add(sp_copy_matrix_ABC_menuItem);
		
		// The popup is tested on both press and release because platforms differ in which of the
		// two mouse events counts as the popup trigger; isPopupTrigger filters out the other one.
		addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent e) {
				maybeShowPopup(e);
			}

			public void mouseReleased(MouseEvent e) {
				maybeShowPopup(e);
			}

			private void maybeShowPopup(MouseEvent e) {
				if (e.isPopupTrigger()) {
					sp_popup.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});
	}

	/**
	 * Takes priority over the preferred size set in the constructor. UFO wins over IMPS, and IMPS
	 * over the resolution matrix. For example, an instrument without UFO or IMPS whose model shows
	 * the resolution ellipse gets 600 x 300, and without the ellipse 600 x 200.
	 */
	public Dimension getPreferredSize() {
		Instrument instrument = mod.getCurrentInstrument();
		boolean hasUFO = instrument.hasUFO();
		boolean hasIMPS = instrument.hasIMPS();
		boolean hasResMat = mod.isShowingResolutionEllipse();
		if (hasUFO) {
			return new Dimension(1120, HEIGHT_MIDDLE);
		} else {
			if (hasIMPS) {
				return new Dimension(890, HEIGHT_MIDDLE);
			} else {
				if (hasResMat) {
					return new Dimension(600, HEIGHT_LARGE);
				} else {
					return new Dimension(600, HEIGHT_SMALL);
				}
			}
		}
	}

	/**
	 * True only when the instrument has no flat cone, no IMPS and no UFO and the model is showing
	 * the resolution ellipse. paintComponent uses it to draw the matrix block and set the copy
	 * menu state, and copyData uses it to refuse copying.
	 */
	public boolean showResMat() {
		boolean show_resmat = false;
		Instrument instrument = mod.getCurrentInstrument();
		boolean hasFlatCone = instrument.hasFlatCone();
		boolean hasIMPS = instrument.hasIMPS();
		boolean hasUFO = instrument.hasUFO();
		show_resmat = !hasFlatCone && !hasIMPS && !hasUFO;
		show_resmat = show_resmat && mod.isShowingResolutionEllipse();
		return show_resmat;
	}

	/**
	 * Draws four text columns at fixed x positions 10, 210, 335 and 460, with each row 15 pixels
	 * below the previous one. base_current_line is the running baseline; each column resets it to
	 * 55, the first data row. Rows that are left out still advance the baseline in some places,
	 * which keeps the remaining rows aligned across columns.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		int kColumn1 = 10;
		int kColumn2 = 210;
		int kColumn3 = 335;
		int kColumn4 = 460;
		int line_height = 15;
		int base_title_line = 25;
		int base_first_data_line = 55;

		Instrument instrument = mod.getCurrentInstrument();
		boolean hasFlatCone = instrument.hasFlatCone();
		boolean hasIMPS = instrument.hasIMPS();
		boolean hasUFO = instrument.hasUFO();

		int base_current_line;

		// Read up front because |Ki| is printed whether or not the instrument has IMPS or UFO.
		double ki_len = mod.getKi().getLength();

		// Add the texts
		// First Column
		g.setFont(title_font);
		g.drawString(GUIConstants.EXPERIMENT, kColumn1, base_title_line);
		g.setFont(data_font);
		base_current_line = base_title_line + line_height;
		g.drawString(mod.getCurrentInstrument().getName(), kColumn1, base_current_line);
		// Data rows start at a fixed baseline of 55 rather than after the instrument name, so the
		// first data row lines up in all four columns.
		base_current_line = base_first_data_line;
		g.drawString("  DM :" + Utils.format(mod.getMonochromator().getD()) + " " + "\u00C5", kColumn1,
				base_current_line);
		base_current_line += line_height;
		// With a flat cone the analyser spacing is not printed, but the baseline still advances
		// below, so the |Ki| row stays at y = 85 for every instrument.
		if (!hasFlatCone) {
			g.drawString("  DA :" + Utils.format(mod.getAnalyser().getD()) + " " + "\u00C5", kColumn1,
					base_current_line);
		}
		base_current_line += line_height;

		if (mod.isKi_len_valid()) {
			g.drawString("|Ki| :" + Utils.format(ki_len), kColumn1, base_current_line);
			if (mod.getLock_ki()) {
				// An asterisk 150 pixels to the right marks a quantity the model reports as
				// locked; the same marker is used for |Kf| and delta E.
				g.drawString("*", kColumn1 + 150, base_current_line);
			}
		} else {
			g.drawString(GUIConstants.KI_LEN + " : " + invalidString, kColumn1, base_current_line);
		}
		base_current_line += line_height;

		// IMPS and UFO instruments skip the |Kf|, Q and delta E rows, so the Ki row moves up.
		// Plain instrument: |Ki| 85, |Kf| 100, Q 115, delta E 130, Ki 145. IMPS or UFO: |Ki| 85,
		// Ki 100.
		if (!hasIMPS && !hasUFO) {
			if (mod.isKf_len_valid()) {
				g.drawString("|Kf| :" + Utils.format(mod.getKf().getLength()), kColumn1, base_current_line);
				if (mod.getLock_kf()) {
					g.drawString("*", kColumn1 + 150, base_current_line);
				}
			} else {
				g.drawString(GUIConstants.KF_LEN + " : " + invalidString, kColumn1, base_current_line);
			}
			base_current_line += line_height;

			if (mod.isQ_valid()) {
				g.drawString("  Q  :" + mod.getQ().toRoundedString(), kColumn1, base_current_line);
			} else {
				g.drawString(GUIConstants.Q + " : " + invalidString, kColumn1, base_current_line);
			}
			base_current_line += line_height;

			if (mod.isDelta_e_valid()) {
				g.drawString(" \u0394 E :" + Utils.format(mod.getDeltaE()), kColumn1, base_current_line);
				if (mod.getLock_de()) {
					g.drawString("*", kColumn1 + 150, base_current_line);
				}
			} else {
				g.drawString("  \u0394 E :" + invalidString, kColumn1, base_current_line);
			}
			base_current_line += line_height;
		}

		if (mod.isKi_valid()) {
			g.drawString("  Ki :" + mod.getKi().toRoundedString(), kColumn1, base_current_line);
		} else {
			g.drawString(GUIConstants.KI + " : " + invalidString, kColumn1, base_current_line);
		}
		base_current_line += line_height;

		if (!hasIMPS && !hasUFO) {
			if (mod.isKf_valid()) {
				g.drawString("  Kf :" + mod.getKf().toRoundedString(), kColumn1, base_current_line);
			} else {
				g.drawString(GUIConstants.KF + " : " + invalidString, kColumn1, base_current_line);
			}
		} else {
			// In place of the Kf vector, multiplexed and focused instruments show their current
			// mode, and some modes add one or two lines below it, which pushes the CNTS row down.
			if (hasIMPS) {
				IMPS.MULTIPLEXED_MODE_Enum current_imps_mode = instrument.getIMPS().getCurrent_multiplexed_mode();
				switch (current_imps_mode) {
				case FREE:
					g.drawString("Mode : Free", kColumn1, base_current_line);
					break;
				case Q_ALIGNED:
					g.drawString("Mode : Q aligned", kColumn1, base_current_line);
					Point3D q_dir_rlu = instrument.getIMPS().getQdirRlu();
					// The Q direction line and its baseline step are added only when the IMPS
					// reports a direction; otherwise the mode line stands alone.
					if (q_dir_rlu != null) {
						base_current_line += line_height;
						g.drawString("Q dir: " + q_dir_rlu.toRoundedString(), kColumn1, base_current_line);
					}
					break;
				case KF_CONST:
					g.drawString("Mode : Kf constant", kColumn1, base_current_line);
					base_current_line += line_height;
					g.drawString("  Kf : " + Utils.format(mod.getKf().getLength()), kColumn1, base_current_line);
					break;
				default:
					g.drawString("Mode : Unknown", kColumn1, base_current_line);
					break;
				}
			} else {
				// case UFO
				UFO ufo = instrument.getUFO();
				UFO.FOCUSED_MODE_Enum current_ufo_mode = ufo.getCurrent_focused_mode();
				switch (current_ufo_mode) {
				case FREE:
					g.drawString("Mode : Free", kColumn1, base_current_line);
					break;
				case FOCUSED:
					g.drawString("Mode : Focused", kColumn1, base_current_line);
					break;
				case FOCUSED_CONST_E:
					g.drawString("Mode : Constant Energy", kColumn1, base_current_line);
					base_current_line += line_height;
					g.drawString("  Kf: " + Utils.format(mod.getKf().getLength()), kColumn1, base_current_line);
					break;
				case FOCUSED_LINEAR_Q:
					g.drawString("Mode : Linear Q", kColumn1, base_current_line);
					base_current_line += line_height;
					g.drawString("   \u03BD : " + Utils.format(Math.toDegrees(ufo.getNu())) + " \u00B0", kColumn1,
							base_current_line);
					base_current_line += line_height;
					g.drawString("Q dir: " + ufo.getQdir_abs().toRoundedString(), kColumn1, base_current_line);
					break;
				default:
					g.drawString("Mode: Unknown", kColumn1, base_current_line);
					break;
				}
			}
		}
		base_current_line += line_height;

		// The counts row appears only when a data file and its count array exist and the current
		// point indexes inside that array. A blank line comes before it; on a plain instrument the
		// counts land at y = 190.
		if (mod.getTasDataFile() != null && mod.get_tas_data_cnts() != null) {
			// The bounds check avoids an out-of-range index when the current point is negative,
			// for example -1, or is past the last loaded count.
			if (mod.getCurrentDataPoint() >= 0 && mod.getCurrentDataPoint() < mod.get_tas_data_cnts().length) {
				base_current_line += line_height;
				// The count is cast to int for display, so any fractional part is dropped rather
				// than rounded.
				g.drawString("CNTS : " + Integer.toString((int) mod.get_tas_data_cnts()[mod.getCurrentDataPoint()]), kColumn1,
						base_current_line);
			}
		}

		// Second Column

		g.setFont(title_font);
		g.drawString(GUIConstants.ANGLES, kColumn2, base_title_line);

		base_current_line = base_first_data_line;
		g.setFont(data_font);
		if (mod.isA1_valid()) {
			g.drawString(GUIConstants.A1 + " : " + mod.getA1().toRoundedDegreeString(), kColumn2, base_current_line);
		} else {
			g.drawString(GUIConstants.A1 + " : " + invalidString, kColumn2, base_current_line);
		}
		base_current_line += line_height;

		if (mod.isA2_valid()) {
			g.drawString(GUIConstants.A2 + " : " + mod.getA2().toRoundedDegreeString(), kColumn2, base_current_line);
		} else {
			g.drawString(GUIConstants.A2 + " : " + invalidString, kColumn2, base_current_line);
		}
		base_current_line += line_height;

		if (mod.isA3_valid()) {
			g.drawString(GUIConstants.A3 + " : " + mod.getA3().toRoundedDegreeString(), kColumn2, base_current_line);
		} else {
			g.drawString(GUIConstants.A3 + " : " + invalidString, kColumn2, base_current_line);
		}
		base_current_line += line_height;

		if (mod.isA4_valid()) {
			g.drawString(GUIConstants.A4 + " : " + mod.getA4().toRoundedDegreeString(), kColumn2, base_current_line);
		} else {
			g.drawString(GUIConstants.A4 + " : " + invalidString, kColumn2, base_current_line);
		}
		base_current_line += line_height;

		if (!hasIMPS && !hasUFO) {
			// A5 is shown as invalid on a flat cone instrument even when the model flags it as
			// valid; the same rule applies to A6 below.
			if (!hasFlatCone && mod.isA5_valid()) {
				g.drawString(GUIConstants.A5 + " : " + mod.getA5().toRoundedDegreeString(), kColumn2,
						base_current_line);
			} else {
				g.drawString(GUIConstants.A5 + " : " + invalidString, kColumn2, base_current_line);
			}
			base_current_line += line_height;
		} else {
			// For IMPS the A5 slot shows the user beta angle and for UFO the chi angle; both are
			// wrapped in Angle only to reuse its degree formatting.
			if (hasIMPS) {
				g.drawString(" \u03B2 : "
						+ new Angle(instrument.getIMPS().getUserBeta()).toRoundedDegreeString(),
						kColumn2, base_current_line);
				base_current_line += line_height;
			} else {
				g.drawString(" \u03C7 : "
						+ new Angle(instrument.getUFO().getXi()).toRoundedDegreeString(),
						kColumn2, base_current_line);
				base_current_line += line_height;
			}
		}

		if (!hasFlatCone && mod.isA6_valid()) {
			g.drawString(GUIConstants.A6 + " : " + mod.getA6().toRoundedDegreeString(), kColumn2, base_current_line);
		} else {
			g.drawString(GUIConstants.A6 + " : " + invalidString, kColumn2, base_current_line);
		}
		base_current_line += line_height;

		// The extra step before SM leaves a blank row after A6, so on a plain instrument SM, SS
		// and SA fall at y = 160, 175 and 190.
		if (!hasIMPS && !hasUFO) {
			base_current_line += line_height;
			g.drawString(GUIConstants.SM + " : " + mod.getCurrentInstrument().getSm(), kColumn2,
					base_current_line);
			base_current_line += line_height;
			g.drawString(GUIConstants.SS + " : " + mod.getCurrentInstrument().getSs(), kColumn2,
					base_current_line);
			base_current_line += line_height;
			g.drawString(GUIConstants.SA + " : " + mod.getCurrentInstrument().getSa(), kColumn2,
					base_current_line);
			base_current_line += line_height;
		}

		// Third Column

		g.setFont(title_font);
		g.drawString(GUIConstants.SAMPLE, kColumn3, base_title_line);
		g.setFont(data_font);
		// The sample type and name share the second title row with the instrument name in the
		// first column, above the common data baseline.
		base_current_line = base_title_line + line_height;

		Sample current_sample = mod.getCurrentSample();

		g.drawString(current_sample.getType().getName() + " (" + current_sample.getName() + ")", kColumn3,
				base_current_line);

		base_current_line = base_first_data_line;

		if (current_sample.isA_valid()) {
			g.drawString(GUIConstants.LEN_A + " :" + Utils.format(current_sample.getA()) + " "
					+ "\u00C5", kColumn3, base_current_line);
		} else {
			g.drawString(GUIConstants.LEN_A + " : " + invalidString + " " + "\u00C5", kColumn3,
					base_current_line);
		}
		base_current_line += line_height;

		if (current_sample.isB_valid()) {
			g.drawString(GUIConstants.LEN_B + " :" + Utils.format(current_sample.getB()) + " "
					+ "\u00C5", kColumn3, base_current_line);
		} else {
			g.drawString(GUIConstants.LEN_B + " : " + invalidString + " " + "\u00C5", kColumn3,
					base_current_line);
		}
		base_current_line += line_height;

		if (current_sample.isC_valid()) {
			g.drawString(GUIConstants.LEN_C + " :" + Utils.format(current_sample.getC()) + " "
					+ "\u00C5", kColumn3, base_current_line);
		} else {
			g.drawString(GUIConstants.LEN_C + " : " + invalidString + " " + "\u00C5", kColumn3,
					base_current_line);
		}
		base_current_line += line_height;

		if (current_sample.isAlpha_valid()) {
			g.drawString(GUIConstants.ALPHA + " :" + current_sample.getAlpha().toRoundedDegreeString(), kColumn3,
					base_current_line);
		} else {
			g.drawString(GUIConstants.ALPHA + " : " + invalidString, kColumn3, base_current_line);
		}
		base_current_line += line_height;

		if (current_sample.isBeta_valid()) {
			g.drawString(GUIConstants.BETA + " :" + current_sample.getBeta().toRoundedDegreeString(), kColumn3,
					base_current_line);
		} else {
			g.drawString(GUIConstants.BETA + " : " + invalidString, kColumn3, base_current_line);
		}
		base_current_line += line_height;

		if (current_sample.isGamma_valid()) {
			g.drawString(GUIConstants.GAMMA + " :" + current_sample.getGamma().toRoundedDegreeString(),
					kColumn3, base_current_line);
		} else {
			g.drawString(GUIConstants.GAMMA + " : " + invalidString, kColumn3, base_current_line);
		}
		base_current_line += line_height;

		if (current_sample.isVol_real_valid()) {
			g.drawString(GUIConstants.VOL_REAL + " :" + Utils.format(current_sample.getVol_real()) + " "
					+ "\u00C5" + "\u00B3", kColumn3, base_current_line);
		} else {
			g.drawString(GUIConstants.VOL_REAL + " : " + invalidString, kColumn3, base_current_line);
		}
		base_current_line += line_height;

		// skip
		base_current_line += line_height;

		if (!hasIMPS && !hasUFO) {
			g.drawString(GUIConstants.VA + " : " + current_sample.getVectorA().toRoundedString(), kColumn3,
					base_current_line);
			base_current_line += line_height;
			g.drawString(GUIConstants.VB + " : " + current_sample.getVectorB().toRoundedString(), kColumn3,
					base_current_line);
		}

		// The fourth column reuses the data baseline so each reciprocal lattice value sits on the
		// same row as its real space value in the third column.
		base_current_line = base_first_data_line;

		if (current_sample.isA_rec_valid()) {
			g.drawString(GUIConstants.LEN_A_REC + " :" + Utils.format(current_sample.getA_rec()) + " "
					+ "\u00C5" + "\u207B\u00B9", kColumn4, base_current_line);
		} else {
			g.drawString(GUIConstants.LEN_A_REC + " : " + invalidString + " " + "\u00C5"
					+ "\u207B\u00B9", kColumn4, base_current_line);
		}
		base_current_line += line_height;

		if (current_sample.isB_rec_valid()) {
			g.drawString(GUIConstants.LEN_B_REC + " :" + Utils.format(current_sample.getB_rec()) + " "
					+ "\u00C5" + "\u207B\u00B9", kColumn4, base_current_line);
		} else {
			g.drawString(GUIConstants.LEN_B_REC + " : " + invalidString + " " + "\u00C5"
					+ "\u207B\u00B9", kColumn4, base_current_line);
		}
		base_current_line += line_height;

		if (current_sample.isC_rec_valid()) {
			g.drawString(GUIConstants.LEN_C_REC + " :" + Utils.format(current_sample.getC_rec()) + " "
					+ "\u00C5" + "\u207B\u00B9", kColumn4, base_current_line);
		} else {
			g.drawString(GUIConstants.LEN_C_REC + " : " + invalidString + " " + "\u00C5"
					+ "\u207B\u00B9", kColumn4, base_current_line);
		}
		base_current_line += line_height;

		if (current_sample.isAlpha_rec_valid()) {
			g.drawString(GUIConstants.ALPHA_REC + " :" + current_sample.getAlpha_rec().toRoundedDegreeString(),
					kColumn4, base_current_line);
		} else {
			g.drawString(GUIConstants.ALPHA_REC + " : " + invalidString, kColumn4, base_current_line);
		}
		base_current_line += line_height;

		if (current_sample.isBeta_rec_valid()) {
			g.drawString(GUIConstants.BETA_REC + " :" + current_sample.getBeta_rec().toRoundedDegreeString(),
					kColumn4, base_current_line);
		} else {
			g.drawString(GUIConstants.BETA_REC + " : " + invalidString, kColumn4, base_current_line);
		}
		base_current_line += line_height;

		if (current_sample.isGamma_rec_valid()) {
			g.drawString(GUIConstants.GAMMA_REC + " :" + current_sample.getGamma_rec().toRoundedDegreeString(),
					kColumn4, base_current_line);
		} else {
			g.drawString(GUIConstants.GAMMA_REC + " : " + invalidString, kColumn4, base_current_line);
		}
		base_current_line += line_height;

		if (current_sample.isVol_real_valid()) {
			g.drawString(GUIConstants.VOL_REC + " :" + Utils.format(current_sample.getVol_rec()) + " "
					+ "\u00C5" + "\u207B\u00B3", kColumn4, base_current_line);
		} else {
			g.drawString(GUIConstants.VOL_REC + " : " + invalidString, kColumn4, base_current_line);
		}

		// IMPS blade table
		if (hasIMPS) {
			IMPS imps = instrument.getIMPS();
			base_current_line = base_first_data_line + line_height * 8;
			g.drawString(
					"       |      1     |      2     |      3     |      4     |      5     |      6     |      7     |      8     |      9     |",
					kColumn1, base_current_line);
			// The underscore rule is drawn one pixel below the header baseline so it reads as an
			// underline beneath the column numbers rather than as a separate row.
			g.drawString(
					"_____________________________________________________________________________________________________________________________",
					kColumn1, base_current_line + 1);
			// One buffer is reused for every row; setLength(0) clears it before each new row label
			// so the rows do not run together.
			StringBuffer s = new StringBuffer();
			s.append("  A4(d)|");
			for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {
				IMPS.CrystalBlade blade = imps.getAssembly()[indexBlade];
				// Blade angles are held in radians and turned into degrees only for display, which
				// is also how the A5 and crystal rows are printed.
				s.append(impsBladeFormat.format(Math.toDegrees(blade.A4)));
				s.append(" |");
			}
			base_current_line += line_height;
			g.drawString(s.toString(), kColumn1, base_current_line);
			s.setLength(0);
			s.append(" cry(d)|");
			for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {
				IMPS.CrystalBlade blade = imps.getAssembly()[indexBlade];
				s.append(impsBladeFormat.format(Math.toDegrees(blade.getUserCry())));
				s.append(" |");
			}
			base_current_line += line_height;
			g.drawString(s.toString(), kColumn1, base_current_line);
			s.setLength(0);
			s.append("  A5(d)|");
			for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {
				IMPS.CrystalBlade blade = imps.getAssembly()[indexBlade];
				s.append(impsBladeFormat.format(Math.toDegrees(blade.A5)));
				s.append(" |");
			}
			base_current_line += line_height;
			g.drawString(s.toString(), kColumn1, base_current_line);
			s.setLength(0);
			s.append("|Kf|(\u00C5)|");
			for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {
				IMPS.CrystalBlade blade = imps.getAssembly()[indexBlade];
				s.append(impsBladeFormat.format(blade.kf_len));
				s.append(" |");
			}
			base_current_line += line_height;
			g.drawString(s.toString(), kColumn1, base_current_line);
			s.setLength(0);
			s.append("  \u0394E   |");
			for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {
				IMPS.CrystalBlade blade = imps.getAssembly()[indexBlade];
				s.append(impsBladeFormat.format(blade.delta_e));
				s.append(" |");
			}
			base_current_line += line_height;
			g.drawString(s.toString(), kColumn1, base_current_line);
			s.setLength(0);
			s.append("  ROI  |");
			for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {
				IMPS.CrystalBlade blade = imps.getAssembly()[indexBlade];
				// A blade without a detector centre prints twelve blanks and a bar, the same 13
				// characters as a filled cell, so later columns keep their alignment.
				if (blade.eab_center_on_detector == null) {
					s.append("            |");
				} else {
					// Each ROI cell is 13 characters only while the first three values fit in two
					// digits and the fourth in three; wider values push the rest of the row to the
					// right.
					s.append(String.format("%2d %2d %2d %3d|", blade.roi[0], blade.roi[1], blade.roi[2], blade.roi[3]));
				}
			}
			base_current_line += line_height;
			g.drawString(s.toString(), kColumn1, base_current_line);
		} else {
			if (hasUFO) {
				UFO ufo = instrument.getUFO();
				// The UFO table also starts at y = 175. Its header labels the blades -7 to 7,
				// while the rows take however many blades getNbBlades reports from the tower in
				// index order.
				base_current_line = base_first_data_line + line_height * 8;
				// header
				g.drawString(
						"       |   -7    |   -6    |   -5    |   -4    |   -3    |   -2    |   -1    |    0    |    1    |    2    |    3    |    4    |    5    |    6    |    7    |",
						kColumn1, base_current_line);
				g.drawString(
						"______________________________________________________________________________________________________________________________________________________________",
						kColumn1, base_current_line + 1);
				// rows
				StringBuffer s = new StringBuffer();
				s.append(" phi(d)|");
				for (int indexBlade = 0; indexBlade < UFO.getNbBlades(); indexBlade++) {
					UFO.CrystalBlade blade = ufo.getTower()[indexBlade];
					s.append(bladeformat.format(Math.toDegrees(blade.phi)));
					s.append(" |");
				}
				base_current_line += line_height;
				g.drawString(s.toString(), kColumn1, base_current_line);
				// row
				s.setLength(0);
				s.append("  theta|");
				for (int indexBlade = 0; indexBlade < UFO.getNbBlades(); indexBlade++) {
					UFO.CrystalBlade blade = ufo.getTower()[indexBlade];
					s.append(bladeformat.format(Math.toDegrees(blade.theta)));
					s.append(" |");
				}
				base_current_line += line_height;
				g.drawString(s.toString(), kColumn1, base_current_line);
				// row
				s.setLength(0);
				s.append("theta C|");
				for (int indexBlade = 0; indexBlade < UFO.getNbBlades(); indexBlade++) {
					UFO.CrystalBlade blade = ufo.getTower()[indexBlade];
					s.append(bladeformat.format(Math.toDegrees(blade.theta_C)));
					s.append(" |");
				}
				base_current_line += line_height;
				g.drawString(s.toString(), kColumn1, base_current_line);
				// row
				s.setLength(0);
				s.append("|Kf|(\u00C5)|");
				for (int indexBlade = 0; indexBlade < UFO.getNbBlades(); indexBlade++) {
					UFO.CrystalBlade blade = ufo.getTower()[indexBlade];
					s.append(bladeformat.format(blade.kf_len));
					s.append(" |");
				}
				base_current_line += line_height;
				g.drawString(s.toString(), kColumn1, base_current_line);
				// row
				s.setLength(0);
				s.append("  \u0394E   |");
				for (int indexBlade = 0; indexBlade < UFO.getNbBlades(); indexBlade++) {
					UFO.CrystalBlade blade = ufo.getTower()[indexBlade];
					s.append(bladeformat.format(blade.delta_e));
					s.append(" |");
				}
				base_current_line += line_height;
				g.drawString(s.toString(), kColumn1, base_current_line);
			}
		}
		// The Q item's state stands for both items, since the two are always switched together.
		// setEnabled is called only when the state has to change, which avoids repeated property
		// updates on every repaint.
		boolean copyMenusAreEnabled = sp_copy_matrix_Q_menuItem.isEnabled();
		if (!showResMat()) {
			if (copyMenusAreEnabled) {
				sp_copy_matrix_Q_menuItem.setEnabled(false);
				sp_copy_matrix_ABC_menuItem.setEnabled(false);
			}
		} else {
			if (!copyMenusAreEnabled) {
				sp_copy_matrix_Q_menuItem.setEnabled(true);
				sp_copy_matrix_ABC_menuItem.setEnabled(true);
			}
			// The matrix block starts eleven rows below the data baseline, at y = 220, below the
			// longest column on a plain instrument. It uses a 9-point font with 10-pixel rows so
			// three rows fit under the title.
			base_current_line = base_first_data_line + line_height * 11;
			g.setFont(title_font);
			g.drawString(GUIConstants.MATRICE_RES_Q, kColumn1, base_current_line);
			g.drawString(GUIConstants.MATRICE_RES_ABC, kColumn3, base_current_line);
			int small_line_height = 10;
			base_current_line += small_line_height;
			g.setFont(data_font_small);
			double resMat[][] = mod.getResMat(0);
			// The matrices are drawn only when all three diagonal entries are nonzero; otherwise
			// only the two titles appear. This check also comes before the ABC conversion, so that
			// conversion is not run in that case.
			if (resMat[0][0] != 0.0 && resMat[1][1] != 0.0 && resMat[2][2] != 0.0) {
				drawMatrix(g, small_line_height, base_current_line, kColumn1, resMat);
				Matrix resMatABC = EFResolutionMat.getResolutionMatriceInABCSpace(current_sample, mod.getQ(), resMat);
				// Both matrices are drawn from the same baseline because drawMatrix advances only
				// its own parameter copy, so the Q and ABC blocks sit side by side.
				drawMatrix(g, small_line_height, base_current_line, kColumn3, resMatABC.getArray());
			}
		}
	}

	/**
	 * The baseline is advanced before each row, so the first row sits one small line below the
	 * title. Each cell is the 9-character matrix format followed by " |", after a leading bar. The
	 * matrix must be non-empty and rectangular, because the width is taken from row 0.
	 */
	public void drawMatrix(Graphics g, int line_height, int current_line, int column, double[][] matrix) {
		StringBuffer s = new StringBuffer();
		int m = matrix.length;
		int n = matrix[0].length;
		for (int irm = 0; irm < m; irm++) {
			s.setLength(0);
			current_line += line_height;
			s.append("|");
			for (int jrm = 0; jrm < n; jrm++) {
				s.append(resmatFormat.format(matrix[irm][jrm]));
				s.append(" |");
			}
			g.drawString(s.toString(), column, current_line);
		}
	}

	/**
	 * Builds one line of text in which a semicolon separates rows. For [[1,2],[3,4]] the result is
	 * "[   00001.00    00002.00 ;   00003.00    00004.00  ]". An empty outer array throws when row
	 * 0 is read for the width.
	 */
	public StringBuffer getMatrixAsText(double[][] matrix) {
		StringBuffer s = new StringBuffer();
		int m = matrix.length;
		int n = matrix[0].length;
		s.append("[");
		for (int irm = 0; irm < m; irm++) {
			for (int jrm = 0; jrm < n; jrm++) {
				s.append("  ");
				s.append(resmatFormat.format(matrix[irm][jrm]));
				s.append(" ");
			}
			// The semicolon goes only between rows, not after the last one, which is closed by the
			// trailing " ]".
			if (irm < m - 1) {
				s.append(";");
			}
		}
		s.append(" ]");
		return s;
	}

	/**
	 * Both kinds share one branch through the case fall-through. The matrix is fetched again from
	 * the model rather than taken from the painted text. Nothing is copied while showResMat is
	 * false, which is also when paintComponent disables the two menu items.
	 */
	public void copyData(DATA_KIND_Enum dk) {
		switch (dk) {
		case MATRIX_Q:
		case MATRIX_ABC: {
			if (showResMat()) {
				double resMat[][] = mod.getResMat(0);
				// The ABC form is computed from the current sample, Q and the raw matrix, the same
				// inputs paintComponent uses, so the copied values match the displayed ones.
				if (dk == DATA_KIND_Enum.MATRIX_ABC) {
					Matrix resMatABC = EFResolutionMat.getResolutionMatriceInABCSpace(mod.getCurrentSample(),
							mod.getQ(), resMat);
					resMat = resMatABC.getArray();
				}
				if (resMat != null) {
					StringBuffer s = getMatrixAsText(resMat);
					// The clipboard gets the text with no owner, so the panel is not told when
					// other content replaces it.
					Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(s.toString()),
							null);
				}
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Only replaces the label text; the label sits in the layout's top region and is not touched
	 * by paintComponent.
	 */
	public void setInspectorText(String is) {
		inspector_zone.setText(is);
	}

	@Override
	public void update(Observable obs, Object arg) {
		repaint();
	}
}
