/*
 * Pairs a composite with its GridData so it can be hidden or shown: the exclude flag, set together
 * with visibility, makes a GridLayout skip or restore its space at the next layout of the parent.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.view.widget.ExcludableComposite;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class SWTExcludableComposite implements ExcludableComposite {

	private Composite composite;
	private GridData gridData;
	
	public SWTExcludableComposite(Composite composite, GridData gridData) {
		this.composite = composite;
		this.gridData = gridData;
	}
	
	@Override
	public void hide() {
		composite.setVisible(false);
		gridData.exclude = true;
	}

	@Override
	public void show() {
		composite.setVisible(true);
		gridData.exclude = false;
	}

}
