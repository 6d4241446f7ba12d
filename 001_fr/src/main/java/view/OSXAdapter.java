/*
 * Connects the desktop's Quit, About and Open-file events to reflective methods, each called on
 * the target object passed in with it. Each setter installs its handler only when java.awt.Desktop
 * reports that action as supported, and otherwise does nothing. Every call goes through invoke,
 * which prints any failure instead of throwing it.
 */
package view;

import java.awt.Desktop;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;
import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Routes the desktop's Quit, About and Open-file events to methods of the main frame, through
 * java.awt.Desktop where the platform supports them.
 */
public final class OSXAdapter {

	private OSXAdapter() {
	}

	private static void invoke(Object target, Method method, Object... args) {
		try {
			// Allows a private handler method to be called.
			method.setAccessible(true);
			method.invoke(target, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setQuitHandler(final Object target, final Method quitHandler) {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_QUIT_HANDLER)) {
			Desktop.getDesktop().setQuitHandler(new QuitHandler() {
				public void handleQuitRequestWith(QuitEvent e, QuitResponse response) {
					invoke(target, quitHandler);
					// The desktop's own quit is cancelled once the target method returns, so the
					// application ends only if that method ends it.
					response.cancelQuit();
				}
			});
		}
	}

	public static void setAboutHandler(final Object target, final Method aboutHandler) {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_ABOUT)) {
			Desktop.getDesktop().setAboutHandler(new AboutHandler() {
				public void handleAbout(AboutEvent e) {
					invoke(target, aboutHandler);
				}
			});
		}
	}

	public static void setFileHandler(final Object target, final Method fileHandler) {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_OPEN_FILE)) {
			Desktop.getDesktop().setOpenFileHandler(new OpenFilesHandler() {
				public void openFiles(OpenFilesEvent e) {
					final List<File> files = e.getFiles();
					for (File f : files) {
						// Makes one call per file, passing the absolute path as a String. The
						// target method must therefore take a single String parameter.
						invoke(target, fileHandler, f.getAbsolutePath());
					}
				}
			});
		}
	}
}
