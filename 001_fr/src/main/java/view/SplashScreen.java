/*
 * Borderless start-up window that shows an image chosen by the launched application, centred on
 * screen, with a status line beneath it that setStatus updates.
 */
package view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

import vtiu.vTIU;

/**
 * 
 * Window shown at start up time
 *
 */
public class SplashScreen extends JWindow {
	private static final long serialVersionUID = -8997791359860830532L;
	JLabel status;

	public SplashScreen() {
		URL splash_url;
		switch (vTIU.launched_app) {
		case IMPS:
			splash_url = getClass().getResource("/media/vimps_splah_small.png");
			break;
		case UFO:
			splash_url = getClass().getResource("/media/saucer2.jpg");
			break;
		case FLEXX:
			splash_url = getClass().getResource("/media/elastic.png");
			break;
		default:
			splash_url = getClass().getResource("/media/vtas_splash.png");
			break;
		}

		JLabel label = null;
		// When the resource is missing, getResource yields null, so a plain text label is shown
		// instead.
		if (splash_url != null) {
			label = new JLabel(new ImageIcon(splash_url));
		} else {
			label = new JLabel("vTAS");
		}

		getContentPane().add(label, BorderLayout.CENTER);
		pack();
		Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension labelSize = label.getPreferredSize();
	    // Centres on the label's preferred size; e.g. a 400x300 image on a 1920x1080 screen goes
	    // to (760, 390).
	    setLocation(screen_size.width / 2 - (labelSize.width / 2),
	               screen_size.height / 2 - (labelSize.height / 2));
		setAlwaysOnTop(true);

		status = new JLabel("");
		add(status, BorderLayout.PAGE_END);
	}

	/**
	 * Changes the text under the splash-screens image.
	 */
	public void setStatus(String text) {
		// Appends an ellipsis character, so "Loading" shows as "Loading…".
		status.setText(text + "\u2026");
	}
}
