package tests;

import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.cameo.base.Registry;
import fr.telnezo.ics.client.control.RunningClient;
import fr.telnezo.ics.core.property.PropertyManager;
import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import standin.NsApplication;
import standin.StandInServer;

/**
 * vTAS started with -n as the README says, connected through Options > Connect to server (local,
 * real) to the server stand-in, which runs in this JVM.
 */
public class ConnectedPlannerTest {
	private static Registry registry;
	private static NsApplication ns;

	@BeforeClass
	public static void startAndConnect() throws Exception {
		String endpoint = RunningClient.freeEndpoint();
		System.setProperty("serverEndpoint", endpoint);
		registry = StandInServer.start(endpoint);
		ns = new NsApplication(NsApplication.readInstrument(), Files.createTempDirectory("standin").toFile());
		ns.start(endpoint);
		RunningPlanner.start("-a", "TAS", "-n", "-d", "001_fr/data/vtas_config.xml");
		RunningPlanner.clickLater("connect");
		final AbstractButton connect = RunningPlanner.waitForDialogWith(AbstractButton.class, "confirm");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				connect.doClick();
			}
		});
		for (int i = 0; i < 500 && !MBSpectrometerModel.getInstance().is_connected_to_nomad(); i++) {
			Thread.sleep(20);
		}
		Assert.assertTrue(MBSpectrometerModel.getInstance().is_connected_to_nomad());
	}

	/**
	 * Past the liveness checks (every 5 s) the planner still follows the server's A3, and it tells
	 * the server gone once the stand-in has ended.
	 */
	@Test
	public void testFollowsTheServerUntilItIsGone() throws Exception {
		ISpectrometerModel model = MBSpectrometerModel.getInstance();
		Thread.sleep(6000);
		PropertyManager.getInstance().getProperty(ControllerManager.getInstance().getController("A3"), "actual_position").setValue("20");
		for (int i = 0; i < 100 && Math.abs(model.getA3().getDegreeValue() - 20) > 1e-6; i++) {
			Thread.sleep(50);
		}
		Assert.assertEquals(20, model.getA3().getDegreeValue(), 1e-6);
		Assert.assertTrue(model.nomad_is_alive());
		ns.stop();
		registry.terminate();
		for (int i = 0; i < 300 && model.nomad_is_alive(); i++) {
			Thread.sleep(50);
		}
		Assert.assertFalse(model.nomad_is_alive());
	}
}
