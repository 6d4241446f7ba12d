package tests;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

/**
 * The cell matrix from which the crystal-shape applet turns face indices into normals. JCapplet
 * lives in the unnamed package, so it is reached by reflection.
 */
public class JCappletTest {

	private static float[][] cellMatrix(float... cell) throws Exception {
		Class<?> c = Class.forName("JCapplet");
		Object applet = c.getDeclaredConstructor().newInstance();
		Field cf = c.getDeclaredField("cell");
		cf.setAccessible(true);
		System.arraycopy(cell, 0, (float[]) cf.get(applet), 0, 6);
		Method m = c.getDeclaredMethod("computeTransform");
		m.setAccessible(true);
		m.invoke(applet);
		Field mf = c.getDeclaredField("cellMatrix");
		mf.setAccessible(true);
		return (float[][]) mf.get(applet);
	}

	/**
	 * The applet in a frame builds the shape from its parameters: a hexagonal prism, six {100}
	 * faces and two {001}, has 12 corners.
	 */
	@SuppressWarnings("deprecation")
	@Test
	public void testHexagonalPrismInAFrame() throws Exception {
		final Map<String, String> p = new HashMap<String, String>();
		p.put("cell", "5 5 7 90 90 120");
		p.put("nface", "8");
		String[] hkl = { "1 0 0", "-1 0 0", "0 1 0", "0 -1 0", "1 -1 0", "-1 1 0", "0 0 1", "0 0 -1" };
		for (int i = 0; i < hkl.length; i++) {
			p.put("face" + (i + 1), hkl[i] + " 1 100 150 220");
		}
		p.put("canvascolor", "255 255 255");
		p.put("polycolor", "100 150 220");
		p.put("titlecolor", "0 0 0");
		p.put("animate", "2 0");
		p.put("title", "hexagonal prism");
		final AppletContext context = new AppletContext() {
			public AudioClip getAudioClip(URL u) { return null; }
			public Image getImage(URL u) { return null; }
			public Applet getApplet(String n) { return null; }
			public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
			public void showDocument(URL u) { }
			public void showDocument(URL u, String t) { }
			public void showStatus(String s) { }
			public void setStream(String k, InputStream s) { }
			public InputStream getStream(String k) { return null; }
			public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
		};
		Applet applet = (Applet) Class.forName("JCapplet").getDeclaredConstructor().newInstance();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String n) { return p.get(n); }
			public AppletContext getAppletContext() { return context; }
			public void appletResize(int w, int h) { }
		});
		Frame frame = new Frame("JCapplet");
		try {
			applet.setSize(300, 300);
			frame.add(applet);
			frame.pack();
			applet.init();
			frame.setVisible(true);
			Field vc = applet.getClass().getDeclaredField("vertexCount");
			vc.setAccessible(true);
			Assert.assertEquals(12, vc.getInt(applet));
		} finally {
			applet.stop();
			frame.dispose();
		}
	}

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
