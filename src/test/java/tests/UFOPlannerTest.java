package tests;

import javax.swing.SwingUtilities;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import model.MBSpectrometerModel;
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
}
