package tests;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import model.MBSpectrometerModel;
import org.netbeans.validation.api.ui.swing.ValidationPanel;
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
}
