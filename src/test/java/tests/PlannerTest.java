package tests;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import constants.GUIConstants;
import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import utils.maths.trigonometry.VTPoint2D;
import utils.maths.trigonometry.Point3D;
import utils.ui.swing.ExtendingJTable;
import view.MainFrame;
import view.parameterPanel.experimentPanel.ExperimentPanel;
import view.visualisationPanel.reciprocalSpacePanel.ReciprocalSpaceVectorsPanel;

/**
 * vFLEXX (a flat cone) started as the README says, with the resolution ellipse in its options. The
 * tests run in the order of their names: the kf lock is tried before the instrument is set anew.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlannerTest {

	@BeforeClass
	public static void start() throws Exception {
		RunningPlanner.start("-a", "FLEXX", "-e", "-d", "001_fr/data/vflexx_config.xml");
	}

	private static int greenPixels(final ReciprocalSpaceVectorsPanel panel) throws Exception {
		final BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.paint(image.getGraphics());
			}
		});
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				int rgb = image.getRGB(x, y);
				int g = (rgb >> 8) & 0xff;
				n += g > ((rgb >> 16) & 0xff) + 40 && g > (rgb & 0xff) + 40 ? 1 : 0;
			}
		}
		return n;
	}

	/** Options > Show resolution ellipse draws it (green) at the tip of Q, zoomed in on there. */
	@Test
	public void testResolutionEllipseIsDrawn() throws Exception {
		ReciprocalSpaceVectorsPanel panel = RunningPlanner.find(MainFrame.getInstance(), ReciprocalSpaceVectorsPanel.class, null);
		for (int i = 0; i < 3; i++) {
			RunningPlanner.clickLater("*2");
		}
		Assert.assertEquals(0, greenPixels(panel));
		RunningPlanner.clickLater("reso_ellipse");
		Assert.assertTrue(greenPixels(panel) > 0);
	}

	/** The flat cone's kf, locked from the start, stays when ΔE changes; ki follows. */
	@Test
	public void testKfLockHoldsWhenDeltaEChanges() throws Exception {
		final ExperimentPanel panel = RunningPlanner.find(MainFrame.getInstance(), ExperimentPanel.class, null);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.getDelta_e().setValue(3.0);
				panel.getDelta_e().postActionEvent();
			}
		});
		Assert.assertEquals(1.4, MBSpectrometerModel.getInstance().getKf().getLength(), 1e-6);
	}

	/**
	 * OK with the shipped values keeps the instrument's senses (sm -1) and its angles, and saves its
	 * description and limits as shipped.
	 */
	@Test
	public void testShippedInstrumentPassesItsParametersCheck() throws Exception {
		ISpectrometerModel model = MBSpectrometerModel.getInstance();
		double a2 = model.getA2().getValue();
		RunningPlanner.clickLater("inst_param");
		final AbstractButton ok = RunningPlanner.waitForDialogWith(AbstractButton.class, "confirm");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ok.doClick();
			}
		});
		for (int i = 0; i < 100 && ok.isShowing(); i++) {
			Thread.sleep(20);
		}
		Assert.assertFalse(ok.isShowing());
		// the instrument is set once the dialog has closed, in the same event
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		Assert.assertEquals(-1, model.getCurrentInstrument().getSm());
		Assert.assertEquals(a2, model.getA2().getValue(), 1e-9);
		String saved = new String(Files.readAllBytes(Paths.get(System.getProperty("user.home"), ".vtiu", "vflexx_config.xml")), "UTF-8");
		Assert.assertTrue(saved, saved.contains("[CDATA[Cold triple-axis spectrometer with MultiFLEXX analyser (example values)]]></description>\n<a2 lower=\"-120.0\""));
	}

	@Test
	public void testAboutVFLEXXOpensTheAboutDialog() throws Exception {
		RunningPlanner.clickLater(GUIConstants.FLEXX_ABOUT_ITEM);
		JEditorPane about = RunningPlanner.waitForDialogWith(JEditorPane.class, null);
		Assert.assertTrue(about.getText().contains("vFLEXX"));
		SwingUtilities.getWindowAncestor(about).dispose();
	}

	/** The default name of File > Save as holds the date, months counted from 1. */
	@Test
	public void testDefaultSaveNameHoldsTheDate() throws Exception {
		RunningPlanner.clickLater(GUIConstants.SAVEAS);
		JFileChooser chooser = RunningPlanner.waitForDialogWith(JFileChooser.class, null);
		Calendar now = Calendar.getInstance();
		String date = "vTAS-" + now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH) + "-";
		Assert.assertTrue(chooser.getSelectedFile().getName(), chooser.getSelectedFile().getName().startsWith(date));
		SwingUtilities.getWindowAncestor(chooser).dispose();
	}

	/** File > Save as to a path that can't be written says so, and the model keeps its name. */
	@Test
	public void testFailedSaveAsIsReportedAndKeepsTheName() throws Exception {
		String name = MBSpectrometerModel.getInstance().getFileName();
		final File target = new File(Files.createTempFile("vtas", ".txt").toFile(), "state.vtas");
		RunningPlanner.clickLater(GUIConstants.SAVEAS);
		final JFileChooser chooser = RunningPlanner.waitForDialogWith(JFileChooser.class, null);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				chooser.setSelectedFile(target);
				chooser.approveSelection();
			}
		});
		JOptionPane message = RunningPlanner.waitForDialogWith(JOptionPane.class, null);
		SwingUtilities.getWindowAncestor(message).dispose();
		Assert.assertEquals(name, MBSpectrometerModel.getInstance().getFileName());
	}

	/** A wheel notch in the reciprocal-space view zooms about the point under the pointer. */
	@Test
	public void testWheelZoomKeepsThePointUnderThePointer() throws Exception {
		final ReciprocalSpaceVectorsPanel panel = RunningPlanner.find(MainFrame.getInstance(), ReciprocalSpaceVectorsPanel.class, null);
		final VTPoint2D[] world = new VTPoint2D[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				int x = panel.getWidth() / 4, y = panel.getHeight() / 4;
				world[0] = worldAt(panel, x, y);
				panel.dispatchEvent(new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0, 0, x, y, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -1));
				world[1] = worldAt(panel, x, y);
			}
		});
		Assert.assertEquals(world[0].getX(), world[1].getX(), 1e-6);
		Assert.assertEquals(world[0].getY(), world[1].getY(), 1e-6);
	}

	private static VTPoint2D worldAt(ReciprocalSpaceVectorsPanel panel, int x, int y) {
		try {
			Point2D p = panel.getView_transform().inverseTransform(new Point(x, y), new Point());
			return panel.viewToWorld(new VTPoint2D(p.getX(), p.getY()));
		} catch (NoninvertibleTransformException e) {
			throw new AssertionError(e);
		}
	}

	private static void setQ(final ISpectrometerModel model, final Point3D q) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					model.setQ(q);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/** A Q below the scattering plane is refused like one above it, and the angles stay. */
	@Test
	public void testQBelowThePlaneIsRefused() throws Exception {
		ISpectrometerModel model = MBSpectrometerModel.getInstance();
		double a3 = model.getA3().getValue();
		setQ(model, new Point3D(0.0, 0.0, -1.0));
		Assert.assertEquals(GUIConstants.Q_NOT_IN_PLANE, model.getMessage());
		Assert.assertEquals(a3, model.getA3().getValue(), 1e-9);
	}

	/** A Q too long for ki and kf is refused, and the message does not say OK. */
	@Test
	public void testQTooLongIsRefused() throws Exception {
		ISpectrometerModel model = MBSpectrometerModel.getInstance();
		double a3 = model.getA3().getValue();
		setQ(model, new Point3D(20.0, 20.0, 0.0));
		Assert.assertNotEquals("OK", model.getMessage());
		Assert.assertEquals(a3, model.getA3().getValue(), 1e-9);
	}

	/** A row inserted above the selected row of an extending table moves the selection down by one. */
	@Test
	public void testRowInsertedAboveMovesTheSelectionOnce() throws Exception {
		ExtendingJTable table = new ExtendingJTable(new Object[][] { { "a" }, { "b" } }, new Object[] { "c" });
		table.setRowSelectionInterval(1, 1);
		((DefaultTableModel) table.getModel()).insertRow(0, new Object[] { "x" });
		Assert.assertArrayEquals(new int[] { 2 }, table.getSelectedRows());
	}

	/** The instrument preview has its geometry sliders, the first one showing the model's A2. */
	@Test
	public void testPreviewSliderShowsTheModelsA2() throws Exception {
		JSlider a2 = RunningPlanner.find(MainFrame.getInstance().getInstrumentPreviewPanel(), JSlider.class, null);
		Assert.assertNotNull(a2);
		Assert.assertEquals(Math.round(MBSpectrometerModel.getInstance().getA2().getDegreeValue()), a2.getValue());
	}
}
