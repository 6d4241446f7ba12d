/*
 * Lets the user pick an image file in a dialog and shows it in a separate viewer window. A file
 * that cannot be loaded is reported in a message dialog.
 */
package fr.telnezo.ics.client.view.imageviewer;

import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.imageviewer.swt.SWTImageViewer;
import fr.telnezo.ics.util.ConfigManager;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * The image viewer of the menu: the user picks an image file, which opens in its own window.
 */
public class ImageViewer {

	/**
	 * The first filter groups common image types; the second shows every file.
	 */
	private static final String[] IMAGE_EXTENSIONS = {"*.png;*.jpg;*.jpeg;*.gif;*.bmp", "*.*"};

	private static ImageViewer instance = null;

	private ImageViewer() {
	}

	public static ImageViewer getInstance() {
		if (instance == null) {
			instance = new ImageViewer();
		}
		return instance;
	}

	public void open() {
		// The cast requires the main window peer to be the SWT one; the dialog is parented on its
		// shell.
		Shell shell = ((SWTMainWindowPeer) MainWindowPeer.getInstance()).getShell();
		FileDialog fileDialog = SWTWidgetFactory.getInstance().createFileDialog(shell, SWT.OPEN);
		fileDialog.setFilterExtensions(IMAGE_EXTENSIONS);
		fileDialog.setFilterPath(ConfigManager.USER_HOME);
		// Null when the user cancels, and then nothing opens.
		String fileName = fileDialog.open();
		if (fileName != null) {
			try {
				// Throws SWTException when the file cannot be read or decoded as an image; the
				// catch below shows the exception message.
				Image image = new Image(shell.getDisplay(), fileName);
				SWTImageViewer imageViewer = new SWTImageViewer();
				imageViewer.init(new File(fileName).getName(), image);
				imageViewer.show();
			} catch (SWTException e) {
				// a file that is not an image
				DialogManager.getInstance().nomadMessageDialog(e.getMessage(), "");
			}
		}
	}
}
