/*
 * Stands in for the McStas resolution simulations that the planner runs (templateTAS.out,
 * templateIMPS.out, templateUFO.out, templateFlatCone.out, started by the McStas*Process classes of
 * 001_fr), outside programs that are not shipped here. The launchers of this folder run it with
 * the program's name and the arguments that the process passes: -d<dir>, NAME=value pairs and
 * "-n <events>".
 *
 * It traces the events asked for through the spectrometer that the arguments give: ki from KI
 * reflected by the monochromator (DM, sense SM); kf from the energy transfer (EN, or EF of each
 * blade) reflected by the analyser (DA, sense SA), turned from ki by the scattering angle A4 with
 * the sense SS; the sample angle A3. Each event's ki and kf deviate from them by divergences drawn after the
 * collimations, and their lengths follow Bragg's law at the monochromator and analyser for those
 * divergences; p_i and p_f are the reflectivities of the mosaic blocks that reflect them. The
 * blades of the IMPS (BETA, L3) and UFO (XI, DYA, XA, L3) analysers and the channels of the flat
 * cone (31 channels 2.5 degrees apart, around active_channel) scatter at the angles of their
 * places. The events are shared among the blades or channels.
 *
 * Output, in <dir>: resolution.dat (TAS) or resolution<N>.dat per blade or channel (N from 1), one
 * event a line: ki_x ki_y ki_z kf_x kf_y kf_z x y z p_i p_f, in the sample's frame with y
 * vertical, so that (-z, -x) is the planner's reciprocal-space plane (Q = kf - ki there); x y z is
 * the point of the sample where the event scatters (m).
 */
