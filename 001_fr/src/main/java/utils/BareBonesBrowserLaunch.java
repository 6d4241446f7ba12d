/*
 * Hands a URL to the desktop browser through java.awt.Desktop, or runs xdg-open when browsing is
 * unsupported. Any failure, including a malformed URI, is shown in a message dialog instead of
 * being thrown.
 */
package utils;

import java.awt.Desktop;
import java.net.URI;

import javax.swing.JOptionPane;

/**
 * Opens a URL in the system's web browser.
 */
public final class BareBonesBrowserLaunch {

    private BareBonesBrowserLaunch() {
    }

    public static void openURL(String url) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
            } else {
                new ProcessBuilder("xdg-open", url).start();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Cannot open a web browser on " + url + ":\n" + e.getLocalizedMessage());
        }
    }
}
