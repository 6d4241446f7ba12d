/*
 * Drags a shell with the mouse: a press stores the pointer's offset within the shell, each move
 * while pressed relocates the shell to keep that offset under the pointer, and release ends the
 * drag.
 */
package fr.telnezo.ics.client.view.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Custom Listener to move the Shell around the screen.
 */
public class MoveListener implements Listener {
	
	private Shell shell;
	/**
	 * Null whenever no button is held, so moves are ignored.
	 */
	private Point origin;
	private Point currentLocation;
	
	public MoveListener(Shell shell) {
		this.shell = shell;
	}

	public void handleEvent(Event event) {
		switch (event.type) {
			case SWT.MouseDown:
				origin = new Point (event.x, event.y);
				break;
			case SWT.MouseUp:
				origin = null;
				break;
			case SWT.MouseMove:
				if (origin != null) {
					Point p = shell.getDisplay().map(shell, null, event.x, event.y);
					// E.g. pressed at (10,5) and now at display point (300,200), the shell goes to
					// (290,195).
					currentLocation = new Point(p.x - origin.x, p.y - origin.y);
					shell.setLocation(currentLocation);
				}
		}
	}

}
