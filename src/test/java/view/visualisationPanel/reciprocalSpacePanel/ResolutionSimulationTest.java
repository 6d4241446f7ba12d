package view.visualisationPanel.reciprocalSpacePanel;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Assert;
import org.junit.Test;

import controller.TASController;
import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import utils.maths.trigonometry.VTPoint2D;
import view.MainFrame;
import vtiu.vTIU;

/**
 * The resolution simulation of the planner (the R key of the reciprocal-space view), run on the
 * simulation programs of stubs/mcstas: the events are read at the Q and energy transfer of the
 * spectrometer, and the energy view shows them.
 */
public class ResolutionSimulationTest {

	@Test
	public void testEventsAtQAndShownInTheEnergyView() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("vtiu").toString());
		System.setProperty("ill.mcstas.binpath", new File("stubs/mcstas").getAbsolutePath() + "/");
		vTIU.main(new String[] { "-a", "TAS", "-d", "001_fr/data/vtas_config.xml" });
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				TASController.getInstance().getReciprocalSpaceController().LaunchMcStas(false);
				MainFrame.getInstance().getReciprocalSpacePanel().showEnergyPanel();
			}
		});
		final ISpectrometerModel model = MBSpectrometerModel.getInstance();
		final McStasProcess mcstas = TASController.getInstance().getReciprocalSpaceController().getMcStas();
		final McStasProcess.ResolutionCollection events = mcstas.getResolution_data(0);
		Assert.assertEquals(mcstas.getNbSimEvents(), events.data.size());
		Assert.assertTrue(events.nbSelectedPoints > 0);
		// the planner's plane is (-z, -x) of the events' Q
		Assert.assertEquals(model.getQabs().getX(), -events.mean_z, 0.01);
		Assert.assertEquals(model.getQabs().getY(), -events.mean_x, 0.01);
		Assert.assertEquals(model.getDeltaE(), events.mean_w, 0.05);

		// the energy view settles after its opening animation
		Thread.sleep(3000);
		final ReciprocalSpaceEnergyPanel rsep = MainFrame.getInstance().getReciprocalSpaceEnergyPanel();
		final VTPoint2D centre = rsep.worldToView(new VTPoint2D(-events.mean_z, events.mean_w));
		Assert.assertTrue(rsep.getGraphBounds().contains(centre.getX(), centre.getY()));
	}
}
