package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.widget.NomadWindow;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * SWT version of a NomadWindow.
 * Draws a native SWT shell.
 * @see NomadWindow
 *
 */
public class SWTNomadWindow extends NomadWindow {

	/**
	 * The Swt shell that will hold all child widgets created by the widget factory.
	 */
	private Shell shell;
	
	/**
	 * Constructs a Nomad specific SWT Window.
	 * @param windowTitle
	 *            Key of the title of the Window.
	 */
	public SWTNomadWindow(String windowTitle) {
		shell = SWTWidgetFactory.getInstance().createShell(SWT.TITLE | SWT.CLOSE | SWT.MIN | SWT.MAX | SWT.RESIZE);
		shell.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		shell.setText(ConfigManager.getInstance().getString(windowTitle));
		shell.addListener(SWT.Close, new Listener() {
			
			@Override
			public void handleEvent(Event e) {
				// Closing disposes the shell only when disposeOnClose is set. Otherwise the close
				// is vetoed and the shell is kept. The bounds are saved so openNomadWindow can
				// restore the size.
				e.doit = disposeOnClose;
				notifyListeners();
				height = shell.getBounds().height;
				width = shell.getBounds().width;
			}
		});
	}

	@Override
	public void setVisible(boolean visible) {
		shell.setVisible(visible);
	}
	
	@Override
	public boolean isVisible() {
		return shell.isVisible();
	}
	
	/**
	 * Unhides the window and sets focus on it.
	 * Initializes the NomadWindow with previous known with and height.
	 */
	@Override
	public void openNomadWindow() {

		// The size is restored only when the window is hidden. Redraw is suspended so the shell is
		// not painted while it opens.
		if (!shell.isVisible()) {
			shell.setSize(width, height);
			shell.setRedraw(false);
			shell.open();
			shell.setRedraw(true);
		}
		// Focus is forced even when the window was already visible.
		shell.forceFocus();
	}

	/**
	 * @return The NomadWindow's shell.
	 */
	public Shell getShell() {
		return shell;
	}

	/**
	 * Closes the NomadWindow.
	 */
	@Override
	public void closeNomadWindow() {
		shell.close();
	}

	public void setBackground(Color color) {
		shell.setBackground(color);
	}

	@Override
	public int getWidth() {
		return shell.getBounds().width;
	}

	@Override
	public int getHeight() {
		return shell.getBounds().height;
	}
}