package mcstas;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class ResolutionSimulation {

	/** Horizontal collimations (source-monochromator ... analyser-detector), vertical divergence
	 * and mosaic, in minutes of arc FWHM: those of the planner's resolution parameters. */
	static final double[] ALF = { 40, 60, 60, 60 };
	static final double BET = 120, ETA = 30;
	static final double K2E = 2.072124;
	static final int FLAT_CONE_CHANNELS = 31;
	static final double FLAT_CONE_CHANNEL_ANGLE = 2.5;
	static final double IMPS_BLADE_SPACING = 0.04, IMPS_HALF_LENGTH = 0.18;

	private final Map<String, String> p = new HashMap<String, String>();
	private final Random random = new Random();

	double get(String name) {
		return Double.parseDouble(p.get(name));
	}

	double[] list(String name) {
		String[] s = p.get(name).split(":");
		double[] v = new double[s.length];
		for (int i = 0; i < s.length; i++) {
			v[i] = Double.parseDouble(s[i]);
		}
		return v;
	}

	/** Gaussian of the given FWHM in minutes of arc, in radians. */
	double gauss(double fwhm) {
		return random.nextGaussian() * Math.toRadians(fwhm / 60) / 2.3548;
	}

	/** Scattering angle, in radians, of the place at (x, y) from the analyser, turned by angle. */
	static double angleOf(double a4, double l3, double angle, double x, double y) {
		return Math.atan2(l3 * Math.sin(a4) + x * Math.sin(angle) + y * Math.cos(angle),
				l3 * Math.cos(a4) + x * Math.cos(angle) - y * Math.sin(angle));
	}

	public static void main(String[] args) throws IOException {
		ResolutionSimulation sim = new ResolutionSimulation();
		String dir = ".";
		int n = 10000;
		for (int i = 1; i < args.length; i++) {
			if (args[i].startsWith("-d")) {
				dir = args[i].substring(2);
			} else if (args[i].startsWith("-n")) {
				n = Integer.parseInt(args[i].length() > 2 ? args[i].substring(2).trim() : args[++i]);
			} else if (args[i].indexOf('=') > 0) {
				sim.p.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
			}
		}
		new File(dir).mkdirs();
		sim.run(args[0], new File(dir), n);
	}

	void run(String program, File dir, int n) throws IOException {
		double ki = get("KI");
		double a4 = Math.signum(get("SS")) * Math.toRadians(get("A4"));
		double[] a4s;
		double[] delta_e;
		if (program.startsWith("templateIMPS")) {
			a4s = new double[9];
			delta_e = new double[9];
			double beta = Math.toRadians(get("BETA")) + a4;
			for (int b = 0; b < 9; b++) {
				a4s[b] = angleOf(a4, get("L3"), beta, IMPS_HALF_LENGTH - (b + 0.5) * IMPS_BLADE_SPACING, 0);
				delta_e[b] = get("EF" + (b + 1));
			}
		} else if (program.startsWith("templateUFO")) {
			delta_e = list("EF");
			double[] xa = list("XA");
			a4s = new double[xa.length];
			for (int b = 0; b < xa.length; b++) {
				a4s[b] = angleOf(a4, get("L3"), Math.toRadians(get("XI")) + a4, xa[b], (b - (xa.length - 1) / 2) * get("DYA"));
			}
		} else if (program.startsWith("templateFlatCone")) {
			a4s = new double[FLAT_CONE_CHANNELS];
			delta_e = new double[FLAT_CONE_CHANNELS];
			for (int c = 0; c < FLAT_CONE_CHANNELS; c++) {
				a4s[c] = a4 + Math.toRadians((c + 1 - get("active_channel")) * FLAT_CONE_CHANNEL_ANGLE);
				delta_e[c] = get("EN");
			}
		} else {
			a4s = new double[] { a4 };
			delta_e = new double[] { get("EN") };
		}
		for (int b = 0; b < a4s.length; b++) {
			double kf = Math.sqrt(ki * ki - delta_e[b] / K2E);
			String name = a4s.length == 1 ? "resolution.dat" : "resolution" + (b + 1) + ".dat";
			write(new File(dir, name), ki, kf, a4s[b], Math.max(1, n / a4s.length));
		}
	}

	/**
	 * Writes n events around ki (along π - A3 in the planner's plane) and kf (turned from ki by a4).
	 * The analyser's d-spacing is DA, or for the flat cone the one that reflects kf at A5.
	 */
	void write(File file, double ki, double kf, double a4, int n) throws IOException {
		double dm = get("DM");
		double da = p.containsKey("DA") ? get("DA") : Math.PI / (kf * Math.sin(Math.toRadians(get("A5"))));
		double theta_m = Math.asin(Math.PI / (dm * ki));
		double theta_a = Math.asin(Math.PI / (da * kf));
		if (Double.isNaN(theta_m) || Double.isNaN(theta_a)) {
			System.err.println(file + ": no Bragg reflection for ki " + ki + " or kf " + kf);
			return;
		}
		double ki_angle = Math.PI - Math.toRadians(get("A3"));
		double sm = get("SM"), sa = get("SA"), eta = Math.toRadians(ETA / 60) / 2.3548;
		PrintWriter out = new PrintWriter(file);
		out.println("# " + file.getName() + ": ki_x ki_y ki_z kf_x kf_y kf_z x y z p_i p_f");
		for (int i = 0; i < n; i++) {
			// monochromator: divergences before (u) and after (d) it, Bragg angle and block tilt
			double u = gauss(ALF[0]), d = gauss(ALF[1]);
			double k1 = ki * Math.sin(theta_m) / Math.sin(theta_m + sm * (d - u) / 2);
			double p_i = Math.exp(-Math.pow((d + u) / 2 / eta, 2) / 2);
			// analyser: divergences before (d2) and after (u2) it
			double d2 = gauss(ALF[2]), u2 = gauss(ALF[3]);
			double k2 = kf * Math.sin(theta_a) / Math.sin(theta_a + sa * (u2 - d2) / 2);
			double p_f = Math.exp(-Math.pow((d2 + u2) / 2 / eta, 2) / 2);
			double v1 = gauss(BET), v2 = gauss(BET);
			// plane (X, Y) of the planner = McStas (-z, -x) of ki - kf, i.e. (z, x) of each k
			double kix = k1 * Math.cos(ki_angle + d), kiy = k1 * Math.sin(ki_angle + d);
			double kfx = k2 * Math.cos(ki_angle + a4 + d2), kfy = k2 * Math.sin(ki_angle + a4 + d2);
			out.println(String.format(Locale.US, "%.6g %.6g %.6g %.6g %.6g %.6g %.4g %.4g %.4g %.6g %.6g",
					kiy, k1 * v1, kix, kfy, k2 * v2, kfx,
					(random.nextDouble() - 0.5) * 0.01, (random.nextDouble() - 0.5) * 0.01,
					(random.nextDouble() - 0.5) * 0.01, p_i, p_f));
		}
		out.close();
	}
}
