package fr.telnezo.ics.client.view.widget.plot.dnd.swt;

import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.widget.plot.viewer.swt.SWTPlot2DViewer;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * A click in a 2D plot viewer, out of its drawing, marks the viewer as the chosen one: its frame
 * takes the colour of a selected tab until the mark is cleared.
 */
public class SWTPlotViewerListener implements Listener {

	private final SWTPlot2DViewer viewer;

	public SWTPlotViewerListener(SWTPlot2DViewer viewer) {
		this.viewer = viewer;
	}

	public void handleEvent(Event event) {
		Composite mainComposite = viewer.getMainComposite();
		if (mainComposite != null && !mainComposite.isDisposed()) {
			mainComposite.setBackground(SWTColorFactory.getSelectedTabColor());
		}
	}

	/**
	 * The viewer takes its own colour again.
	 */
	public void clearColor() {
		Composite mainComposite = viewer.getMainComposite();
		if (mainComposite != null && !mainComposite.isDisposed()) {
			mainComposite.setBackground(SWTColorFactory.getPlotBackgroundColor());
		}
	}
}
