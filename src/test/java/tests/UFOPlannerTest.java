package tests;

import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import constants.GUICommands;
import constants.GUIConstants;
import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.instruments.UFO;
import org.netbeans.validation.api.ui.swing.ValidationPanel;
import utils.maths.Matrix;
import view.MainFrame;
import view.parameterPanel.experimentPanel.UFO_ExperimentPanel;

/**
 * vUFO started as the README says.
 */
public class UFOPlannerTest {

	@BeforeClass
	public static void start() throws Exception {
		RunningPlanner.start("-a", "UFO", "-d", "001_fr/data/vufo_config.xml");
	}

	/** RF is shown in the millimetres its field reads: entering the shown value keeps RF. */
	@Test
	public void testEnteringTheShownRFKeepsIt() throws Exception {
		final UFO_ExperimentPanel panel = RunningPlanner.find(MainFrame.getInstance(), UFO_ExperimentPanel.class, null);
		double rf = MBSpectrometerModel.getInstance().getCurrentInstrument().getUFO().getRF();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.getRF().postActionEvent();
			}
		});
		Assert.assertEquals(rf, MBSpectrometerModel.getInstance().getCurrentInstrument().getUFO().getRF(), 1e-9);
		Assert.assertEquals(rf * 1000, ((Number) panel.getRF().getValue()).doubleValue(), 1e-6);
	}

	/** ΔRD is entered in the millimetres its field shows: 110 mm more moves the detector one step. */
	@Test
	public void testEnteredDeltaRDMovesTheDetectorOneStep() throws Exception {
		final UFO_ExperimentPanel panel = RunningPlanner.find(MainFrame.getInstance(), UFO_ExperimentPanel.class, null);
		final UFO ufo = MBSpectrometerModel.getInstance().getCurrentInstrument().getUFO();
		final int k = ufo.getkRd();
		final int next = k < 7 ? k + 1 : k - 1;
		final int[] moved = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.getdelta_RD().setValue(next * 110.0);
				panel.getdelta_RD().postActionEvent();
				moved[0] = ufo.getkRd();
				panel.getdelta_RD().setValue(k * 110.0);
				panel.getdelta_RD().postActionEvent();
			}
		});
		Assert.assertEquals(next, moved[0]);
		Assert.assertEquals(k, ufo.getkRd());
	}

	/** A Q in rlu whose UB product leaves the scattering plane below it is refused. */
	@Test
	public void testQBelowTheScatteringPlaneIsRefused() throws Exception {
		final UFO_ExperimentPanel panel = RunningPlanner.find(MainFrame.getInstance(), UFO_ExperimentPanel.class, null);
		double[][] ub = MBSpectrometerModel.getInstance().getCurrentSample().getUBMatrix();
		final double[] q = new double[3];
		for (int i = 0; i < 3; i++) {
			double[] e = new double[3];
			e[i] = 1;
			double z = Matrix.multiply(e, ub)[2];
			if (Math.abs(z) > Math.abs(Matrix.multiply(q, ub)[2])) {
				q[0] = q[1] = q[2] = 0;
				q[i] = z > 0 ? -1 : 1;
			}
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				panel.getQx(0).setValue(q[0]);
				panel.getQy(0).setValue(q[1]);
				panel.getQz(0).setValue(q[2]);
				panel.getQz(0).postActionEvent();
			}
		});
		JOptionPane message = RunningPlanner.waitForDialogWith(JOptionPane.class, null);
		SwingUtilities.getWindowAncestor(message).dispose();
		Assert.assertEquals(GUIConstants.Q_NOT_IN_PLANE, message.getMessage());
	}

	/** In Instrument parameters, a negative sF is refused with a message that names the field. */
	@Test
	public void testUFOFieldMessageNamesIt() throws Exception {
		RunningPlanner.clickLater("inst_param");
		final AbstractButton cancel = RunningPlanner.waitForDialogWith(AbstractButton.class, "cancel");
		final ValidationPanel dialog = (ValidationPanel) SwingUtilities.getRootPane(cancel).getContentPane();
		final String[] message = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((JTextComponent) RunningPlanner.find(dialog, JLabel.class, "Horizontal half width of the slit (sF)").getLabelFor()).setText("-5");
				message[0] = dialog.getProblem().getMessage();
				cancel.doClick();
			}
		});
		Assert.assertEquals("Horizontal half width of the slit (sF) may not be a negative number", message[0]);
	}

	/**
	 * Const. E from Focused gives every blade of the shipped instrument finite values and the
	 * central blade's ΔE, with A6 within its limits.
	 */
	@Test
	public void testConstEFromFocusedFitsEveryBlade() throws Exception {
		RunningPlanner.clickLater(GUICommands.UFO_MODE_FOCUSED);
		RunningPlanner.clickLater(GUICommands.UFO_MODE_CONST_E);
		Assert.assertTrue(blades().startsWith("FOCUSED_CONST_E "));
		ISpectrometerModel model = MBSpectrometerModel.getInstance();
		for (UFO.CrystalBlade blade : model.getCurrentInstrument().getUFO().getTower()) {
			Assert.assertTrue(Double.isFinite(blade.kf_len) && Double.isFinite(blade.q.getX()));
			Assert.assertEquals(model.getCurrentInstrument().getUFO().getCenterBlade().delta_e, blade.delta_e, 1e-9);
		}
		double a6 = model.getA6().getDegreeValue();
		Assert.assertTrue(a6 > -130 && a6 < -10);
	}

	/**
	 * OK in Instrument parameters while in Const. E saves the instrument; the next start (a JVM of
	 * its own on the same home) opens in Const. E with the same blades.
	 */
	@Test
	public void testConstESavedStartsAgainInConstE() throws Exception {
		RunningPlanner.clickLater(GUICommands.UFO_MODE_CONST_E);
		RunningPlanner.clickLater("inst_param");
		final AbstractButton ok = RunningPlanner.waitForDialogWith(AbstractButton.class, "confirm");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ok.doClick();
			}
		});
		File saved = new File(System.getProperty("user.home"), ".vtiu/vufo_config.xml");
		for (int i = 0; i < 500 && !saved.isFile(); i++) {
			Thread.sleep(20);
		}
		Process next = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + System.getProperty("user.home"),
				"-cp", System.getProperty("java.class.path"), NextStart.class.getName()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		String out = new String(next.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		Assert.assertEquals(out, 0, next.waitFor());
		String blades = blades();
		Assert.assertTrue(blades + "\n" + out, out.contains(blades));
	}

	/** The mode, then each blade's xA and ΔE, read on the event thread. */
	static String blades() throws Exception {
		final StringBuilder s = new StringBuilder();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				UFO ufo = MBSpectrometerModel.getInstance().getCurrentInstrument().getUFO();
				s.append(ufo.getCurrent_focused_mode());
				for (UFO.CrystalBlade blade : ufo.getTower()) {
					s.append(String.format(" %.5f %.5f", blade.xA, blade.delta_e));
				}
			}
		});
		return s.toString();
	}

	/** A start of the planner on the home it is given, printing its blades. */
	public static class NextStart {
		public static void main(String[] args) {
			int code = 0;
			try {
				vtiu.vTIU.main(new String[] {"-a", "UFO", "-d", "001_fr/data/vufo_config.xml"});
				System.out.println(blades());
			} catch (Throwable e) {
				e.printStackTrace();
				code = 1;
			}
			System.exit(code);
		}
	}
}
