/*
 * Loads the properties file given as the first argument, then builds a frame that hosts a JCapplet
 * and acts as both its stub and its context. The applet is sized, added above the status label,
 * then initialised and started once the frame is packed. Closing the window stops and destroys the
 * applet before the frame is disposed. Each stub and context call is answered from the loaded
 * parameters, the base URL or a fixed empty answer.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

/**
 * Does the browser's part for the crystal-shape applet JCapplet: a frame holds it, and the stub
 * and context hand it the parameters of a properties file (those of its param tags, see
 * hexagonal-prism.properties) and show its status line. From the repository's root, after the
 * build:
 *
 * java -cp target/classes:$(cat cp.txt) examples/jcapplet/JCappletHost.java examples/jcapplet/hexagonal-prism.properties
 */
@SuppressWarnings({ "deprecation", "removal" })
public class JCappletHost extends Frame implements AppletStub, AppletContext {
	private static final long serialVersionUID = 1L;

	private final Properties parameters = new Properties();
	private final Label status = new Label();
	private final URL base;

	JCappletHost(File file) throws Exception {
		super("JCapplet");
		try (Reader r = new FileReader(file)) {
			parameters.load(r);
		}
		// getAbsoluteFile is needed because a bare name such as hexagonal-prism.properties has a
		// null parent, and the call would then fail.
		base = file.getAbsoluteFile().getParentFile().toURI().toURL();
	}

	public static void main(String[] args) throws Exception {
		final JCappletHost host = new JCappletHost(new File(args[0]));
		final Applet applet = new JCapplet();
		applet.setStub(host);
		// pack sizes the frame from preferred sizes, so this gives the applet area 500 by 500
		// pixels.
		applet.setPreferredSize(new Dimension(500, 500));
		host.add(applet, BorderLayout.CENTER);
		host.add(host.status, BorderLayout.SOUTH);
		host.pack();
		// init and start run after pack, so the applet is already laid out but not yet visible.
		applet.init();
		applet.start();
		host.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// stop before destroy, as in a browser, and dispose last so the applet still has
				// its frame while it shuts down.
				applet.stop();
				applet.destroy();
				host.dispose();
			}
		});
		host.setVisible(true);
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return base; }
	public URL getCodeBase() { return base; }
	// Names absent from the file give null, as Properties.getProperty does.
	public String getParameter(String name) { return parameters.getProperty(name); }
	public AppletContext getAppletContext() { return this; }
	// Resize requests are ignored, so the size stays the one pack gave.
	public void appletResize(int width, int height) { }

	// Audio, other applets and streams are not supported: these calls return null, empty results
	// or do nothing.
	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	public void showDocument(URL url) { }
	public void showDocument(URL url, String target) { }
	public void showStatus(String text) { status.setText(text); }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
