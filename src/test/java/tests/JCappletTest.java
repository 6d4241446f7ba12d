/*
 * Tests that reach the crystal-shape applet only by reflection. cellMatrix writes six cell
 * parameters into the applet's private array, runs computeTransform and reads back the matrix it
 * fills. The two host tests compile the example host into a temporary directory at run time and
 * run its main with the prism properties. They then look for the window it opened among all frames
 * of the JVM. Before returning, each of them stops the applet and disposes the frame, so no window
 * outlives the test.
 */
package tests;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;

import javax.tools.ToolProvider;

import org.junit.Assert;
import org.junit.Test;

/**
 * The cell matrix from which the crystal-shape applet turns face indices into normals. JCapplet
 * lives in the unnamed package, so it is reached by reflection.
 */
public class JCappletTest {

	/**
	 * Expects the arguments in the order a, b, c, alpha, beta, gamma; with fewer than six, the
	 * arraycopy throws IndexOutOfBoundsException. The result is the applet's own field value, read
	 * after computeTransform has run on the copied cell.
	 */
	private static float[][] cellMatrix(float... cell) throws Exception {
		Class<?> c = Class.forName("JCapplet");
		Object applet = c.getDeclaredConstructor().newInstance();
		Field cf = c.getDeclaredField("cell");
		cf.setAccessible(true);
		// Fills the existing cell array in place rather than replacing the field, so
		// computeTransform, invoked next, reads these values.
		System.arraycopy(cell, 0, (float[]) cf.get(applet), 0, 6);
		Method m = c.getDeclaredMethod("computeTransform");
		m.setAccessible(true);
		m.invoke(applet);
		Field mf = c.getDeclaredField("cellMatrix");
		mf.setAccessible(true);
		return (float[][]) mf.get(applet);
	}

	/**
	 * The applet in the frame of the README's host example builds the shape from the example's
	 * parameters: a hexagonal prism, six {100} faces and two {001}, has 12 corners.
	 */
	@Test
	public void testHexagonalPrismInTheExampleHost() throws Exception {
		File classes = Files.createTempDirectory("jcapplethost").toFile();
		// A return of 0 means the host compiled; it compiles against target/classes, so the applet
		// must already be built there.
		Assert.assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
				"-cp", "target/classes", "-d", classes.getPath(), "examples/jcapplet/JCappletHost.java"));
		// The test's loader is the parent, so the host's references to the applet resolve through
		// the test's own class path.
		URLClassLoader loader = new URLClassLoader(new URL[] { classes.toURI().toURL() }, getClass().getClassLoader());
		// The cast to Object passes the String array as the single argument of main rather than
		// spreading it as varargs.
		loader.loadClass("JCappletHost").getMethod("main", String[].class)
				.invoke(null, (Object) new String[] { "examples/jcapplet/hexagonal-prism.properties" });
		// Matched by class name because the host class exists only in the new loader, not at
		// compile time.
		for (Frame frame : Frame.getFrames()) {
			if (frame.getClass().getName().equals("JCappletHost")) {
				Applet applet = (Applet) frame.getComponent(0);
				Field vc = applet.getClass().getDeclaredField("vertexCount");
				vc.setAccessible(true);
				// A hexagonal prism has two hexagons of 6 corners each: 6 + 6 = 12.
				Assert.assertEquals(12, vc.getInt(applet));
				applet.stop();
				frame.dispose();
				return;
			}
		}
		Assert.fail("no host frame");
	}

	/** SPACE after the key help (h) sets the shape turning again. */
	@Test
	public void testSpaceAfterKeyHelpResumesTheAnimation() throws Exception {
		File classes = Files.createTempDirectory("jcapplethost").toFile();
		Assert.assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
				"-cp", "target/classes", "-d", classes.getPath(), "examples/jcapplet/JCappletHost.java"));
		URLClassLoader loader = new URLClassLoader(new URL[] { classes.toURI().toURL() }, getClass().getClassLoader());
		Class<?> host = loader.loadClass("JCappletHost");
		host.getMethod("main", String[].class).invoke(null, (Object) new String[] { "examples/jcapplet/hexagonal-prism.properties" });
		for (Frame frame : Frame.getFrames()) {
			if (frame.getClass() == host) {
				Applet applet = (Applet) frame.getComponent(0);
				KeyListener keys = (KeyListener) applet;
				// keyTyped is called directly on the test thread rather than through the event
				// queue.
				keys.keyTyped(new KeyEvent(applet, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'h'));
				Thread.sleep(400);
				keys.keyTyped(new KeyEvent(applet, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ' '));
				Field vf = applet.getClass().getDeclaredField("vertices");
				vf.setAccessible(true);
				// Cloned because the vertex array may be rewritten in place; without the copy,
				// before and after could be the same array and always compare equal.
				float[] before = ((float[][]) vf.get(applet))[0].clone();
				Thread.sleep(600);
				float[] after = ((float[][]) vf.get(applet))[0].clone();
				// Stopped and disposed before the assertion, so a failing comparison still leaves
				// no window behind.
				applet.stop();
				frame.dispose();
				Assert.assertFalse(Arrays.equals(before, after));
				return;
			}
		}
		Assert.fail("no host frame");
	}

	/**
	 * Each row's length must equal its cell edge, and the cosine of the angle between two rows its
	 * cell angle. For example, gamma = 100 gives cos = -0.1736, so dot(va, vb) must be about
	 * -0.1736 × 3 × 4 = -2.084.
	 */
	@Test
	public void testCellVectorsHaveTheCellLengthsAndAngles() throws Exception {
		float a = 3, b = 4, c = 5, alpha = 70, beta = 80, gamma = 100;
		float[][] m = cellMatrix(a, b, c, alpha, beta, gamma);
		// the cell vectors are the rows: c along z, b in the yz plane
		double[] va = { m[0][0], m[0][1], m[0][2] };
		double[] vb = { m[1][0], m[1][1], m[1][2] };
		double[] vc = { m[2][0], m[2][1], m[2][2] };
		Assert.assertEquals(a, Math.sqrt(dot(va, va)), 1e-4);
		Assert.assertEquals(b, Math.sqrt(dot(vb, vb)), 1e-4);
		Assert.assertEquals(c, Math.sqrt(dot(vc, vc)), 1e-4);
		Assert.assertEquals(Math.cos(Math.toRadians(gamma)), dot(va, vb) / (a * b), 1e-4);
		Assert.assertEquals(Math.cos(Math.toRadians(beta)), dot(va, vc) / (a * c), 1e-4);
		Assert.assertEquals(Math.cos(Math.toRadians(alpha)), dot(vb, vc) / (b * c), 1e-4);
	}

	private static double dot(double[] u, double[] v) {
		return (u[0] * v[0]) + (u[1] * v[1]) + (u[2] * v[2]);
	}
}
